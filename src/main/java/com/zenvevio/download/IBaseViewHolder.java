/*
 * A download listener that also holds a uid, a model with its wrapper and a download callback, and
 * receives thaw notices through onThaw as a start flag plus a message.
 */
package com.zenvevio.download;

import com.zaldetec.download.DownloadListener2;
import com.zenvevio.download.dl.ZMDownLoadCallBack;
import com.zenvevio.download.model.BaseDownLoadBean;
import com.zenvevio.download.model.ModelWrapper;

public interface IBaseViewHolder<T extends BaseDownLoadBean> extends DownloadListener2<T> {
	String getUid();
	void setUid(String uid);
	void setModelWrapper(ModelWrapper<T> modelWrapper);
	ModelWrapper<T> getModelWrapper();
	T getModel();
	void setModel(T model);
	void setCallBack(ZMDownLoadCallBack<T> callBack);
	ZMDownLoadCallBack<T> getCallBack();
    void onThaw(boolean isStart, String msg);
}
