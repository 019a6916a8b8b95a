/*
 * Opens a Sobot customer service chat for the signed-in user. openChat first resets shared static
 * SobotUIConfig fields. It then builds an Information object with an app key and the user's id,
 * nickname and name from PellemexDaoAppLib, and sets display options. Next it reports an analytics
 * event if one is given, opens the chat, and finally registers a hyperlink listener. The class has
 * only static members and a private constructor, so it is never instantiated.
 */
package com.norrotia.course.usercenter.chat;

import android.content.Context;

import com.sobot.chat.SobotApi;
import com.sobot.chat.SobotUIConfig;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.enumtype.SobotAutoSendMsgMode;
import com.sobot.chat.api.enumtype.SobotChatAvatarDisplayMode;
import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;
import com.sobot.chat.listener.NewHyperlinkListener;
import com.norrotia.course.AppUrlConfig;
import com.norrotia.course.CourseConstants;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.libprotocol.common.AgentConstant;

/**
 * 打开智齿客服聊天界面。
 */
public final class SobotChatLauncher {

    private SobotChatLauncher() {
    }

    /**
     * @param context    启动聊天的上下文
     * @param agentEvent 打点 key，不为 null 时才会上报
     */
    public static void openChat(Context context, String agentEvent) {
        // These are static library fields shared by every chat launch; each call sets all seven
        // back to -1.
        SobotUIConfig.sobot_moreBtnImgId = -1;
        SobotUIConfig.sobot_serviceImgId = -1;
        SobotUIConfig.sobot_chat_left_textColor = -1;
        SobotUIConfig.sobot_chat_left_link_textColor = -1;
        SobotUIConfig.sobot_chat_left_bgColor = -1;
        SobotUIConfig.sobot_chat_right_bgColor = -1;
        SobotUIConfig.sobot_chat_right_textColor = -1;
        Information information = new Information();
        // Debug builds take the key from AppUrlConfig.getLogKey(); all other builds use the fixed
        // key string.
        if (CourseConstants.isDebugEnabled()) {
            information.setApp_key(AppUrlConfig.getLogKey());
        } else {
            information.setApp_key("YOUR_SOBOT_APP_KEY");
        }
        // Appending "" turns the user id into the String that setPartnerid takes.
        information.setPartnerid(PellemexDaoAppLib.instance().getUserId() + "");
        information.setUser_nick(PellemexDaoAppLib.instance().getNickName());
        information.setUser_name(PellemexDaoAppLib.instance().getUserName());
        // The contact and visit fields below are set to empty strings rather than left unset.
        information.setUser_tels("");
        information.setUser_emails("");
        information.setFace("");
        information.setQq("");
        information.setRemark("");
        information.setVisit_title("");
        information.setAutoSendMsgMode(SobotAutoSendMsgMode.SendToAll.setContent(""));
        information.setVisit_url("");
        information.setCloseInquiryForm(true);
        information.setUseVoice(false);
        information.setRobotCode("2");
        information.setRobot_alias("2");

        ZCSobotApi.setChatTitleDisplayMode(context, SobotChatTitleDisplayMode.Default, null, true);
        SobotApi.setChatAvatarDisplayMode(context, SobotChatAvatarDisplayMode.Default, null, false);
        SobotApi.setSwitchMarkStatus(1, false);
        // The event is reported only when a key is given, and before the chat opens.
        if (agentEvent != null) {
            AgentConstant.onEventNormal(agentEvent);
        }
        // The two calls after this one, the switch status and the hyperlink listener, run only
        // after the chat has been asked to open.
        ZCSobotApi.openZCChat(context, information);
        ZCSobotApi.setSwitchMarkStatus(16, true);
        // URL clicks answer true and phone or email clicks answer false; none of the three does
        // any other work.
        ZCSobotApi.setNewHyperlinkListener(new NewHyperlinkListener() {
            @Override
            public boolean onPhoneClick(Context context, String phone) {
                return false;
            }

            @Override
            public boolean onEmailClick(Context context, String email) {
                return false;
            }

            @Override
            public boolean onUrlClick(Context context, String url) {
                return true;
            }
        });
    }

}
