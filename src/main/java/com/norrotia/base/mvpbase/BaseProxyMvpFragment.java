/*
 * Inflates the layout the subclass names and binds its views with ButterKnife, then runs the
 * subclass's setup hooks in a fixed order. The base never creates the presenter. It only detaches
 * it in onDestroy when it is a BasePresenter2.
 */
package com.norrotia.base.mvpbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norrotia.base.basecomponents.BaseFragment;
import com.norrotia.base.utils.ToastUtils;

import butterknife.ButterKnife;

/**
 * Fragment of a presenter that the subclass makes (usually in initView). Its layout is
 * getLayoutId(); then initView, initData2 and initListeners run.
 */
public abstract class BaseProxyMvpFragment<P> extends BaseFragment implements BaseView {

    /**
     * Left null by the base. The subclass assigns it before using it.
     */
    protected P presenter;
    protected View rootView;

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before initView, so fields injected by ButterKnife are ready in every
        // hook.
        ButterKnife.bind(this, view);
        initView();
        initData2();
        initListeners();
    }

    public abstract void initView();

    public void initData2() {
    }

    public void initListeners() {
    }

    @Override
    public void showMessage(String content) {
        ToastUtils.showShortToast(content);
    }

    @Override
    public void showErrorMessage(String errorCode, String errorMsg) {
        ToastUtils.showShortToast(errorMsg);
    }

    /**
     * Empty here, unlike the activity base, which closes its loading dialog.
     */
    @Override
    public void stopLoading() {
    }

    @Override
    public void onDestroy() {
        // A presenter that is null or not a BasePresenter2 is left alone.
        if (presenter instanceof BasePresenter2) {
            ((BasePresenter2<?>) presenter).detachView();
        }
        super.onDestroy();
    }
}
