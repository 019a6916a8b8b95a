package com.norrotia.course.usercenter.data;

import android.content.Context;

import io.reactivex.disposables.Disposable;

/**
 * 用户头像数据仓库接口
 *
 */
public interface AvatarRepository {
    /**
     * 上传头像文件
     */
    Disposable uploadAvatar(Context context, String filePath, AvatarCallback callback);

    /**
     * 更新头像信息
     */
    Disposable updateAvatar(Context context, String userId, String avatarUrl, AvatarCallback callback);

    /**
     * 保存头像到本地数据库
     */
    void saveAvatarLocally(Context context, String avatarUrl, AvatarCallback callback);
}
