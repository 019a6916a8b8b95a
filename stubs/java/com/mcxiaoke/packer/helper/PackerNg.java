// Stand-in for the packer-ng channel helper (not served): the APK carries no packer channel here,
// so callers fall back to the manifest meta-data.
package com.mcxiaoke.packer.helper;

import android.content.Context;

public final class PackerNg {

    private PackerNg() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
