/*
 * Marks which kind of node handled a target, in the HandlerResult that node returns.
 */
package com.cyvozo.pellemex.mini.strategy;

/**
 * 降级处理方式
 *
 */
public enum ViewHandlerEnum {

    SVGA_HANDLER,
    IMAGE_HANDLER,
    VISIBLE_HANDLER,
    GONE_HANDLER;


}
