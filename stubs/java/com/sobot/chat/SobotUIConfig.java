// Stand-in for the Sobot customer-service SDK: look of the chat screen and its "+" menu.
package com.sobot.chat;

import com.sobot.chat.listener.SobotPlusMenuListener;
import com.sobot.chat.widget.kpswitch.view.ChattingPanelUploadView;

import java.util.ArrayList;

public class SobotUIConfig {
    public static int sobot_moreBtnImgId = -1;
    public static int sobot_serviceImgId = -1;
    public static int sobot_chat_left_textColor = -1;
    public static int sobot_chat_left_link_textColor = -1;
    public static int sobot_chat_left_bgColor = -1;
    public static int sobot_chat_right_bgColor = -1;
    public static int sobot_chat_right_textColor = -1;
    public static final PlusMenu pulsMenu = new PlusMenu();

    public static class PlusMenu {
        public ArrayList<ChattingPanelUploadView.SobotPlusEntity> menus;
        public SobotPlusMenuListener sSobotPlusMenuListener;
    }
}
