/*
 * Sends a degrade target to one of two chains built once per executor: the svga chain if its state
 * names an svga, otherwise the visibility chain.
 */
package com.cyvozo.pellemex.mini.strategy;

/**
 * 按设备等级执行视图降级：带 svga 名的任务走 svga/静态图策略链，其余走显示/隐藏策略链
 */
public class ViewDegradeExecutor {

    private final SvgaDegradeStrategy svgaChain = DegradeConfig.createSvgaStrategy();
    private final VisibilityHandler visibilityChain = DegradeConfig.createGoneChain();

    public HandlerResult handle(DegradeTarget target) {
        // A null target or a null degrade state returns null instead of a result.
        if (target == null || target.getDegradeState() == null) {
            return null;
        }
        if (target.getDegradeState().getSvgaName() != null) {
            return svgaChain.execute(target);
        }
        return visibilityChain.execute(target);
    }
}
