/*
 * Log settings: two switches defaulting to true, two copy-on-write filter lists that can be
 * iterated while changed, and an interval.
 */
package com.dorlario.best.response;

import java.util.concurrent.CopyOnWriteArrayList;

public class DorlarioLogConfigData {
    public boolean open_log = true;
    public boolean open_dai = true;
    public CopyOnWriteArrayList<String> log_filter;
    public CopyOnWriteArrayList<String> dai_filter;
    public int interval;
}
