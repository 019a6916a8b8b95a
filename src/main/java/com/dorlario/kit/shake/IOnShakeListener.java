/*
 * Callback that ShakeListener invokes each time its speed check passes.
 */
package com.dorlario.kit.shake;

/**
 * 摇一摇回调
 */
public interface IOnShakeListener {
    void onShake();
}
