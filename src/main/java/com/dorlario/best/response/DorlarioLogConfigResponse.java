/*
 * Response envelope whose planParam is a DorlarioLogConfigData; serialVersionUID pins its
 * serialization identity.
 */
package com.dorlario.best.response;

import com.dorlario.best.BestResponse;

public class DorlarioLogConfigResponse extends BestResponse<DorlarioLogConfigData> {
    private static final long serialVersionUID = 5966208416663131461L;
}
