package com.pellemex.exercises.auxiliary.presenter

import androidx.arch.core.util.Function

import com.pellemex.exercises.auxiliary.bean.SheldSubjectBean
import com.pellemex.exercises.base.ExerciseBasePresenter
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean

import io.reactivex.Observable

internal class SubjectFetcher(private val token: String, private val map: Map<String, Any>)
    : Function<Any, Observable<PelleMexBaseResponseBean<MutableList<SheldSubjectBean>>>> {
    /**
     * The input is ignored; every call starts a new getSheldSubjects request with the same token and
     * map.
     */
    override fun apply(res: Any): Observable<PelleMexBaseResponseBean<MutableList<SheldSubjectBean>>> {
        return ExerciseBasePresenter.createApi().getSheldSubjects(token,map)
    }
}
