/*
 * Describes one events JSON download: the given url serves as the id and as the folder name under
 * dir, and the file is saved in that folder as "json".
 */
package com.zenvevio.download.dl.params;

import com.zaldetec.download.DownloadParams;

/**
 * json下载的链接组装
 */
public class JsonParams implements DownloadParams {
    private final String url;
    private final String parentDic;
    private final String id;
    private final int type;

    /**
     * dir is joined to url with no separator, so it must end in one: preUrl "P/", dir "D/" and url
     * "abc" give the address "P/abc/events.json", dic() "D/abc/json" and tag() "abcjson".
     */
    public JsonParams(String preUrl, String dir, String url, int type) {
        this.url =  preUrl+url+"/events.json";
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

    @Override
    public String fileName() {
        return "json";
    }
}
