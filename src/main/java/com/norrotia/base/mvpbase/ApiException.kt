/*
 * Carries a server error text and an optional error code as a RuntimeException, and its message
 * always reads errorMessage. getApiExceptionMessage rewrites errorMessage from a code and returns
 * it. For code "401" it also posts a LoginExpiredEvent on the app event bus.
 */
package com.norrotia.base.mvpbase

import com.norrotia.base.event.LoginExpiredEvent
import com.norrotia.base.managers.EventBusHelper

class ApiException : RuntimeException {

    var errorMessage: String? = ""

    /**
     * Stays "" when the one-argument constructor is used, which the Rx mappers pick whenever the
     * response code is null or empty.
     */
    var code: String? = ""

    override val message: String?
        get() = errorMessage

    constructor(errorMessage: String) {
        this.errorMessage = errorMessage
    }

    constructor(errorMessage: String, code: String) {
        this.errorMessage = errorMessage
        this.code = code
    }

    /**
     * 转换错误数据
     */
    fun getApiExceptionMessage(code: String, message: String): String {

        when (code) {
            "1" -> errorMessage = message
            "err_9999" -> errorMessage = "服务不可用，请稍后再试"
            "err_9998" -> errorMessage = "网关执行异常"
            "err_0005" -> errorMessage = "Token失效"
            "account_non_exist" -> errorMessage = "手机号未注册，请完善信息注册"
            "err_0001" -> errorMessage = "账号不能为空"
            "error_vcode" -> errorMessage = "验证码错误,请重新获取"
            "401" -> {
                errorMessage = "登录已过期，请重新登录"
                // Each 401 call hands a new LoginExpiredEvent to the app bus, so repeated 401
                // responses repeat the event.
                EventBusHelper.postEvent(LoginExpiredEvent())
            }
            else -> errorMessage = message
        }
        // Every branch assigns a non-null String, so this !! cannot throw; code "1" and unlisted
        // codes return message unchanged.
        return errorMessage!!
    }
}
