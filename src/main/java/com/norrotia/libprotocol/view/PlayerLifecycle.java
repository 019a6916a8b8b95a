/*
 * Contract with one no-argument release method; it holds no state.
 */
package com.norrotia.libprotocol.view;

public interface PlayerLifecycle {

    void release();
}
