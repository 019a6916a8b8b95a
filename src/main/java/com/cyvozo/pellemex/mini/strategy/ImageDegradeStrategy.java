/*
 * Fallback node of the SVGA chain that shows the target's static image resource on an
 * SVGAImageView instead of playing the animation.
 */
package com.cyvozo.pellemex.mini.strategy;

import android.content.Context;
import android.view.View;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * 如果是低端设备，svga动画需要降级为静态图片处理，不进行动画播放
 *
 */
public class ImageDegradeStrategy extends DegradeStrategy {
    @Override
    public HandlerResult handle(DegradeTarget degradeTarget) {
        View view = degradeTarget.getView();
        if (view instanceof SVGAImageView) {
            SVGAImageView svgaView = (SVGAImageView) view;
            //如果是低端设备，svga动画降级处理；
            ViewDegradeEnum viewDegradeEnum = degradeTarget.getDegradeState();
            int imageRes = viewDegradeEnum.getImageRes();
            setImage(svgaView.getContext(), imageRes, svgaView);
        }
        // IMAGE_HANDLER is returned even when the view is not an SVGAImageView and nothing was
        // changed.
        return new HandlerResult(ViewHandlerEnum.IMAGE_HANDLER);
    }

    /**
     * Fixed at 4, so once SvgaDegradeStrategy declines, this node accepts any target at level 4 or
     * below.
     */
    @Override
    protected DegradeLevel computeLevel(DegradeTarget degradeTarget) {
        return new DegradeLevel(4);
    }

    /**
     * 图片降级处理，设置静态图
     */
    private void setImage(Context context, int imageRes, SVGAImageView view) {
        view.setImageResource(imageRes);
    }
}
