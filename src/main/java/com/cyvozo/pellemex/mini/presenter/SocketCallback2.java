/*
 * Turns a socket acknowledgement into a string callback. The first argument is converted with
 * toString and handed to onMessage through SocketThreadPool.exeSingleTask. A missing or null first
 * argument calls onNoArgs on the calling thread instead, and any further arguments are ignored.
 */
package com.cyvozo.pellemex.mini.presenter;

import com.cyvozo.pellemex.mini.socket.SocketThreadPool;

import io.socket.client.Ack;

public abstract class SocketCallback2 implements Ack {

    public abstract void onMessage(String result);

    @Override
    public void call(final Object... args) {
        if (args == null || args.length <= 0 || args[0] == null) {
            onNoArgs();
            return;
        }


        SocketThreadPool.exeSingleTask(new Runnable() {
            @Override
            public void run() {
                onMessage(args[0].toString());
            }
        });
    }

    public void onNoArgs() {

    }
}
