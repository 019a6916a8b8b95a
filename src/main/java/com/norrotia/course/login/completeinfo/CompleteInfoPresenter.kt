/*
 * Drives the complete-info screen. It fetches the info list through CourseApi and hands it to the
 * activity. It also sends a grade change to the server, then saves it to the local database, then
 * posts a GradeHolder event. The activity is held only weakly, so callbacks that arrive after the
 * screen is gone skip UI work. Each call returns its Disposable so the caller can cancel it.
 */
package com.norrotia.course.login.completeinfo

import com.alibaba.android.arouter.launcher.ARouter
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean
import com.norrotia.base.managers.EventBusHelper
import com.norrotia.base.mvpbase.ApiObserver
import com.norrotia.course.apiservice.CourseApi
import com.norrotia.course.db.UserInfoDTO
import com.norrotia.course.db.PellemexDaoAppLib
import com.norrotia.course.framework.holder.GradeHolder
import com.norrotia.course.homepage.bean.GradeBean
import com.norrotia.course.login.NewCompleteInfoActivity
import com.norrotia.course.login.bean.CompleteInfoBean
import com.norrotia.course.usercenter.bean.ResponseUpdateGradeBean
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

class CompleteInfoPresenter(activity: WeakReference<NewCompleteInfoActivity>?) {
    /**
     * Weak, so a pending request does not keep a finished activity alive; it is null after
     * clearActivityRef.
     */
    private var activityRef: WeakReference<NewCompleteInfoActivity>? = null

    init {
        activityRef = activity
    }

    fun loadCompleteInfo(): Disposable {
        return CourseApi.queryCompleteInfo(object : ApiObserver<PelleMexBaseResponseBean<ArrayList<CompleteInfoBean>>>() {
            override fun doNext(t: PelleMexBaseResponseBean<ArrayList<CompleteInfoBean>>) {
                activityRef?.get()?.let {
                    it.bindData(t.data)
                }
            }

            override fun doError(t: Throwable?) {
            }

            override fun doCompleted() {
            }

        })
    }

    /**
     * After this runs, later callbacks find no activity and touch no UI, but
     * navigateToMainAndFinish still routes.
     */
    fun clearActivityRef() {
        activityRef = null
    }

    fun updateGrade(userName: String, gradeBean: GradeBean): Disposable {
        return CourseApi.updateGrade(userName, gradeBean.gradeCode, gradeBean.gradeName, PellemexDaoAppLib.instance().accessToken, PellemexDaoAppLib.instance().userId, object : ApiObserver<ResponseUpdateGradeBean>() {
            override fun doNext(t: ResponseUpdateGradeBean) {
                // The grade is written to the local user record only after the server accepts it.
                // The event is posted when that write delivers its result.
                PellemexDaoAppLib.instance().updateGradeDatabase(gradeBean, object : ApiObserver<UserInfoDTO>() {
                    override fun doNext(t: UserInfoDTO?) {
                        EventBusHelper.postEvent(GradeHolder(gradeBean))
                    }

                    override fun doError(t: Throwable?) {
                        activityRef?.get()?.let {
                            it.dismissLoadingDialog()
                        }
                        // The loading dialog is dismissed and the app routes to the main screen
                        // whether the local save fails or completes.
                        navigateToMainAndFinish()
                    }

                    override fun doCompleted() {
                        activityRef?.get()?.let {
                            it.dismissLoadingDialog()
                        }
                        navigateToMainAndFinish()
                    }

                })
            }

            // A failed server update still leaves the screen for main, with no local write or
            // event.
            override fun doError(t: Throwable?) {
                activityRef?.get()?.let {
                    it.dismissLoadingDialog()
                }
                navigateToMainAndFinish()
            }

            override fun doCompleted() {
            }

        })
    }


    private fun navigateToMainAndFinish() {
        // Routing runs even when the activity reference is gone; only finish depends on it.
        ARouter.getInstance().build("/framework/MainActivity").navigation()
        activityRef?.get()?.let {
            it.finish()
        }
    }
}
