/*
 * Seat list for the drill room named by roomRealm; because it is Serializable, Java serialization
 * of it succeeds only if the list and each SeatInfoBean are serializable too.
 */
package com.cyvozo.pellemex.mini.bean;

import java.io.Serializable;
import java.util.List;

public class DrillRoomSeatInfoBean implements Serializable{


    private String roomRealm;
    private List<SeatInfoBean> seatInfos;

    public List<SeatInfoBean> getSeatInfos() {
        return seatInfos;
    }

    public String getRoomRealm() {
        return roomRealm;
    }
}
