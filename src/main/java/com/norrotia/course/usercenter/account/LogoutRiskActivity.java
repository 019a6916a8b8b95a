/*
 * Shows the account cancellation risk screen with a back toolbar and an empty title. Its confirm
 * button records an analytics event and opens LogoutReasonActivity; any other view routed to
 * onClick is ignored.
 */
package com.norrotia.course.usercenter.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libpro.R;
import com.norrotia.libprotocol.common.AgentConstant;

public class LogoutRiskActivity extends BaseActivity implements View.OnClickListener {

    private androidx.appcompat.widget.Toolbar toolbar;

    @Override
    protected int getLayoutResId() {
        return com.norrotia.course.R.layout.activity_logout_risk;
    }

    private void initView() {
        // The toolbar id comes from the libpro R class, while the layout and the confirm button
        // come from the course R class.
        toolbar = findViewById(R.id.toolbar);
        CourseViewUtils.applyStatusBarPadding(this, toolbar);
        toolbarBack(toolbar, "");
        findViewById(com.norrotia.course.R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view id, so only the confirm view starts the next screen.
        if (com.norrotia.course.R.id.tv_confirm == v.getId()) {
            AgentConstant.onEventNormal("account_safety_logout_confirm");
            LogoutReasonActivity.start(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public static void start(FragmentActivity activity) {
        // A null activity is ignored, with no error.
        if (null != activity) {
            activity.startActivity(new Intent(activity, LogoutRiskActivity.class));
        }
    }
}
