/*
 * Creates a DefaultParams straight from four engine fields, registered under
 * DownLoadConstanst.URL_TYPE; unlike the other factories shown, it hands no type() value to the
 * constructor.
 */
package com.zenvevio.download.dl.params;

import com.zaldetec.download.DefaultParams;
import com.zaldetec.download.DownloadEngine;
import com.zaldetec.download.DownloadParams;
import com.zenvevio.download.dl.DownLoadConstanst;

public class UrlParamsFratory extends DownloadParams.ParamsFactory<DefaultParams> {
    @Override
    public DefaultParams get(DownloadEngine engine) {
        // Arguments go in the order currentUrl, dir, fileName, url.
        return new DefaultParams(engine.currentUrl, engine.dir, engine.fileName,engine.url);
    }

    @Override
    public int type() {
        return DownLoadConstanst.URL_TYPE;
    }

}
