/*
 * Callbacks for each drill-room socket event, delivered by DrillRoomMessageHandler after JSON
 * parsing. Extending PresenterProvider lets one implementer also create the handler that calls it.
 */
package com.cyvozo.pellemex.mini.drillroom;

import com.cyvozo.pellemex.mini.bean.ApplyJoinDrillRoomBean;
import com.cyvozo.pellemex.mini.bean.CloseDrillRoomBean;
import com.cyvozo.pellemex.mini.bean.DetachDrillRoomUserBean;
import com.cyvozo.pellemex.mini.bean.DrillRoomSeatInfoBean;
import com.cyvozo.pellemex.mini.bean.DrillRoomSetupVideoMicBean;
import com.cyvozo.pellemex.mini.bean.JoinDrillRoomUserBean;
import com.cyvozo.pellemex.mini.bean.OpenDrillRoomBean;
import com.cyvozo.pellemex.mini.presenter.PresenterProvider;

public interface DrillRoomEventListener extends PresenterProvider {

    void onOpenRoom(OpenDrillRoomBean bean);

    void onApplyJoin(ApplyJoinDrillRoomBean bean);

    void onSeatInfo(DrillRoomSeatInfoBean bean);

    void onJoinUser(JoinDrillRoomUserBean bean);

    void onDetachUser(DetachDrillRoomUserBean bean);

    void onCloseRoom(CloseDrillRoomBean bean);

    /**
     * Video and mic settings share one bean type, so only the method called tells them apart.
     */
    void onSetupVideo(DrillRoomSetupVideoMicBean bean);

    void onSetupMic(DrillRoomSetupVideoMicBean bean);
}
