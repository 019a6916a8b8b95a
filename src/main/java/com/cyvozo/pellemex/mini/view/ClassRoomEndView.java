/*
 * End-of-class overlay with an exit button and a go-to-exercise button. Exit reports onStateReset
 * to the registered VoiceRoomCallback. Exercise fills a Bundle from ClassroomSession values and
 * navigates through ARouter to the homework path, showing a short toast when no route is found.
 * setExitHighlighted restyles the exit button and shows the exercise button. The view takes a
 * translucent black background and is clickable and focusable, so taps on empty areas stop at the
 * overlay.
 */
package com.cyvozo.pellemex.mini.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.chatrender.NavigationCallbackAdapter;
import com.norrotia.base.utils.ToastUtils;

public class ClassRoomEndView extends ConstraintLayout implements View.OnClickListener {

    private TextView exitButton;
    private TextView exerciseButton;
    private VoiceRoomCallback classroomListener;

    public ClassRoomEndView(Context context) {
        super(context);
        initViews(context);
    }

    public ClassRoomEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ClassRoomEndView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Both branches end with the exercise button visible; the flag only picks the exit style, red
     * outline with red text when true and solid red with white text when false.
     */
    public void setExitHighlighted(boolean enableExercise) {
        if (exitButton == null) {
            return;
        }
        if (enableExercise) {
            exitButton.setTextColor(getResources().getColor(R.color.red_EF4C4F));
            exitButton.setBackground(getResources().getDrawable(R.drawable.mini_shape_corner_20_border_ef4c4f_solid_transparent));
        } else {
            exitButton.setTextColor(getResources().getColor(R.color.white));
            exitButton.setBackground(getResources().getDrawable(R.drawable.mini_shape_corner_20_solid_ef4c4f));
        }
        if (exerciseButton != null) {
            exerciseButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.exit_class_room) {
            if (classroomListener != null) {
                classroomListener.onStateReset();
            }
        } else if (id == R.id.go_to_exercise) {
            openHomework();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Clearing the callback on detach means it must be set again after reattaching, or exit
        // clicks do nothing.
        super.onDetachedFromWindow();
        classroomListener = null;
    }

    public void setClassroomViewListener(VoiceRoomCallback listener) {
        classroomListener = listener;
    }

    private void openHomework() {
        Bundle bundle = new Bundle();
        bundle.putInt("lcsId", ClassroomSession.getSessionState());
        bundle.putLong("teaUserId", ClassroomSession.getTeacherUserId());
        bundle.putString("prodId", ClassroomSession.getProdId());
        // Integer.parseInt throws NumberFormatException on null or non-numeric text, so parsing
        // stops at the first bad id. Earlier ids stay in the bundle, later ones are left out, and
        // navigation still goes ahead.
        try {
            bundle.putInt("lessonId", Integer.parseInt(ClassroomSession.getLessonUid()));
            bundle.putInt("classId", Integer.parseInt(ClassroomSession.getClazz()));
            bundle.putInt("groupId", Integer.parseInt(ClassroomSession.getGroup()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // ARouter calls onLost when no route matches the path; the user then sees a short toast
        // instead of the homework screen.
        ARouter.getInstance().build("/homework/webview/DoHomeworkActivity").with(bundle).navigation(
                getContext(), new NavigationCallbackAdapter() {
                    @Override
                    public void onLost(Postcard postcard) {
                        ToastUtils.showShortToast(getResources().getString(R.string.mini_function_no));
                    }
                });
    }

    private void initViews(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_class_room_end, this, true);
        exitButton = (TextView) findViewById(R.id.exit_class_room);
        exerciseButton = (TextView) findViewById(R.id.go_to_exercise);
        exitButton.setOnClickListener(this);
        exerciseButton.setOnClickListener(this);
        setBackgroundColor(getResources().getColor(R.color.color_black_70));
        // Being clickable makes the overlay consume taps on its empty areas, so they do not reach
        // views beneath it.
        setClickable(true);
        setFocusable(true);
    }

}
