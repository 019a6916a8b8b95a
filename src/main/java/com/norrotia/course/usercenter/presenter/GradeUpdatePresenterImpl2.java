/*
 * Sends a code to the course API through CourseApi.updateNickname with the current user's
 * credentials and reports the outcome to the attached view. The returned Disposable belongs to the
 * caller; this class keeps no reference to it.
 */
package com.norrotia.course.usercenter.presenter;

import android.content.Context;

import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.usercenter.account2.CodeRequestContract;
import com.norrotia.course.usercenter.bean.ResponseUpdateGradeBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.pellemex.exercises.base.ExerciseBasePresenter;

import io.reactivex.disposables.Disposable;

public class GradeUpdatePresenterImpl2 extends ExerciseBasePresenter<CodeRequestContract.View2> implements CodeRequestContract.Presenter {

    /**
     * Access token and user id are read from PellemexDaoAppLib at call time; the caller gets the
     * handle to keep or dispose.
     */
    @Override
    public Disposable createCodeRequest(Context context, final String code) {

        return CourseApi.updateNickname(context, code, PellemexDaoAppLib.instance().getAccessToken(), PellemexDaoAppLib.instance().getUserId(), new ApiObserver<ResponseUpdateGradeBean>() {
            @Override
            public void doNext(ResponseUpdateGradeBean baseBean) {
                if (GradeUpdatePresenterImpl2.this.getView() != null) {
                    GradeUpdatePresenterImpl2.this.getView().showError(code);
                }
            }

            @Override
            public void doError(Throwable throwable) {
                // getView() can be null once the view has detached, so each callback checks it
                // first. Errors pass the throwable's message, which may be null, with the tag
                // "code".
                if (GradeUpdatePresenterImpl2.this.getView() != null) {
                    GradeUpdatePresenterImpl2.this.getView().showErrorMessage(throwable.getMessage(), "code");
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }
}
