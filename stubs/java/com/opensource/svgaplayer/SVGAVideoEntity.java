// Stand-in for SVGAPlayer: a parsed animation; the stand-in's animation file is one image (PNG), its only frame.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

public class SVGAVideoEntity {
    private final Bitmap frame;

    public SVGAVideoEntity(Bitmap frame) {
        this.frame = frame;
    }

    public Bitmap getFrame() {
        return frame;
    }
}
