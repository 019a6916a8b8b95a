// Stand-in for the Sobot customer-service SDK: a tap on an entry of the "+" menu.
package com.sobot.chat.listener;

import android.view.View;

public interface SobotPlusMenuListener {
    void onClick(View view, String action);
}
