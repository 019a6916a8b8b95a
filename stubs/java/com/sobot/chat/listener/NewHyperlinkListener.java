// Stand-in for the Sobot customer-service SDK: taps on links in chat messages.
package com.sobot.chat.listener;

import android.content.Context;

public interface NewHyperlinkListener {
    boolean onUrlClick(Context context, String url);

    boolean onEmailClick(Context context, String email);

    boolean onPhoneClick(Context context, String phone);
}
