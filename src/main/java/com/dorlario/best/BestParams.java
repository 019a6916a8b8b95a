/*
 * Bundles the callback to invoke with a def flag that starts true.
 */
package com.dorlario.best;

public class BestParams {

    public boolean def = true;
    public BestCallBack callBack;

    public BestParams(BestCallBack callback) {
        this.callBack = callback;
    }
}
