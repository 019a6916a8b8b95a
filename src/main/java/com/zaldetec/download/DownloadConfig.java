package com.zaldetec.download;

import android.os.Environment;

/**
 * Where lesson JSON files come from: baseUrl is the file host, secret the local folder they are
 * kept under (both end with "/").
 */
public class DownloadConfig {

    public static DownloadConfig config = new DownloadConfig("https://lessons.oss.example/",
            Environment.getExternalStorageDirectory() + "/lessons/");

    private final String baseUrl;
    private final String secret;

    public DownloadConfig(String baseUrl, String secret) {
        this.baseUrl = baseUrl;
        this.secret = secret;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getSecret() {
        return secret;
    }
}
