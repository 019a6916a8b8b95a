/*
 * Final step of the free-grade flow: when a GradeBean arrives, it copies the grade list from the
 * free-grade response it was built with and has HomeFragment convert it into GradeSubjectBean
 * items. It then has HomeFragment show the fetch-free-course dialog with the creating observer's
 * tag. The observer, which supplies the fragment and the tag, and the response are both fixed at
 * construction.
 */
package com.norrotia.course.homepage;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.utils.ActivityUtils;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.course.homepage.bean.FreeGradeSubjectBean;
import com.norrotia.course.homepage.bean.GradeBean;
import com.norrotia.course.homepage.bean.GradeSubjectBean;
import com.norrotia.course.homepage.bean.response.ResponseFreeGradeBean;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

class FreeGradeMergeConsumer implements Consumer<GradeBean> {

    /**
     * Consume the given value.
     *
     * @param gradeBean the value
     * @throws Exception on error
     */
    @Override
    public void accept(GradeBean gradeBean) throws Exception {
        // The checks run again here because accept may run after the activity has gone or with a
        // null grade. If any check fails, nothing is shown and no fallback runs.
        if (ActivityUtils.isActivityAlive(parent.fragment.getActivity()) && response != null && response.getData() != null &&
                !CollectionUtils.isEmpty(response.getData().getGradeList()) && gradeBean != null) {
            // 校验后调用
            ArrayList<FreeGradeSubjectBean> gradeListBeans
                    = new ArrayList<>(response.getData().getGradeList());
            ArrayList<GradeSubjectBean> gradeList = HomeFragment.accessConvertToGradeSubjects(parent.fragment, gradeListBeans);
            HomeFragment.accessShowFetchFreeCourseDialog(parent.fragment, gradeList, parent.tag, gradeBean);
        }
    }

    FreeGradeMergeConsumer(FreeGradeObserver parent,
                           PelleMexBaseResponseBean<ResponseFreeGradeBean.DataBean> response) {
        this.parent = parent;
        this.response = response;
    }

    final FreeGradeObserver parent;
    final PelleMexBaseResponseBean<ResponseFreeGradeBean.DataBean> response;
}
