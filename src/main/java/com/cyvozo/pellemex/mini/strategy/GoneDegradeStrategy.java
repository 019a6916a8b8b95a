/*
 * Last node of the visibility chain: sets the view's visibility to the target's drop state, such
 * as View.GONE for CLASS_SKIN_ENTRANCE, and skips this when the view or the state is null.
 */
package com.cyvozo.pellemex.mini.strategy;

import android.view.View;

/**
 * 降级为按降级状态设置控件的可见度（一般为不显示控件）
 */
public class GoneDegradeStrategy extends DegradeStrategy {

    @Override
    protected HandlerResult handle(DegradeTarget degradeTarget) {
        View view = degradeTarget.getView();
        ViewDegradeEnum viewDegradeEnum = degradeTarget.getDegradeState();
        if (view != null && viewDegradeEnum != null){
            //进行经过降级策略计算后的view的可见度处理
            view.setVisibility(viewDegradeEnum.getDropState());
        }
        return new HandlerResult(ViewHandlerEnum.GONE_HANDLER);
    }

    /**
     * A fixed level of 4 lets this node accept any target whose level is 4 or less.
     */
    @Override
    protected DegradeLevel computeLevel(DegradeTarget degradeTarget) {
        return new DegradeLevel(4);
    }
}
