/*
 * Runs on a socket worker thread and passes a whiteboard response, with the page, index and reload
 * flag from its callback, to the module's dispatcher, skipping it when none is set.
 */
package com.cyvozo.pellemex.board;

class WhiteBoardCallbackTask implements Runnable {

    final Object[] args;

    final WhiteBoardSocketCallback callback;


    WhiteBoardCallbackTask(WhiteBoardSocketCallback callback, Object[] args) {
        this.callback = callback;
        this.args = args;
    }

    @Override
    public void run() {
        if (callback.module.dispatcher != null) {
            callback.module.dispatcher.onPageLoad(callback.page, callback.index, callback.reload, args);
        }
    }
}
