package com.norrotia.base.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.io.ByteArrayOutputStream;

/**
 * Files of the app: the operation-image cache (one folder per ad position) and small text files in
 * the internal files folder.
 */
public class FileUtils {

    /**
     * Ad positions whose images are downloaded; the splice path names the cache sub folder.
     */
    public enum ImagePathEnum {
        HOME_TAB(103, "home_tab"),
        HOME_BOTTOM(107, "home_bottom"),
        SPLASH(110, "splash"),
        HOME_FLOAT(113, "home_float"),
        HOME_CAPSULE(114, "home_capsule"),
        USER_CAPSULE(115, "user_capsule"),
        HOME_BACKGROUND(116, "home_background"),
        MINE_BACKGROUND(117, "mine_background");

        private final int position;
        private final String splicePath;

        ImagePathEnum(int position, String splicePath) {
            this.position = position;
            this.splicePath = splicePath;
        }

        public int getPosition() {
            return position;
        }

        public String getSplicePath() {
            return splicePath;
        }
    }

    /**
     * The type of an ad position, null when the position has no image cache.
     */
    public static ImagePathEnum getImagePathEnumByPosition(int position) {
        for (ImagePathEnum value : ImagePathEnum.values()) {
            if (value.position == position) {
                return value;
            }
        }
        return null;
    }

    /**
     * Cache folder of a type, e.g. .../files/operation_images/splash; "" without a context.
     */
    public static String getImageCachePath(ImagePathEnum type) {
        Context context = ActivityTracker.getContext();
        if (context == null || type == null) {
            return "";
        }
        File dir = new File(new File(context.getFilesDir(), "operation_images"), type.getSplicePath());
        return dir.getAbsolutePath();
    }

    /**
     * Local file of image {@code index} of a type; the name keeps the url's suffix.
     */
    public static String getImagePathWithName(ImagePathEnum type, int index, String url) {
        String dir = getImageCachePath(type);
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(url)) {
            return "";
        }
        String name = index + "_" + EncryptUtils.md5(url);
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int dot = path.lastIndexOf('.');
        if (dot > path.lastIndexOf('/') && path.length() - dot <= 5) {
            name += path.substring(dot);
        }
        return new File(dir, name).getAbsolutePath();
    }

    /**
     * True when the path names an existing file.
     */
    public static boolean isFilePath(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static boolean deleteRecursively(String path) {
        return !TextUtils.isEmpty(path) && deleteRecursively(new File(path));
    }

    private static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /**
     * Free bytes of the data partition.
     */
    public static long getDataAvailableSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes();
    }

    public static void writeStringToInternalFile(String content, Context context, String fileName, int mode) {
        if (context == null || content == null) {
            return;
        }
        try (OutputStream out = context.openFileOutput(fileName, mode)) {
            out.write(content.getBytes(Charset.forName("utf-8")));
        } catch (Exception e) {
            YKLogger.exc(e);
        }
    }

    /**
     * Content of a file in the files folder, null when it is missing.
     */
    public static String readStringFromInternalFile(Context context, String fileName, String charset) {
        if (context == null) {
            return null;
        }
        File file = new File(context.getFilesDir(), fileName);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, Charset.forName(charset));
        } catch (Exception e) {
            YKLogger.exc(e);
            return null;
        }
    }

    public static boolean copyFile(String from, String to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            YKLogger.exc(e);
            return false;
        }
    }

    /**
     * The suffix of a file name or URL with its dot, e.g. ".png" for "https://h/a/b.png?x=1";
     * "" when it has none.
     */
    public static String getFileSuffix(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = path.split("\\?")[0];
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    /**
     * The file at path, null for an empty path.
     */
    public static File toFile(String path) {
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    /**
     * A new, empty jpg in the app's cache folder (images/), null when it cannot be made.
     */
    public static File createTempImageFile() {
        Context context = com.norrotia.base.InitBaseApplication.getAppContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "images");
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            if ((dir.isDirectory() || dir.mkdirs()) && file.createNewFile()) {
                return file;
            }
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The Uri of a new temp jpg (see createTempImageFile), null when none can be made.
     */
    public static android.net.Uri createTempImageUri() {
        File file = createTempImageFile();
        return file == null ? null : android.net.Uri.fromFile(file);
    }

    /**
     * Renames a file inside its own folder; false when it fails.
     */
    public static boolean renameFileInParent(File file, String newName) {
        if (file == null || !file.exists()) {
            return false;
        }
        return file.renameTo(new File(file.getParentFile(), newName));
    }

    /**
     * The whole file as text in the given charset.
     */
    public static String readFileToString(String path, String charset) throws java.io.IOException {
        try (InputStream in = new FileInputStream(path); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString(charset);
        }
    }
}
