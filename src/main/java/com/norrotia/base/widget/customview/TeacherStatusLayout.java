/*
 * Shows a status banner that slides and fades in when the teacher is absent, and fades out when
 * the teacher is present. teacherStatusToast picks displayAnimator or dismissAnimator. The dismiss
 * set is kept in a field so a later display call can cancel it while it runs. Visibility follows
 * the animator listeners: the view turns VISIBLE when a display starts and GONE when a dismiss
 * ends. Background, text colour, size and gravity are fixed in every constructor through
 * initViewAttr.
 */
package com.norrotia.base.widget.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.ubase.R;

public class TeacherStatusLayout extends AppCompatTextView {

    private AnimatorSet mDismissAnimatorSet;

    public TeacherStatusLayout(@NonNull Context context) {
        super(context);
        initViewAttr(context);
    }

    public TeacherStatusLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViewAttr(context);
    }

    public TeacherStatusLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViewAttr(context);
    }

    /**
     * The measured height is the slide distance. Before the first layout getHeight() is 0, so the
     * method falls back to 52dp.
     */
    private int customTranslationY() {
        int tempH = getHeight();
        return tempH > 0 ? tempH : ScreenUtils.dp2px(52);

    }

    /**
     * Returns early when already GONE, so repeated "present" calls do not replay the fade.
     * Otherwise it sets the arrival text and runs alpha 1→0 together with translationY from
     * height+10dp back to 0 over 1200 ms. For example, with height 40px and 10dp at 30px, the
     * slide starts at 70px.
     */
    private void dismissAnimator() {
        if (getVisibility() == GONE) {
            return;
        }
        setText("老师来啦~");

        int translationY = customTranslationY();

        AnimatorSet animatorSet = new AnimatorSet();
        // Kept so displayAnimator can cancel this set if it is still running.
        mDismissAnimatorSet = animatorSet;

        //透明度变化属性动画
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(TeacherStatusLayout.this, "alpha", 1.0f, 0.0f);
        //translationY变化属性动画
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(TeacherStatusLayout.this, "translationY", translationY + ScreenUtils.dp2px(10), 0f);
        //设置动画执行周期
        animatorSet.setDuration(1200);
        //将两种动画应用到同一个AnimatorSet上
        animatorSet.playTogether(objectAnimator, transAnimator);
        // 监听动画执行过程
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Android's Animator.cancel() also calls onAnimationEnd, so cancelling this set
                // hides the view as well.
                setVisibility(GONE);
            }
        });
        animatorSet.start();
    }

    private void displayAnimator() {
        // Cancelling first makes the cancelled set's end callback set GONE, so the VISIBLE check
        // below lets the new display go ahead.
        if (mDismissAnimatorSet != null && mDismissAnimatorSet.isRunning()) {
            mDismissAnimatorSet.cancel();
        }
        if (getVisibility() == VISIBLE) {
            return;
        }
        setText("老师暂时离开了教室~");

        int translationY = customTranslationY();

        AnimatorSet animatorSet = new AnimatorSet();
        //透明度变化属性动画
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(TeacherStatusLayout.this, "alpha", 0.0f, 1.0f);
        //translationY变化属性动画
        int tempTop = getTop();
        // Slides from the current top to 10dp when getTop() is zero or more, otherwise to
        // height+10dp, over 600 ms.
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(TeacherStatusLayout.this, "translationY", tempTop, tempTop >= 0 ? ScreenUtils.dp2px(10) : translationY + ScreenUtils.dp2px(10));
        //设置动画执行周期
        animatorSet.setDuration(600);
        //将两种动画应用到同一个AnimatorSet上
        animatorSet.playTogether(objectAnimator, transAnimator);
        // 监听动画执行过程
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Visibility is switched on as the fade starts, so the view appears already at
                // alpha 0 instead of flashing at full opacity.
                setVisibility(VISIBLE);
            }

        });
        animatorSet.start();
    }

    /**
     * Colours are applied only when a context is given. setTextSize(14) is in sp.
     */
    private void initViewAttr(Context context) {
        if (context != null) {
            setBackground(context.getResources().getDrawable(R.drawable.bg_corner_6dp_blue_gradient));
            setTextColor(context.getResources().getColor(R.color.white_fff));
        }
        setTextSize(14);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Must run on the UI thread. true fades the banner out; false shows the "teacher left" banner.
     */
    @UiThread
    public void teacherStatusToast(boolean isInCourse) {
        if (isInCourse) {
            dismissAnimator();
        } else {
            displayAnimator();
        }
    }
}
