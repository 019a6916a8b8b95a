/*
 * Declares the contract for a category home view. Implementers display categories, cart count and
 * operations, load categories or the cart count with a Context, open a category by index, and
 * report errors or messages, on top of ApiResultListener's callbacks.
 */
package com.norrotia.course.homepage.presenter;

import android.content.Context;

import com.norrotia.course.apiservice.ApiResultListener;
import com.norrotia.course.homepage.bean.response.ResponseCategoryBean;
import com.norrotia.course.homepage.bean.response.ResponseGetCartCountBean;
import com.norrotia.course.usercenter.bean.OperationBean;

import java.util.List;

/**
 *
 * @描述 分品类首页接口外观
 */
public interface HomeCategoryView extends ApiResultListener{

    void showCategories(ResponseCategoryBean bean);
    void showCartCount(ResponseGetCartCountBean bean);
    void showOperations(List<OperationBean> operations);

    void loadCategories(Context context);
    void loadCartCount(Context context);
    void openCategory(Context context, int index);
    void onDestroy();
    /**
     * Takes a numeric error code with its message, whereas showMessage takes text only.
     */
    void showError(int errno, String message) ;
    void showMessage(String message);
}
