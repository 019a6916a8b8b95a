/*
 * A ConstraintLayout base for self-check steps that play a clip through the shared AudioPlayer
 * singleton and report to a FlowListener. prepareVideo installs a callback on that player and
 * starts playback. The player's events are posted to the main thread, where they update prepared
 * and call the empty hooks that subclasses override. pausePlayback, resumePlayback and
 * stopPlayback drive the same singleton, so every instance controls one player. reportResult,
 * notifyFinished and onDebugLessonLoaded pass step results and action requests on to the listener.
 */
package com.cyvozo.pellemex.mini.self_check.checkmanager.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.cyvozo.pellemex.mini.self_check.flow.AudioPlayer;
import com.cyvozo.pellemex.mini.self_check.flow.listener.FlowListener;
import com.cyvozo.pellemex.mini.self_check.flow.listener.ResultListener;
import com.cyvozo.pellemex.mini.self_check.flow.chain.StepNode;
import com.cyvozo.pellemex.mini.self_check.flow.state.StepState;
import com.norrotia.base.utils.MainThreadUtils2;
import com.norrotia.libprotocol.bean.DebugLessonResource;

import java.util.List;

public class StepChainGroupView extends ConstraintLayout {

    /**
     * Set by pausePlayback and setInitPause and cleared by resumePlayback; it is protected so
     * subclasses can check whether playback was paused from outside.
     */
    protected boolean initPause = false;
    /**
     * True after a clip completes or after setPrepared(true); while it is true, resumePlayback
     * does not restart playback.
     */
    protected boolean prepared = false;
    private FlowListener listener;

    public StepChainGroupView(Context context) {
        super(context);
    }

    public StepChainGroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StepChainGroupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 启动播放
     */
    protected void startPlayback() {
        // prepared becomes true again only from setPrepared or the onCompletion2 callback set in
        // prepareVideo.
        prepared = false;
        AudioPlayer.getInstance().resume();
    }

    /**
     * 恢复播放
     */
    public void resumePlayback() {
        initPause = false;
        // A hidden view never restarts the shared player, so only a visible step resumes it.
        if (getVisibility() == View.VISIBLE && !prepared) {
            startPlayback();
        }
    }

    /**
     * 停止播放
     */
    public void stopPlayback() {
        // Releases the singleton, which also ends playback started by any other view that shares
        // it.
        AudioPlayer.getInstance().release();
    }

    /**
     * 暂停播放
     */
    public void pausePlayback() {
        initPause = true;
        AudioPlayer.getInstance().pause();
    }

    protected void releasePlayer() {
        AudioPlayer.getInstance().release();
    }

    protected boolean isPlayerPrepared() {
        // Reports whether the shared player is currently playing, not whether a clip was prepared.
        return AudioPlayer.getInstance().isPlaying();
    }

    public void onListLoaded(List<StepNode> list) {

    }

    public void notifyFinished() {
        if (listener != null) {
            // Finishing is reported through the listener's onFlowStart.
            listener.onFlowStart();
        }
    }

    public void reportResult(StepState state) {
        if (listener != null) {
            listener.onResult(state,false);
        }
    }

    public void setListener(FlowListener listener) {
        this.listener = listener;
    }

    public void onDebugLessonLoaded(String actionKey, DebugLessonResource.DataBean data, ResultListener listener) {
        if (this.listener != null) {
            // Forwards the action key, the lesson data and the caller's ResultListener to this
            // view's FlowListener; with no listener set, the request is dropped.
            this.listener.requestAction(actionKey,data,listener);
        }
    }

    protected void setPrepared(boolean prepared) {
        this.prepared = prepared;
        // Setting the flag also pauses the shared player, whether the flag is set to true or to
        // false.
        AudioPlayer.getInstance().pause();
    }

    protected Uri getRawUri(@RawRes int rawResId) {
        String path = "android.resource://" + getContext().getPackageName() + "/raw/" + rawResId;
        return Uri.parse(path);
    }

    protected FragmentActivity getActivity() {
        // Returns null when the view's context is not a FragmentActivity, for example a wrapped
        // context.
        if (getContext() != null && getContext() instanceof FragmentActivity) {
            return ((FragmentActivity) getContext());
        }
        return null;
    }


    protected void prepareVideo(Uri uri, boolean start) {
        // The callback is installed on the shared singleton before play is called, so the player's
        // events reach this view's hooks.
        AudioPlayer.getInstance().setCallback(new AudioPlayer.PlayerCallback() {
            @Override
            public void onError2() {
                // Player events may arrive on another thread, so each one is posted to the main
                // thread before it touches view state.
                MainThreadUtils2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        prepared = false;
                        onPlayStopped();
                        hidePlayUi();
                    }
                });
            }

            @Override
            public void onPrepared2() {
                MainThreadUtils2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The clip now plays, so resumePlayback starts it again after a pause.
                        prepared = false;
                        onPlayStarted();
                        showPlayUi();
                    }
                });
            }

            @Override
            public void onCompletion2() {
                MainThreadUtils2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Completion marks the view prepared, so resumePlayback does not restart
                        // a finished clip.
                        prepared = true;
                        onPlayResumed();
                        showPlayUi();
                    }
                });
            }

            @Override
            public void onPause() {
                // A pause shows the play UI and a resume hides it, so the play controls appear
                // only while playback is stopped.
                MainThreadUtils2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        showPlayUi();
                    }
                });

            }

            @Override
            public void onResume() {
                MainThreadUtils2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        hidePlayUi();
                    }
                });

            }
        });
        // Without a context nothing is played, though the callback stays installed.
        if (getContext() != null) {
            AudioPlayer.getInstance().play(getContext(), uri, start);
        }
    }

    protected void onPlayResumed() {

    }

    protected void onPlayStarted() {

    }

    protected void onPlayStopped() {

    }

    protected void showPlayUi() {

    }

    protected void hidePlayUi() {

    }

    public void setInitPause(boolean pause) {
        this.initPause = pause;
    }

    protected void startShakeAnimation(View target, String property) {
        if (target == null) {
            return;
        }
        // Each 800 ms cycle moves the property from -50 to 0 and back to -50, and the INFINITE
        // repeat count keeps it running.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, property, -50F, 0F, -50F);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setDuration(800);
        animator.start();
    }
}
