/*
 * Contract for fetching grade and category data for a fragment; each call returns a Disposable the
 * caller can use to cancel it. Results arrive as a Pair holding a WeakReference to the fragment,
 * so the callback can see whether the fragment still exists.
 */
package com.norrotia.course.framework;

import android.util.Pair;

import androidx.fragment.app.Fragment;

import com.norrotia.course.homepage.bean.GradeBean;
import com.norrotia.course.homepage.bean.response.ResponseCategoryBean;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public interface CourseDataRequester {

    Disposable requestGrade(Fragment fragment, int gradeId, io.reactivex.functions.Consumer<Pair<WeakReference<Fragment>, GradeBean>> gradeBeanPair,
                                           io.reactivex.functions.Consumer<? super Throwable> throwable);

    /**
     * Unlike requestGrade, this call takes no error consumer.
     */
    Disposable requestCategory(Fragment fragment, io.reactivex.functions.Consumer<Pair<WeakReference<Fragment>, ResponseCategoryBean.DataBean>> pair);

}
