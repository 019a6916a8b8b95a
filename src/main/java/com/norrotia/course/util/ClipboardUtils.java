package com.norrotia.course.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

/**
 * Copies texts (WeChat ids, tracking numbers, invite texts) and opens WeChat to paste them.
 */
public class ClipboardUtils {

    /**
     * Returns false when the clipboard is not available.
     */
    public static boolean copyText(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        return true;
    }

    public static boolean copyToClipboard(Context context, String label, String text) {
        return copyText(context, label, text);
    }

    public static void saveText(Context context, String label, String text) {
        copyText(context, label, text);
    }

    /**
     * Returns false when WeChat is not installed.
     */
    public static boolean openWeChat(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
