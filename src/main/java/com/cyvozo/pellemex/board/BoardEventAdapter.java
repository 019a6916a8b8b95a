/*
 * Implements every BoardEventListener callback as an empty method; because it is abstract, it is
 * subclassed so a listener overrides only the events it needs.
 */
package com.cyvozo.pellemex.board;

import com.zenvevio.lib.signal.bean.SocketMsgBean;

public abstract class BoardEventAdapter implements BoardEventListener {

    @Override
    public void onBoardOpen() {

    }

    @Override
    public void onPageChanged(int page, String pptPath) {

    }

    @Override
    public void onSocketMessage(SocketMsgBean socketMsgBean) {

    }

    @Override
    public void onAction(String actionName) {

    }

    @Override
    public void onBoardClose() {

    }

    @Override
    public void onCommand(String ppt) {

    }

    @Override
    public void onNotify(String ppt) {

    }

    @Override
    public void onError(String ppt) {

    }

    @Override
    public void onHuaBanClick() {

    }
}
