/*
 * Starts the category path. Given category data with a non-empty grade-subject list, it passes a
 * GradeMergeConsumer to the fragment's withGrade. Null data or an empty list is dropped silently,
 * with no fallback like FreeGradeObserver's.
 */
package com.norrotia.course.homepage;

import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.course.homepage.bean.response.ResponseCategoryBean;

import io.reactivex.functions.Consumer;

class GradeSubjectConsumer implements Consumer<ResponseCategoryBean.DataBean> {

    GradeSubjectConsumer(HomeFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    /**
     * Consume the given value.
     *
     * @param categoryData the value
     * @throws Exception on error
     */
    @Override
    public void accept(ResponseCategoryBean.DataBean categoryData) throws Exception {
        if (categoryData != null && !CollectionUtils.isEmpty(categoryData.getGradeSubject())) {
            fragment.withGrade(new GradeMergeConsumer(this, categoryData), null);
        }
    }

    /**
     * GradeMergeConsumer reads these through its parent reference.
     */
    final HomeFragment fragment;
    final String tag;
}
