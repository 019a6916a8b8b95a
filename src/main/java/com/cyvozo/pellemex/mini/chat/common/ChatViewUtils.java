/*
 * Chat view helpers: a full-screen image viewer with a save button, the input hint that reflects
 * the current forbid code, and keyboard hiding. Saving takes one of two paths: a remote http(s)
 * URL is downloaded to the pictures directory, while any other image is captured from the view on
 * an io thread and written as a bitmap. Both paths ask the media scanner to index the file and
 * toast when it succeeds. updateInputHint also writes the forbid code into the lesson status
 * object from OnlineHelpDataConfig, so its result is visible beyond the text view.
 */
package com.cyvozo.pellemex.mini.chat.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.liulishuo.filedownloader.FileDownloader;
import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.R;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.BitmapUtils2;
import com.norrotia.base.utils.MainThreadUtils2;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.lib_aop.XClickUtil;
import com.norrotia.libprotocol.constants.StoragePaths;
import com.norrotia.online.help.OnlineHelpDataConfig;
import com.norrotia.online.help.bean.LessonStatusBean;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class ChatViewUtils {
    /**
     * Draws the view into a new bitmap of its current size in RGB_565, which drops alpha and uses
     * half the memory of ARGB_8888. A view not yet laid out has zero width or height, createBitmap
     * throws, and the catch returns null, as it does on out-of-memory; a null view also yields
     * null.
     */
    private static Bitmap captureView(View shot) {
        Bitmap cacheBitmap = null;
        if (shot != null) {
            try {
                cacheBitmap = Bitmap.createBitmap(shot.getWidth(), shot.getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(cacheBitmap);
                shot.draw(canvas);
            } catch (Exception | OutOfMemoryError e) {
                e.printStackTrace();
                return null;
            }
        }
        return cacheBitmap;
    }

    /**
     * @param path 保存到相册的文件路径
     */
    private static void saveViewToAlbum(final View shot, String path) {
        // Capture and file write run on an io thread; only the result boolean comes back to the
        // main thread for the toast.
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            Bitmap bitmap = captureView(shot);
            boolean isSuccess = false;
            if (bitmap != null) {
                isSuccess = BitmapUtils2.saveBitmapToFile(bitmap, path);
                // 插入图库
                MediaScannerConnection.scanFile(ActivityTracker.getContext(), new String[]{path}, null, null);
            }
            emitter.onNext(isSuccess);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final Boolean success) {
                        // A false result, from a null capture or a failed write, shows nothing.
                        if (success) {
                            ToastUtils.showShortToastRes(R.string.saved_to_phone_album);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Each call adds a new PhotoView and save button to parentView; tapping the photo hides
     * parentView and removes all its children, which resets it for the next call. The params carry
     * gravity and margins that place the 48dp button 40dp in from the bottom-right corner when
     * parentView is a FrameLayout.
     */
    public static void showFullScreenImage(final ViewGroup parentView, final String imgUrl) {
        if (parentView == null) {
            return;
        }
        parentView.setVisibility(View.VISIBLE);
        PhotoView photoView = new PhotoView(parentView.getContext());
        photoView.setScaleType(ImageView.ScaleType.CENTER);
        ImageLoaderUtils.loadPicIfFailed(imgUrl, photoView);
        parentView.addView(photoView);

        ImageView imageView = new ImageView(parentView.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.dp2px(48), ScreenUtils.dp2px(48));
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        params.bottomMargin = ScreenUtils.dp2px(40);
        params.rightMargin = ScreenUtils.dp2px(40);
        imageView.setBackground(parentView.getContext().getResources().getDrawable(R.drawable.shape_corner_24_solid_white_20));
        imageView.setImageResource(R.mipmap.icon_chat_area_pic_download);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setOnClickListener(v -> {
            // Taps within 500 ms of the previous one are dropped, so one press does not start two
            // saves.
            if (XClickUtil.isFastDoubleClick(v, 500)) {
                return;
            }
            if (TextUtils.isEmpty(imgUrl))
                return;

            // The file name is the current time in milliseconds plus _chat.jpeg, so saving the
            // same image twice creates two separate files.
            final String path = StoragePaths.picturesDir + File.separator + System.currentTimeMillis() + "_chat.jpeg";
            if (imgUrl.startsWith("http://") || imgUrl.startsWith("https://")) {
                FileDownloader.getImpl()
                        .create(imgUrl)
                        .setPath(path)
                        .addFinishListener(task -> {
                            // -3 为下载完成状态
                            if (task.getStatus() == -3) {
                                MediaScannerConnection.scanFile(parentView.getContext(), new String[]{task.getPath()}, null, null);
                                // Posting to the main thread keeps the toast on the UI thread
                                // whichever thread the finish listener runs on.
                                MainThreadUtils2.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showShortToastRes(R.string.saved_to_phone_album);
                                    }
                                });
                            }
                        }).start();
            } else {
                // A local path or other non-http source is saved by capturing the PhotoView as
                // drawn, so the file holds the on-screen rendering at the view's size rather than
                // the source file.
                saveViewToAlbum(photoView, path);
            }
        });
        parentView.addView(imageView, params);
        photoView.setOnClickListener(v -> {
            if (parentView != null) {
                parentView.setVisibility(View.GONE);
                parentView.removeAllViews();
            }
        });
    }

    public static void updateInputHint(TextView textView, String hintText) {
        if (textView == null) {
            return;
        }
        LessonStatusBean lessonStatus = OnlineHelpDataConfig.getInstance().getCheckStatus();
        // The branches are checked in order and the first true flag wins, e.g. with both
        // isClassStarted and isBusy true the text is the all-forbid hint and forbid becomes 1.
        if (ClassroomSession.isClassStarted()) {
            textView.setText(R.string.forbid_all_hint);
            lessonStatus.forbid = 1;
        } else if (ClassroomSession.isBusy()) {
            textView.setText(R.string.forbid_all_hint);
            lessonStatus.forbid = 2;
        } else if (ClassroomSession.isChatEnabled()) {
            textView.setText(R.string.forbid_you_hint);
            lessonStatus.forbid = 3;
        } else {
            // Forbid 0 is the only case that keeps the input hint; an empty or null hintText falls
            // back to the default chat hint.
            lessonStatus.forbid = 0;
            if (TextUtils.isEmpty(hintText)) {
                textView.setText(R.string.mini_chat_hint);
            } else {
                textView.setText(hintText);
            }
        }
    }

    public static void hideKeyboard(Activity activity, View focusView) {
        if (activity == null || focusView == null)
            return;
        InputMethodManager imm = (InputMethodManager) activity.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard with no extra conditions; the given view's window token
            // identifies which window's input to close.
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }
}
