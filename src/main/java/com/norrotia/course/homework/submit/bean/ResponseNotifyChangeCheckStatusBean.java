package com.norrotia.course.homework.submit.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

/**
 * 通知数据变化检测(入口关闭了)
 */
public class ResponseNotifyChangeCheckStatusBean extends PelleMexBaseResponseBean<Object> {
}
