/*
 * Creates SWMP3Params from the engine's fields and registers them under
 * DownLoadConstanst.SWMP3_TYPE.
 */
package com.zenvevio.download.dl.params;

import com.zaldetec.download.DownloadEngine;
import com.zaldetec.download.DownloadParams;
import com.zenvevio.download.dl.DownLoadConstanst;

/**
 * slideWhiteBoard下载mp3，组装下载链接的——类型3
 */
public class SWMP3ParamsFratory extends DownloadParams.ParamsFactory<SWMP3Params> {
    @Override
    public int type() {
        return DownLoadConstanst.SWMP3_TYPE;
    }

    @Override
    public SWMP3Params get(DownloadEngine engine) {
        // engine.currentUrl is the explicit address, left empty to fall back to preUrl, and
        // engine.url becomes the id.
        return new SWMP3Params(engine.preUrl, engine.dir, engine.currentUrl,engine.url,type());
    }
}
