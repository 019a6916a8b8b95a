/*
 * Makes a downsized JPEG copy of an image file, set up through Builder with an optional target
 * folder and name. compressToFile reads the image size first, decodes with a power-of-two sample
 * size, scales the decoded bitmap down to the exact limit and writes it. It returns null on
 * failure, and compress turns that null into the original file.
 */
package com.norrotia.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shrinks a photo before upload: at most 1280 px on the long side, JPEG quality 80.
 */
public class ImageCompressor {

    private static final int MAX_SIDE = 1280;

    private final File destinationDir;
    private final String fileName;

    private ImageCompressor(Builder builder) {
        // Without a folder set, the builder's context must be non-null to reach its cache folder.
        this.destinationDir = builder.destinationDir != null ? builder.destinationDir
                : new File(builder.context.getCacheDir(), "compressed");
        this.fileName = builder.fileName;
    }

    /**
     * The compressed copy of {@code source}, or {@code source} itself when it cannot be read.
     */
    public File compress(File source) {
        File result = compressToFile(source);
        return result == null ? source : result;
    }

    public File compressToFile(File source) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // A bounds-only decode reads the header without allocating pixels; an unreadable file
        // leaves the sizes at 0 or -1.
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        options.inSampleSize = 1;
        // Doubles the sample size only while the result stays at least MAX_SIDE. For a 4000 px
        // side, 4000/2 = 2000 keeps 2 and 4000/4 = 1000 stops, so it decodes at 2000 px.
        while (longSide / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        int decodedLong = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (decodedLong > MAX_SIDE) {
            float scale = (float) MAX_SIDE / decodedLong;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap can hand back the same bitmap, and recycling it then would
            // destroy the one still in use.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        destinationDir.mkdirs();
        // The output is always JPEG, even when the default name keeps the source's extension; an
        // existing file of that name is overwritten.
        File target = new File(destinationDir, fileName != null ? fileName : "compressed_" + source.getName());
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return target;
        } catch (Exception e) {
            YKLogger.exc(e);
            return null;
        } finally {
            bitmap.recycle();
        }
    }

    public static class Builder {
        private final Context context;
        private File destinationDir;
        private String fileName;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDestinationDir(File dir) {
            this.destinationDir = dir;
            return this;
        }

        public Builder setDestinationDir(String dir) {
            this.destinationDir = new File(dir);
            return this;
        }

        public Builder setFileName(String name) {
            this.fileName = name;
            return this;
        }

        public Builder setName(String name) {
            return setFileName(name);
        }

        public ImageCompressor build() {
            return new ImageCompressor(this);
        }
    }
}
