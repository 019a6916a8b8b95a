/*
 * Callback that receives the new skin name whenever the active skin changes.
 */
package com.cyvozo.pellemex.mini.skin;

/**
 *
 * 皮肤包需要切换的皮肤在这里进行处理
 */
public interface SkinObserver {
    void applySkin(String name);
}
