package com.dorlario.best.response;

import com.dorlario.best.BestResponse;

public class DorlarioZmlConfigResponse extends BestResponse<DorlarioZmlConfigData> {
    /**
     * Constant UID so serialized responses of this type stay compatible.
     */
    private static final long serialVersionUID = 9037657217594239388L;


}
