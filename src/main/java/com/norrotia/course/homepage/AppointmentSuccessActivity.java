/*
 * Shows a booking confirmation screen that fills the grade and subject labels from the "gradeName"
 * and "subjectName" intent extras. Its return button closes the screen. The views are bound
 * through annotations, and the layout comes from getLayoutResId.
 */
package com.norrotia.course.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libpro.R;

public class AppointmentSuccessActivity extends BaseActivity {

    @BindView(com.norrotia.course.R.id.tv_course_name) TextView tvCourseName;
    @BindView(com.norrotia.course.R.id.tv_grade_name) TextView tvGradeName;
    @BindView(com.norrotia.course.R.id.tv_subject_name) TextView tvSubjectName;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        CourseViewUtils.applyStatusBarPadding(this, toolbar);
        toolbarBack(toolbar, "", com.norrotia.course.R.drawable.icon_return);
        // A missing extra yields null, and TextView shows null as empty text, so an absent value
        // leaves the label blank rather than failing.
        if (getIntent() != null) {
            tvGradeName.setText(getIntent().getStringExtra("gradeName"));
            tvSubjectName.setText(getIntent().getStringExtra("subjectName"));
        }
    }

    @Override
    protected int getLayoutResId() {
        return com.norrotia.course.R.layout.activity_appointment_success;
    }

    @OnClick({com.norrotia.course.R.id.tv_return})
    void clickEvent(View view) {
        // The listener is only attached to tv_return, but the id check keeps clickEvent safe if
        // more ids are added to the annotation.
        if (view.getId() == com.norrotia.course.R.id.tv_return) {
            finish();
        }
    }
}
