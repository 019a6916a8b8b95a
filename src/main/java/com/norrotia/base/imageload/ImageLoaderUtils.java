/*
 * Static helpers that put remote, file, resource and GIF images into views through Glide, and play
 * SVGA animations through SVGAParser. Most view loaders first skip the request when the view is
 * null or its hosting Activity is finishing or destroyed. They then build RequestOptions for
 * placeholder, error image, scaling and caching, and hand the request to Glide. A few loaders
 * attach listeners that return true and set the bitmap, scale type and background themselves. The
 * SVGA entry points choose a path by url suffix: png and jpg images go to Glide, and .svga files
 * are parsed and then played. A static initializer sets the SVGA parser's executor once, before
 * any parse starts from here.
 */
package com.norrotia.base.imageload;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.HttpResponseCache;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.ThreadUtils;
import com.norrotia.ubase.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps no fields; apart from the SVGA executor set in the static block, calls share no state of
 * their own.
 */
public class ImageLoaderUtils {

    /**
     * Hashes the UTF-8 bytes of inputStr with MD5 and writes the 16 digest bytes as 32 lowercase
     * hex characters, giving a fixed-length key for any input length. A null inputStr throws
     * NullPointerException from getBytes, since only the two checked exceptions are caught.
     */
    public static String buildCacheKey(String inputStr) {
        byte[] data;
        StringBuilder hex = new StringBuilder();
        try {
            MessageDigest messageDigest;
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(inputStr.getBytes("UTF-8"));
            data = messageDigest.digest();
            for (byte b : data) {
                // %02x pads to two digits, so byte 10 becomes "0a" rather than "a", and a negative
                // byte such as -1 is printed as the unsigned "ff".
                hex.append(String.format("%02x", b));
            }
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If getInstance or getBytes fails, the error is only printed, and this returns the digits
        // built so far, which is none because both calls come before the loop.
        return hex.toString();
    }

    static {
        // Runs once, when the class is first loaded, so SVGA parsing started from loadSvgaPic uses
        // the executor from ThreadUtils instead of the parser's own.
        SVGAParser.Companion.setThreadPoolExecutor(ThreadUtils.getThreadPoolExecutor());
    }

    /**
     * Reads a field by name through reflection, starting at the object's runtime class and
     * climbing superclasses until a match is found. A field declared in a subclass shadows a
     * same-named one further up. Returns null for a null object, an empty name, or a name that no
     * class below Object declares. For example, a field declared only in the parent class fails on
     * the child, then is found and read one level up.
     */
    public static Object getValue(Object object, String inner) throws Exception{
        if (object == null) {
            return null;
        }
        if (TextUtils.isEmpty(inner)) {
            return null;
        }
        Class clazz = object.getClass();
        while (clazz != Object.class) {
            try {
                Field field = clazz.getDeclaredField(inner);
                field.setAccessible(true);
                return field.get(object);
            } catch (Exception e) {
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }

    /**
     * Returns true when a load must be skipped. Glide rejects requests scoped to a destroyed
     * Activity, so this check runs before Glide.with in most loaders.
     */
    private static boolean glideCannotLoad(View targetView) {
        return targetView == null || isActivityDestroy(targetView);
    }

    /**
     * Unwraps the view's context through getBaseContext until an Activity appears. A context with
     * no Activity in its chain, such as an application context, yields false, so loading goes
     * ahead. A finishing Activity counts the same as a destroyed one.
     */
    private static boolean isActivityDestroy(View targetView) {
        Activity targetActivity = null;
        if (targetView != null) {
            Context context = targetView.getContext();
            // The loop ends at the first Activity, or at the first context that is not a
            // ContextWrapper.
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    targetActivity = (Activity) context;
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        return targetActivity != null && (targetActivity.isDestroyed() || targetActivity.isFinishing());
    }

    /**
     * Rounds the corners with RoundedCorners, which bitmapTransform sets as the request's
     * transformation. The RESOURCE disk strategy stores the rounded result, not the source.
     * targetView must be an ImageView for the cast in into.
     */
    public static void loadRounded(final String imgUrl, final View targetView, int radius) {
        if (glideCannotLoad(targetView)) {
            return;
        }
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius))
                .placeholder(R.mipmap.pic_loading)// 正在加载的默认图片
                .error(R.mipmap.pic_failed)// 出错是显示默认图片
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);// 资源磁盘缓存
        // The request is scoped to ActivityTracker's context whenever it returns one; the view's
        // own context is used only as a fallback.
        Context glideContext = ActivityTracker.getContext();
        if (glideContext == null) {
            glideContext = targetView.getContext();
        }
        Glide.with(glideContext)
                .load(imgUrl)
                .apply(options)
                .into((ImageView) targetView);
    }

    /**
     * Applies GlideRoundTransform built with the view's context and the radius. Both the disk and
     * memory caches are bypassed, so every call fetches and transforms the image again.
     */
    public static void loadRoundedWithCenterCrop(final String imgUrl, final View targetView, int radius) {
        if (glideCannotLoad(targetView)) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .transform(new GlideRoundTransform(targetView.getContext(), radius))
                .placeholder(R.mipmap.pic_loading)// 正在加载的默认图片
                .error(R.mipmap.pic_failed)// 出错是显示默认图片
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);

        Glide.with(targetView.getContext())
                .load(imgUrl)
                .apply(options)
                .into((ImageView) targetView);
    }

    /**
     * Crops to fill the view and cross-fades in the loaded image. The user-icon mipmap shows while
     * loading, and its gray variant shows on error.
     */
    public static void loadCenterCrop(final String imgUrl, final View targetView) {
        if (glideCannotLoad(targetView)) {
            return;
        }
        RequestOptions options = new RequestOptions().placeholder(R.mipmap
                .ic_uc_user).error(R.mipmap.ic_uc_user_gray).centerCrop().diskCacheStrategy
                (DiskCacheStrategy.RESOURCE);
        Glide.with(targetView.getContext()).load(imgUrl).apply(options).transition(DrawableTransitionOptions
                .withCrossFade()).into((ImageView) targetView);
    }

    /**
     * Fits the image inside the view without memory caching and forwards Glide's callbacks to the
     * optional listener. A radius of zero or less keeps plain fitCenter; a positive radius also
     * rounds the corners.
     */
    public static void loadRadiusRequestListener(final View targetView, String imgUrl, int radius, final GlideRequestListener<Drawable> listener) {
        if (glideCannotLoad(targetView)) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .fitCenter().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true);
        // transform() replaces the fitCenter set above, which is why FitCenter is repeated here.
        // FitCenter runs first, so the corners are rounded on the fitted bitmap, not on the
        // source.
        if (radius > 0) {
            options = options.transform(new MultiTransformation<Bitmap>(new FitCenter(), new RoundedCorners(radius)));
        }
        Glide.with(targetView.getContext())
                .load(imgUrl)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onLoadFailed(e, model, target, isFirstResource);
                        }
                        // Returning false lets Glide go on to its normal failure handling; the
                        // forwarded listener's boolean result is ignored.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onResourceReady(resource, model, target, dataSource, isFirstResource);
                        }
                        // Returning false lets Glide put the drawable into the ImageView itself,
                        // whatever the caller's listener returns.
                        return false;
                    }
                }).into((ImageView) targetView);
    }

    /**
     * Loads a local file path as a file Uri, cropped to fill. A null filePath throws from the File
     * constructor before Glide is called.
     */
    public static void loadFileNoBitmap(String filePath, final View targetView) {
        if (glideCannotLoad(targetView)) {
            return;
        }
        RequestOptions options = new RequestOptions().dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Context context = targetView.getContext();
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                context = applicationContext;
            }
        }
        // With the application context, the request belongs to the app-wide request manager, so it
        // is not paused or cleared with the view's Activity. ActivityTracker is consulted only
        // when the view has no context.
        Glide.with(context != null ? context : ActivityTracker.getContext()).load(Uri.fromFile(new File(filePath))).apply(options).into((ImageView) targetView);
    }

    /**
     * Same as loadFileNoBitmap, but passes the url string straight to Glide instead of building a
     * file Uri.
     */
    public static void loadUrlNoBitmap(String url, final View targetView) {
        if (glideCannotLoad(targetView)) {
            return;
        }
        RequestOptions options = new RequestOptions().dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Context context = targetView.getContext();
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                context = applicationContext;
            }
        }
        Glide.with(context != null ? context : ActivityTracker.getContext()).load(url).apply(options).into((ImageView) targetView);
    }

    /**
     * asBitmap decodes a single still Bitmap, so an animated GIF shows only its first frame. The
     * ALL strategy caches both the source data and the decoded result on disk.
     */
    public static void loadPic(String url, View targetView) {
        if (glideCannotLoad(targetView)) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.pic_loading)
                .error(R.mipmap.pic_failed)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(targetView.getContext()).asBitmap().load(url).apply(options).into((ImageView) targetView);
    }

    /**
     * Loads a drawable or raw resource id as a Bitmap, with no placeholder or error image.
     */
    public static void loadPic(@DrawableRes @Nullable @RawRes Integer url, final ImageView targetView) {
        if (glideCannotLoad(targetView)) {
            return;
        }
        RequestOptions options = new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(targetView.getContext()).asBitmap().load(url).apply(options).into(targetView);
    }

    /**
     * Uses placeHolder both while loading and on failure. This overload differs from the next one
     * only by parameter order: (url, placeHolder, view) versus (url, view, placeHolder).
     */
    public static void loadPic(String url, @DrawableRes int placeHolder, View targetView) {
        if (glideCannotLoad(targetView)) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(placeHolder)
                .error(placeHolder)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(targetView.getContext()).asBitmap().load(url).apply(options).into((ImageView) targetView);
    }

    /**
     * Shows placeHolder while loading and the shared failure mipmap on error.
     */
    public static void loadPic(String url, View targetView, int placeHolder) {
        if (glideCannotLoad(targetView)) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(placeHolder)
                .error(R.mipmap.pic_failed)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(targetView.getContext()).asBitmap().load(url).apply(options).into((ImageView) targetView);
    }

    /**
     * Loads at the image's original size and styles the view itself on both outcomes: on failure
     * it shows a centered error icon over a tinted background, and on success it shows the image
     * fit-centered with no background.
     */
    public static void loadPicIfFailed(String s, final ImageView targetView) {
        if (glideCannotLoad(targetView)) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .placeholder(R.mipmap.icon_img_download_error_skin)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(targetView.getContext()).asBitmap().listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if (targetView != null) {
                    //图片加载失败的时候显示
                    targetView.setImageResource(R.mipmap.icon_img_download_error_skin);
                    targetView.setScaleType(ImageView.ScaleType.CENTER);
                    //默认背景色
                    targetView.setBackgroundResource(R.drawable.app_shape_corner_4_solid_white_alpha10_skin);
                }
                // Returning true marks the failure as handled, so Glide does not apply its own
                // error handling over the icon set above.
                return true;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model,
                                           Target<Bitmap> target, DataSource dataSource,
                                           boolean isFirstResource) {
                if (targetView != null) {
                    //图片加载成功的时候显示
                    targetView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    targetView.setImageBitmap(resource);
                    //图片加载成功后把背景颜色设置为null
                    targetView.setBackground(null);
                }
                // Returning true stops Glide from setting the bitmap itself, which is why it is
                // set here along with the scale type and background.
                return true;
            }
        }).load(s).apply(options).into(targetView);
    }

    /**
     * Sets no transformation, so Glide picks one from the ImageView's scale type. Neither cache is
     * used, so each call loads the url again.
     */
    public static void loadPicFitSize(String url, View targetView) {
        if (glideCannotLoad(targetView)) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.pic_loading)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);

        Glide.with(targetView.getContext())
                .load(url)
                .apply(options)
                .into((ImageView) targetView);

    }

    /**
     * Checks only that imageView is non-null, not the Activity state, and scopes the request to
     * the caller's context. The image is cropped to fill and the decoded resource is cached on
     * disk.
     */
    public static void loadBottomTabPng(Context mContext, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (imageView != null) {
            Glide.with(mContext)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * Treats url as a local file path. Caching is off, so a file replaced at the same path is read
     * again on the next call.
     */
    public static void loadBottomTabFilePng(Context mContext, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions().dontAnimate().centerCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        if (imageView != null) {
            Glide.with(mContext)
                    .load(Uri.fromFile(new File(url)))
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * Like the three-argument version, but shows errorRes on failure and applies no crop.
     */
    public static void loadBottomTabPng(Context mContext, int errorRes, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .error(errorRes)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (imageView != null) {
            Glide.with(mContext)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * File-path version with an error image. Unlike the url versions above, it also skips loading
     * when the view's Activity is gone.
     */
    public static void loadBottomTabFilePng(Context mContext, int errorRes, String url, ImageView imageView) {
        if (glideCannotLoad(imageView)) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .error(errorRes)
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext)
                .load(Uri.fromFile(new File(url)))
                .apply(options)
                .into(imageView);
    }

    /**
     * Url version with both a placeholder and an error image, disk-caching the decoded resource.
     */
    public static void loadBottomTabPng(Context mContext, int placeholderRes, int errorRes, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderRes)
                .error(errorRes)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (imageView != null) {
            Glide.with(mContext)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * File-path version with placeholder and error images; nothing is cached, so the file is read
     * on each call.
     */
    public static void loadBottomTabFilePng(Context mContext, int placeholderRes, int errorRes, String url, ImageView imageView) {
        if (glideCannotLoad(imageView)) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderRes)
                .error(errorRes)
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext)
                .load(Uri.fromFile(new File(url)))
                .apply(options)
                .into(imageView);
    }

    /**
     * Loads a GIF resource and, once it is decoded, stops it and limits it to one loop. Returning
     * false then lets Glide set and start the drawable, so the GIF plays once. The frame delays
     * are read from the decoder that getValue finds through Glide's internal frameLoader and
     * gifDecoder fields. When those fields are missing, getValue returns null and the step is
     * skipped.
     */
    public static void loadGifImg(Context mContext, ImageView imageView, int resourceId) {
        if (glideCannotLoad(imageView)) {
            return;
        }
        Glide.with(mContext).asGif()
                .load(resourceId)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Any error here, including one from reflection, is swallowed so the GIF
                        // is still displayed.
                        try {
                            resource.stop();
                            resource.setLoopCount(1);
                            // 通过反射读取 GIF 解码器，逐帧获取延时
                            Drawable.ConstantState constantState = resource.getConstantState();
                            if (constantState != null) {
                                Object frameLoader = ImageLoaderUtils.getValue(constantState, "frameLoader");
                                if (frameLoader != null) {
                                    Object gifDecoder = ImageLoaderUtils.getValue(frameLoader, "gifDecoder");
                                    if (gifDecoder != null) {
                                        if (gifDecoder instanceof GifDecoder) {
                                            int size = resource.getFrameCount();
                                            for (int index = 0; index < size; index++) {
                                                ((GifDecoder) gifDecoder).getDelay(index);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Throwable throwable) {
                        }
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Plain GIF load from a resource id, with Glide's default looping.
     */
    public static void loadGif(Context mContext, ImageView imageView, int resourceId) {
        if (glideCannotLoad(imageView)) {
            return;
        }
        Glide.with(mContext).asGif()
                .load(resourceId)
                .into(imageView);
    }

    /**
     * isVideo only changes caching: true bypasses both the disk and memory caches, and false
     * disk-caches the decoded resource. Both branches crop to fill and show the loading
     * placeholder, with no error image.
     */
    public static void loadPic(String url, View targetView, boolean isVideo) {
        if (glideCannotLoad(targetView)) {
            return;
        }
        RequestOptions options;
        if (isVideo) {
            options = new RequestOptions()
                    .placeholder(R.mipmap.pic_loading)
                    .dontAnimate()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
        } else {
            options = new RequestOptions()
                    .placeholder(R.mipmap.pic_loading)
                    .dontAnimate()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }
        Glide.with(targetView.getContext()).load(url).apply(options)
                .into((ImageView) targetView);

    }

    /**
     * Decodes to the given width and height instead of the view's size, with the small loading
     * mipmap as both placeholder and error image.
     */
    public static void loadPicWithSize(String url, View targetView, int width, int height) {
        if (glideCannotLoad(targetView)) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.pic_loading_small)// 正在加载的默认图片
                .error(R.mipmap.pic_loading_small)// 出错是显示默认图片
                .override(width, height)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);// 资源磁盘缓存
        Glide.with(targetView.getContext()).asBitmap().load(url).apply(options).into((ImageView) targetView);
    }

    /**
     * Combines the size override and GlideRoundTransform with self-styling listeners like
     * loadPicIfFailed, and records the outcome on the view. On success the bitmap is cropped to
     * fill.
     */
    public static void loadPicWithSizeRadius(String url, final ImageView targetView, int width, int height, int radius) {
        if (glideCannotLoad(targetView)) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .transform(new GlideRoundTransform(targetView.getContext(), radius))
                .placeholder(R.mipmap.pic_loading)
                .override(width, height)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(targetView.getContext()).asBitmap().listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if (targetView != null) {
                    //图片加载失败的时候显示
                    targetView.setImageResource(R.mipmap.icon_img_download_error_skin);
                    targetView.setScaleType(ImageView.ScaleType.CENTER);
                    targetView.setBackgroundResource(R.drawable.app_shape_corner_4_solid_white_alpha10_skin);
                    // The outcome is stored as a Boolean tag under R.id.img_load_success, so other
                    // code can later tell a failed load from a successful one. The tag stays unset
                    // until a load finishes.
                    targetView.setTag(R.id.img_load_success, false);
                }
                return true;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model,
                                           Target<Bitmap> target, DataSource dataSource,
                                           boolean isFirstResource) {
                if (targetView != null) {
                    //图片加载成功的时候显示
                    targetView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    targetView.setImageBitmap(resource);
                    targetView.setBackground(null);
                    targetView.setTag(R.id.img_load_success, true);
                }
                return true;
            }
        }).load(url).apply(options).into(targetView);
    }

    /**
     * Loads a resource id with Glide's default options, so the ImageView's scale type decides the
     * transformation.
     */
    public static void loadResourcePic(int resourceId, ImageView imageView) {
        if (glideCannotLoad(imageView)) {
            return;
        }
        Glide.with(imageView.getContext()).load(resourceId).into(imageView);
    }

    /**
     * Sets the image as the view's background, so any View works, not only an ImageView. On
     * failure the background becomes defaultResId.
     */
    public static void loadPicForBackground(String url, final View targetView, final int defaultResId) {
        if (glideCannotLoad(targetView)) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.pic_loading)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Because this target is not an ImageView, Glide does not size it to the view; the
        // no-argument SimpleTarget requests the image at its original size.
        Glide.with(targetView.getContext()).asBitmap().load(url).apply(options).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (targetView != null) {
                    targetView.setBackgroundResource(defaultResId);
                }
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (targetView != null) {
                    // Building the drawable with the view's Resources gives it the display
                    // density, so the bitmap is scaled correctly when drawn as the background.
                    BitmapDrawable mBitmapDrawable = new BitmapDrawable(targetView.getResources(), resource);
                    targetView.setBackground(mBitmapDrawable);
                }
            }
        });
    }

    /**
     * 解析SVGA 文件
     *
     * @param isLocalCache true 使用了本地缓存 false 未使用本地缓存
     */
    public static void loadSvgaPic(final Context context, String url, boolean isLocalCache, final SVGAParser.ParseCompletion callback) {
        // Any failure, including a null url, is printed and reported through the callback's
        // onError.
        try {
            SVGAParser parser = new SVGAParser(context);
            if (url.startsWith("http") || url.startsWith("https")) {
                parser.decodeFromURL(new URL(url), callback);
            } else {
                if (isLocalCache) {
                    parser.decodeFromAssets(url, callback);
                } else {
                    File file = new File(url);
                    FileInputStream fis = new FileInputStream(file);
                    // The MD5 of the path is the parser's cache key, so the same path always
                    // produces the same 32-character key.
                    parser.decodeFromInputStream(fis, ImageLoaderUtils.buildCacheKey(url), callback, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError();
            }
        }
    }

    /**
     * Uses placeHolder both while loading and on failure, and disk-caches the decoded resource.
     */
    public static void loadStudentAvatar(String url, View targetView, int placeHolder) {
        if (glideCannotLoad(targetView)) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(placeHolder)
                .error(placeHolder)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(targetView.getContext()).load(url).apply(options).into((ImageView) targetView);
    }

    public static void loadSVGAPngUrl(Context context, String url, final SVGAImageView imageView) {
        if (glideCannotLoad(imageView)) {
            return;
        }
        // The parse callback runs later, so it holds the view only weakly. That way a pending
        // parse does not keep the view, or its Activity, reachable, and the result is dropped if
        // the view is already gone.
        final WeakReference<SVGAImageView> viewWrf = new WeakReference<>(imageView);
        if (TextUtils.isEmpty(url)) {
            loadBottomTabPng(context, url, imageView);
        } else {
            if (url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jpeg")) {
                if (url.startsWith("http")) {
                    loadBottomTabPng(context, url, imageView);
                } else {
                    loadBottomTabFilePng(context, url, imageView);
                }
            } else if (url.endsWith(".svga")) {
                loadSvgaPic(context, url, false, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                        // Wraps the parsed animation in a drawable; it only plays once
                        // startAnimation is called on the view.
                        Drawable drawable = new SVGADrawable(videoItem);
                        SVGAImageView view = viewWrf.get();
                        if (view != null) {
                            view.setImageDrawable(drawable);
                            view.startAnimation();
                        }
                    }

                    @Override
                    public void onError() {
                        SVGAImageView view = viewWrf.get();
                        if (view != null) {
                            // On a parse error, any animation running on the view is stopped; true
                            // asks the view to clear it as well.
                            view.stopAnimation(true);
                        }
                    }
                });
            }
        }
    }

    /**
     * Same suffix dispatch as the other overload, but passes defalutRes and errorRes to the Glide
     * paths. The callbacks use imageView directly rather than through a weak reference. When SVGA
     * parsing fails, the view shows defalutRes, not errorRes.
     */
    public static void loadSVGAPngUrl(Context context, int defalutRes, int errorRes, String url, SVGAImageView imageView) {
        if (glideCannotLoad(imageView)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            loadBottomTabPng(context, defalutRes, errorRes, url, imageView);
        } else {
            if (url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jpeg")) {
                if (url.startsWith("http")) {
                    loadBottomTabPng(context, defalutRes, errorRes, url, imageView);
                } else {
                    loadBottomTabFilePng(context, defalutRes, errorRes, url, imageView);
                }
            } else if (url.endsWith(".svga")) {
                loadSvgaPic(context, url, false, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                        Drawable drawable = new SVGADrawable(videoItem);
                        SVGAImageView view = imageView;
                        if (view != null) {
                            view.setImageDrawable(drawable);
                            view.startAnimation();
                        }
                    }

                    @Override
                    public void onError() {
                        if (imageView != null) {
                            imageView.setImageResource(defalutRes);
                        }
                    }
                });
            }
        }
    }

    /**
     * Installs a process-wide HttpResponseCache for HttpURLConnection responses in the svga_cache
     * folder under the app's cache directory. Its limit is 1024 * 1024 * 128 = 134,217,728 bytes
     * (128 MiB). A failure to create the cache is only printed.
     */
    private void setSvgaCache(Context context) {
        try {
            File cacheDir = new File(context.getCacheDir().getPath(), "svga_cache");
            HttpResponseCache.install(cacheDir, 1024 * 1024 * 128);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors Glide's RequestListener callbacks so callers can observe a load without using
     * Glide's interface. In loadRadiusRequestListener, the boolean results are ignored.
     */
    public interface GlideRequestListener<T> {
        boolean onLoadFailed(@Nullable GlideException e, Object model, Target<T> target, boolean isFirstResource);

        boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource);
    }

}
