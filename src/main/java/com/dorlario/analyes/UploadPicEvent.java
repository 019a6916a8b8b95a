package com.dorlario.analyes;

/**
 * Posted when a picture has been uploaded to be shown as courseware: the slide hash of the
 * uploaded picture and its file name.
 */
public class UploadPicEvent {
    private final String slideHash;
    private final String fileName;

    public UploadPicEvent(String slideHash, String fileName) {
        this.slideHash = slideHash;
        this.fileName = fileName;
    }

    public String getSlideHash() {
        return slideHash;
    }

    public String getFileName() {
        return fileName;
    }
}
