/*
 * Fetches index info through CourseApi and hands the data, or null on any error, to the home
 * fragment; the fragment is held weakly, so a late reply after it is gone does nothing.
 */
package com.norrotia.course.homepage.presenter

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean
import com.norrotia.base.mvpbase.ApiObserver
import com.norrotia.course.apiservice.CourseApi
import com.norrotia.course.framework.bean.IndexInfoBean
import com.norrotia.course.homepage.fragment.NewHomeFragment
import java.lang.ref.WeakReference

class IndexInfoPresenter(private val view: WeakReference<NewHomeFragment>) {

    fun loadIndexInfo() = CourseApi.queryIndexInfo(object : ApiObserver<PelleMexBaseResponseBean<IndexInfoBean>>() {

        override fun doError(throwable: Throwable) {
            view.get()?.showIndexInfo(null)
        }

        override fun doNext(bean: PelleMexBaseResponseBean<IndexInfoBean>?) {
            // A null bean or a bean without data also reaches the view as null.
            view.get()?.showIndexInfo(bean?.data)
        }

        override fun doCompleted() {}
    })
}
