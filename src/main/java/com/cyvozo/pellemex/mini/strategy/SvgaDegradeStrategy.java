/*
 * First node of the SVGA chain. When the device level is high enough, it decodes the target's SVGA
 * asset, plays it on the target's SVGAImageView and reports the result to the target's callback.
 */
package com.cyvozo.pellemex.mini.strategy;

import android.content.Context;
import android.view.View;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.jetbrains.annotations.NotNull;

/**
 * 设备等级满足要求时播放svga动画
 */
public class SvgaDegradeStrategy extends DegradeStrategy {

    /**
     * Created from the context of the first view played and reused by later calls.
     */
    private SVGAParser svgaPlayer;

    @Override
    protected HandlerResult handle(DegradeTarget degradeTarget) {
        View view = degradeTarget.getView();
        if (view instanceof SVGAImageView) {
            SVGAImageView svgaView = (SVGAImageView) view;
            String svgaName = degradeTarget.getDegradeState().getSvgaName();
            // Playback happens only for CallbackDegradeTask targets; other targets still get
            // SVGA_HANDLER with nothing shown.
            if(degradeTarget instanceof CallbackDegradeTask){
                DegradeStrategy.DegradeCallback callback = ((CallbackDegradeTask) degradeTarget).getCallback();
                playSvga(svgaView.getContext(), svgaName, svgaView, callback);
            }
        }

        return new HandlerResult(ViewHandlerEnum.SVGA_HANDLER);
    }

    private void playSvga(Context context, String fileName, final SVGAImageView view, final DegradeStrategy.DegradeCallback callback) {
        // A running animation is stopped and cleared before the next decode, but only once the
        // parser exists, so the first call on this node skips that step.
        if (svgaPlayer == null) {
            svgaPlayer = new SVGAParser(context);
        } else if (view != null) {
            view.stopAnimation(true);
            view.clearAnimation();
        }

        try {

            svgaPlayer.decodeFromAssets(fileName, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {

                    // Wraps the decoded entity in a drawable and starts it, then passes the entity
                    // to the callback if one was given.
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    if (view != null) {
                        view.setImageDrawable(drawable);
                        view.startAnimation();
                    }
                    if (callback != null) {
                        callback.onComplete(videoItem);
                    }
                }

                @Override
                public void onError() {
                    if (callback != null) {
                        callback.onError();
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown during the decodeFromAssets call itself land here; failures
            // reported later go to onError.
            e.printStackTrace();
        }
    }
}
