/*
 * Declares the two sides of the self-check screen. The Presenter launches the lesson and the
 * network test for a group and uploads an avatar. View2 receives the debug lesson resource, a
 * check failure, or emoticon resources. Presenter extends DestroyAware, and View2 extends
 * GenericMarker parameterized by Presenter.
 */
package com.cyvozo.pellemex.mini.self_check;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyvozo.pellemex.mini.DestroyAware;
import com.cyvozo.pellemex.mini.GenericMarker;
import com.cyvozo.pellemex.mini.bean.EmoticonsWareBean;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.libprotocol.bean.DebugLessonResource;

/**
 * @Description 自检
 */

public interface SelfCheckContract {
    interface Presenter extends DestroyAware {
        /**
         * 初始化课堂
         */
        void launchLesson(Context context, String group);

        /**
         * 获取自检资源
         */
        void launchNetworkTest(Context context, String group);

        /**
         * The caller supplies the observer for the upload result and gets back an
         * io.reactivex.disposables.Disposable.
         */
        io.reactivex.disposables.Disposable uploadAvatar(
                Context context,
                Bitmap avatar,
                io.reactivex.observers.DisposableObserver<PelleMexBaseResponseBean<String>> uploadAvatarObserver);
    }

    interface View2 extends GenericMarker<Presenter> {
        /**
         * 获取自检数据
         */
        void showDebugLesson(DebugLessonResource debugLesson);


        /**
         * Takes no argument, so the view learns only that the check failed, not why.
         */
        void showCheckFailed();

        /**
         * 获取小表情资源
         */
        void showEmoticonsWare(EmoticonsWareBean wareData);
    }
}
