/*
 * Plain data holder for environment settings: two flags, an interval, X5Core version and
 * retry-download limits, interval and codes, and a holeDevice string list.
 */
package com.dorlario.best.response;

import java.util.List;

public class DorlarioEnvConfigData {

    public boolean opneDorlarioConfigPage;
    public boolean X5CoreCheckout;
    public int X5CoreVersion;
    public int interval;
    public int X5CoreRetryDownloadMax;
    public long X5CoreRetryDownloadInterval;
    public List<Integer> X5CoreRetryDownloadCodes;
    public List<String> holeDevice;
}
