/*
 * Degrade target that also supplies the callback SvgaDegradeStrategy notifies.
 */
package com.cyvozo.pellemex.mini.strategy;

/**
 * 带有降级处理回调的降级目标
 */
public abstract class CallbackDegradeTask extends DegradeTarget {

    abstract DegradeStrategy.DegradeCallback getCallback();
}
