/*
 * Drives a PagerDetailView for one saepId. loadPagerDetail fetches the paper through
 * getMyExamPaperDetail and shows it, and submitPager posts finishAnswerExamPaper and passes back
 * whatever the server returns. Both build params from a one-entry map keyed "saepId", although the
 * parameter is named saspId.
 */
package com.pellemex.exercises.examination.presenter

import android.content.Context
import com.pellemex.exercises.examination.bean.PagerDetailBean
import com.pellemex.exercises.examination.view.PagerDetailView
import com.pellemex.exercises.base.ExerciseBasePresenter
import com.norrotia.base.mvpbase.ApiObserver
import com.norrotia.base.mvpbase.RequestParams

class PagerDetailPresenter: ExerciseBasePresenter<PagerDetailView>() {

    /**
     * 获取试卷详情
     */
    fun loadPagerDetail(context: Context, accessToken: String, saspId: Int){
        val map = mutableMapOf<String, Any>()
        map["saepId"] = saspId
        val params = RequestParams.buildParams(context, map)
        subscribeBindDestroy(createApi().getMyExamPaperDetail(accessToken, params), object : ApiObserver<PagerDetailBean>() {
            override fun doNext(bean: PagerDetailBean?) {
                view?.showPagerDetail(bean)
            }

            override fun doError(e: Throwable?) {
                view?.showErrorMessage(e?.message ?: "", "")
            }

            override fun doCompleted() {
            }

        })
    }

    fun submitPager(context: Context, accessToken: String, saspId: Int) {
        val map = mutableMapOf<String, Any>()
        map["saepId"] = saspId
        val params = RequestParams.buildParams(context, map)
        // This call comes before the request is subscribed. Both doNext and doError call
        // stopLoading before they report, so stopLoading runs whichever way the request ends.
        view?.showMessage("")
        subscribeBindDestroy(createApi().finishAnswerExamPaper(accessToken, params), object : ApiObserver<Any>(){

            override fun doError(e: Throwable?) {
                view?.stopLoading()
                view?.showErrorMessage(e?.message ?: "", "")
            }

            // The reply is typed Any, so the view receives it unparsed and possibly null.
            override fun doNext(bean: Any?) {
                view?.stopLoading()
                view?.showPagerData(bean)
            }

            override fun doCompleted() {
            }

        })
    }
}
