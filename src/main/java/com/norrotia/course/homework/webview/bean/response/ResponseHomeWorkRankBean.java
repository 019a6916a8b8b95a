/*
 * Binds PelleMexBaseResponseBean to HWorkRankBean so the ranking response has its own named type;
 * it adds no members.
 */
package com.norrotia.course.homework.webview.bean.response;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.course.homework.webview.bean.HWorkRankBean;

public class ResponseHomeWorkRankBean extends PelleMexBaseResponseBean<HWorkRankBean> {
}
