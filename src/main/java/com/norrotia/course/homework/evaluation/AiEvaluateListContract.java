/*
 * Defines the evaluation list contract. The presenter loads exam pages and subjects; the view
 * receives pages and errors tagged with a request key, and subject lists.
 */
package com.norrotia.course.homework.evaluation;

import android.content.Context;

import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.course.homework.evaluation.bean.ResponseExamInfoPage;
import com.norrotia.course.homework.evaluation.bean.ResponseExamInfoSubject;

import java.util.List;

public interface AiEvaluateListContract {

    interface ContractView extends BaseView {

        void showExamInfo(int type, ResponseExamInfoPage data);

        void showError(String errMsg, int type);

        void showSubjects(List<ResponseExamInfoSubject> data);
    }

    interface ContractPresenter {
        void loadExamInfo(Context context, int year, int subjectId, int period, int status);

        void loadSubjects(Context context);
    }


}
