/*
 * Wraps the token and map so that a later apply call can start a getRecommendBooks request;
 * SubjectPresenter.loadDetails passes it to requestBindDestroy.
 */
package com.pellemex.exercises.auxiliary.presenter

import androidx.arch.core.util.Function

import com.pellemex.exercises.auxiliary.bean.AuxiliaryBookBean
import com.pellemex.exercises.base.ExerciseBasePresenter
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean

import io.reactivex.Observable

internal class DetailFetcher(private val token: String, private val map: Map<String, Any>)
    : Function<Any, Observable<PelleMexBaseResponseBean<MutableList<AuxiliaryBookBean.AuxiliaryDetailBean>>>> {
    /**
     * res is ignored; each call builds a fresh observable from the same stored token and map.
     */
    override fun apply(res: Any): Observable<PelleMexBaseResponseBean<MutableList<AuxiliaryBookBean.AuxiliaryDetailBean>>> {
        return ExerciseBasePresenter.createApi().getRecommendBooks(token,map)
    }
}
