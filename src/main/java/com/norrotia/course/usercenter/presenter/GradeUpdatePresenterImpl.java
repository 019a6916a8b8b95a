/*
 * Drives grade updates and summary-info loading for a UserInfoView through a GradeRepository and
 * also serves as that repository's callback. Each request method first calls the view's
 * onComplete, then starts repository work and keeps the returned Disposable. Results come back
 * through the GradeUpdateCallback methods, which hide progress and pass data or errors to the
 * view. onDestroy clears pending work and nulls the view, repository and context, so later
 * requests start nothing and late callbacks are ignored.
 */
package com.norrotia.course.usercenter.presenter;

import android.content.Context;

import com.norrotia.course.usercenter.account2.UserInfoView;
import com.norrotia.course.usercenter.bean.ResponseMiniInfo;
import com.norrotia.course.usercenter.bean.ResponseUpdateGradeBean;
import com.norrotia.course.usercenter.data.GradeRepository;
import com.norrotia.course.usercenter.data.GradeRepositoryImpl;
import com.norrotia.course.usercenter.data.GradeUpdateCallback;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class GradeUpdatePresenterImpl implements GradeUpdatePresenter, GradeUpdateCallback {

    private UserInfoView view;
    private GradeRepository repository;
    private Context context;

    /**
     * Final and only cleared in onDestroy, so it remains usable for the whole life of the
     * instance.
     */
    private final CompositeDisposable disposables;

    public GradeUpdatePresenterImpl(Context context, UserInfoView view) {
        this.context = context;
        this.view = view;
        disposables = new CompositeDisposable();
        repository = new GradeRepositoryImpl();
    }

    @Override
    public void updateGrades(ArrayList<String> list) {
        // onComplete is called before the request starts, not when it finishes.
        if (view != null) {
            view.onComplete();
        }

        if (repository != null) {
            // This presenter is passed as the callback, so the repository's results arrive at the
            // callback methods below.
            Disposable disposable = repository.updateGrade(context, list, this);
            disposables.add(disposable);
        }

    }

    @Override
    public void updateGradeStatus(boolean isActive, int gradeId, String schoolErpId) {
        if (view != null) {
            view.onComplete();
        }

        if (repository != null) {
            // Like the other requests, this works only while the repository reference is set;
            // after onDestroy it is skipped.
            Disposable disposable = repository.updateOrder(context, isActive, gradeId, schoolErpId, this);
            disposables.add(disposable);
        }
    }

    @Override
    public void loadMiniInfo() {
        if (view != null) {
            view.onComplete();
        }

        if (repository != null) {
            Disposable disposable = repository.loadMiniInfo(context, this);
            disposables.add(disposable);
        }
    }

    @Override
    public void onDestroy() {
        // Clearing cancels in-flight repository work before the references are released.
        disposables.clear();
        view = null;
        repository = null;
        context = null;
    }

    @Override
    public void onGradeUpdated(ResponseUpdateGradeBean bean) {

        if (view != null) {
            view.hideProgress();

            // A null bean does not produce a save result; progress is shown again instead.
            if (bean != null) {
                view.showSaveResult(bean.getData());
            }else {
                view.showProgress();
            }
        }
    }

    @Override
    public void onMiniInfoLoaded(ResponseMiniInfo info) {

        if (view != null) {
            view.hideProgress();
            // The info is forwarded even when it is null; the view handles that case.
            view.showMiniInfo(info);
        }
    }

    @Override
    public void onOrderUpdated(ResponseUpdateGradeBean bean) {
        if (view != null) {
            view.hideProgress();
            view.showUpdateGrade(bean);
        }
    }

    @Override
    public void onGradeUpdateError(String errorMessage) {
        if (view != null) {
            view.hideProgress();
            view.showProgress();
        }
    }

    @Override
    public void onMiniInfoError(String errorMessage) {
        if (view != null) {
            view.hideProgress();
            view.showFailure(errorMessage);
        }
    }

    @Override
    public void onOrderError(String errorMessage) {
        if (view != null) {
            view.hideProgress();
            view.showFailure(errorMessage);

        }
    }
}
