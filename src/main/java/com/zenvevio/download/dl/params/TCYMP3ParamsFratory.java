/*
 * Creates TCYMp3Params under the literal type 2, passing engine.currentUrl as the full download
 * address and engine.url as the id and folder name.
 */
package com.zenvevio.download.dl.params;

import com.zaldetec.download.DownloadEngine;
import com.zaldetec.download.DownloadParams;

/**
 * TCYMP3Params的工厂类
 */
public class TCYMP3ParamsFratory extends DownloadParams.ParamsFactory<TCYMp3Params> {
    @Override
    public int type() {
        return 2;
    }

    @Override
    public TCYMp3Params get(DownloadEngine engine) {
        return new TCYMp3Params(engine.currentUrl, engine.dir, engine.url,type());
    }
}
