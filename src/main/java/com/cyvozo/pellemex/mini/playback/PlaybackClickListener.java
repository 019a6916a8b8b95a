/*
 * Routes clicks on the playback screen through the @SingleClick around advice. onClick packs
 * itself, the view and a join point into a ClickClosure and hands it to the aspect. The body in
 * dispatchClick, which has the activity skip the exam, runs only when the advice proceeds into
 * ClickClosure.run.
 */
package com.cyvozo.pellemex.mini.playback;

import android.view.View;

import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.lib_aop.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PlaybackClickListener implements View.OnClickListener {

    final VideoPlayerActivity activity;

    PlaybackClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            // Runs the click body through the @SingleClick around advice
            ClickClosure click = new ClickClosure(new Object[]{this, v, Factory.makeJP(clickJoinPoint, this, this, v)});
            SingleClickAspect.aspectOf().aroundJoinPoint(click.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow always throws; writing throw here just ends the method's flow.
            throw rethrow(throwable);
        }
    }

    final static void dispatchClick(PlaybackClickListener listener, View v, JoinPoint joinPoint) {
        listener.activity.skipExam();
    }

    /**
     * Set once by the static initializer, so it is ready before any click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory;
        factory = new Factory("VideoPlayerActivity.java", PlaybackClickListener.class);

        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.cyvozo.pellemex.mini.playback.VideoPlayerActivity$4", "android.view.View", "v", "", "void"), 512);
    }

    // Rethrows any throwable unchanged, without wrapping checked ones
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
