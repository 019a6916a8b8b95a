/*
 * Describes one numbered mp4 download: the full address arrives as preUrl, url is both the id and
 * the folder under dir, and index picks the file name.
 */
package com.zenvevio.download.dl.params;

import com.zaldetec.download.DownloadParams;

/**
 * mp4格式 链接打包，路径已经组装好，按编号命名文件
 */
public class TencentMp4Params implements DownloadParams {
    private final String url;
    private final String parentDic;
    private final String id;
    private final int type;
    private final int index;

    public TencentMp4Params(String preUrl,String dir,String url,int index,int type) {
        this.url =  preUrl;
        this.parentDic = dir +url ;
        this.id=url;
        this.index=index;
        this.type=type;
    }


    @Override
    public String dic() {
        return parentDic + "/" + fileName();
    }

    @Override
    public String fileName() {
        // The name starts with a slash, so dic() contains two in a row: dir "D/", url "abc" and
        // index 3 give "D/abc//audio3.mp4".
        return  "/audio"+index+".mp4";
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
        // The id alone, the same for every index.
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
}
