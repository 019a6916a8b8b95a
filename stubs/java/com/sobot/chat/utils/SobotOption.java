// Stand-in for the Sobot customer-service SDK: global hooks.
package com.sobot.chat.utils;

import com.sobot.chat.listener.SobotTransferOperatorInterceptor;

public class SobotOption {
    public static SobotTransferOperatorInterceptor transferOperatorInterceptor;
}
