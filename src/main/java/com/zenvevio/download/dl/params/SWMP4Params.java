/*
 * Describes the audio.mp4 download for one id, taking an explicit url when one is given and
 * otherwise building the address from preUrl and the id.
 */
package com.zenvevio.download.dl.params;

import android.text.TextUtils;

import com.zaldetec.download.DownloadParams;

/**
 * 普通的music、video 的 mp4格式 链接打包
 */
public class SWMP4Params implements DownloadParams {
    private final String url;
    private final String parentDic;
    private final String id;
    private final int type;

    public SWMP4Params(String preUrl, String dir, String url,String id, int type) {
        // Only a null or empty url falls back: preUrl "P/" and id "7" give "P/7/audio.mp4", and
        // with dir "D/" dic() is "D/7/mp4".
        if (TextUtils.isEmpty(url)) this.url = preUrl + id + "/audio.mp4";
        else this.url = url;
        this.parentDic = dir + id;
        this.id = id;
        this.type = type;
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
        // Always the default name, whichever address is used.
        return id + "/audio.mp4";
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
        return "mp4";
    }
}
