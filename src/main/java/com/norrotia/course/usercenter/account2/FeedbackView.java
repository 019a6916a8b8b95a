/*
 * Feedback screen callbacks: the uploaded screenshot list with a clear flag, the server response
 * to submitted feedback, and separate error and toast messages.
 */
package com.norrotia.course.usercenter.account2;

import com.norrotia.course.usercenter.bean.ResponseFeedbackBean;

import java.util.List;

/**
 * 意见反馈相关的view
 */
public interface FeedbackView {

    /**
     * 显示上传的截图
     * @param images 图片列表
     * @param isClear 是否是清空列表
     */
    void showUploadedImages(List<String> images,boolean isClear);

    /**
     * 显示反馈结果
     */
    void showFeedbackResult(ResponseFeedbackBean response);

    void showErrorMessage(String message);

    void showToast(String message);

}
