package com.dorlario.best.response;

import com.dorlario.best.BestResponse;

public class DorlarioSyncConfigResponse extends BestResponse<DorlarioSyncConfigData> {
    /**
     * Constant UID so serialized sync responses stay compatible.
     */
    private static final long serialVersionUID = 3107015917129469959L;

}
