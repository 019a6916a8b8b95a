/*
 * Creates SWMP4Params from the engine under DownLoadConstanst.SWMP4_TYPE, mapping
 * engine.currentUrl to the explicit address and engine.url to the id.
 */
package com.zenvevio.download.dl.params;

import com.zaldetec.download.DownloadEngine;
import com.zaldetec.download.DownloadParams;
import com.zenvevio.download.dl.DownLoadConstanst;

public class SWMP4ParamsFratory extends DownloadParams.ParamsFactory<SWMP4Params> {
    @Override
    public int type() {
        // The TCY mp3 and Tencent factories both return 2.
        return DownLoadConstanst.SWMP4_TYPE;
    }

    @Override
    public SWMP4Params get(DownloadEngine engine) {
        // An empty currentUrl makes the params build the address from preUrl.
        return new SWMP4Params(engine.preUrl, engine.dir, engine.currentUrl,engine.url,type());
    }
}
