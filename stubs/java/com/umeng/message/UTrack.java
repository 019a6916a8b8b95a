// Stand-in for Umeng push: records that a push was opened (kept in memory).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }

    private static final UTrack INSTANCE = new UTrack();
    private final List<String> clicked = new ArrayList<>();

    public static UTrack getInstance(Context context) {
        return INSTANCE;
    }

    public void trackMsgClick(UMessage msg) {
        clicked.add(msg.msg_id);
    }
}
