/*
 * Default update prompt: it shows the tip text with Update and Cancel buttons from
 * chg_activity_update and routes them into the base activity's install and cancel flow.
 */
package com.norrotia.channelgraysdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norrotia.channelgraysdk.R;

public class DefChannelGrayActivity extends AbstractTipActivity implements View.OnClickListener {
    public TextView tvContent;
    public TextView cancel;
    public TextView sure;
    public View line;

    @Override
    public void setStyle() {
    }

    @Override
    public void initView() {
        tvContent = findViewById(R.id.tvContent);
        cancel = findViewById(R.id.btnCancel);
        cancel.setOnClickListener(this);
        sure = findViewById(R.id.btnUpdate);
        sure.setOnClickListener(this);
        line = findViewById(R.id.divider_line);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chg_activity_update;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate has read the extras, so the text and force flag are
        // current.
        updateUI();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        updateUI();
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {
    }

    /**
     * Also called from onNewIntent after the extras are reread. A forced install hides Cancel and
     * its divider and leaves only Update.
     */
    public void updateUI() {
        tvContent.setText(mTipContent);
        if (isForceInstall) {
            cancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            cancel.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the prompt through cancelTip; Update starts ensureInstallApk.
        if (v.getId() == R.id.btnCancel) {
            cancelTip();
        } else if (v.getId() == R.id.btnUpdate) {
            ensureInstallApk();
        }
    }
}
