package com.zenvevio.download;

import com.zenvevio.download.model.BaseDownLoadBean;

/**
 * Resumes the download flow once an Interceptor is done: onNext goes on, onError stops.
 */
public interface DownLoadObserver {
    void onNext(BaseDownLoadBean t);

    void onError(String e);
}
