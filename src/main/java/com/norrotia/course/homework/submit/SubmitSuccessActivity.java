/*
 * Shows a confirmation screen after homework is submitted. onCreate sets a title and a bold menu
 * label that closes the screen, and reads the class id, lesson id and lesson name from the
 * launching intent. Tapping the detail view puts those three values in a Bundle, opens the
 * homework result preview route with it, and then closes this screen.
 */
package com.norrotia.course.homework.submit;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libpro.R;

public class SubmitSuccessActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_line)
    View toolbarLine;
    @BindView(R.id.toolbar_tv_menu)
    TextView toolbarMenu;

    private int classId;
    private int lessonId;
    private String lessonName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bound views are used right after super.onCreate, so they must already be bound by
        // then.
        CourseViewUtils.applyStatusBarPadding(this, toolbar);
        toolbarTitle.setText("提交成功");
        toolbarMenu.setText("完成");
        toolbarMenu.getPaint().setFakeBoldText(true);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarLine.setVisibility(View.VISIBLE);
        toolbarMenu.setVisibility(View.VISIBLE);
        toolbarMenu.setTextColor(getResources().getColor(com.norrotia.course.R.color.black_33));

        // Missing extras fall back to 0 for the ids and null for the name; they are read back only
        // when the detail view is tapped.
        classId = getIntent().getIntExtra("classId", 0);
        lessonId = getIntent().getIntExtra("lessonId", 0);
        lessonName = getIntent().getStringExtra("lessonName");

        toolbarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void openHomeworkResult() {
        Bundle bundle = new Bundle();
        bundle.putInt("classId", classId);
        bundle.putInt("lessonId", lessonId);
        bundle.putString("lessonName", lessonName);

        // ARouter resolves the target activity at runtime from this route path.
        ARouter.getInstance().build("/course/homework/submit/HomeworkResultPreviewActivity").with(bundle).navigation();
    }

    @Override
    protected int getLayoutResId() {
        return com.norrotia.course.R.layout.activity_submit_success;
    }

    @OnClick({com.norrotia.course.R.id.tv_check_detail})
    void clickEvent(View v) {
        switch (v.getId()) {
            case com.norrotia.course.R.id.tv_check_detail:
                openHomeworkResult();
                finish();
                break;
            default:
                break;
        }
    }
}
