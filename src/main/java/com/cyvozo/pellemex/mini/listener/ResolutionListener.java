/*
 * Declares callbacks for video-grid resolution, sizing and user changes; isShowing is the only
 * method returning a value. onIdsChanged, onUsersChanged and onResolutionChanged match
 * StudyRoomListener signatures.
 */
package com.cyvozo.pellemex.mini.listener;

import com.cyvozo.pellemex.mini.bean.CourseInfo;
import com.norrotia.libprotocol.bean.UserInfo;

import java.util.List;

public interface ResolutionListener {
    void onIdsChanged(List<String> ids);

    void onGridSizeChanged(int width, int height);

    void onResolutionChanged(CourseInfo.Resolution resolution, boolean isOne);

    boolean  isShowing();

    /**
     * Differs from StudyRoomListener.onFlagChanged by its extra position argument, so both must be
     * implemented separately.
     */
    void onFlagChanged(boolean flag, int position);

    void onUsersChanged(List<UserInfo> userInfos);

    void onTeacherStatusChanged(boolean asserts);
}
