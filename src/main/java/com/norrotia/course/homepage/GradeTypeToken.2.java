package com.norrotia.course.homepage;

import com.google.gson.reflect.TypeToken;
import com.norrotia.course.homepage.bean.GradeBean;

/**
 * Gson type token for GradeBean that also keeps the fragment it was created for.
 */
class GradeTypeToken extends TypeToken<GradeBean> {

    GradeTypeToken(HomeFragment fragment) {
        this.fragment = fragment;
    }

    final HomeFragment fragment;
}
