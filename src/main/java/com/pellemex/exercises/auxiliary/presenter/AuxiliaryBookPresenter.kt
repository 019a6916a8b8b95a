/*
 * Fetches the recent-book detail list for a DetailView: loadBookDetails subscribes to the
 * getRecentBooks observable through subscribeBindDestroy, and the observer forwards the list to
 * showBookDetails or the error text to showErrorMessage.
 */
package com.pellemex.exercises.auxiliary.presenter

import android.util.Log

import com.pellemex.exercises.auxiliary.bean.AuxiliaryBookBean
import com.pellemex.exercises.auxiliary.contract.DetailContract
import com.pellemex.exercises.base.ExerciseBasePresenter
import com.norrotia.base.mvpbase.ApiObserver

class AuxiliaryBookPresenter : ExerciseBasePresenter<DetailContract.DetailView>(), DetailContract.DetailLoader {
    override fun loadBookDetails(token: String, map: Map<String, Any>) {
        subscribeBindDestroy(createApi().getRecentBooks(token, map),
                object : ApiObserver<MutableList<AuxiliaryBookBean.AuxiliaryDetailBean>>() {
                    override fun doNext(t: MutableList<AuxiliaryBookBean.AuxiliaryDetailBean>?) {
                        // Both view and t are asserted non-null, so a null list or a detached view
                        // throws a NullPointerException here.
                        view!!.showBookDetails(t!!)
                    }
                    override fun doCompleted() {
                        Log.e("hello", "完成")
                    }
                    override fun doError(e: Throwable?) {
                        // An error with no message reaches the view with empty text.
                        view!!.showErrorMessage(e?.message ?: "","")
                    }
                })
    }
}
