/*
 * Immutable holder for the handler value that a strategy's handle call returns.
 */
package com.cyvozo.pellemex.mini.strategy;

public class HandlerResult {
    private final ViewHandlerEnum handler;

    public HandlerResult(ViewHandlerEnum handler) {
        this.handler = handler;
    }

    public ViewHandlerEnum getHandler() {
        return handler;
    }
}
