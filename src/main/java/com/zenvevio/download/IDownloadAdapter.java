package com.zenvevio.download;

import com.zenvevio.download.model.BaseDownLoadBean;

import java.util.ArrayList;
import java.util.List;

/**
 * What the host supplies to BaseDownLoadManager: storage of the beans, the document URLs and UI
 * messages.
 */
public interface IDownloadAdapter<T extends BaseDownLoadBean> {
    void updateDb(T bean);

    void delete(T bean);

    T getInfoDb(String uid);

    T getCachParam(String specialId, int fileType, ArrayList<String> audioUrls);

    List<String> getDocUrls(T bean);

    void toast(String msg);

    void thawDestory();
}
