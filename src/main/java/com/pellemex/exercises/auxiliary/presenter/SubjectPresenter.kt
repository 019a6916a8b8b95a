/*
 * Serves a SubjectView with two separate requests, each handed to requestBindDestroy as a fetcher:
 * loadDetails uses DetailFetcher (getRecommendBooks) and loadSubjects uses SubjectFetcher
 * (getSheldSubjects). Both observers send data to the matching show method and send errors to
 * showErrorMessage, tagged by which request failed.
 */
package com.pellemex.exercises.auxiliary.presenter

import android.util.Log

import com.pellemex.exercises.auxiliary.bean.AuxiliaryBookBean
import com.pellemex.exercises.auxiliary.bean.SheldSubjectBean
import com.pellemex.exercises.auxiliary.contract.SubjectContract
import com.pellemex.exercises.base.ExerciseBasePresenter
import com.norrotia.base.mvpbase.ApiObserver

class SubjectPresenter : ExerciseBasePresenter<SubjectContract.SubjectView>(), SubjectContract.SubjectLoader {

    override fun loadDetails(token: String, map: Map<String, Any>) {
        requestBindDestroy(DetailFetcher(token, map),
                object : ApiObserver<MutableList<AuxiliaryBookBean.AuxiliaryDetailBean>>() {
                    // The parameter is declared non-nullable here, so no t!! is used; view!! still
                    // throws if the view is detached.
                    override fun doNext(t: MutableList<AuxiliaryBookBean.AuxiliaryDetailBean>) {
                        view!!.showDetails(t)
                    }
                    override fun doCompleted() {
                        Log.e("hello", "完成")
                    }
                    override fun doError(e: Throwable?) {
                        // The second argument differs per request: "1" here and "2" for subjects.
                        view!!.showErrorMessage(e?.message ?: "","1")
                    }
                })
    }

    override fun loadSubjects(token: String, map: Map<String, Any>) {
        requestBindDestroy(SubjectFetcher(token,map),
                object : ApiObserver<MutableList<SheldSubjectBean>>() {
                    override fun doNext(t: MutableList<SheldSubjectBean>) {
                        // Same precondition as showDetails: the view must still be attached when
                        // the list arrives.
                        view!!.showSubjects(t)
                    }
                    override fun doCompleted() {
                        Log.e("hello", "完成")
                    }
                    override fun doError(e: Throwable?) {
                        view!!.showErrorMessage(e?.message ?: "","2")
                    }
                })
    }
}
