/*
 * Logger for HttpLoggingInterceptor that discards every message it receives.
 */
package com.dorlario.kit.net

import okhttp3.logging.HttpLoggingInterceptor

private object DorlarioOKHttpServerLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
    }
}
