/*
 * Handles the free-grade API result for HomeFragment. A non-empty grade list is passed to the
 * fragment's withGrade inside a FreeGradeMergeConsumer, and that consumer shows the dialog. An
 * error, null data or an empty list instead calls openFreeCourseWith with the same tag.
 */
package com.norrotia.course.homepage;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.course.homepage.bean.response.ResponseFreeGradeBean;

class FreeGradeObserver extends ApiObserver<PelleMexBaseResponseBean<ResponseFreeGradeBean.DataBean>> {
    @Override
    public void doError(Throwable e) {
        fragment.openFreeCourseWith(tag);
    }

    @Override
    public void doNext(PelleMexBaseResponseBean<ResponseFreeGradeBean.DataBean> response) {
        if (response != null && response.getData() != null && !CollectionUtils.isEmpty(response.getData().getGradeList())) {
            fragment.withGrade(new FreeGradeMergeConsumer(this, response), null);
        } else {
            fragment.openFreeCourseWith(tag);
        }
    }

    /**
     * Completion needs no action, because both outcomes are already handled in doNext and doError.
     */
    @Override
    public void doCompleted() {

    }

    FreeGradeObserver(HomeFragment homeFragment, String tag) {
        this.fragment = homeFragment;
        this.tag = tag;
    }

    final HomeFragment fragment;
    final String tag;
}
