/*
 * A Glide bitmap transformation that rotates each source image by a whole number of quarter turns.
 * The stored angle drives everything: the matrix used in transform, equality, the hash, and the
 * disk cache key. Because of that, Glide treats transformations with the same angle as
 * interchangeable and caches each angle separately.
 */
package com.dorlario.kit.img.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RotateTransformation extends BitmapTransformation {
    private static final String ID = "RotateTransformation";

    private float rotateRotationAngle = 0f;

    public RotateTransformation(Context context, int rotateRotationAngle) {
        // The int counts quarter turns and is stored in degrees: 1 gives 90, 3 gives 270, -1 gives
        // -90.
        this.rotateRotationAngle = rotateRotationAngle * 90f;
    }

    @Override
    public boolean equals(Object o) {
        // Equal angles make equal instances, so Glide can reuse cached results between them.
        return (o instanceof RotateTransformation) && (rotateRotationAngle == ((RotateTransformation) o).rotateRotationAngle);
    }

    @Override
    public int hashCode() {
        // Mixes the ID's hash with the angle's hash, so equal instances hash alike.
        return Util.hashCode(ID.hashCode(), Util.hashCode(rotateRotationAngle));
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // Create a rotation matrix
        Matrix rotationMatrix = new Matrix();
        // createBitmap with this matrix recomputes the bounds, so a 90-degree turn of a 200x100
        // bitmap yields 100x200.
        rotationMatrix.postRotate(rotateRotationAngle);
        //Rotate the bitmap
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), rotationMatrix, true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        try {
            messageDigest.update(ID.getBytes("UTF-8"));
            // After the ID, the angle goes in as 4 big-endian float bytes, so the cache key
            // differs per angle just as equals does.
            messageDigest.update(ByteBuffer.allocate(4).putFloat(rotateRotationAngle).array());
        } catch (Exception e) {
            // An exception here only prints its trace; the digest keeps whatever was written
            // before it.
            e.printStackTrace();
        }
    }
}
