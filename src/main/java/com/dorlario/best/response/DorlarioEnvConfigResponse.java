/*
 * Response envelope whose planParam is a DorlarioEnvConfigData; serialVersionUID pins its Java
 * serialization identity.
 */
package com.dorlario.best.response;

import com.dorlario.best.BestResponse;

public class DorlarioEnvConfigResponse extends BestResponse<DorlarioEnvConfigData> {
    private static final long serialVersionUID = -8519307443114522465L;
}
