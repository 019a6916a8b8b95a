package com.norrotia.course.homepage;

import com.google.gson.reflect.TypeToken;
import com.norrotia.course.homepage.bean.GradeBean;

/**
 * Gives Gson the GradeBean type when reading the stored grade JSON.
 */
class GradeTypeToken extends TypeToken<GradeBean> {
    final CourseFragment fragment;

    GradeTypeToken(CourseFragment fragment) {
        this.fragment = fragment;
    }
}
