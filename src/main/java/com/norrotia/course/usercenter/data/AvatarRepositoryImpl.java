/*
 * Sends avatar uploads and avatar updates through CourseApi, and writes a new avatar URL to the
 * local user store held by the PellemexDaoAppLib singleton. Both network methods return
 * Disposables. Each also passes its input string back to the AvatarCallback along with the
 * response, so the caller gets both without keeping its own copy.
 */
package com.norrotia.course.usercenter.data;

import android.content.Context;

import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.UserInfoDTO;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.usercenter.bean.ResponseUserAvatarBean;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.Disposable;

/**
 * 用户头像数据仓库实现类
 *
 */

public class AvatarRepositoryImpl implements AvatarRepository {

    @Override
    public Disposable uploadAvatar(Context context, final String filePath, final AvatarCallback callback) {
        // The access token is read from the local store at call time, so it is whatever token is
        // stored when the upload starts.
        return CourseApi.uploadAvatarFile(context, PellemexDaoAppLib.instance().getAccessToken(), filePath,
                new ApiObserver<ResponseUserAvatarBean>() {
                    @Override
                    public void doNext(ResponseUserAvatarBean response) {
                        callback.onAvatarUploaded(response, filePath);
                    }

                    @Override
                    public void doError(Throwable e) {
                        callback.onAvatarUploadError(e.getMessage());
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
    }

    @Override
    public Disposable updateAvatar(Context context, String userId, final String avatarUrl, final AvatarCallback callback) {
        // Only userId is sent with the request; avatarUrl goes only to onAvatarUpdated, together
        // with the response.
        return CourseApi.updateAvatar(context, userId,
                new ApiObserver<ResponseUserAvatarBean>() {
                    @Override
                    public void doNext(ResponseUserAvatarBean response) {
                        callback.onAvatarUpdated(response, avatarUrl);
                    }

                    @Override
                    public void doError(Throwable e) {
                        callback.onAvatarUpdateError(e.getMessage());
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
    }

    @Override
    public void saveAvatarLocally(Context context, String avatarUrl, final AvatarCallback callback) {
        // Hands avatarUrl to the local store's updateAvatarDatabase. This method returns no
        // Disposable, so the update cannot be cancelled from here.
        PellemexDaoAppLib.instance().updateAvatarDatabase(avatarUrl, new DisposableObserver<UserInfoDTO>() {
            @Override
            public void onNext(UserInfoDTO userInfoDTO) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
