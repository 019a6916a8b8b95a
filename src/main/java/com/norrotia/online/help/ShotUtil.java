/*
 * Captures one frame of the device screen through a MediaProjection and returns it as a Bitmap.
 * The constructor turns the projection permission result into a MediaProjection and records the
 * real display size. startScreenShot sizes an ImageReader to that, mirrors the screen onto the
 * reader's surface through a virtual display and takes the first frame, which is converted on an
 * io thread and passed to the OnShotListener. releaseData tears down the display, reader and
 * projection and must come last, since the projection is only created in the constructor.
 */
package com.norrotia.online.help;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.norrotia.base.mvpbase.ApiException;
import com.norrotia.base.utils.ActivityTracker;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;

public class ShotUtil {
    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;
    private ImageReader mImageReader;
    /**
     * Blocks overlapping startScreenShot calls; volatile so a change is visible across threads.
     */
    private volatile boolean isScreenShotting = false;
    private int mWidth;
    private int mHeight;
    /**
     * A soft reference lets the context be reclaimed under memory pressure.
     */
    private final SoftReference<Context> mRefContext;

    public ShotUtil(Context context, int resultCode, Intent data) {
        mRefContext = new SoftReference<>(context);
        // Below LOLLIPOP nothing is set up: no projection, and width and height stay 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MediaProjectionManager mediaProjectionManager = getMediaProjectionManager();
            if (mediaProjectionManager != null) {
                mMediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
            }

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                // Real metrics include the system bars, so the capture covers the full physical
                // screen.
                display.getRealMetrics(metrics);
                mWidth = metrics.widthPixels;
                mHeight = metrics.heightPixels;
            }
        }
    }

    /**
     * 通过image对象转成bitmap
     *
     * @param image image对象
     */
    @TargetApi(Build.VERSION_CODES.KITKAT) private void convertToBitmap(Image image,
            final OnShotListener onShotListener) {
        if (image == null) {
            if (onShotListener != null) {
                onShotListener.onError("数据出错：image为空");
            }
            return;
        }
        // Conversion runs on the io scheduler and results are observed on the main thread, so the
        // listener may touch views.
        Observable.just(1).flatMap(new Function<Integer, ObservableSource<Bitmap>>() {
            @Override public ObservableSource<Bitmap> apply(Integer integer) throws Exception {
                int width = image.getWidth();
                int height = image.getHeight();
                final Image.Plane[] planes = image.getPlanes();
                if (planes != null && planes.length > 0) {
                    Image.Plane plane = planes[0];
                    if (plane != null) {
                        final ByteBuffer buffer = plane.getBuffer();
                        final int pixelStride = plane.getPixelStride();
                        final int rowStride = plane.getRowStride();
                        // Rows can be longer than width * pixelStride. With width 1080,
                        // pixelStride 4 and rowStride 4352, rowPadding is 32 bytes, so the bitmap
                        // is made 1088 pixels wide to match the buffer and then cropped back to
                        // 1080.
                        final int rowPadding = rowStride - pixelStride * width;
                        Bitmap bitmap = Bitmap.createBitmap((rowPadding / pixelStride + width), height,
                                Bitmap.Config.ARGB_8888);
                        bitmap.copyPixelsFromBuffer(buffer);
                        Bitmap resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
                        // Closed only after the pixels are copied, which frees the reader's single
                        // image slot.
                        image.close();
                        return Observable.just(resultBitmap);
                    }
                }
                return Observable.error(new ApiException("convert bitmap error"));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Bitmap>() {
                    @Override public void onError(Throwable e) {
                        if (onShotListener != null) {
                            onShotListener.onError(e.getMessage());
                        }
                    }

                    @Override public void onNext(Bitmap bitmap) {
                        if (onShotListener != null) {
                            onShotListener.onFinish(bitmap);
                        }
                    }

                    @Override public void onComplete() {

                    }
                });
    }

    private Context getContext() {
        return mRefContext != null ? mRefContext.get() : ActivityTracker.getContext();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP) private MediaProjectionManager getMediaProjectionManager() {
        return (MediaProjectionManager) getContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP) private void virtualDisplay() {
        // Releases any earlier virtual display before making a new one, so repeated shots don't
        // stack displays; needs mImageReader, which startScreenShot creates first.
        if (mMediaProjection != null) {
            if (mVirtualDisplay != null) {
                mVirtualDisplay.release();
            }
            mVirtualDisplay = mMediaProjection.createVirtualDisplay("screen-mirror", mWidth, mHeight,
                    Resources.getSystem().getDisplayMetrics().densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mImageReader.getSurface(), null, null);
        }
    }

    /**
     * Each resource is nulled after release, so a second call does nothing.
     */
    public void releaseData() {
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        if (mMediaProjection != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mMediaProjection.stop();
            mMediaProjection = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void startScreenShot(final OnShotListener onShotListener) {
        if (isScreenShotting) {
            return;
        }

        isScreenShotting = true;
        if (mImageReader == null) {
            // maxImages 1: only one frame is held, and it must be closed before another can be
            // acquired.
            mImageReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 1);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            virtualDisplay();
            mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override public void onImageAvailable(ImageReader reader) {
                    if (mImageReader != null) {
                        // The listener removes itself on the first frame, so each startScreenShot
                        // delivers at most one image.
                        mImageReader.setOnImageAvailableListener(null, null);
                    } else {
                        return;
                    }
                    Image image = null;
                    try {
                        // acquireLatestImage can return null, which convertToBitmap reports
                        // through onError.
                        image = mImageReader.acquireLatestImage();
                        convertToBitmap(image, onShotListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The flag clears once conversion is scheduled, not when the bitmap arrives,
                    // so another shot can start while the previous one is still converting.
                    isScreenShotting = false;
                }
            }, null);
        }
    }

    /**
     * onFinish arrives on the main thread; onError receives only a message string.
     */
    public interface OnShotListener {
        void onFinish(Bitmap bitmap);

        void onError(String error);
    }
}
