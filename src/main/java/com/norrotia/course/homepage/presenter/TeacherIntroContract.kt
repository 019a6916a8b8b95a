/*
 * Pairs a presenter that requests a teacher introduction with a BaseView that shows the fetched
 * bean.
 */
package com.norrotia.course.homepage.presenter

import com.norrotia.base.mvpbase.BaseView
import com.norrotia.course.homepage.bean.response.TeacherIntroBean

interface TeacherIntroContract {

    interface Presenter {
        fun requestTeacherIntro(token: String, map: Map<String, Any>)
    }

    interface View : BaseView {
        fun showTeacherIntro(intro: TeacherIntroBean)
    }
}
