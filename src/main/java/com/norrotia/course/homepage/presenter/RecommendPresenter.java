/*
 * Presents the recommendation home page. Request methods ask a HomePageRepository, constructed
 * with this presenter as its callback, to load papers, books, albums, operations, agreements,
 * grades and user state. The repository answers through callback methods that forward to the
 * RecommendView while its WeakReference still resolves. Most requests return a Disposable that is
 * stored in a CompositeDisposable, and onDestroy clears that set and nulls the view reference.
 * Several method names do not match what they do: showWarning and showGrade start requests, for
 * example.
 */
package com.norrotia.course.homepage.presenter;

import android.content.Context;

import com.pellemex.exercises.auxiliary.bean.AuxiliaryBookBean;
import com.pellemex.exercises.homePage.bean.HomeSimulatePaperBean;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.course.homepage.CourseRecommendDialog;
import com.norrotia.course.homepage.bean.BuyAgreementBean;
import com.norrotia.course.homepage.bean.FreeCourseAttendUser;
import com.norrotia.course.homepage.bean.GradeBean;
import com.norrotia.course.homepage.bean.HomeAlbumDataBean;
import com.norrotia.course.homepage.bean.response.ResponseActivityCourseBean;
import com.norrotia.course.homepage.view.RecommendView;
import com.norrotia.course.homepage.interactor.HomePageDataSource;
import com.norrotia.course.homepage.interactor.HomePageRepository;
import com.norrotia.course.operationaction.DismissDialogEvent;
import com.norrotia.course.usercenter.bean.OperationBean;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RecommendPresenter implements HomePageView{
    /**
     * Nulled by onDestroy; every forwarding callback checks both the reference and the referent
     * first.
     */
    private WeakReference<RecommendView> viewRef;
    /**
     * Set once in the constructor and never reassigned here, so it stays non-null.
     */
    private HomePageDataSource repository;
    /**
     * Final; onDestroy uses clear, which disposes the current members and still accepts later
     * additions.
     */
    private final CompositeDisposable disposables;

    public RecommendPresenter(WeakReference<RecommendView> viewRef) {
        this.viewRef = viewRef;
        repository = new HomePageRepository(this);
        disposables = new CompositeDisposable();
    }

    /**
     * Forwards url to the view's showUrl.
     */
    @Override
    public void showInfo(String url) {
        WeakReference<RecommendView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showUrl(url);
        }

    }

    /**
     * flag and index are handed unchanged to loadSimulatePapers, and its Disposable is kept for
     * onDestroy.
     */
    @Override
    public void addCourseToCart(Context context, String flag, int index) {
        if (repository != null) {
            Disposable disposable = repository.loadSimulatePapers(context, flag, index);
            disposables.add(disposable);
        }
    }

    /**
     * kind is forwarded to loadAuxiliaryBooks; the presenter does not check its value.
     */
    @Override
    public void loadCourseList(Context context, int kind) {
        if (repository != null) {
            Disposable disposable = repository.loadAuxiliaryBooks(context, kind);
            disposables.add(disposable);
        }
    }

    @Override
    public void showAuxiliaryBooks(List<AuxiliaryBookBean.AuxiliaryDetailBean> data) {
        WeakReference<RecommendView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showAuxiliaryBooks(data);
        }
    }

    @Override
    public void showEmpty() {
        WeakReference<RecommendView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showEmpty();
        }
    }

    /**
     * Starts checkUserStatus rather than a request named for banners; its Disposable is kept.
     */
    @Override
    public void loadBanner(Context context) {
        if (repository != null) {
            Disposable disposable = repository.checkUserStatus(context);
            disposables.add(disposable);
        }
    }

    /**
     * Starts loadExtraOperations only while the view is reachable, so nothing is requested once
     * onDestroy has nulled viewRef. No Disposable is kept, so onDestroy does not cancel work
     * already started.
     */
    @Override
    public void loadCoupons(Context context) {
        WeakReference<RecommendView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            repository.loadExtraOperations(context);
        }
    }

    /**
     * Same gate as loadCoupons: checkState runs only with a live view, and its work is not tracked
     * in disposables.
     */
    @Override
    public void loadRecommend(Context context) {
        WeakReference<RecommendView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            repository.checkState(context);
        }
    }

    @Override
    public void loadHomeData(Context context) {
        if (repository != null) {
            Disposable disposable = repository.loadFreeCourseAttendUser(context);
            disposables.add(disposable);
        }
    }


    /**
     * Runs unconditionally: it clears every collected request and nulls viewRef even if the view
     * is already gone, and a repeated call does no harm.
     */
    @Override
    public void onDestroy() {
        disposables.clear();
        viewRef = null;
    }

    /**
     * Posts a DismissDialogEvent tagged with CourseRecommendDialog.TAG before touching the view,
     * so the event goes out even when the view is gone; the view then gets url for its recommend
     * dialog.
     */
    @Override
    public void showTip(String url) {
        EventBusHelper.postEvent(new DismissDialogEvent(CourseRecommendDialog.TAG));
        WeakReference<RecommendView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showRecommendDialog(url);
        }
    }

    /**
     * Despite its name, this issues loadAlbumData for albumId and keeps the Disposable; the view
     * is not touched here.
     */
    @Override
    public void showWarning(String albumId) {
        if (repository != null) {
            Disposable disposable = repository.loadAlbumData(albumId);
            disposables.add(disposable);
        }
    }

    @Override
    public void showAlbumData(HomeAlbumDataBean dataBean) {
        WeakReference<RecommendView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showAlbum(dataBean);
        }
    }


    /**
     * Forwards the operation to the view's showRecommendation.
     */
    @Override
    public void removeOperation(OperationBean operationBean) {
        WeakReference<RecommendView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showRecommendation(operationBean);
        }
    }

    @Override
    public void showAttendUsers(FreeCourseAttendUser data) {
        WeakReference<RecommendView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showAttendUser(data);
        }
    }

    @Override
    public void loadUserInfo(Context context) {
        if (repository != null) {
            Disposable disposable = repository.checkRegistered(context);
            disposables.add(disposable);
        }
    }

    @Override
    public void onLoginSuccess() {
        WeakReference<RecommendView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showRetry();
        }
    }

    /**
     * needUpdate is a boxed Boolean, and showStatus also takes a Boolean, so a null value reaches
     * the view as it is.
     */
    @Override
    public void setChecked(Boolean needUpdate) {
        WeakReference<RecommendView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showStatus(needUpdate);
        }
    }


    @Override
    public void onFailure(String error) {
        WeakReference<RecommendView> tempView = this.viewRef;
        if (tempView != null) {
            tempView.get();
        }
    }

    @Override
    public void showSimulatePaper(HomeSimulatePaperBean simulatePaperBean) {
        WeakReference<RecommendView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showSimulatePaper(simulatePaperBean);
        }
    }

    /**
     * Submits baseBeans through submitBuyAgreements and keeps the Disposable; the list is not
     * shown here, because appendAgreements does that.
     */
    @Override
    public void showAgreements(List<BuyAgreementBean> baseBeans) {
        if (repository != null) {
            Disposable disposable = repository.submitBuyAgreements(baseBeans);
            disposables.add(disposable);
        }
    }

    @Override
    public void onSuccess(String message) {
        WeakReference<RecommendView> tempView = this.viewRef;
        if (tempView != null) {
            tempView.get();
        }
    }

    @Override
    public void appendAgreements(List<BuyAgreementBean> baseBeans) {
        WeakReference<RecommendView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showAgreements(baseBeans);
        }
    }

    /**
     * messageType is passed to loadActivityCourse; nothing is returned or kept, so onDestroy does
     * not cancel this call.
     */
    @Override
    public void startCourse(Context context, int messageType) {
        repository.loadActivityCourse(context, messageType);
    }

    @Override
    public void appendOperations(List<OperationBean> operationBeans) {
        WeakReference<RecommendView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showOperationList(operationBeans);
        }
    }

    @Override
    public void showActivityCourse(ResponseActivityCourseBean activityCourse) {
        WeakReference<RecommendView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showActivityCourse(activityCourse);
        }
    }

    /**
     * checkUserFlag runs only while the view is reachable, and nothing is kept for onDestroy.
     */
    @Override
    public void loadCartInfo(Context context) {
        WeakReference<RecommendView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            repository.checkUserFlag(context);
        }
    }

    /**
     * Calls loadOperations, not a loader named for agreements, and keeps no Disposable.
     */
    @Override
    public void loadAgreements(Context context) {
        repository.loadOperations(context);
    }

    /**
     * Goes to the view's showOperations, while appendOperations goes to showOperationList; keep
     * the two pairs apart when changing either.
     */
    @Override
    public void showOperationList(List<OperationBean> operationBeans) {
        WeakReference<RecommendView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showOperations(operationBeans);
        }
    }

    /**
     * Routes to showUnsubscribeResult, whereas showBooleanResult routes to showSubscribeResult.
     * Both take the same response type, so only the method called tells them apart.
     */
    @Override
    public void handleBooleanResult(PelleMexBaseResponseBean<Boolean> body) {
        WeakReference<RecommendView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showUnsubscribeResult(body);
        }
    }

    @Override
    public void showErrorDialog(int errorCode, String errorMessage) {
        WeakReference<RecommendView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showError(errorCode, errorMessage);
        }
    }

    /**
     * pageIndex is passed to loadOperationIfUnregistered, and the Disposable is kept.
     */
    @Override
    public void setPageIndex(int pageIndex) {
        if (repository != null) {
            Disposable disposable = repository.loadOperationIfUnregistered(pageIndex);
            disposables.add(disposable);
        }
    }

    @Override
    public void showBooleanResult(PelleMexBaseResponseBean<Boolean> subscription) {
        WeakReference<RecommendView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showSubscribeResult(subscription);
        }
    }

    @Override
    public void showOperationDetail(OperationBean operationBean) {
        WeakReference<RecommendView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showOperationDetail(operationBean);
        }
    }

    /**
     * flag must be non-null: RecommendView.showFlag takes a primitive boolean, so the Boolean is
     * unboxed, and null would throw NullPointerException.
     */
    @Override
    public void showFlag(Boolean flag) {
        WeakReference<RecommendView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showFlag(flag);
        }
    }

    /**
     * Starts loadBuyAgreements and keeps its Disposable; the view is not updated here.
     */
    @Override
    public void onRefresh() {
        if (repository != null) {
            Disposable disposable = repository.loadBuyAgreements();
            disposables.add(disposable);
        }
    }

    /**
     * courseCount is handed to loadOperation as it is.
     */
    @Override
    public void setCourseCount(int courseCount) {
        if (repository != null) {
            Disposable disposable = repository.loadOperation(courseCount);
            disposables.add(disposable);
        }
    }

    /**
     * Shows grades on the view; showGrade below has a similar name but sends grades to the
     * repository instead.
     */
    @Override
    public void showGradeDetail(GradeBean grades) {
        WeakReference<RecommendView> tempView = this.viewRef;
        if (tempView != null && tempView.get() != null) {
            this.viewRef.get().showGrade(grades);
        }
    }

    /**
     * Sends grades through updateGrade and keeps the Disposable.
     */
    @Override
    public void showGrade(GradeBean grades) {
        if (repository != null) {
            Disposable disposable = repository.updateGrade(grades);
            disposables.add(disposable);
        }
    }

}
