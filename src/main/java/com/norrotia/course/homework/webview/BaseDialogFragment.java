/*
 * Base dialog fragment that inflates a subclass's layout and binds its views with ButterKnife.
 * Once the view exists, it runs optional immersion setup and then the initData, initViews and
 * afterInit hooks, in that order. onStart records the screen size for subclasses, and
 * onDestroyView releases the binding, the immersion bar and the view and activity references. show
 * resets DialogFragment's private shown flags by reflection and then adds the fragment with
 * commitAllowingStateLoss.
 */
package com.norrotia.course.homework.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.norrotia.base.basecomponents.RootBaseDialogFragment;
import com.norrotia.course.R;

import java.lang.reflect.Field;

public abstract class BaseDialogFragment extends RootBaseDialogFragment {

    /**
     * Display size in pixels, set in onStart and 0 before it. On API 19+ the real metrics,
     * including system bars, are used.
     */
    protected int screenWidth;
    protected int screenHeight;


    protected abstract int getLayoutId();

    protected void initData() {
        //初始化数据
    }

    protected void initViews() {

    }

    /**
     * Looks the id up in the host activity's view tree, not in rootView. activity is only set
     * between onAttach and onDestroyView.
     */
    protected <T extends View> T findView(@IdRes int id) {
        return activity.findViewById(id);
    }

    protected boolean useImmersionBar() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity; any other context throws
        // ClassCastException.
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every subclass gets the MyDialog2 theme unless it calls setStyle again after
        // super.onCreate.
        setStyle(STYLE_NORMAL, R.style.MyDialog2);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        // Clearing these references lets the old view and activity be collected while the fragment
        // object itself lives on.
        rootView = null;
        activity = null;
    }


    protected Activity activity;
    protected Window window;
    protected View rootView;
    protected ImmersionBar immersionBar;
    private Unbinder unbinder;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(true);
        window = dialog.getWindow();
        // getRealMetrics counts system bars. Below KITKAT the resource display metrics are used
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        } else {

            DisplayMetrics dm = getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
    }

    /**
     * 初始化沉浸式
     */
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens first, so initData and initViews can already use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        if (useImmersionBar()) {
            initImmersionBar();
        }
        initData();
        initViews();
        afterInit();
    }

    protected void afterInit() {

    }

    /**
     * Resets DialogFragment's private mDismissed and mShownByMe flags by reflection before adding
     * the fragment. If a field lookup fails, the exception is printed and the add still happens.
     * commitAllowingStateLoss does not throw when called after state has been saved.
     */
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            Class<?> clazz = Class.forName("androidx.fragment.app.DialogFragment");
            Field mDismissedField = clazz.getDeclaredField("mDismissed");
            mDismissedField.setAccessible(true);
            mDismissedField.set(this, false);

            Field mShownByMeField = clazz.getDeclaredField("mShownByMe");
            mShownByMeField.setAccessible(true);
            mShownByMeField.set(this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
