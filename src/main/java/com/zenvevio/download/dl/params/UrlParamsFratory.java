package com.zenvevio.download.dl.params;

import com.zaldetec.download.DefaultParams;
import com.zaldetec.download.DownloadEngine;
import com.zaldetec.download.DownloadParams;

public class UrlParamsFratory extends DownloadParams.ParamsFactory<DefaultParams> {
    @Override
    public DefaultParams get(DownloadEngine engine) {
        // Type 5; arguments go in the order currentUrl, dir, fileName, url.
        return new DefaultParams(engine.currentUrl, engine.dir, engine.fileName,engine.url);
    }

    @Override
    public int type() {
        return 5;
    }

}
