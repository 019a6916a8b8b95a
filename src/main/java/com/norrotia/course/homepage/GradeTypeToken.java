package com.norrotia.course.homepage;

import com.google.gson.reflect.TypeToken;
import com.norrotia.course.framework.BaseButterKnifeFragment;
import com.norrotia.course.homepage.bean.GradeBean;

/**
 * Gives Gson the GradeBean type when reading the stored grade JSON;
 * keeps the fragment (CourseFragment or HomeFragment) it was created for.
 */
class GradeTypeToken extends TypeToken<GradeBean> {
    final BaseButterKnifeFragment fragment;

    GradeTypeToken(CourseFragment fragment) {
        this.fragment = fragment;
    }

    GradeTypeToken(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
