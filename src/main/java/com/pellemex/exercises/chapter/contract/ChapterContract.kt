/*
 * Pairs a view that receives chapter data with a request side that takes a URL and parameter map.
 * Each request method shares its subject with one show callback, and every callback accepts null.
 */
package com.pellemex.exercises.chapter.contract

import com.pellemex.exercises.chapter.bean.ChapterSubjectListBean
import com.pellemex.exercises.chapter.bean.LastChapterBean
import com.pellemex.exercises.knowledgeModule.bean.KnowledgeSubjectAnswerBean
import com.norrotia.base.mvpbase.BaseView

interface ChapterContract {
    interface ChapterView : BaseView {
        fun showChapterList(bean : ChapterSubjectListBean?)//显示章节列表

        fun showLastChapter(bean : LastChapterBean?)//显示用户最后一次练习记录

        /**
         * Receives a bean from the knowledge module rather than a chapter type.
         */
        fun showSubjectAnswer(bean : KnowledgeSubjectAnswerBean?)

    }

    interface ChapterRequest {

        fun requestChapterList(url : String,map : Map<String,Any>)

        fun requestLastChapter(url : String,map : Map<String,Any>)

        fun requestSubjectAnswer(url : String,map : Map<String,Any>)

    }
}
