/*
 * Declares how a video grid is queried and updated: lookup of VideoView by index, slot or user,
 * binding a view to a slot, removing users, refreshing user lists and setting or clearing a name
 * flag.
 */
package com.cyvozo.pellemex.mini.listener;

import com.cyvozo.pellemex.mini.view.VideoView;
import com.norrotia.libprotocol.bean.UserInfo;

import java.util.List;

public interface VideoGridListener {
    VideoView getVideoViewAt(int index);

    VideoView getVideoViewOf(UserInfo user, int slotIndex);

    void bindVideoView(VideoView videoView, int slotIndex);

    void removeUser(UserInfo user);

    /**
     * Set takes a group number while the clearing counterpart takes a user id plus a resolution
     * flag.
     */
    void onNameFlagSet(String groupNum, boolean b);

    void updateUserLists(List<UserInfo> allUsers, List<UserInfo> invited);

    VideoView getVideoViewAtSlot(int slotIndex);

    void onNameFlagCleared(String userId, boolean resolutionChanged);

    /**
     * Reports how many views the grid holds, the bound for index-based lookups.
     */
    int getViewCount();
}
