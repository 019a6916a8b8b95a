/*
 * Holds an on/off switch and a list of SPU ids; the setter stores the list reference it is passed,
 * and the getter returns that same list.
 */
package com.cyvozo.pellemex.mini.bean;

import java.util.List;

public class RecommendBean {

    private boolean switchOn;
    private List<Integer> spuIds;

    public List<Integer> getSpuIds() {
        return spuIds;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setSpuIds(List<Integer> spuIds) {
        this.spuIds = spuIds;
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
    }
}
