package com.zenvevio.download;

/**
 * One step before a download (permission, lesson info, thaw). It calls chain.observer() when done.
 */
public interface Interceptor {
    void intercept(Chain chain);
}
