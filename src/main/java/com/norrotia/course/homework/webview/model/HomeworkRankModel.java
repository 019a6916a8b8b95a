/*
 * Model contract for starting a ranking load from a context and request bean; nothing is returned
 * from the call.
 */
package com.norrotia.course.homework.webview.model;

import android.content.Context;

import com.norrotia.course.homework.webview.bean.request.RequestHomeWorkRankBean;

public interface HomeworkRankModel {

    void loadRank(Context mContext, RequestHomeWorkRankBean bean);
}
