/*
 * Adapts an SVGAImageView and a ViewDegradeEnum entry into a target for the degrade chains,
 * exposing the entry's level, the view and an optional callback.
 */
package com.cyvozo.pellemex.mini.strategy;

import android.view.View;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * 将view封装成一个目标任务
 */
public class ViewDegradeTask extends CallbackDegradeTask{
    private final ViewDegradeEnum degradeLevel;
    private final SVGAImageView svgaView;
    private DegradeStrategy.DegradeCallback callback;
    /**
     * Leaves callback null; SvgaDegradeStrategy still plays the animation and only skips the
     * notifications.
     */
    public ViewDegradeTask(SVGAImageView svgaView, ViewDegradeEnum degradeLevel) {
        this.svgaView = svgaView;
        this.degradeLevel = degradeLevel;
    }


    public ViewDegradeTask(SVGAImageView svgaView, ViewDegradeEnum degradeLevel, DegradeStrategy.DegradeCallback callback) {
        this.svgaView = svgaView;
        this.degradeLevel = degradeLevel;
        this.callback = callback;
    }

    @Override
    public DegradeLevel getLevel() {
        // A null entry gives level 4, the same level the fallback nodes report.
        return new DegradeLevel(degradeLevel != null ? degradeLevel.getLevel() : 4);
    }

    @Override
    public ViewDegradeEnum getDegradeState() {
        return degradeLevel;
    }

    @Override
    public View getView() {
        return svgaView;
    }

    @Override
    public DegradeStrategy.DegradeCallback getCallback() {
        return callback;
    }

}
