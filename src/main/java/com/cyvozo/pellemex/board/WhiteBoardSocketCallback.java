/*
 * Acts as the acknowledgement for the current-whiteboard request. It keeps the requested page,
 * index and reload flag, and hands the response to a single-task socket worker so it is processed
 * off the thread that calls the ack.
 */
package com.cyvozo.pellemex.board;

import com.cyvozo.pellemex.mini.socket.SocketThreadPool;

import io.socket.client.Ack;

/**
 * 刷新白板回调
 */
class WhiteBoardSocketCallback implements Ack {

    final WhiteBoardModule module;

    final String page;
    final int index;
    final boolean reload;

    WhiteBoardSocketCallback(WhiteBoardModule module, String page, int index, boolean reload) {
        this.module = module;
        this.page = page;
        this.index = index;
        this.reload = reload;
    }

    @Override
    public void call(Object... args) {
        SocketThreadPool.exeSingleTask(new WhiteBoardCallbackTask(this, args));

    }


}
