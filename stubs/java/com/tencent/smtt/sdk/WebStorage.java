// Stand-in for the X5 web core (Tencent TBS): holds the storage quota callback type.
package com.tencent.smtt.sdk;

public class WebStorage {
    public interface QuotaUpdater {
        void updateQuota(long newQuota);
    }
}
