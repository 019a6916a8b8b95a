/*
 * Declares what the home screen shows for HomePresenter: categories, cart count, operations,
 * messages and status-coded errors, plus onSuccess and onFailure inherited from ApiResultCallback.
 */
package com.norrotia.course.homepage.view;

import com.norrotia.course.apiservice.ApiResultCallback;
import com.norrotia.course.homepage.bean.response.ResponseCategoryBean;
import com.norrotia.course.homepage.bean.response.ResponseGetCartCountBean;
import com.norrotia.course.usercenter.bean.OperationBean;

import java.util.List;

public interface HomeView extends ApiResultCallback {
    void showError(int status, String error);
    void showCategories(ResponseCategoryBean body);
    void showCartCount(ResponseGetCartCountBean cartCount);
    void showOperations(List<OperationBean> operation);

    public void showMessage(String message);
}
