// Stand-in for the Sobot customer-service SDK: there is no customer-service server, so opening the chat only logs it.
package com.sobot.chat;

import android.content.Context;
import android.util.Log;

import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;
import com.sobot.chat.listener.NewHyperlinkListener;

public class ZCSobotApi {
    private static NewHyperlinkListener hyperlinkListener;

    public static void openZCChat(Context context, Information information) {
        Log.i("ZCSobotApi", "customer-service chat not available for " + information.get("partnerid"));
    }

    public static void setSwitchMarkStatus(int mark, boolean on) {
        SobotApi.setSwitchMarkStatus(mark, on);
    }

    public static void setChatTitleDisplayMode(Context context, SobotChatTitleDisplayMode mode, String content, boolean isShow) {
    }

    /**
     * The listener is only stored and never called, while the SDK calls it when a link in the chat
     * is tapped.
     */
    public static void setNewHyperlinkListener(NewHyperlinkListener listener) {
        hyperlinkListener = listener;
    }
}
