/*
 * Loads one AuxiliaryBookBean for a BookView: loadBook gives requestBindDestroy a BookFetcher
 * holding the token and map, and the observer passes the book to showBook or the error message to
 * showErrorMessage with an empty second argument.
 */
package com.pellemex.exercises.auxiliary.presenter

import android.util.Log

import com.pellemex.exercises.auxiliary.bean.AuxiliaryBookBean
import com.pellemex.exercises.auxiliary.contract.AuxiliaryBookContract
import com.pellemex.exercises.base.ExerciseBasePresenter
import com.norrotia.base.mvpbase.ApiObserver

class BookPresenter : ExerciseBasePresenter<AuxiliaryBookContract.BookView>(), AuxiliaryBookContract.BookLoader {
    override fun loadBook(token: String, map: Map<String, Any>) {
        // BookFetcher requests searchLearnPages with the stored token and map when applied.
        requestBindDestroy(BookFetcher(token, map) ,
                object : ApiObserver<AuxiliaryBookBean>() {
                    override fun doNext(t: AuxiliaryBookBean?) {
                        // Throws if the view is gone or the book is null.
                        view!!.showBook(t!!)
                    }
                    override fun doCompleted() {
                        Log.e("hello", "完成")
                    }
                    override fun doError(e: Throwable?) {
                        view!!.showErrorMessage(e?.message ?: "","")
                    }
                })
    }
}
