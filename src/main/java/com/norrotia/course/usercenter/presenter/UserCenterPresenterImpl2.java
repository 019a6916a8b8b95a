/*
 * Backs the user center page. Each load method starts one repository request with this presenter
 * as the callback, and each callback hands its result or error text to a view method. Most
 * requests return a Disposable that joins a shared CompositeDisposable; loadMiniInfo() and
 * loadMessageStatus() keep nothing. onDestroy disposes the collected requests and nulls the view,
 * repository and context, after which load methods do nothing and callbacks that check the view
 * show nothing. Where a load method and the repository call behind it have different names, that
 * call is noted at the method.
 */
package com.norrotia.course.usercenter.presenter;

import android.content.Context;

import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.course.homepage.bean.GradeBean;
import com.norrotia.course.homepage.bean.response.ResponseCategoryBean;
import com.norrotia.course.usercenter.account2.UserCenterMainView;
import com.norrotia.course.usercenter.bean.MessageStatusBean;
import com.norrotia.course.usercenter.bean.OperationBean;
import com.norrotia.course.usercenter.bean.ResponseCoinNum;
import com.norrotia.course.usercenter.bean.ResponseExpressInfo;
import com.norrotia.course.usercenter.bean.ResponseMiniInfo;
import com.norrotia.course.usercenter.bean.ResponseUpdateGradeBean;
import com.norrotia.course.usercenter.bean.TMallInfoBean;
import com.norrotia.course.usercenter.bean.UserRainbowCoinInfo;
import com.norrotia.course.usercenter.data.UserCenterCallback;
import com.norrotia.course.usercenter.data.UserCenterDataSourceImpl;
import com.norrotia.course.usercenter.data.UserCenterRepository;
import com.norrotia.course.usercoupon.bean.CouponItemBean;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class UserCenterPresenterImpl2 implements UserCenterPresenter, UserCenterCallback {

    /**
     * Collects the Disposable of each tracked request so onDestroy can dispose them in one call.
     */
    private final CompositeDisposable disposables;
    private UserCenterMainView view;
    private UserCenterRepository model;
    /**
     * Used for every request except loadMiniInfo(Context), which uses its argument, and
     * loadMessageStatus, which passes no context; onDestroy sets it to null.
     */
    private Context context;

    public UserCenterPresenterImpl2(Context context, UserCenterMainView view) {
        this.context = context;
        this.view = view;
        disposables = new CompositeDisposable();
        model = new UserCenterDataSourceImpl();
    }

    @Override
    public void onLoadingFinished() {
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void onSwitchChanged(boolean isNightModel) {
        if (view != null) {
            view.setLoadingVisible(isNightModel);
        }
    }

    @Override
    public void onDestroy() {
        // clear() disposes pending requests while leaving the container usable; the context is
        // nulled along with the view and the repository.
        disposables.clear();
        view = null;
        model = null;
        context = null;
    }

    @Override
    public void onOperationLoaded(OperationBean operationBean) {
        if (view != null) {
            view.showOperation(operationBean);
        }
    }

    @Override
    public void onMessageStatusLoaded(MessageStatusBean updateStatus) {
        // The message text is shown as a toast before the status itself is applied.
        if (view != null) {
            view.showToast(updateStatus.getMessage());
            view.showMessageStatus(updateStatus);
        }
    }

    @Override
    public void onCouponLoaded(CouponItemBean responseCoupon) {
        if (view != null) {
            view.showCoupon(responseCoupon);
        }
    }

    @Override
    public void onExpressInfoLoaded(ResponseExpressInfo responseExpressInfo) {
        if (view != null) {
            view.showExpressInfo(responseExpressInfo);
        }
    }

    @Override
    public void loadCoupon() {
        // Backed by loadCoupons with no id, while loadCategory uses loadCouponList with one.
        if (model != null) {
            Disposable disposable = model.loadCoupons(context, this);
            disposables.add(disposable);
        }
    }


    @Override
    public void onCoinNumLoaded(ResponseCoinNum money) {
        if (view != null) {
            view.showCoinNum(money);
        }
    }

    @Override
    public void onCouponError(String msg) {
        if (view != null) {
            view.showStatus(msg);
        }
    }

    @Override
    public void onEmpty() {
        if (view != null) {
            view.onRefreshDone();
        }
    }

    @Override
    public void loadRainbowCoin() {
        // Backed by the repository's loadRainbowCoinInfo request.
        if (model != null) {
            Disposable disposable = model.loadRainbowCoinInfo(context, this);
            disposables.add(disposable);
        }
    }

    @Override
    public void onRainbowCoinLoaded(UserRainbowCoinInfo usernameAPI) {
        if (view != null) {
            view.showRainbowCoin(usernameAPI);
        }
    }

    @Override
    public void loadPage(int token, int uid) {
        // A page request goes to loadRainbowCoinList with both integers in the same order they
        // were given.
        if (model != null) {
            Disposable disposable = model.loadRainbowCoinList(context, token, uid, this);
            disposables.add(disposable);
        }
    }

    @Override
    public void onRainbowCoinError(String msg) {
        if (view != null) {
            view.showVersion(msg);
        }
    }

    @Override
    public void loadMiniInfo(Context context) {
        // Uses the Context argument rather than the stored field.
        if (model != null) {
            Disposable disposable = model.loadMiniInfo(context, this);
            disposables.add(disposable);
        }
    }

    @Override
    public void loadMiniInfo() {
        // The no-argument form calls clearCache on the repository instead of a load, and keeps no
        // Disposable.
        if (model != null) {
            model.clearCache(context, this);
        }
    }

    @Override
    public void loadExpressInfo() {
        // Backed by the repository's loadMessages request.
        if (model != null) {
            Disposable disposable = model.loadMessages(context, this);
            disposables.add(disposable);
        }
    }

    @Override
    public void onMessageLoadError(String msg) {
        // Stores the message text in shared preferences under the CUSTOMER_NUMBER key instead of
        // showing it on the view; it does not check the view and reads the context field directly.
        SharedPrefsUtils.applyString(context, "CUSTOMER_NUMBER", msg);
    }

    @Override
    public void updateGrade(GradeBean gradeBean) {
        if (model != null) {
            Disposable disposable = model.updateGrade(context, gradeBean, this);
            disposables.add(disposable);
        }
    }

    @Override
    public void onErrorWithCode(String msg, int code) {
        if (view != null) {
            view.showCountdown(msg, code);
        }
    }

    @Override
    public void saveGrade(GradeBean gradeBean) {
        // Saving a grade is handed to the repository without a callback and keeps no Disposable.
        if (model != null) {
            model.saveGrade(context, gradeBean);
        }
    }

    @Override
    public void onMessageError(String msg) {
        if (view != null) {
            view.showAvatar(msg);
        }
    }

    @Override
    public void onGradeError(String msg) {
        // Error texts are routed to many different view methods; grade and TMall errors both
        // appear as toasts.
        if (view != null) {
            view.showToast(msg);
        }
    }

    @Override
    public void onCategoryError(String msg) {
        if (view != null) {
            view.showNickname(msg);
        }
    }

    @Override
    public void loadCoinNum() {
        if (model != null) {
            Disposable disposable = model.loadCoinNum(context, this);
            disposables.add(disposable);
        }
    }

    @Override
    public void loadCustomerNumber() {
        // Backed by the repository's loadUserAlerts request.
        if (model != null) {
            Disposable disposable = model.loadUserAlerts(context, this);
            disposables.add(disposable);
        }
    }

    @Override
    public void onMiniInfoError(String msg) {
        if (view != null) {
            view.showTitle(msg);
        }
    }

    @Override
    public void loadCategory(int uid) {
        // Backed by loadCouponList with the given id.
        if (model != null) {
            Disposable disposable = model.loadCouponList(context, uid, this);
            disposables.add(disposable);
        }
    }

    @Override
    public void loadMessageStatus() {
        if (model != null) {
            // Only the callback is passed, with no context, and no Disposable is kept.
            model.loadMessageStatus(this);
        }
    }

    // The parameter is not used; the stored context is passed on.
    @Override
    public void loadCategories(Context context) {
        if (model != null) {
            Disposable disposable = model.loadCategories(this.context, this);
            disposables.add(disposable);
        }
    }

    @Override
    public void onExpressError(String msg) {
        if (view != null) {
            view.showTip(msg);
        }
    }

    @Override
    public void onTMallInfoLoaded(TMallInfoBean tMallInfoBean) {
        if (view != null) {
            view.showTMallInfo(tMallInfoBean);
        }
    }

    @Override
    public void loadTMallInfo() {
        if (model != null) {
            Disposable disposable = model.loadTMallInfo(context, this);
            disposables.add(disposable);
        }
    }

    @Override
    public void loadOperation() {
        if (model != null) {
            Disposable disposable = model.loadOperations(context, this);
            disposables.add(disposable);
        }
    }

    @Override
    public void onTMallError(String msg) {
        if (view != null) {
            view.showToast(msg);
        }
    }

    @Override
    public void loadGrade(String token) {
        // Backed by loadExpressInfo with the given string.
        if (model != null) {
            Disposable disposable = model.loadExpressInfo(context, token, this);
            disposables.add(disposable);
        }
    }

    @Override
    public void onCoinNumError(String msg) {
        if (view != null) {
            view.showBanner(msg);
        }
    }

    @Override
    public void onOperationError(String msg) {
        if (view != null) {
            view.showWarning(msg);
        }
    }

    @Override
    public void onMiniInfoLoaded(ResponseMiniInfo responseMiniInfo) {
        if (view != null) {
            view.showMiniInfoSummary(responseMiniInfo);
        }
    }

    @Override
    public void onCategoryLoaded(ResponseCategoryBean categoryBean) {
        if (view != null) {
            // The response message is shown as a toast, then the data part goes to showCategory.
            view.showToast(categoryBean.getMessage());
            view.showCategory(categoryBean.getData());
        }
    }

    @Override
    public void onGradeChanged(ResponseUpdateGradeBean result, GradeBean gradeBean) {
        if (view != null) {
            // The view receives the server's result data together with the GradeBean supplied to
            // the callback.
            view.showToast(result.getMessage());
            view.showGradeStatus(result.getData(), gradeBean);
        }
    }
}
