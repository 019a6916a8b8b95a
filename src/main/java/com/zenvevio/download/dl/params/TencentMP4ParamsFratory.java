/*
 * Creates the numbered mp4 params, passing engine.currentUrl as the full address, engine.url as
 * the id and engine.currentIndex as the file number, under its constant type.
 */
package com.zenvevio.download.dl.params;

import com.zaldetec.download.DownloadEngine;
import com.zaldetec.download.DownloadParams;
import com.zenvevio.download.dl.DownLoadConstanst;

/**
 * 腾讯的mp4下载参数工厂
 */
public class TencentMP4ParamsFratory extends DownloadParams.ParamsFactory<TencentMp4Params> {

    @Override
    public int type() {
        return DownLoadConstanst.TENCETN_MP4_TYPE;
    }

    @Override
    public TencentMp4Params get(DownloadEngine engine) {
        return new TencentMp4Params(engine.currentUrl,engine.dir, engine.url, engine.currentIndex,type());
    }
}
