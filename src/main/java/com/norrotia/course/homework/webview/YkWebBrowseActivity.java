/*
 * Wraps a YkWebBrowseFragment in a toolbar screen and passes the launching intent's extras to it
 * unchanged as fragment arguments. Callers build those extras with createH5Args or createZmlArgs,
 * which set the title, URL and page type. A zml type locks the screen to landscape, and the title
 * labels the toolbar. Lesson id and class name are read straight from the intent.
 */
package com.norrotia.course.homework.webview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.StringDef;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.course.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description  为了支持多种类型webView的页面展示功能，封装此activity
 */

public class YkWebBrowseActivity extends BaseActivity {

    protected static final String KEY_WEB_URL = "web_url";
    protected static final String KEY_WEB_TITLE = "web_title";
    protected static final String KEY_WEB_TYPE = "web_type";
    public static final String KEY_LESSON_ID = "lesson_id";
    public static final String KEY_UKE_CLASS_NAME = "uke_class_name";

    private Toolbar toolbar;
    public static final String WEB_TYPE_H5 = "h5";
    public static final String WEB_TYPE_ZML = "zml";
    /**
     * Limits the type argument of buildArguments to the two constants at compile time only; the
     * annotation is not kept at runtime.
     */
    @StringDef({
            WEB_TYPE_H5,
            WEB_TYPE_ZML
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface WebType {
    }

    private YkWebBrowseFragment browseFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_base_fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because initData passes the toolbar to toolbarBack; the fragment
        // can be committed only after initData creates it.
        initView();
        initData();
        commitBrowseFragment();
    }

    private void initData() {
        String title = "";
        Bundle argBundle = null;
        Intent intent = getIntent();
        if (intent != null) {
            argBundle = intent.getExtras();
            // An intent without extras still gives the fragment an empty Bundle, and then the
            // toolbar title and orientation are left unset.
            if (argBundle == null) {
                argBundle = new Bundle();
            } else {
                title = argBundle.getString(KEY_WEB_TITLE);
                toolbarBack(toolbar, title);
                String webType = argBundle.getString(KEY_WEB_TYPE);
                if (WEB_TYPE_ZML.equals(webType)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }

        if (browseFragment == null) {
            browseFragment = new YkWebBrowseFragment();
        }
        if (argBundle != null) {
            browseFragment.setArguments(argBundle);
        }

    }

    private void commitBrowseFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replaces whatever occupies the container, so only one fragment is shown under the tag
        // browse_fragment.
        transaction.replace(R.id.fl_content_base, browseFragment, "browse_fragment");
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        browseFragment = null;
    }

    private void initView() {
        toolbar = findViewById(com.norrotia.libpro.R.id.toolbar);
        View toolbarLine = findViewById(com.norrotia.libpro.R.id.toolbar_line);
        toolbarLine.setVisibility(View.VISIBLE);

        //增加状态栏高度占位
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)toolbar.getLayoutParams();
        // The top margin equals the status bar height, keeping the toolbar below the status bar.
        params.setMargins(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        toolbar.setLayoutParams(params);
    }

    private static Bundle buildArguments(String webTitle, String webUrl, @WebType String type) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_WEB_TITLE, webTitle);
        bundle.putString(KEY_WEB_URL, webUrl);
        bundle.putString(KEY_WEB_TYPE, type);
        return bundle;
    }

    public static Bundle createH5Args(String webTitle, String webUrl) {
        return buildArguments(webTitle, webUrl, WEB_TYPE_H5);
    }

    public static Bundle createZmlArgs(String webTitle, String webUrl) {
        return buildArguments(webTitle, webUrl, WEB_TYPE_ZML);
    }

    public String getUkeClassName() {
        String ukeClassName = null;
        if (getIntent() != null) {
            ukeClassName = getIntent().getStringExtra(KEY_UKE_CLASS_NAME);
        }
        return ukeClassName;
    }

    public int getLessonId() {
        // Integer.MIN_VALUE is returned when there is no intent or no lesson id extra, so callers
        // can tell a missing id from a real one.
        int lessonId = Integer.MIN_VALUE;
        if (getIntent() != null) {
            lessonId = getIntent().getIntExtra(KEY_LESSON_ID, Integer.MIN_VALUE);
        }
        return lessonId;
    }
}
