/*
 * Callbacks for board open and close, page changes with a path, socket messages, named actions,
 * commands, notifications, errors and onHuaBanClick.
 */
package com.cyvozo.pellemex.board;

import com.zenvevio.lib.signal.bean.SocketMsgBean;

public interface BoardEventListener {

    void onBoardOpen();

    // 页面切换
    void onPageChanged(int newPageIndex, String ppt);

    void onSocketMessage(SocketMsgBean msg);

    void onAction(String actionName);

    void onBoardClose();

    void onCommand(String actionName);

    void onNotify(String actionName);

    void onError(String actionName);

    void onHuaBanClick();
}
