/*
 * Holds a download's URL, target directory, file name and id as a fixed DownloadItem; DownloadTask
 * falls back to it when no factory builds an item.
 */
package com.norrotia.base.download;

public class DefaultDownloadItem implements DownloadItem {

    private final String url;
    private final String dir;
    private final String id;
    private final String fileName;

    public DefaultDownloadItem(String url, String dir, String fileName, String id) {
        // A null url is replaced by a fixed default address, so url() never returns null.
        if (url == null) {
            url = "http://baidu.com";
        }
        this.url = url;
        this.dir = dir;
        this.id = id;
        this.fileName = fileName;
    }

    @Override
    public String dic() {
        // Joins dir and file name with no separator, so dir "/a/b/" with "x.apk" gives
        // "/a/b/x.apk"; dir needs its own trailing separator.
        return dir + fileName();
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
        return dir;
    }

    @Override
    public String url() {
        return url;
    }

    @Override
    public String tag() {
        return null;
    }

    @Override
    public int type() {
        return 0;
    }
}
