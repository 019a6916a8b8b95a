/*
 * Loads a string list and submits feedback for a FeedbackView, each call going through CourseApi
 * with an ApiObserver. Each returned Disposable is kept in one CompositeDisposable so detach can
 * cancel it. Results reach the view only while it is attached. After detach, the null checks make
 * late callbacks do nothing.
 */
package com.norrotia.course.usercenter.presenter;

import android.content.Context;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.usercenter.account2.FeedbackView;
import com.norrotia.course.usercenter.bean.ResponseFeedbackBean;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedbackPresenter {

    private FeedbackView view;
    /**
     * Created in the constructor and only cleared, not disposed, so add calls after detach are
     * still accepted by the container.
     */
    private CompositeDisposable disposables;

    public FeedbackPresenter(FeedbackView view) {
        this.view = view;
        disposables = new CompositeDisposable();
    }

    /**
     * Clears pending requests before dropping the view, so no running request reports to a view
     * that is going away.
     */
    public void detach() {
        if (disposables != null) {
            disposables.clear();
        }
        this.view = null;
    }

    /**
     * isFeedback is not used in the request itself; it is only passed back to showUploadedImages
     * so the view knows which caller asked.
     */
    public void loadFeedbackTypes(Context context, final boolean isFeedback) {
        Disposable rs = CourseApi.queryStringList(context, new ApiObserver<PelleMexBaseResponseBean<List<String>>>() {
            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable t) {
                if (view != null)
                view.showErrorMessage(t.getMessage());
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<List<String>> listPelleMexBaseResponseBean) {
                if (view != null) {
                    // Only a code of exactly "0" counts as success. A null bean, a null code or
                    // any other code falls to the empty-list branch, so doNext always gives the
                    // view a non-null list. For example, code "1" with data ["a"] still shows an
                    // empty list.
                    if (listPelleMexBaseResponseBean != null && listPelleMexBaseResponseBean.getCode() != null && listPelleMexBaseResponseBean.getCode().equals("0")) {
                        if (!CollectionUtils.isEmpty(listPelleMexBaseResponseBean.getData())){
                            view.showUploadedImages(listPelleMexBaseResponseBean.getData(), isFeedback);
                        }else {
                            view.showUploadedImages(new ArrayList<String>(), isFeedback);
                        }
                    }else {
                        view.showUploadedImages(new ArrayList<String>(), isFeedback);
                    }
                }
            }
        });

        // Kept so detach can cancel this request while it is still running.
        disposables.add(rs);
    }

    public void submitFeedback(Context context, Map<String, Object> params) {
        // The access token is read at call time and passed to CourseApi separately from the
        // caller's params.
        Disposable rs = CourseApi.submitFeedback(context, params, PellemexDaoAppLib.instance().getAccessToken(), new ApiObserver<ResponseFeedbackBean>() {
            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable t) {
                if (view != null) {
                    view.showErrorMessage(t.getMessage());
                }
            }

            @Override
            public void doNext(ResponseFeedbackBean responseFeedbackBean) {
                if (view != null) {
                    // The bean is forwarded unchanged; the view reads whatever result it carries.
                    view.showFeedbackResult(responseFeedbackBean);
                }
            }
        });

        disposables.add(rs);
    }
}
