/*
 * Rotates a bitmap by a fixed angle as a Glide transformation. equals, hashCode and
 * updateDiskCacheKey all combine the class ID with the angle, so results for different angles are
 * cached under different keys and equal angles share an entry.
 */
package com.norrotia.base.imageload;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * desc  : Glide图片旋转功能
 */
public class RotateTransformation extends BitmapTransformation {

    private static final String ID = "com.norrotia.base.imageload.RotateTransformation";
    /**
     * These ID bytes start the disk cache key, which keeps this transformation's keys apart from
     * other transformations.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    private float rotateRotationAngle = 0f;

    public RotateTransformation(float rotateRotationAngle) {
        this.rotateRotationAngle = rotateRotationAngle;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RotateTransformation
                && ((RotateTransformation) o).rotateRotationAngle == rotateRotationAngle;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(ID.hashCode(), Util.hashCode(rotateRotationAngle));
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateRotationAngle);
        // The rotated bitmap takes the bounds of the turned image, so a 100x50 source rotated by
        // 90 comes out 50x100; the final true turns on filtering for smoother edges.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The angle goes in as its four raw float bytes, so a change of angle, even 90f to 90.5f,
        // gives a new cache key.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(rotateRotationAngle).array());
    }
}
