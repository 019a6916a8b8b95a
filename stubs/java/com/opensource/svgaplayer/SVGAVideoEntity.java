// Stand-in for SVGAPlayer: a parsed animation; the stand-in keeps only its bytes, no frames.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final byte[] data;

    public SVGAVideoEntity(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
