/*
 * Complaint screen whose only action opens the phone dialer with a fixed complaint number when the
 * call row is tapped.
 */
package com.norrotia.course.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.libpro.R;

public class ComplaintActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        findViewById(com.norrotia.course.R.id.rl_call_to_complaint).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                ComplaintActivity.this.dialComplaintHotline(view);
            }
        });
        toolbarBack(toolbar);
        toolbar.setTitle("投诉");
    }

    private void dialComplaintHotline(View view) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in. The user still places
            // the call, so no call permission is needed.
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:021-55550100"));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutResId() {
        return com.norrotia.course.R.layout.activity_complaint;
    }
}
