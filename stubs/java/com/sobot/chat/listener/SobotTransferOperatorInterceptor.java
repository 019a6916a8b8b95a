// Stand-in for the Sobot customer-service SDK: takes over a hand-over to a person.
package com.sobot.chat.listener;

import android.content.Context;

import com.sobot.chat.api.model.SobotTransferOperatorParam;

public interface SobotTransferOperatorInterceptor {
    void onTransferStart(Context context, SobotTransferOperatorParam param);
}
