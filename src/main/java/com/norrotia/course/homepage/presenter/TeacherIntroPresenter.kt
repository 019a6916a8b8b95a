/*
 * Implements the teacher-introduction contract by subscribing the API call through
 * subscribeBindDestroy. It forwards the bean or the error message to the view only while the view
 * is attached.
 */
package com.norrotia.course.homepage.presenter

import com.norrotia.base.mvpbase.ApiObserver
import com.norrotia.course.apiservice.BaseApiPresenter
import com.norrotia.course.homepage.bean.response.TeacherIntroBean

class TeacherIntroPresenter : BaseApiPresenter<TeacherIntroContract.View>(), TeacherIntroContract.Presenter {

    override fun requestTeacherIntro(token: String, map: Map<String, Any>) {
        subscribeBindDestroy(getApiService().getTeacherInfo(token, map), object : ApiObserver<TeacherIntroBean>() {
            override fun doNext(bean: TeacherIntroBean?) {
                if (isViewAttached) {
                    bean!!.let { view?.showTeacherIntro(it) }
                }
            }

            override fun doError(e: Throwable?) {
                if (isViewAttached) {
                    // The error message goes out with an empty second argument; an error with no
                    // message shows nothing.
                    e!!.message?.let { view?.showErrorMessage(it, "") }
                }
            }

            override fun doCompleted() {
            }

            // The loading hook only sends an empty message to the view.
            override fun onShowLoading() {
                view?.showMessage("")
            }
        })
    }
}
