package com.norrotia.base.event

/**
 * 登录过期事件
 */
class LoginExpiredEvent : EmptyEvent()
