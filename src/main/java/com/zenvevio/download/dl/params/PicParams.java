/*
 * Describes one image download whose full address is passed in as preUrl; every image goes into
 * the imagecache folder under dir under its own fileName, and the url argument serves only as the
 * id.
 */
package com.zenvevio.download.dl.params;

import com.zaldetec.download.DownloadParams;

public class PicParams implements DownloadParams {
    private final String url;
    private final String parentDic;
    private final String id;
    private final String fileName;
    private final int type;

    public PicParams(String preUrl, String dir, String url, String fileName, int type) {
        this.url =  preUrl;
        // Unlike the other parameter classes, a slash is added here, so dir "D" and fileName
        // "a.png" give dic() "D/imagecache/a.png".
        this.parentDic = dir+"/imagecache";
        this.fileName=fileName;
        this.type=type;
        this.id=url;
    }


    @Override
    public String dic() {
        return parentDic + "/" + fileName();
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
        return parentDic;
    }

    @Override
    public String tag() {
        return id + fileName();
    }

    @Override
    public int type() {
        return type;
    }

    @Override
    public String url() {
        return url;
    }

}
