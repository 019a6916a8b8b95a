/*
 * Adds version, identity and environment headers to every outgoing OkHttp request. Each value is
 * read from DorlarioProvider's environment when the request is made, so changes to the token or
 * user apply to the next request.
 */
package com.dorlario.kit.net

import android.text.TextUtils
import com.dorlario.engine.core.DorlarioConstants
import com.dorlario.engine.open.DorlarioProvider
import okhttp3.Interceptor
import okhttp3.Response

class DorlarioHeaderInterceptor: Interceptor{
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        val apiVersion = DorlarioProvider.getEnv().apiVersion()
        // header replaces any existing value, while the addHeader calls below append. An empty
        // apiVersion falls back to the fixed default.
        builder.header("Api-Version", if (TextUtils.isEmpty(apiVersion)) "6.39.0" else apiVersion)
        if (!TextUtils.isEmpty(DorlarioProvider.getEnv().userToken())) {
            builder.addHeader("accessToken", DorlarioProvider.getEnv().userToken())
        }
        if (!TextUtils.isEmpty(DorlarioProvider.getEnv().userId())) {
            builder.addHeader("userId", DorlarioProvider.getEnv().userId())
        }
        // Only the FAT host type gets the extra env header.
        if (DorlarioProvider.getEnv().bizHostType() == DorlarioConstants.DORLARIO_FAT) {
            builder.header("env", "test3")
        }
        return chain.proceed(builder.build())
    }
}
