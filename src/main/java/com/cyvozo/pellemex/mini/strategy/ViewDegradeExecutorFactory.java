/*
 * Lazily creates one shared executor with double-checked locking. The volatile field publishes the
 * fully built instance to other threads.
 */
package com.cyvozo.pellemex.mini.strategy;

/**
 * 视图降级执行器：所有界面共用一个，策略链（含 svga 解析器）只建一次
 */
public class ViewDegradeExecutorFactory {

    private static volatile ViewDegradeExecutor executor;

    public static ViewDegradeExecutor obtain() {
        if (executor == null) {
            synchronized (ViewDegradeExecutorFactory.class) {
                if (executor == null) {
                    executor = new ViewDegradeExecutor();
                }
            }
        }
        return executor;
    }
}
