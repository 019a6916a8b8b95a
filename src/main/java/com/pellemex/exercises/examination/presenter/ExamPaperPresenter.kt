/*
 * Fetches exam paper data for a PagerOperationView through three requests that differ only in
 * endpoint, key and which view callback receives the resulting PagerDetailBean. Each method builds
 * request params from the context plus a single id, subscribes through subscribeBindDestroy, and
 * reports errors through showErrorMessage, with an empty string when the throwable or its message
 * is null. The presenter keeps no state of its own, and every callback goes through view?, so
 * results reach the view only while it is attached.
 */
package com.pellemex.exercises.examination.presenter

import android.content.Context
import com.pellemex.exercises.examination.bean.PagerDetailBean
import com.pellemex.exercises.examination.view.PagerOperationView
import com.pellemex.exercises.base.ExerciseBasePresenter
import com.norrotia.base.mvpbase.ApiObserver
import com.norrotia.base.mvpbase.RequestParams

class ExamPaperPresenter: ExerciseBasePresenter<PagerOperationView>() {

    /**
     * Sends paperId under the key "examPaperId" to getExamPaperDetail and hands the bean, possibly
     * null, to showPagerSubmit.
     */
    fun loadExamPaper(context: Context, accessToken: String, paperId: Int){
        val params = RequestParams.buildParams(context, mutableMapOf<String, Any>("examPaperId" to paperId))
        subscribeBindDestroy(createApi().getExamPaperDetail(accessToken, params), object : ApiObserver<PagerDetailBean>() {
            override fun doNext(bean: PagerDetailBean?) {
                view?.showPagerSubmit(bean)
            }

            override fun doError(e: Throwable?) {
                view?.showErrorMessage(e?.message ?: "", "")
            }

            override fun doCompleted() {
            }

        })
    }

    /**
     * Queries getMyExamPaperDetail by "saepId", the same endpoint PagerDetailPresenter uses, but
     * shows the result as a report through showPagerReport.
     */
    fun loadSaepPager(context: Context, accessToken: String, saepId: Int) {
        val map = mutableMapOf<String, Any>("saepId" to saepId)
        val params = RequestParams.buildParams(context, map)
        subscribeBindDestroy(createApi().getMyExamPaperDetail(accessToken, params), object : ApiObserver<PagerDetailBean>(){
            override fun doNext(bean: PagerDetailBean?) {
                view?.showPagerReport(bean)
            }

            override fun doError(e: Throwable?) {
                view?.showErrorMessage(e?.message ?: "", "")
            }

            override fun doCompleted() {
            }

        })
    }

    /**
     * 加载试卷信息
     */
    fun loadPaperInfo(context: Context, accessToken: String, paperId: Int) {
        val params = RequestParams.buildParams(context, mutableMapOf<String, Any>("examPaperId" to paperId))
        // The paper info comes from the addToExamPaperPool endpoint, keyed by "examPaperId", and
        // its PagerDetailBean reply feeds showPagerStart.
        subscribeBindDestroy(createApi().addToExamPaperPool(accessToken, params), object : ApiObserver<PagerDetailBean>(){
            override fun doNext(bean: PagerDetailBean?) {
                view?.showPagerStart(bean)
            }

            override fun doError(e: Throwable?) {
                view?.showErrorMessage(e?.message ?: "", "")
            }

            override fun doCompleted() {
            }

        })
    }
}
