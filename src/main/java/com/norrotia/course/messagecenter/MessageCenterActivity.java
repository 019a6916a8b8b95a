/*
 * Hosts the message center screen: it sets up the back toolbar with a transparent background and
 * places one MessageCenterFragment into the frame container, reusing the one the fragment manager
 * already holds if there is one.
 */
package com.norrotia.course.messagecenter;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.course.messagecenter.fragment.MessageCenterFragment;
import com.norrotia.libpro.R;

@Route(path = "/login/MessageCenterActivity", extras = 1)
public class MessageCenterActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private MessageCenterFragment fragment;
    private void initView() {
        toolbarBack(mToolbar);
        // The colour comes from com.norrotia.course.R, while the toolbar id comes from
        // com.norrotia.libpro.R.
        int color = ContextCompat.getColor(getApplicationContext(), com.norrotia.course.R.color.mainWhite);
        // clear the alpha channel so the toolbar background is fully transparent
        color &= 0x00FFFFFF;
        mToolbar.setBackgroundColor(color);
        // After the activity is re-created, the fragment manager restores the earlier fragment, so
        // this lookup keeps a second copy from being added on top.
        fragment = (MessageCenterFragment) getSupportFragmentManager().findFragmentById(com.norrotia.course.R.id.frame);
        if (fragment == null) {
            fragment = MessageCenterFragment.newInstance();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(com.norrotia.course.R.id.frame, fragment);
            // Runs the transaction at once rather than queueing it, so the fragment is attached
            // before initView returns, and it does not throw if state was already saved.
            fragmentTransaction.commitNowAllowingStateLoss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutResId() {
       return com.norrotia.course.R.layout.activity_message_center;
    }
}
