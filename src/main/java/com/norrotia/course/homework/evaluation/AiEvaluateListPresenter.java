/*
 * Loads evaluation pages and subject lists through CourseApi and forwards each result to the view,
 * skipping delivery when getView() returns null. Each exam request gets a key built from its
 * arguments, so replies and errors can be matched to the request that caused them. Subject loading
 * also drives the view's loading state.
 */
package com.norrotia.course.homework.evaluation;

import android.content.Context;

import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.BaseApiPresenter;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.homework.evaluation.bean.ResponseExamInfoPage;
import com.norrotia.course.homework.evaluation.bean.ResponseExamInfoSubject;

import java.util.List;

public class AiEvaluateListPresenter extends BaseApiPresenter<AiEvaluateListContract.ContractView> implements AiEvaluateListContract.ContractPresenter {

    @Override
    public void loadExamInfo(Context context, int gradeId, int subjectId, int period, int status) {
        // key identifying this request, computed from the status before it is mapped
        final int key = gradeId * 1000 + status * 500 + period;
        // map the list status to the status value sent with the request
        if (status != 2) {
            if (status == 0) {
                status = 1;
            } else if (status == 1) {
                status = 3;
            }
        }

        subscribeBindDestroy(CourseApi.getExamInfoPage(context, gradeId, subjectId, period, status), new ApiObserver<ResponseExamInfoPage>() {
            @Override
            public void doNext(ResponseExamInfoPage responseExamInfoPage) {
                if (getView() != null) {
                    getView().showExamInfo(key, responseExamInfoPage);
                }
            }

            @Override
            public void doError(Throwable error) {
                if (getView() != null) {
                    getView().showError(error.getMessage(), key);
                }
            }

            // Nothing happens on completion, because doNext and doError already deliver the
            // outcome.
            @Override
            public void doCompleted() {
            }
        });
    }

    @Override
    public void loadSubjects(Context context) {
        subscribeBindDestroy(CourseApi.getExamSubjects(context), new ApiObserver<List<ResponseExamInfoSubject>>() {

            // Calls showMessage with an empty string when loading starts. doCompleted and doError
            // both end the loading with stopLoading.
            @Override
            protected void onShowLoading() {
                if (getView() != null) {
                    getView().showMessage("");
                }
            }

            @Override
            public void doNext(List<ResponseExamInfoSubject> responseInfoSubject) {
                // A null list is reported as "查询科目失败" (subject query failed) under the tag
                // "Subject" and never reaches showSubjects. An empty list still goes through.
                if (responseInfoSubject == null) {
                    if (getView() != null) {
                        getView().showErrorMessage("查询科目失败", "Subject");
                    }
                    return;
                }
                if (getView() != null) {
                    getView().showSubjects(responseInfoSubject);
                }
            }

            @Override
            public void doCompleted() {
                if (getView() != null) {
                    getView().stopLoading();
                }
            }

            @Override
            public void doError(Throwable error) {
                if (getView() != null) {
                    getView().stopLoading();
                    getView().showErrorMessage(error.getMessage(), "Subject");
                }
            }
        });
    }

}
