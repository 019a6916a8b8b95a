/*
 * Presenter contract for rankings: loadRank starts a request, and onRankLoaded is the callback
 * through which the model delivers the response.
 */
package com.norrotia.course.homework.webview.presenter;

import android.content.Context;

import com.norrotia.course.homework.webview.bean.request.RequestHomeWorkRankBean;
import com.norrotia.course.homework.webview.bean.response.ResponseHomeWorkRankBean;

public interface HomeworkRankPresenter {
    void loadRank(Context mContext,RequestHomeWorkRankBean bean);

    void onRankLoaded(ResponseHomeWorkRankBean bean);
}
