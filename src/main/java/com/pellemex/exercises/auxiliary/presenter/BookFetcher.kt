package com.pellemex.exercises.auxiliary.presenter

import androidx.arch.core.util.Function

import com.pellemex.exercises.auxiliary.bean.AuxiliaryBookBean
import com.pellemex.exercises.base.ExerciseBasePresenter
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean

import io.reactivex.Observable

internal class BookFetcher(private val token: String, private val map: Map<String, Any>)
    : Function<Any, Observable<PelleMexBaseResponseBean<AuxiliaryBookBean>>> {
    /**
     * Ignores res and returns a new searchLearnPages observable built from the stored token and
     * map.
     */
    override fun apply(res: Any): Observable<PelleMexBaseResponseBean<AuxiliaryBookBean>> {
        return ExerciseBasePresenter.createApi().searchLearnPages(token,map)
    }
}
