/*
 * Shows the result screen after a course change, where back is blocked and the only ways out are
 * the toolbar "完成" action or the new-course link. Both record an analytics event and post
 * SalesServiceConfigB on EventBus. "完成" also posts CloseAfterSaleEvent, which RefundApplyActivity
 * handles by finishing, and then closes this page. The new-course link instead opens the main
 * activity with current_position 2 and leaves this page open.
 */
package com.norrotia.course.salesservice;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.widget.customview.TextViewBgAlpha;
import com.norrotia.course.salesservice.config.CloseAfterSaleEvent;
import com.norrotia.course.salesservice.config.SalesServiceConfigB;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libpro.R;
import com.norrotia.libprotocol.common.AgentConstant;

import org.greenrobot.eventbus.EventBus;

/**
 * 调课结果
 */
public class ChangeCourseResultActivity extends BaseActivity implements View.OnClickListener {
    private View toolbarLine;
    private Toolbar toolbar;
    private TextViewBgAlpha menuTextView;
    private TextView newCourseDetailText;

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        menuTextView = findViewById(R.id.toolbar_tv_menu);
        // Both clickable views share this activity's onClick, which tells them apart by view id.
        menuTextView.setOnClickListener(this);
        toolbarLine = findViewById(R.id.toolbar_line);
        newCourseDetailText = findViewById(com.norrotia.course.R.id.tv_new_course_detail);
        newCourseDetailText.setOnClickListener(this);
    }

    private void initView() {
        CourseViewUtils.applyStatusBarPadding(this, toolbar);
        // The toolbar gets no back arrow, in line with the disabled back press below.
        toolbarNoBack(toolbar, "调课结果");
        toolbarLine.setVisibility(View.VISIBLE);
        menuTextView.setVisibility(View.VISIBLE);
        menuTextView.setText("完成");

    }

    @Override
    protected int getLayoutResId() {
        return com.norrotia.course.R.layout.activity_change_course_result;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_tv_menu) {
            AgentConstant.onEventNormal("exchange_course_succse_page_complete");
            // After-sale screens subscribed to this event close themselves, for example
            // RefundApplyActivity through closeAct.
            EventBus.getDefault().post(new CloseAfterSaleEvent());
            EventBus.getDefault().post(new SalesServiceConfigB());
            finish();
        } else if (id == com.norrotia.course.R.id.tv_new_course_detail) {
            AgentConstant.onEventNormal("exchange_course_succse_page_view_new_course");
            Bundle bundle = new Bundle();
            bundle.putInt("current_position", 2);
            // Opened by route path; the main screen receives current_position 2 in its extras.
            ARouter.getInstance().build("/framework/MainActivity").with(bundle).navigation();
            EventBus.getDefault().post(new SalesServiceConfigB());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must run before initView, which uses the views it finds.
        bindViews();
        initView();
    }

    @Override
    public void onBackPressed() {
        // back is disabled on this page
    }
}
