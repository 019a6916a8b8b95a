/*
 * Splits subject and version-type loading into a view with two nullable callbacks and a request
 * side offering postRequest and getRequest, each taking a URL and parameter map.
 */
package com.pellemex.exercises.chapter.contract

import com.pellemex.exercises.chapter.bean.ChapterSubjectVersionTypeBean
import com.pellemex.exercises.knowledgeModule.bean.KnowledgeGradeSubjectBean
import com.norrotia.base.mvpbase.BaseView

/**
 * 获取科目，获取类型列表
 */
interface KnowledgeGradeContract {
    interface KnowledgeGradeView : BaseView {
        fun showSubject(bean : KnowledgeGradeSubjectBean?)
        /**
         * Receivers must handle a null list as well as an empty one.
         */
        fun showVersionTypes(list : MutableList<ChapterSubjectVersionTypeBean>?)
    }

    interface KnowledgeGradeRequest {
        fun postRequest(url : String, map : Map<String,Any>)

        fun getRequest(url : String ,map : Map<String,Any>)
    }
}
