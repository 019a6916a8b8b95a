// Stand-in for the Sobot customer-service SDK: global switches, kept in memory.
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.enumtype.SobotChatAvatarDisplayMode;

import java.util.HashMap;
import java.util.Map;

public class SobotApi {
    static final Map<Integer, Boolean> MARKS = new HashMap<>();

    public static void setSwitchMarkStatus(int mark, boolean on) {
        MARKS.put(mark, on);
    }

    public static void setChatAvatarDisplayMode(Context context, SobotChatAvatarDisplayMode mode, String content, boolean isShow) {
    }
}
