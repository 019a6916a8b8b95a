/*
 * Shows one category of messages: onCreate reads the int extra msgType, then initView turns it
 * into a toolbar title and attaches a MessageContentFragment built for that type into the frame
 * container. Only the values 1, 2, 3, 5, 6 and 7 map to a title; any other value, including the
 * default 0 when the extra is absent, leaves no title set but still creates the fragment with that
 * value. A fragment already present in the container is reused instead of adding another.
 */
package com.norrotia.course.messagecenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.course.messagecenter.fragment.MessageContentFragment;
import com.norrotia.libpro.R;

@Route(path = "/messagecenter/MessageContentActivity", extras = 1)
public class MessageContentActivity  extends BaseActivity {
    public static final int MSG_TYPE_1 = 1;
    public static final int MSG_TYPE_2 = 2;
    public static final int MSG_TYPE_3 = 3;
    public static final int MSG_TYPE_5 = 5;
    public static final int MSG_TYPE_6 = 6;
    public static final int MSG_TYPE_7 = 7;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    private MessageContentFragment fragment;
    private int msgType;

    private void initView() {
        String title = null;
        // For example, msgType 6 picks the title 购课提醒 and passes it to setupToolbar.
        switch (msgType) {
            case MSG_TYPE_1: {
                title = "活动提醒";
            } break;
            case MSG_TYPE_2: {
                title = "课程提醒";
            } break;
            case MSG_TYPE_3: {
                title = "随堂巩固提醒";
            } break;
            case MSG_TYPE_5: {
                title = "物流提醒";
            } break;
            case MSG_TYPE_6: {
                title = "购课提醒";
            } break;
            case MSG_TYPE_7: {
                title = "优惠券提醒";
            } break;
            default:
            break;
        }
        // unknown message types leave the toolbar untouched
        if (title != null) {
            setupToolbar(title);
        }
        Fragment existing = getSupportFragmentManager().findFragmentById(com.norrotia.course.R.id.frame_container);
        // instanceof is false for null, so one check covers both an empty container and some other
        // fragment in it; a reused fragment is kept as is and newInstance is not called with the
        // current msgType.
        if (existing instanceof MessageContentFragment) {
            fragment = (MessageContentFragment) existing;
            return;
        }
        fragment = MessageContentFragment.newInstance(msgType);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(com.norrotia.course.R.id.frame_container, fragment);
        // Commits synchronously and without throwing after state is saved, so fragment is attached
        // when initView returns.
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    private void setupToolbar(String title) {
        toolbarBack(mToolBar, title);
        int color = ContextCompat.getColor(getApplicationContext(), com.norrotia.course.R.color.mainWhite);
        // clear the alpha channel so the toolbar background is fully transparent
        color &= 0x00FFFFFF;
        mToolBar.setBackgroundColor(color);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            msgType = intent.getIntExtra("msgType", 0);
        }
        // msgType must be read before initView, which uses it for both the title and the fragment.
        initView();
    }

    @Override
    protected int getLayoutResId() {
       return com.norrotia.course.R.layout.activity_message_content;
    }
}
