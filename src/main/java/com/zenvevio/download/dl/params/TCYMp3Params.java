/*
 * Describes an mp3 download whose full address is passed in as preUrl and used unchanged, while
 * url names both the id and the folder under dir.
 */
package com.zenvevio.download.dl.params;

import com.zaldetec.download.DownloadParams;

/**
 * 普通的music  mp3格式 链接打包，路径已经组装好
 */
public class TCYMp3Params implements DownloadParams {
    private final String url;
    private final String parentDic;
    private final String id;
    private final int type;

    public TCYMp3Params(String preUrl, String dir, String url, int type) {
        this.url =  preUrl;
        // No separator is added: dir "D/" and url "abc" give parentDic "D/abc" and dic()
        // "D/abc/mp3".
        this.parentDic = dir + url;
        this.id=url;
        this.type=type;
    }


    @Override
    public String dic() {
        return parentDic + "/" + fileName();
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
        // Just the id, with no file name appended.
        return id;
    }

    @Override
    public int type() {
        return type;
    }

    @Override
    public String url() {
        return url;
    }

    @Override
    public String fileName() {
        return "mp3";
    }
}
