/*
 * Static helpers for Android bitmaps: decoding at reduced size, scaling, rotating, saving and
 * capturing, plus a Glide rounded-image request and URL normalization. The two sampled decoders
 * follow one sequence. A bounds-only decode fills Options with the image size, and a power-of-two
 * sample size is computed from it. The image is then decoded at that size, and scaleBitmap
 * stretches the result to the exact requested size only when the sample size stayed at 1.
 * rotateBitmap recycles the bitmap passed in once it has produced a new one, so callers must keep
 * only the returned bitmap.
 */
package com.norrotia.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.norrotia.base.imageload.GlideRoundTransform;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap工具类
 *
 */
public class BitmapUtils2 {

    /**
     * Uses the same power-of-two rule as calculateInSampleSize, with one extra step. When the
     * bounds decode left the dimensions at -1, they are read from the file's EXIF tags, and a
     * missing tag counts as 1. If reading EXIF fails, the -1 values remain, neither exceeds the
     * request, and the sample size stays 1.
     */
    private static int calculateInSampleSizeFromFile(BitmapFactory.Options options, String srcFile, int reqWidth,
                                                     int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // 未取到尺寸时(-1)，改从Exif信息读取
        if (height == -1 || width == -1) {
            ExifInterface exifInterface = null;
            try {
                exifInterface = new ExifInterface(srcFile);
                height = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 1);
                width = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        // 取最小的那个比例值作为采样比
        if (height > reqHeight || width > reqWidth) {
            final int minusHeight = height / 2;
            final int minusWidth = width / 2;
            // 保持添加到内存中的图片比请求的宽高大
            while ((minusHeight / inSampleSize) > reqHeight && (minusWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * A missing file is ignored, and the result of delete() is not passed back to the caller.
     */
    public static void deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns the largest power of two that keeps both halved dimensions above the request.
     * Example: a 4000x3000 image with a 500x500 request halves to 2000x1500. The loop doubles to 2
     * (2000>500 and 1500>500), then to 4 (1000>500 and 750>500), and stops at 4 because 500 is not
     * above 500, giving a 1000x750 decode.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        // 获取最小的那个比例值作为采样比
        int inSampleSize = 1;

        // Only an image larger than the request in some dimension is sampled. An 800x600 image
        // with a 500x500 request enters here, but its halves of 400x300 fail the loop test at
        // once, so the size stays 1.
        if (height > reqHeight || width > reqWidth) {
            final int minusHeight = height / 2;
            final int minusWidth = width / 2;

            // BitmapFactory option.inSampleSize必须是2的指数次，大于请求宽高
            while ((minusHeight / inSampleSize) > reqHeight && (minusWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * * 根据BitmapFactory的Options获取采样率,并实例化Bitmap ，同时进行压缩，解决OOM,超大图片加载的问题
     *
     * @param res 应用资源
     * @param resId 资源文件路径ID
     * @param reqWidth 请求的宽
     * @param reqHeight 请求的高
     * @return Bitmap
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 解码图片尺寸而不加载图片到内存中
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // 按采样率解码bitmap
        options.inJustDecodeBounds = false;

        Bitmap sourcebitmap = BitmapFactory.decodeResource(res, resId, options);
        // When the sample size is 1, scaleBitmap stretches this full-size decode to reqWidth x
        // reqHeight.
        return scaleBitmap(sourcebitmap, reqWidth, reqHeight, options.inSampleSize);
    }

    /**
     * The calculators only produce powers of two, so the odd branch is reached only for 1, meaning
     * no sampling happened. That bitmap is resized to exactly reqWidth x reqHeight without
     * filtering and without keeping its aspect ratio, and the unscaled source is recycled. A null
     * decode returns null on both branches.
     */
    private static Bitmap scaleBitmap(Bitmap sourcebitmap, int reqWidth, int reqHeight, int inSampleSize) {
        if (inSampleSize % 2 == 0) {
            // 采样率为偶数时直接返回解码后的图片
            return sourcebitmap;
        } else {
            if (sourcebitmap == null) {
                return null;
            }
            Bitmap bitmap = Bitmap.createScaledBitmap(sourcebitmap, reqWidth, reqHeight, false);
            // createScaledBitmap can hand back the source itself when the size already matches,
            // and recycling it then would invalidate the returned bitmap.
            if (sourcebitmap != bitmap) {
                sourcebitmap.recycle();
            }
            return bitmap;
        }
    }

    /**
     * * 根据BitmapFactory的Options获取采样率,并实例化Bitmap ，同时进行压缩，解决OOM,超大图片加载的问题
     *
     * @param filePath 图片文件全路径
     * @param reqWidth 请求的宽
     * @param reqHeight 请求的高
     * @return Bitmap
     */
    public static Bitmap decodeSampledBitmapFromFile(String filePath, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 解码图片尺寸而不加载图片到内存中
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSizeFromFile(options, filePath, reqWidth, reqHeight);

        // 按采样率解码bitmap
        options.inJustDecodeBounds = false;

        Bitmap sourcebitmap = BitmapFactory.decodeFile(filePath, options);
        return scaleBitmap(sourcebitmap, reqWidth, reqHeight, options.inSampleSize);
    }

    /**
     * 根据角度旋转指定bitmap的角度
     *
     * @param bitmap 需要旋转的图片
     * @param degree 旋转角度
     * @return 旋转角度后的Bitmap
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        Bitmap result = null;
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The result is filtered, and for 90 or 270 degrees its width and height are swapped
        // relative to the input.
        result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Whenever a distinct bitmap was produced, the input is recycled and the caller's
        // reference becomes unusable. When createBitmap returns the same object, it is kept.
        if (bitmap != null && !bitmap.isRecycled() && result != bitmap) {
            bitmap.recycle();
            System.gc();
        }
        return result;
    }

    /**
     * 保存图片Bitmap到文件
     *
     * @param bitmap 图片
     * @param outPath 保存路径
     * @return true : 保存成功 false : 保存失败
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String outPath) {
        if (bitmap == null || outPath == null) {
            return false;
        }
        File file = new File(outPath);
        OutputStream stream = null;
        boolean rv = false;
        try {
            stream = new FileOutputStream(file);
            // JPEG stores no alpha channel, so transparency is lost, and any existing file at
            // outPath is replaced. False also covers a failure to open the stream.
            rv = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return rv;
    }

    /**
     * 根据旋转角度压缩图片
     * @param fileName 文件全路径
     * @param angle 旋转角度
     * @return Bitmap
     */
    public static Bitmap decodeRotatedBitmapFromFile(String fileName, int angle) {
        // Decodes the whole file at full resolution in RGB_565, which uses half the memory of
        // ARGB_8888 and has no alpha, then rotates it by angle.
        Bitmap orgBitmap = null;
        Bitmap outBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // 获取图片原有的尺寸
        BitmapFactory.decodeFile(fileName, options);

        // options2 sets no inSampleSize, so the full decode has the same dimensions that the
        // bounds decode stored in options.
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inJustDecodeBounds = false;
        options2.inPreferredConfig = Bitmap.Config.RGB_565;
        options2.inDither = true;
        orgBitmap = BitmapFactory.decodeFile(fileName, options2);
        // Null means the file could not be decoded.
        if (orgBitmap == null) {
            return null;
        }

        // 旋转bitmap
        Matrix m = new Matrix();
        m.setRotate(angle, orgBitmap.getWidth(), orgBitmap.getHeight());
        // The crop size comes from the bounds decode, and the source is recycled right after the
        // rotated copy is made, unless createBitmap returned the source itself.
        outBitmap = Bitmap.createBitmap(orgBitmap, 0, 0, options.outWidth, options.outHeight, m, true);
        if (outBitmap != orgBitmap) {
            orgBitmap.recycle();
        }

        return outBitmap;
    }

    /**
     * Returns an unstarted Glide request with center crop and GlideRoundTransform at the given
     * radius. Nothing loads until the caller adds a target such as into().
     */
    public static RequestBuilder<Drawable> loadRoundedImage(Context context,
                                                            @DrawableRes int resourceId, int radius) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .transform(new GlideRoundTransform(context, radius));//设置圆角
        return Glide.with(context).load(resourceId)
                .apply(options);
    }


    /**
     * 补全url地址
     * @param url 可能会需要补全的url
     * @return 补全后的url
     */
    public static String normalizeUrl(String url) {
        // A value starting with http, which also covers https, is kept as is, and a value
        // beginning with // gains the https: scheme. Null, empty and any other value, such as a
        // relative path, map to the empty string.
        String normUrl = "";
        if (TextUtils.isEmpty(url)) {
            return normUrl;
        }
        if (url.startsWith("http")) {
            normUrl = url;
        } else if (url.startsWith("//")) {
            normUrl = "https:" + url;
        }
        return normUrl;
    }

    /**
     * view截图
     * @param view view
     * @return Bitmap
     */
    public static Bitmap captureView(View view) {
        // Captures the view through its drawing cache. Caching is forced on and the cache
        // background made transparent for the capture, and both settings are restored on each exit
        // path.
        view.clearFocus();
        view.setPressed(false);
        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);
        // Reset the drawing cache background color to fully transparent
        // for the duration of this operation
        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);
        // A cache built under a nonzero background color is destroyed so that the rebuild uses the
        // transparent background.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            view.setWillNotCacheDrawing(willNotCache);
            view.setDrawingCacheBackgroundColor(color);
            return null;
        }
        // createBitmap runs before destroyDrawingCache because the cache bitmap belongs to the
        // view and is released just below.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        // Restore the view
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }
}
