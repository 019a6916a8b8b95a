/*
 * Shrinks a bitmap uniformly through a scaling Matrix, keeping its aspect ratio.
 */
package com.norrotia.base.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 图片缩放工具类
 */
public class ImageScaleUtils {

    /**
     * 按比例缩小图片，使其不超过 maxWidth x maxHeight；原图更小时不放大。
     *
     * @return 缩放后的新图片，原图为空或缩放失败时返回 null
     */
    public static Bitmap scale(Bitmap bitmap, float maxWidth, float maxHeight) {
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }
        // For 2000x1000 into 1000x1000, min(0.5, 1.0) = 0.5 gives 1000x500; the cap at 1 stops
        // enlarging.
        float ratio = Math.min(1.0F, Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        try {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            return null;
        }
    }
}
