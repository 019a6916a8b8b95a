/*
 * Drives a splash ad: loadAd asks OperationModelImpl for ad data, and the model calls back into
 * this object through OperationCallback. When the ad is still before its end time and its image is
 * already cached on disk, the view shows the cached file and startCountDown(3) begins; otherwise
 * the view is told the ad flow has finished. Tick callbacks forward the remaining time to the
 * view. All model subscriptions sit in one CompositeDisposable so onDestroy can cancel them, after
 * which context, view and model are cleared and later start or load calls do nothing.
 */
package com.norrotia.course.login.completeinfo;

import android.content.Context;
import android.text.TextUtils;

import com.norrotia.base.utils.EncryptUtils;
import com.norrotia.base.utils.FileUtils;
import com.norrotia.course.login.presenter.OperationView;
import com.norrotia.course.login.n.OperationCallback;
import com.norrotia.course.login.model.OperationModel;
import com.norrotia.course.login.model.OperationModelImpl;
import com.norrotia.course.usercenter.bean.OperationBean;

import java.io.File;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class OperationAdPresenter implements AdPresenter, OperationCallback {
    private Context context;
    private OperationView view;
    private OperationModel model;

    /**
     * The current countdown subscription, tracked apart from the composite so cancelCountDown can
     * remove just that one.
     */
    private Disposable countDownDisposable;
    private final CompositeDisposable disposables;

    public OperationAdPresenter(Context context, OperationView view) {
        this.context = context;
        this.view = view;
        disposables = new CompositeDisposable();
        model = new OperationModelImpl();
    }

    @Override
    public void startCountDown(int animatedValue) {
        if (model != null) {
            countDownDisposable = model.countDown(animatedValue, this);
            // Also added to the composite so onDestroy cancels a running countdown.
            disposables.add(countDownDisposable);
        }
    }

    @Override
    public void loadAd() {
        if (model != null) {
            Disposable disposable = model.loadOperation(context, this);
            disposables.add(disposable);
        }
    }

    /**
     * 倒计时回调
     *
     * @param millisUntilFinished 剩余时间
     */
    @Override
    public void onTick(long millisUntilFinished) {
        if (view != null) {
            view.onTimeout(millisUntilFinished);
        }
    }

    /**
     * 广告数据加载完成
     *
     * @param opBean 广告信息
     */
    @Override
    public void onOperationLoaded(OperationBean opBean) {
        // 查找已缓存的广告图片
        String cacheFile = null;
        // An ad whose end time has passed is treated like a missing image: no cache lookup is made
        // and the flow finishes.
        if (opBean != null && System.currentTimeMillis() <= opBean.getEndTime()) {
            String fileUrl = opBean.getBackgroundSource();
            if (!TextUtils.isEmpty(fileUrl)) {
                String itemName = EncryptUtils.md5(fileUrl);
                String fileName = FileUtils.getFileSuffix(fileUrl);
                // Cache path is files dir + "/img_res_cache/" + md5 of the URL + "_" + its suffix.
                // This must match the path used when the image is cached.
                String cacheDir = context.getFilesDir().getPath() + "/img_res_cache/";
                File cacheBitmap = new File(cacheDir + itemName + "_" + fileName);
                // Only an image already on disk is shown; this method never downloads it.
                if (cacheBitmap.exists()) {
                    cacheFile = cacheBitmap.toString();
                }
            }
        }
        if (!TextUtils.isEmpty(cacheFile)) {
            if (view != null) {
                view.onOperation(cacheFile, opBean);
                // 开启倒计时
                cancelCountDown();
                startCountDown(3);
            }
        } else {
            // No usable cached image, including a null opBean, ends the ad flow at once.
            onFinished();
        }
    }

    /**
     * 通知界面结束广告流程
     */
    @Override
    public void onFinished() {
        if (view != null) {
            view.onFinished();
        }
    }

    @Override
    public void onEmpty() {
        onFinished();
    }

    @Override
    public void onDestroy() {
        // clear() disposes every tracked subscription but leaves the composite usable; the fields
        // are then nulled so start and load calls become no-ops.
        disposables.clear();
        context = null;
        view = null;
        model = null;
    }

    @Override
    public void cancelCountDown() {
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
            // delete removes the entry without disposing it again, and nulling the field makes a
            // second cancel call harmless.
            disposables.delete(countDownDisposable);
            countDownDisposable = null;
        }
    }
}
