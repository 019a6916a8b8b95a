/*
 * Click listener for the error panel's reload button. Instead of going through the status view, it
 * posts a CLASSROOM_REFRESH event on the event bus itself and leaves the reload to that event's
 * receivers.
 */
package com.cyvozo.pellemex.mini.view;

import android.view.View;

import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.managers.EventMessage;
import com.norrotia.base.managers.EventMiniEnum;
import com.norrotia.lib_aop.click.SingleClick;

/**
 * 刷新事件
 *
 */

class RefreshClickListener implements View.OnClickListener {

    /** 事件锚点 */
    final MiniOutClassStatusView statusView;

    RefreshClickListener(MiniOutClassStatusView statusView) {
        this.statusView = statusView;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        EventBusHelper.postEvent(new EventMessage(EventMiniEnum.CLASSROOM_REFRESH));
    }
}
