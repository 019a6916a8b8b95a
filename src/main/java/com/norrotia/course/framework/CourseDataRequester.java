package com.norrotia.course.framework;

import android.util.Pair;

import androidx.fragment.app.Fragment;

import com.norrotia.course.homepage.bean.GradeBean;
import com.norrotia.course.homepage.bean.response.ResponseCategoryBean;

import io.reactivex.q0.c_2;

import java.lang.ref.WeakReference;

public interface CourseDataRequester {

    /**
     * Results come paired with a WeakReference to a Fragment. Check get() for null before using
     * it.
     */
    c_2 requestGrade(Fragment fragment, int gradeId, io.reactivex.s0.g<Pair<WeakReference<Fragment>, GradeBean>> gradeBeanPair,
                                           io.reactivex.s0.g<? super Throwable> throwable);

    c_2 requestCategory(Fragment fragment, io.reactivex.s0.g<Pair<WeakReference<Fragment>, ResponseCategoryBean.DataBean>> pair);

}
