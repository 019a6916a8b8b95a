/*
 * Runs the free-course check and then the kitchen-class entrance check, and publishes both results
 * together through resultLiveData as a two-slot array. Slot 0 holds the free result and slot 1 the
 * kitchen result; each stays null when its call returns no data or fails. The second request
 * always publishes, and onCleared cancels whichever calls are stored.
 */
package com.norrotia.course.homepage.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean
import com.norrotia.base.http.client.ApiClient
import com.norrotia.base.mvpbase.RequestParams
import com.norrotia.base.utils.ActivityTracker
import com.norrotia.course.AppUrlConfig
import com.norrotia.course.db.PellemexDaoAppLib
import com.norrotia.course.homepage.appointment.AppointmentApi
import com.norrotia.course.homepage.bean.request.RequestAppointCourseCheck
import com.norrotia.course.homepage.bean.request.RequestAppointFreeCheck
import com.norrotia.course.homepage.bean.response.AppointCourseCheckResponse
import com.norrotia.course.util.CourseViewUtils
import com.norrotia.libprotocol.common.AgentConstant
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MakeAppointmentCourseViewModel : ViewModel() {
    val resultLiveData = MutableLiveData<Array<AppointCourseCheckResponse?>>()
    /**
     * Reused across runs and handed to observers as the same instance, so a new checkFreeCourse
     * nulls slots that observers already hold.
     */
    private val results = arrayOfNulls<AppointCourseCheckResponse>(2)

    override fun onCleared() {
        super.onCleared()
        // A cancelled free call ends in onFailure with isCanceled true, which stops the chain
        // before the kitchen request starts.
        freeCheckCall?.cancel()
        kitchenCheckCall?.cancel()
    }

    private var kitchenCheckCall: Call<PelleMexBaseResponseBean<AppointCourseCheckResponse>>? = null
    private var freeCheckCall: Call<PelleMexBaseResponseBean<AppointCourseCheckResponse>>? = null
    /**
     * 检测参加的免费课
     */
    fun checkFreeCourse() {
        results[0] = null
        results[1] = null
        val params = RequestAppointFreeCheck()
        params.currUserId = PellemexDaoAppLib.instance().userId
        val appointmentApi: AppointmentApi = ApiClient.getInstance().createMobileService(AppointmentApi::class.java)
        // The request bean becomes a field map and passes through RequestParams.buildParams with
        // the app context; the token travels in the query string.
        freeCheckCall = appointmentApi.checkFree(PellemexDaoAppLib.instance().accessToken,
            RequestParams.buildParams(ActivityTracker.getContext(), CourseViewUtils.toFieldMap(params)))
        freeCheckCall?.enqueue(object : Callback<PelleMexBaseResponseBean<AppointCourseCheckResponse>?> {
            override fun onResponse(call: Call<PelleMexBaseResponseBean<AppointCourseCheckResponse>?>,
                                    response: Response<PelleMexBaseResponseBean<AppointCourseCheckResponse>?>?) {
                // body() is null for non-2xx responses, so an HTTP error leaves slot 0 null
                // instead of throwing.
                if (response?.body()?.data != null) {
                    results[0] = response?.body()?.data!!
                }
                // Runs after every response, with or without data, so the kitchen check never
                // waits on a free-check result.
                requestKitchenCheck()
            }

            override fun onFailure(call: Call<PelleMexBaseResponseBean<AppointCourseCheckResponse>?>, e: Throwable?) {
                // Cancellation comes from onCleared, so the chain stops here; any other failure
                // still continues to the kitchen check.
                if (call.isCanceled) return
                requestKitchenCheck()
            }

        })
    }

    private fun requestKitchenCheck() {
        val params = RequestAppointCourseCheck()
        params.gradeId = PellemexDaoAppLib.instance().userGradeId
        params.currUserId = PellemexDaoAppLib.instance().userId
        kitchenCheckCall = ApiClient.getInstance().createMobileService(AppointmentApi::class.java).checkKitchenEntrance(PellemexDaoAppLib.instance().accessToken,
            RequestParams.buildParams(ActivityTracker.getContext(), CourseViewUtils.toFieldMap(params)))
        kitchenCheckCall?.enqueue(object : Callback<PelleMexBaseResponseBean<AppointCourseCheckResponse>?> {
            override fun onResponse(call: Call<PelleMexBaseResponseBean<AppointCourseCheckResponse>?>,
                                    response: Response<PelleMexBaseResponseBean<AppointCourseCheckResponse>?>) {
                if (response.body()?.data != null) {
                    results[1] = response.body()?.data!!
                }
                // For example, no free-check data but a kitchen result publishes [null, data].
                resultLiveData.value = results
            }

            override fun onFailure(call: Call<PelleMexBaseResponseBean<AppointCourseCheckResponse>?>, t: Throwable) {
                // A failure still publishes, so observers always hear back, with slot 1 left null
                // from the reset.
                resultLiveData.value = results
            }
        })
    }

    /**
     * Opens the selfRoom select page under the mobile base URL in the web activity with noClose
     * set, then logs the click event.
     */
    fun openSelfRoomBooking(v: View) {
        ARouter.getInstance().build("/homework/webview/CashierWebActivity")
            .withBoolean("noClose", true)
            .withString("url", "${AppUrlConfig.getMobileUrl()}appSelfAppoint/selfRoom/select")
            .navigation()
        AgentConstant.onEventNormal("click_attend_class_yuyue_zixi")
    }

    /**
     * Same flow as openSelfRoomBooking, for the cook booking page and its own event name.
     */
    fun openCookBooking(v: View) {
        ARouter.getInstance().build("/homework/webview/CashierWebActivity")
            .withBoolean("noClose", true)
            .withString("url", "${AppUrlConfig.getMobileUrl()}appSelfAppoint/cook/booking")
            .navigation()
        AgentConstant.onEventNormal("click_attend_class_yuyue_xzkt")
    }
}
