/*
 * Base fragment that inflates the layout id given by the subclass and binds ButterKnife to it.
 * After the view is created, it sets up an immersive status bar only when a subclass enables it.
 * onDestroyView releases both the bindings and the status bar before the base class tears the view
 * down.
 */
package com.norrotia.course.framework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.norrotia.base.basecomponents.BaseFragment;

import org.jetbrains.annotations.NotNull;

/**
 * @描述: 自动绑定butterKnife
 */

public abstract class BaseButterKnifeFragment extends BaseFragment {

    private Unbinder unbinder;
    protected ImmersionBar immersionBar;

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no container, no view is inflated and nothing is bound, so unbinder keeps its
        // earlier value.
        if (container == null) {
            return null;
        }

        View view = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder is kept so that onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    protected abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        // Release errors are printed, and super.onDestroyView still runs afterwards.
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
            if (immersionBar != null) {
                immersionBar.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses opt in by overriding isImmersionBarEnabled to return true; the status bar is
        // then styled once the view exists.
        boolean isImmersionBarEnabled = isImmersionBarEnabled();
        if (isImmersionBarEnabled) {
            initImmersionBar();
        }
    }

    /**
     * 是否可以实现沉浸式，当为true的时候才可以执行initImmersionBar方法
     * Immersion bar enabled boolean.
     *
     * @return the boolean
     */
    protected boolean isImmersionBarEnabled() {
        return false;
    }


    protected void initImmersionBar() {
        // Any exception is ignored. If ImmersionBar.with throws, immersionBar keeps its previous value, and
        // onDestroyView checks it for null.
        try {
            //设置共同沉浸式样式
            immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarDarkFont(true).fitsSystemWindows(true).keyboardEnable(false).init();
        } catch (Exception e) {
            return;
        }
    }
}
