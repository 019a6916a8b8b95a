/*
 * Turns one socket reply into RxJava emissions. onMessage parses the data as
 * Data<CurrentUserConnect>, emits the inner payload when it is present and then completes. Any
 * exception during parsing or emission goes to onError instead.
 */
package com.cyvozo.pellemex.mini;

import com.google.gson.reflect.TypeToken;
import com.cyvozo.pellemex.mini.bean.Data;
import com.cyvozo.pellemex.mini.presenter.SocketCallback2;
import com.cyvozo.pellemex.mini.socket.CurrentUserConnect;
import com.norrotia.base.utils.JsonUtils;

import io.reactivex.ObservableEmitter;

class CurrentUserConnectCallback extends SocketCallback2 {
   final LessonSocketClient owner;
   final ObservableEmitter emitter;

    CurrentUserConnectCallback(LessonSocketClient client, ObservableEmitter emitter) {
        this.owner = client;
        this.emitter = emitter;
    }

    @Override
    public void onMessage(String data) {
        try {
            TypeToken<Data<CurrentUserConnect>> tk = new TypeToken<Data<CurrentUserConnect>>() {
            };
            Data<CurrentUserConnect> response = JsonUtils.fromJsonWithType(data, tk);
            // A reply without a payload completes with no item emitted.
            if (response != null && response.getData() != null) {
                emitter.onNext(response.getData());
            }
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
