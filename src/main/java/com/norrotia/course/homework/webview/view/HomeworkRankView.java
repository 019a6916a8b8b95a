/*
 * Callback a screen implements to receive the loaded ranking response.
 */
package com.norrotia.course.homework.webview.view;

import com.norrotia.course.homework.webview.bean.response.ResponseHomeWorkRankBean;

public interface HomeworkRankView {
    void showRank(ResponseHomeWorkRankBean data);
}
