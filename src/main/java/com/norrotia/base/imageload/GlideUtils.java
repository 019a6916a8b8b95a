/*
 * Wraps Glide image loading for views, skipping a load when the view is null or its host Activity
 * is finishing or destroyed. The static loaders build a request from a context (the view's, the
 * one given, or the application's) and put the result into an ImageView, so each View they take
 * must be an ImageView. The lifecycle overloads forward start, stop and destroy to the
 * RequestManager that Glide keeps for an Activity or Fragment. The cache-clearing methods are
 * instance methods and choose threads to suit Glide: disk clearing runs off the main thread,
 * memory clearing only on it.
 */
package com.norrotia.base.imageload;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.norrotia.base.InitBaseApplication;
import com.norrotia.base.bases.TimedThread;
import com.norrotia.base.utils.ScreenUtils;

import java.io.File;

public class GlideUtils {
    public static void loadPic(@NonNull String url, @NonNull View targetView) {
        if (glideCannotLoad(targetView)) {
            return;
        }
        // The cast throws ClassCastException if the view is not an ImageView.
        Glide.with(targetView.getContext()).asBitmap().load(url).into((ImageView) targetView);
    }

    /**
     * A zero or negative value for placeholder, error, size or radius leaves that option off. A
     * positive radius is in pixels and also brings a centre crop.
     */
    public static void loadPicWithSizeRadius(String url, ImageView targetImageView, int placeHolderResId, int errorHolderResId, int width, int height, int radius, boolean cetertCrop, boolean crossFade) {
        if (glideCannotLoad(targetImageView)) {
            return;
        }
        BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();

        if (radius > 0) {
            // GlideRoundTransform keeps the radius as pixels, so 8 here means 8 px, not 8 dp.
            requestOptions.transform(new GlideRoundTransform(targetImageView.getContext(), radius));
        }
        if (placeHolderResId > 0) {
            requestOptions.placeholder(placeHolderResId);
        }
        if (errorHolderResId > 0) {
            requestOptions.error(errorHolderResId);
        }
        if (width > 0 || height > 0) {
            // The sizes are passed as given, so width 200 with height 0 requests override(200, 0).
            requestOptions.override(width, height);
        }
        // GlideRoundTransform already crops to the centre; centerCrop would replace it
        if (cetertCrop && radius <= 0) {
            requestOptions.centerCrop();
        }


        // RGB_565 uses 2 bytes per pixel instead of 4, halving decoded memory at the cost of alpha
        // and colour depth. AUTOMATIC lets Glide choose what to cache on disk based on where the
        // data came from.
        requestOptions.dontAnimate().format(DecodeFormat.PREFER_RGB_565).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        RequestBuilder bitmapBuilder = Glide.with(targetImageView.getContext())
                .asBitmap()
                .load(url);
        if (crossFade) {
            bitmapBuilder.transition(BitmapTransitionOptions.withCrossFade());
        }
        bitmapBuilder.apply(requestOptions).into(targetImageView);
    }

    /**
     * 加载动态GIF
     */
    public static void loadGif(Context context, ImageView targetView, int targetGifResId) {
        if (glideCannotLoad(targetView)) {
            return;
        }
        // Uses the passed context rather than the view's, so the request follows that context's
        // lifecycle.
        Glide.with(context).asGif().load(targetGifResId).into(targetView);
    }

    /**
     * 加载图片，并回调加载结果
     */
    public static void loadRadiusRequestListener(View targetView, String url, int cornerDp, final GlideRequestListener<Drawable> glideRequestListener) {
        if (glideCannotLoad(targetView)) {
            return;
        }
        // Skips the memory cache and stores only the transformed result on disk, so each load
        // decodes again from that disk copy or from the network.
        RequestOptions options = new RequestOptions()
                .dontAnimate().fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true);
        if (cornerDp > 0) {
            // Unlike loadPicWithSizeRadius, this radius is in dp and is converted; for example,
            // cornerDp 8 becomes dp2px(8) pixels. The MultiTransformation replaces the bare
            // fitCenter above, fitting first and then rounding.
            options = options.transform(new MultiTransformation<Bitmap>(new FitCenter(), new RoundedCorners(ScreenUtils.dp2px(cornerDp))));
        }
        RequestBuilder<Drawable> builder = Glide.with(targetView.getContext())
                .load(url)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (glideRequestListener != null) {
                            glideRequestListener.onLoadFailed(e, model, target, isFirstResource);
                        }
                        // Returning false lets Glide continue its normal failure handling for the
                        // target. The boolean returned by the caller's listener is ignored.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (glideRequestListener != null) {
                            glideRequestListener.onResourceReady(resource, model, target, dataSource, isFirstResource);
                        }
                        // Returning false lets Glide still set the drawable into the ImageView
                        // after the caller has been notified.
                        return false;
                    }
                });

        builder.into((ImageView) targetView);

    }

    public static void loadImgFromFile(String path, View targetView) {
        if (glideCannotLoad(targetView)) {
            return;
        }
        Context context = targetView.getContext();
        if (context != null) {
            // The application context ties the request to the app's lifecycle rather than an
            // Activity's, so stopping the screen does not cancel it.
            context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }

        // Any failure, such as a NullPointerException from a null path, is caught and the load is
        // dropped without notice.
        try {
            // Falls back to the application's own context when the view supplied none.
            RequestManager rm = Glide.with(context != null ? context : InitBaseApplication.getAppContext());
            rm.load(Uri.fromFile(new File(path))).into((ImageView) targetView);
        } catch (Throwable throwable) {
        }


    }

    /**
     * Each onStart, onStop and onDestroy overload forwards to the RequestManager that Glide.with
     * returns for that host, resuming, pausing or clearing its requests.
     */
    public static void onStart(@NonNull Context context) {
        Glide.with(context).onStart();
    }

    public static void onStart(@NonNull Activity activity) {
        Glide.with(activity).onStart();
    }

    public static void onStart(@NonNull FragmentActivity fragmentActivity) {
        Glide.with(fragmentActivity).onStart();
    }

    public static void onStart(@NonNull Fragment fragment) {
        Glide.with(fragment).onStart();
    }

    public static void onStart(@NonNull android.app.Fragment fragment) {
        Glide.with(fragment).onStart();
    }

    public static void onStop(@NonNull Activity activity) {
        Glide.with(activity).onStop();
    }

    public static void onDestroy(@NonNull Activity activity) {
        Glide.with(activity).onDestroy();
    }

    public static void onStop(@NonNull FragmentActivity fragmentActivity) {
        Glide.with(fragmentActivity).onStop();
    }

    public static void onDestroy(@NonNull FragmentActivity fragmentActivity) {
        Glide.with(fragmentActivity).onDestroy();
    }

    public static void onStop(@NonNull Fragment fragment) {
        Glide.with(fragment).onStop();
    }

    public static void onDestroy(@NonNull Fragment fragment) {
        Glide.with(fragment).onDestroy();
    }

    public static void onStop(@NonNull android.app.Fragment fragment) {
        Glide.with(fragment).onStop();
    }

    public static void onDestroy(@NonNull android.app.Fragment fragment) {
        Glide.with(fragment).onDestroy();
    }

    private static boolean glideCannotLoad(View targetView) {
        return targetView == null || isActivityDestroy(targetView);
    }

    private static boolean isActivityDestroy(View targetView) {
        Activity activity = null;
        if (targetView != null) {
            Context context = targetView.getContext();
            // Walks down the ContextWrapper chain until it finds an Activity. A chain with no
            // Activity, such as the application context, counts as not destroyed.
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    activity = (Activity) context;
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        }

        // isDestroyed needs API 17, so below that level this returns false even for a finishing
        // Activity.
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (activity.isDestroyed() || activity.isFinishing());
    }

    /**
     * 清除图片所有缓存
     */
    public void clearImageAllCache(Context context) {
        clearImageDiskCache(context);
        clearImageMemoryCache(context);
    }

    /**
     * 清除Glide的磁盘缓存
     */
    @SuppressWarnings("WeakerAccess")
    public void clearImageDiskCache(final Context context) {
        try {
            // Glide requires clearDiskCache to run off the main thread. On the main thread the
            // call moves to a new TimedThread, and this method returns before the clearing ends.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new TimedThread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除Glide的内存缓存
     */
    @SuppressWarnings("WeakerAccess")
    public void clearImageMemoryCache(Context context) {
        try {
            // Called from any other thread, this does nothing and reports nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) { //只能在主线程执行
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors Glide's RequestListener; loadRadiusRequestListener ignores the boolean results of
     * both callbacks.
     */
    public interface GlideRequestListener<R> {
        boolean onLoadFailed(@Nullable GlideException e, Object model, Target<R> target, boolean isFirstResource);

        boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource);
    }
}
