/*
 * Shows an entry screen under a toolbar with a fixed title. Tapping the submit view stores a true
 * flag in SharedPrefsUtils, opens the web route with this activity's own extras, and then closes
 * this screen.
 */
package com.norrotia.course.homework.evaluation;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.base.widget.customview.TextViewBgAlpha;
import com.norrotia.libpro.R;

/**
 * AI测评入口
 */
@Route(path = "/homework/evaluation/AiEvaluateEntranceActivity", extras = 2)
public class AiEvaluateEntranceActivity extends BaseActivity {

    /**
     * Every id is taken from the course module's R except the toolbar, which comes from libpro's
     * R.
     */
    @BindView(com.norrotia.course.R.id.tv_title)
    TextView tvTitle;
    @BindView(com.norrotia.course.R.id.tv_content)
    TextView tvContent;
    @BindView(com.norrotia.course.R.id.tv_submit)
    TextViewBgAlpha tvSubmit;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Supplies this screen's layout resource to BaseActivity through the override.
     */
    @Override
    protected int getLayoutResId() {
        return com.norrotia.course.R.layout.activity_ai_evaluate_entrance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // toolbarBack, from BaseActivity, sets up the bound toolbar with a fixed title string.
        toolbarBack(mToolbar, "Ai\u6d4b\u8bc4");
    }

    @OnClick(com.norrotia.course.R.id.tv_submit)
    public void onViewClicked() {
        // The flag is stored before navigating, so it is recorded even when there is no intent to
        // forward.
        SharedPrefsUtils.setBoolean(SharedPrefsUtils.keyAiEvaluateScan, true);

        Intent data = getIntent();
        if (data != null) {
            // The extras this activity was started with are passed on unchanged; getExtras()
            // returns null when the intent has none, and that null is what with() receives.
            Bundle extras = data.getExtras();
            ARouter.getInstance().build("/homework/webview/AiEvaluateWebActivity").with(extras).navigation();
        }
        // finish() runs in every case, so this screen goes away whether or not navigation
        // happened.
        finish();
    }

}
