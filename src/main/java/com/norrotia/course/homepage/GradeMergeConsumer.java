/*
 * Category-path counterpart of FreeGradeMergeConsumer. The grade-subject list already holds
 * GradeSubjectBean items, so when a GradeBean arrives the list is copied and passed straight to
 * HomeFragment's dialog method. It uses the tag of the GradeSubjectConsumer that created it and
 * needs no conversion step.
 */
package com.norrotia.course.homepage;

import com.norrotia.base.utils.ActivityUtils;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.course.homepage.bean.GradeBean;
import com.norrotia.course.homepage.bean.GradeSubjectBean;
import com.norrotia.course.homepage.bean.response.ResponseCategoryBean;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

class GradeMergeConsumer implements Consumer<GradeBean> {
    GradeMergeConsumer(GradeSubjectConsumer parent, ResponseCategoryBean.DataBean data) {
        this.parent = parent;
        this.dataBean = data;
    }

    /**
     * Consume the given value.
     *
     * @param gradeBean the value
     * @throws Exception on error
     */
    @Override
    public void accept(GradeBean gradeBean) throws Exception {
        // This repeats GradeSubjectConsumer's non-empty list test and adds a live-activity check,
        // since this may run later than that test. A failed check shows nothing.
        if (ActivityUtils.isActivityAlive(parent.fragment.getActivity()) && dataBean != null && !CollectionUtils.isEmpty(dataBean.getGradeSubject()) && gradeBean != null) {
            // 校验后调用
            ArrayList<GradeSubjectBean> gradeSubjectList = new ArrayList<>(dataBean.getGradeSubject());

            HomeFragment.accessShowFetchFreeCourseDialog(parent.fragment, gradeSubjectList, parent.tag, gradeBean);
        }
    }

    final GradeSubjectConsumer parent;
    final ResponseCategoryBean.DataBean dataBean;
}
