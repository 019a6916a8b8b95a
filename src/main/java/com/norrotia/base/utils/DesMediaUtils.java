package com.norrotia.base.utils;

import android.media.MediaMetadataRetriever;

import java.io.RandomAccessFile;

/**
 * Downloaded lesson videos: their duration, and the scrambled file head that keeps them from
 * playing outside the app (the player flips the same bytes back).
 */
public class DesMediaUtils {

    private static final int HEAD = 1024;

    /**
     * Duration in milliseconds as text, "" when the file is not playable media.
     */
    public static String getMediaDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? "" : duration;
        } catch (Exception e) {
            return "";
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // already released
            }
        }
    }

    /**
     * Flips the bits of the first bytes of the file (running it twice restores the file).
     */
    public static void obfuscateFileHead(String path) {
        try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
            int length = (int) Math.min(HEAD, file.length());
            byte[] head = new byte[length];
            file.readFully(head);
            for (int i = 0; i < length; i++) {
                head[i] = (byte) ~head[i];
            }
            file.seek(0);
            file.write(head);
        } catch (Exception e) {
            YKLogger.exc(e);
        }
    }
}
