// Stand-in for Aliyun HttpDNS: resolves nothing, so callers fall back to the system DNS.
package com.alibaba.sdk.android.httpdns;

import java.util.ArrayList;

public class HttpDnsService {
    HttpDnsService() {
    }

    public String getIpByHostAsync(String host) {
        return null;
    }

    public void setPreResolveHosts(java.util.List<String> hosts) {
    }

    public void setPreResolveAfterNetworkChanged(boolean enable) {
    }

    public void setExpiredIPEnabled(boolean enable) {
    }

    public void setHTTPSRequestEnabled(boolean enable) {
    }

    public void enableIPv6(boolean enable) {
    }
}
