/*
 * Shows the refund rules text from the "refundRules" Intent extra in a scrollable TextView under a
 * toolbar with a back icon. onCreate binds the views before initView, because initView pads the
 * toolbar for the status bar and fills tvRules.
 */
package com.norrotia.course.salesservice;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libpro.R;

public class SalesServiceRulesActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView tvRules;

    private String refundRules;

    @Override
    protected int getLayoutResId() {
        return com.norrotia.course.R.layout.activity_sales_service_rules;
    }

    private void bindViews(){
        toolbar = findViewById(R.id.toolbar);
        tvRules = findViewById(com.norrotia.course.R.id.tv_rules);
    }
    private void initView() {
        CourseViewUtils.applyStatusBarPadding(this,toolbar);
        toolbarBack(toolbar, "退课规则", com.norrotia.course.R.drawable.icon_return);
        // If the extra is missing, this gives null, and the TextView is left empty.
        refundRules = getIntent().getStringExtra("refundRules");
        tvRules.setText(refundRules);
        // Scroll
        tvRules.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        initView();
    }
}
