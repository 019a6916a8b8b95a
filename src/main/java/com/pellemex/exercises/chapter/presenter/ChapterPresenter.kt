/*
 * Loads a page of chapters, the last chapter and question statistics for the chapter view. Each
 * request method sends the token and map to one API call, subscribes through subscribeBindDestroy
 * and hands the bean, which may be null, to its own show method. The three calls do not depend on
 * each other, so their results can arrive in any order. Every failure reaches showErrorMessage
 * with an empty second argument.
 */
package com.pellemex.exercises.chapter.presenter

import com.pellemex.exercises.base.ExerciseBasePresenter
import com.pellemex.exercises.chapter.bean.ChapterSubjectListBean
import com.pellemex.exercises.chapter.bean.LastChapterBean
import com.pellemex.exercises.chapter.contract.ChapterContract
import com.pellemex.exercises.knowledgeModule.bean.KnowledgeSubjectAnswerBean
import com.norrotia.base.mvpbase.ApiObserver

class ChapterPresenter : ExerciseBasePresenter<ChapterContract.ChapterView>(), ChapterContract.ChapterRequest {



    override fun requestChapterList(token: String, map: Map<String, Any>) {
        subscribeBindDestroy(createApi().findChapterPage(token, map), object : ApiObserver<ChapterSubjectListBean>() {
            override fun doNext(bean: ChapterSubjectListBean?) {
                view!!.showChapterList(bean)
            }

            override fun doError(e: Throwable?) {
                view!!.showErrorMessage(e?.message.orEmpty(), "")
            }

            // doCompleted does nothing, so only doNext and doError reach the view.
            override fun doCompleted() {
            }
        })
    }

    override fun requestLastChapter(token: String, map: Map<String, Any>) {
        subscribeBindDestroy(createApi().getLastChapter(token, map), object : ApiObserver<LastChapterBean>() {
            override fun doNext(bean: LastChapterBean?) {
                view!!.showLastChapter(bean)
            }

            override fun doError(e: Throwable?) {
                view!!.showErrorMessage(e?.message.orEmpty(), "")
            }

            override fun doCompleted() {
            }
        })
    }

    override fun requestSubjectAnswer(token: String, map: Map<String, Any>) {
        // Question statistics come from getQuestionStat but arrive as a KnowledgeSubjectAnswerBean
        // from the knowledge module.
        subscribeBindDestroy(createApi().getQuestionStat(token, map), object : ApiObserver<KnowledgeSubjectAnswerBean>() {
            override fun doNext(bean: KnowledgeSubjectAnswerBean?) {
                view!!.showSubjectAnswer(bean)
            }

            override fun doError(e: Throwable?) {
                view!!.showErrorMessage(e?.message.orEmpty(), "")
            }

            override fun doCompleted() {
            }
        })
    }
}
