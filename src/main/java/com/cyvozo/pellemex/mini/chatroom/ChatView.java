/*
 * Callbacks through which ChatPresenter changes the chat screen. The presenter calls them after
 * its liveness and null checks, from posted runnables, or directly when a screenshot is refused.
 */
package com.cyvozo.pellemex.mini.chatroom;

import com.cyvozo.pellemex.mini.bean.ChatInfo;
import com.cyvozo.pellemex.mini.bean.PraiseListInfoBean;
import com.cyvozo.pellemex.mini.bean.RemoveChatBean;
import com.cyvozo.pellemex.mini.presenter.PresenterProvider;

import java.util.List;

public interface ChatView extends PresenterProvider {
    /**
     * localMark identifies the locally sent message whose status changes. The presenter passes
     * ChatInfo.ILLEGAL or ChatInfo.FAILED here.
     */
    void showSendStatus(int status, String localMark);

    void showChatMessage(ChatInfo info);

    void showScreenshot(ChatInfo info, String localMark);

    void removeChatMessage(RemoveChatBean bean);

    void showPraiseList(List<PraiseListInfoBean> infoList, ChatInfo info);

    void setChatForbidden(boolean isFlag);

    void setForbidState(boolean isChat, boolean isHand);

    void setForbidStateByRole(boolean isChat, boolean isHand, String offRoleType);

    void setPicChatEnabled(boolean isEnabled);

    void showHistory(List<ChatInfo> info);

    /**
     * Re-renders existing entries after cached state, such as a red-packet winner name or medals,
     * changed in place.
     */
    void refreshChatList();

    void refreshPortraitMedals();
}
