/*
 * Holds download parameters fixed at construction. dic joins the parent directory and the file
 * name, while tag and type always return null and 0.
 */
package com.zaldetec.download;

public class DefaultParams implements DownloadParams {

    private final String url;
    private final String id;
    private final String parentDir;
    private final String fileName;

    public DefaultParams(String url, String parentDir, String fileName, String id) {
        // A null url is replaced by a fixed fallback address, so url() never returns null.
        this.url = url == null ? "http://baidu.com" : url;
        this.parentDir = parentDir;
        this.id = id;
        this.fileName = fileName;
    }

    @Override
    public String tag() {
        return null;
    }

    @Override
    public String url() {
        return url;
    }

    @Override
    public String dic() {
        // This is plain concatenation with no separator added, so parentDir needs a trailing
        // separator: "/sdcard/dl/" and "a.apk" give "/sdcard/dl/a.apk".
        return parentDir + fileName();
    }

    @Override
    public int type() {
        return 0;
    }


    @Override
    public String fileName() {
        return fileName;
    }


    @Override
    public String id() {
        return id;
    }

    @Override
    public String parentDic() {
        return parentDir;
    }


}
