package com.zenvevio.download.dl.params;

import com.zaldetec.download.DownloadEngine;
import com.zaldetec.download.DownloadParams;

/**
 * slideWhiteBoard下载mp3，组装下载链接的——类型3
 */
public class SWMP3ParamsFratory extends DownloadParams.ParamsFactory<SWMP3Params> {
    @Override
    public int type() {
        // Type 3 marks the params this factory builds.
        return 3;
    }

    @Override
    public SWMP3Params get(DownloadEngine engine) {
        // currentUrl is the override link and engine.url the id.
        return new SWMP3Params(engine.preUrl, engine.dir, engine.currentUrl,engine.url,type());
    }
}
