/*
 * Base for screens. onCreate sets the layout from getLayoutResId (skipped for -1) and injects
 * ARouter extras when getPrivacyAgreementOk is true and disableArouter is false. It then sets up
 * an immersive status bar with dark icons and binds ButterKnife views. onDestroy clears the Rx
 * subscriptions, unbinds the views and destroys the bar. Back presses and every toolbar navigation
 * click go through navigationOnClickListener, so overriding that one method changes both. The
 * toolbar helpers empty the built-in title, install the toolbar as the action bar, and write any
 * title into a child view tagged "toolbar_title". Activity results are passed on to visible
 * fragments.
 */
package com.norrotia.base.basecomponents;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.norrotia.ubase.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;
import java.util.regex.Pattern;

public abstract class BaseActivity extends BaseAppCompatActivity {
    protected static Pattern PHONE_NUMBER_PATTERN = Pattern.compile("\\s*|\t|\r|\n");
    protected ImmersionBar mImmersionBar; //沉浸式状态
    /**
     * Set to false in a subclass field initializer, or before calling super.onCreate, to skip the
     * status bar setup; isImmersionBarEnabled can also be overridden.
     */
    protected boolean isImmersionBarEnabled = true; // 默认开启了状态栏沉浸
    private io.reactivex.disposables.CompositeDisposable mSubscriptions;
    private Unbinder unbinder;
    /**
     * Set to true in a subclass to skip ARouter injection in onCreate.
     */
    protected boolean disableArouter = false;
    /**
     * This activity, for the pages that pass "context" to requests and dialogs; set first in onCreate.
     */
    protected Context context;
    /**
     * Return -1 when the subclass sets its own content view; any other value is passed to
     * setContentView.
     */
    protected abstract int getLayoutResId();


    /**
     * Shared handler for the system back press and all toolbar navigation icons; by default it
     * finishes the activity.
     */
    protected void navigationOnClickListener() {
        finish();
    }

    private void clearSubscription() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    /**
     * 沉浸式设置
     */
    protected void initImmersionBar() {
        // 在BaseActivity里初始化
        WeakReference<Activity> activity = new WeakReference<>(this);
        // Builds the bar at most once per activity instance; onDestroy destroys it and sets it
        // back to null.
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(activity.get());
            mImmersionBar.statusBarDarkFont(true).init();
        }
    }

    protected boolean isImmersionBarEnabled() {
        return isImmersionBarEnabled;
    }

    /**
     * Created lazily; onDestroy calls clear, which disposes the added subscriptions but leaves the
     * container usable.
     */
    public io.reactivex.disposables.CompositeDisposable getSubscription() {
        if (mSubscriptions == null) {
            mSubscriptions = new io.reactivex.disposables.CompositeDisposable();
        }
        return mSubscriptions;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        int layoutId = this.getLayoutResId();
        if (layoutId != -1) {
            this.setContentView(layoutId);
        }
        if (getPrivacyAgreementOk() && !disableArouter) {
            ARouter.getInstance().inject(this);
        }
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        // Binding comes after setContentView, so the annotated views exist in the inflated layout.
        unbinder = ButterKnife.bind(new WeakReference<>(this).get());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearSubscription();
        unbinder.unbind();
        //在BaseActivity里销毁
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
            mImmersionBar = null;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only visible fragments get the result; hidden ones are skipped.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            for(Fragment fragment : fragments) {
                if (fragment != null && fragment.isVisible()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
    @Override
    public void onBackPressed() {
        navigationOnClickListener();
    }

    /**
     * Like toolbarBack but removes the navigation icon, so the title shows without an arrow.
     */
    protected void toolbarNoBack(Toolbar toolbar, String title) {
        initToolbar(toolbar, title);
        if (toolbar != null) {
            toolbar.setNavigationIcon(null);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigationOnClickListener();
                }
            });
        }
    }

    protected void toolbarBack(Toolbar toolbar) {
        toolbarBack(toolbar, null);
    }

    protected void toolbarBack(Toolbar toolbar, String title) {
        initToolbar(toolbar, title);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.icon_back_black);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigationOnClickListener();
                }
            });
        }
    }

    protected void blackToolbarBack(Toolbar toolbar, String title) {
        toolbarBack(toolbar, title, R.drawable.icon_return_white);
    }

    /**
     * A resId of 0 falls back to the black back arrow; blackToolbarBack calls this with the white
     * return icon.
     */
    protected void toolbarBack(Toolbar toolbar, String title, int resId) {
        initToolbar(toolbar, title);
        if (toolbar != null) {
            if (resId != 0) {
                toolbar.setNavigationIcon(resId);
            } else {
                toolbar.setNavigationIcon(R.drawable.icon_back_black);
            }
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigationOnClickListener();
                }
            });
        }
    }

    /**
     * Shows the close icon in place of the arrow; a tap on it still goes to
     * navigationOnClickListener.
     */
    protected void toolbarClosed(Toolbar toolbar) {
        initToolbar(toolbar, null);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.mipmap.ic_toolbar_close);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigationOnClickListener();
                }
            });
        }
    }

    protected void toolbarClosed(Toolbar toolbar, String title) {
        initToolbar(toolbar, title);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.mipmap.ic_toolbar_close);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigationOnClickListener();
                }
            });
        }
    }

    /**
     * 初始化标准Toolbar
     */
    protected void initToolbar(Toolbar toolbar, String title) {
        // The toolbar's own title is emptied; a non-empty title goes into the child tagged
        // "toolbar_title", while a null or empty one leaves that child as the layout set it.
        if (toolbar != null) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = getTextView(toolbar);
                if (titleView != null) {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(title);
                }
            }
        }
        // Runs even when toolbar is null, acting on whatever action bar the activity already has.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    /**
     * Returns null when no child carries the tag; the cast assumes that the tagged child is a
     * TextView.
     */
    public TextView getTextView(Toolbar toolbar) {
        if (toolbar != null) {
            return (TextView) toolbar.findViewWithTag("toolbar_title");
        }
        return null;
    }

    /**
     * Reads Toolbar's private mTitleTextView field by reflection; returns null if the field is
     * missing or cannot be accessed.
     */
    protected TextView getTitleTextView(Toolbar toolbar) {
        try {
            Field field = Toolbar.class.getDeclaredField("mTitleTextView");
            field.setAccessible(true);
            return (TextView) field.get(toolbar);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 初始化约定的Toolbar
     */
    protected void initToolbar(Toolbar toolbar, String title, boolean back) {
        // Same steps as the two-argument version, except that the up arrow follows back instead of
        // always being on.
        if (toolbar != null) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = getTextView(toolbar);
                if (titleView != null) {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(title);
                }
            }
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(back);
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void getOverlayPermission() {
        // Opens the system screen for granting this package draw-over-other-apps permission; the
        // result returns with request code 0.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 0);
    }

}
