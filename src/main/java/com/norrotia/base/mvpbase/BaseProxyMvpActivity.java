/*
 * Builds the presenter by reflection from the type argument the concrete activity gives this
 * class, then attaches the activity as view when the presenter is a BasePresenter2. Messages and
 * errors are shown as short toasts, and stopLoading dismisses the base class's loading dialog.
 */
package com.norrotia.base.mvpbase;

import android.os.Bundle;

import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.utils.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Activity with a presenter made from its type argument. onCreate runs initPresenter, initView,
 * initListeners, initData3 and loadData in that order; the presenter is detached on destroy.
 */
public abstract class BaseProxyMvpActivity<P> extends BaseActivity implements BaseView {

    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base activity is set up first, so the steps after it can rely on it.
        super.onCreate(savedInstanceState);
        // The presenter must exist before initPresenter attaches it and before initView and the
        // later steps use it.
        presenter = createPresenter();
        initPresenter();
        initView();
        initListeners();
        initData3();
        loadData();
    }

    @SuppressWarnings("unchecked")
    protected P createPresenter() {
        // Walks up the class chain, so that a subclass of a subclass still finds the class that
        // declared BaseProxyMvpActivity<X>.
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == BaseProxyMvpActivity.class) {
                // The try also covers the cast. A type argument that is not a plain class, or a
                // class with no usable no-arg constructor, therefore ends in null instead of an
                // exception.
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                try {
                    return (P) ((Class<?>) arg).newInstance();
                } catch (Exception e) {
                    return null;
                }
            }
        }
        // This is reached when no ancestor gives a type argument, for example when the raw type is
        // used. The presenter then stays null.
        return null;
    }

    @SuppressWarnings("unchecked")
    public void initPresenter() {
        // A null presenter, or one that is not a BasePresenter2, is not attached.
        if (presenter instanceof BasePresenter2) {
            ((BasePresenter2<BaseView>) presenter).attachView(this);
        }
    }

    public abstract void initView();

    public void initListeners() {
    }

    public void initData3() {
    }

    public void loadData() {
    }

    @Override
    public void showMessage(String content) {
        ToastUtils.showShortToast(content);
    }

    @Override
    public void showErrorMessage(String errorCode, String errorMsg) {
        ToastUtils.showShortToast(errorMsg);
    }

    @Override
    public void stopLoading() {
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        // The view is detached before the activity is torn down, so the presenter drops its
        // reference to this activity.
        if (presenter instanceof BasePresenter2) {
            ((BasePresenter2<?>) presenter).detachView();
        }
        super.onDestroy();
    }
}
