package com.zaldetec.download;

/**
 * Hosts of the courseware pictures; file names are made from URLs without these prefixes.
 */
public class DownloadUrlConfig {

    public static final DownloadUrlConfig INSTANCE = new DownloadUrlConfig();

    public String getSlideBaseUrl() {
        return "https://slides.example/";
    }

    public String getPrimaryBaseUrl() {
        return "http://image.courseware.example/";
    }

    public String getSecondaryBaseUrl() {
        return "http://doc.courseware.example/";
    }
}
