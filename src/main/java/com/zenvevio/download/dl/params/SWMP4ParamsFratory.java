package com.zenvevio.download.dl.params;

import com.zaldetec.download.DownloadEngine;
import com.zaldetec.download.DownloadParams;

public class SWMP4ParamsFratory extends DownloadParams.ParamsFactory<SWMP4Params> {
    @Override
    public int type() {
        // Type 1; the TCY mp3 and Tencent factories both return 2.
        return 1;
    }

    @Override
    public SWMP4Params get(DownloadEngine engine) {
        // currentUrl is the override link and engine.url the id.
        return new SWMP4Params(engine.preUrl, engine.dir, engine.currentUrl,engine.url,type());
    }
}
