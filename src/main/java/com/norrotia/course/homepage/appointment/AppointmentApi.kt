/*
 * Declares a Retrofit service with two POST checks; each sends the access token as a query
 * parameter and a map as the body, and returns a call wrapping an AppointCourseCheckResponse.
 */
package com.norrotia.course.homepage.appointment

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean
import com.norrotia.course.homepage.bean.response.AppointCourseCheckResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Keeps Map<String, Any> free of wildcards in the Java signatures, because Retrofit rejects
 * wildcard parameter types.
 */
@JvmSuppressWildcards
interface AppointmentApi {
    @POST("bc-mt/appoint/course/check/free")
    fun checkFree(@Query("access_token") token: String,@Body params:Map<String,Any>):
            Call<PelleMexBaseResponseBean<AppointCourseCheckResponse>>

    @POST("bc-mt/appoint/course/check/kitchenClass/entrance")
    fun checkKitchenEntrance(@Query("access_token") token: String,@Body params:Map<String,Any>):
            Call<PelleMexBaseResponseBean<AppointCourseCheckResponse>>

}
