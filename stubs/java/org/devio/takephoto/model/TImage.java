// Stand-in for TakePhoto: one picture taken.
package org.devio.takephoto.model;

public class TImage {
    /**
     * Keeps only the original path; the TakePhoto library's TImage also carries a compressed path.
     */
    private final String originalPath;

    private TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public static TImage of(String path) {
        return new TImage(path);
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
