package com.norrotia.course.usercenter.data;

import com.norrotia.course.usercenter.bean.ResponseUserAvatarBean;

/**
 * 头像回调接口
 *
 */
public interface AvatarCallback {
    /**
     * 上传头像成功
     */
    void onAvatarUploaded(ResponseUserAvatarBean data, String filePath);

    /**
     * 上传头像失败
     */
    void onAvatarUploadError(String errorMessage);

    /**
     * 更新头像成功
     */
    void onAvatarUpdated(ResponseUserAvatarBean data, String avatarUrl);

    /**
     * 更新头像失败
     */
    void onAvatarUpdateError(String errorMessage);
}
