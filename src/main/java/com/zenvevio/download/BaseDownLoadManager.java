/*
 * Drives lesson downloads through a chain of interceptors before handing the work to the inherited
 * download engine. A start first passes the permission interceptor. Then startHasPermission marks
 * the bean READY and runs the request-info interceptor. Outside cache mode, a bean whose info
 * state is not 1 is set to state 128 and goes through the thaw interceptor before download builds
 * the engine. The shared fields isCach and isDownload link these steps: isCach picks the root
 * directory and is restored from a captured copy inside the asynchronous callbacks, while
 * isDownload lets later starts skip the permission check. The state callbacks set the bean state
 * and return a message together with the uid.
 */
package com.zenvevio.download;

import android.os.Environment;

import com.zaldetec.download.DefaultParams;
import com.zaldetec.download.DownloadDispatcher;
import com.zaldetec.download.DownloadEngine;
import com.zaldetec.download.DownloadListener2;
import com.zaldetec.download.DownloadManager;
import com.zaldetec.download.DownloadParams;
import com.zenvevio.download.dl.DownLoadConstanst;
import com.zenvevio.download.dl.ZMDispatcher;
import com.zenvevio.download.dl.ZMLLSDownLoad;
import com.zenvevio.download.dl.ZMLLSQueueDownLoad;
import com.zenvevio.download.dl.params.JsonParams;
import com.zenvevio.download.dl.params.SWMP3ParamsFratory;
import com.zenvevio.download.dl.params.SWMP4ParamsFratory;
import com.zenvevio.download.dl.params.TCYMP3ParamsFratory;
import com.zenvevio.download.dl.params.TencentMP4ParamsFratory;
import com.zenvevio.download.model.BaseDownLoadBean;
import com.zenvevio.download.model.ZMDownloadConstanst;
import com.zenvevio.download.utils.DownLoadUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Base manager for lesson downloads. Bean states used here: the DownLoadConstanst states, 128
 * waiting on thaw and 256 thaw failed.
 */
public abstract class BaseDownLoadManager<T extends BaseDownLoadBean> extends DownloadManager<T> {

	/**
	 * Both paths sit under the external storage root; rootDic picks the cache path when isCach is
	 * set.
	 */
	public static final String downloadDic = Environment.getExternalStorageDirectory() + "/lessons/";
	public static final String downloadCacheDic = Environment.getExternalStorageDirectory() + "/lessons/cache/";

	IDownloadAdapter adapter;

	Interceptor permissonIntercept;
	Interceptor requestInfoIntercept;
	Interceptor thawIntercept;
	/**
	 * Written by the start overload that takes it and by getParams, and read by rootDic, so it
	 * reflects the most recent caller; the asynchronous steps restore it from a captured copy
	 * before downloading.
	 */
	protected boolean isCach;

	/**
	 * Engine of the current cache-mode download, stored by download so that cancelCach can stop
	 * it.
	 */
	protected DownloadEngine cachEngine;



	public abstract IDownloadAdapter<T> downloadAdapter();
	public abstract Interceptor thawIntercept();
	public abstract Interceptor permissonIntercept();
	public abstract Interceptor requestInfoIntercept();
	public abstract Disposable requestDownInfo(String uid, DisposableObserver observer);

	@Override
	public void pause(T bean) {
		// A null bean is ignored.
		if (bean != null) {
			pause(bean.getUid());
		}
	}

	@Override
	public void start(T download) {
		start(download, null);
	}

	@Override
	public void start(T download, DownloadListener2 downloadListener2) {
		// A single start is never in cache mode and uses the current time as its start time.
		start(download, false, System.currentTimeMillis(), null,downloadListener2);
	}

	/**
	 * Set by startHasPermission and, because it is private, cleared only at the end of startAll;
	 * while it is true, start skips the permission interceptor.
	 */
	private boolean isDownload;

	public void cancelCach() {
		// Cancels the engine, detaches its listener, releases it and nulls the field, so a
		// repeated call does nothing.
		if (cachEngine != null) {
			cachEngine.cancel();
			cachEngine.setListener(null);
			cachEngine.release();
			cachEngine = null;
		}
	}

	@Override
	public void clear() {
		// After the inherited clear, thawing is also stopped through the adapter.
		super.clear();
		getAdapter().thawDestory();
	}


	public void start(T download, boolean isCach, long allTime, StartAllCallback startAllCallback, DownloadListener2 downloadListener2) {

		// Set before the permission step so that rootDic and startHasPermission see this call's
		// mode.
		this.isCach = isCach;

		if (!isDownload) {
			if (permissonIntercept == null) permissonIntercept = permissonIntercept();
			permissonIntercept.intercept(new RealInterceptorChain<T>(BaseDownLoadManager.this,download,startAllCallback,new DownLoadObserver() {
				@Override
				public void onNext(BaseDownLoadBean t) {
					startHasPermission(download, allTime, downloadListener2);
				}

				@Override
				public void onError(String e) {

				}
			}));
		} else {
			startHasPermission(download, allTime, downloadListener2);
		}
	}


	@Override
	public void update(T t) {
		getAdapter().updateDb(t);
	}

	@Override
	public void delete(T bean) {
		// The adapter removes the bean first, then the inherited delete runs by uid.
		getAdapter().delete(bean);
		delete(bean.getUid());
	}

	@Override
	public void deleteAll(List<T> ts) {

	}

	public void clickSingle(T bean) {
		clickSingle(bean, null);
	}

	/**
	 * Acts on the bean by its state. Failed beans and thaw-failed beans (256) restart, unless
	 * DownLoadUtil reports a video still being composed, in which case a toast is shown instead.
	 * Loading or ready beans pause and paused beans start. Thawing beans (128) only get an onPause
	 * callback, and any other state does nothing.
	 */
	public void clickSingle(T bean,DownloadListener2 downloadListener2) {
		if (bean == null) return;
		switch (bean.getState()) {
			case DownLoadConstanst.ERROR:
				if (DownLoadUtil.isVideoCompose(bean)) {
					getAdapter().toast("录像正在合成，休息一会再来看吧。");
				} else {
					start(bean,downloadListener2);
				}
				break;
			case DownLoadConstanst.LOADING:
			case DownLoadConstanst.READY:
				pause(bean.getUid());
				break;
			case DownLoadConstanst.PAUSE:
				start(bean,downloadListener2);
				break;
			case 128:
				getBaseCallback().onPause(bean,"");
				break;
			case 256:
				if (DownLoadUtil.isVideoCompose(bean)) {
					getAdapter().toast("录像正在合成，休息一会再来看吧。");
				} else {
					start(bean,downloadListener2);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public DownloadDispatcher initDispatch() {
		return new ZMDispatcher();
	}

	@Override
	public DownloadParams.ParamsFactory[] fractories() {
		return new DownloadParams.ParamsFactory[]{
				new SWMP4ParamsFratory(),
				new TencentMP4ParamsFratory(),
				new SWMP3ParamsFratory(),
				new TCYMP3ParamsFratory()
		};
	}

	//缓存模式下使用缓存目录
	public String rootDic() {
		return isCach ? downloadCacheDic : downloadDic;
	}

	public String rootUrl(){
		return "https://lessons.oss.example/";
	}

	/**
	 * The adapter is created once, on first use, by the subclass factory.
	 */
	public IDownloadAdapter getAdapter() {
		if (adapter == null) adapter = downloadAdapter();
		return adapter;
	}


	@Override
	public String[] onPause(T bean) {
		bean.setState(DownLoadConstanst.PAUSE);
		return new String[]{DownLoadConstanst.PAUSE_TEXT, bean.getUid()};
	}

	@Override
	public String[] ready(T bean, DownloadParams params) {
		// Progress restarts at 0, and the bean's url is set to the parent directory of the
		// parameters.
		bean.setState(DownLoadConstanst.READY);
		bean.setProgress(0);
		bean.setUrl(params.parentDic());
		return new String[]{DownLoadConstanst.READY_TEXT, bean.getUid()};
	}

	@Override
	public String[] onProgress(T bean, float progress, String totalSize) {
		bean.setState(DownLoadConstanst.LOADING);
		bean.setProgress(progress);
		bean.setTotalSize(totalSize);
		// Progress updates return no text, only the uid.
		return new String[]{null, bean.getUid()};
	}

	@Override
	public String[] onError(T bean, Throwable throwable) {
		String toastStr;

		// Thaw states 128 and 256 are kept, so a thaw-related error is not turned into a plain
		// failure (ERROR).
		if (bean.getState() == 128) {
			toastStr = ZMDownloadConstanst.THAWING_TEXT;
		} else if (bean.getState() == 256) {
			toastStr = ZMDownloadConstanst.THAW_ERROR_TEXT;
		}else{
			bean.setState(DownLoadConstanst.ERROR);
			toastStr = DownLoadConstanst.ERROR_TEXT;
		}
		return new String[]{toastStr, bean.getUid()};
	}

	@Override
	public String[] onCompleted(T bean, String filePath) {
		bean.setState(DownLoadConstanst.COMPLETE);
		return new String[]{DownLoadConstanst.COMPLETE_TEXT, bean.getUid()};
	}

	public void start(String specialId, int fileType, ArrayList<String> audioUrls,final DownloadListener2 downloadListener2) {
		// Builds a cache bean from the adapter using the given id, type and URLs, marks it with
		// client state 3 and starts it in cache mode with no start-all callback.
		T bean = (T) getAdapter().getCachParam(specialId, fileType, audioUrls);
		bean.setClientState("3");
		start(bean, true, System.currentTimeMillis(), null,downloadListener2);
	}

	public void startAllOrPause(List<T> list, boolean isStart){
		if (isStart){
			startAll(list, null);
		}else {
			// Thawing is stopped first. Thawing beans get a pause callback instead of PAUSE.
			getAdapter().thawDestory();
			for (T b : list){
				if (b.getState() == 128){
					getBaseCallback().onPause(b,"");
				}else {
					b.setState(DownLoadConstanst.PAUSE);
				}
			}
			pauseAll();
		}
	}

	@Override
	public boolean startAll(List<T> list, StartAllCallback startAllCallback) {
		if (list != null) {
			// allTime++ gives each bean its own start time, for example 1000, 1001 and 1002 for
			// three beans, which keeps their order; startHasPermission writes it only when the
			// bean has none.
			long allTime = System.currentTimeMillis();
			for (T i : list) {
				start(i, false, allTime++, startAllCallback,null);
				// If the first start did not reach startHasPermission synchronously, because
				// permission is still pending or was refused, the remaining beans are not started
				// and false is returned.
				if (!isDownload) return false;
			}
		}
		// Reset so that the next start goes through the permission check again.
		isDownload = false;
		return true;
	}

	/**
	 * Returns the builder without building it. File type 2 uses the queue downloader and other
	 * types the plain one; both get the document URLs from the adapter.
	 */
	protected DownloadEngine.Builder initDownLoadEngine(T bean, String preUrl, List<String> audioPaths, String uid, int type) {
		List<String> docUrl = getAdapter().getDocUrls(bean);
		DownloadEngine.Builder builder = new DownloadEngine.Builder()
				.setCurrentUrl(preUrl)
				.addUrls(audioPaths)
				.setUrl(uid)
				.setFileType(type)
				.setDir(rootDic())
				.setPreUrl(rootUrl())
				.setDownloader(type != 2 ? new ZMLLSDownLoad(docUrl) : new ZMLLSQueueDownLoad(docUrl));
		return builder;
	}

	public List<DownloadParams> getParams(String file, boolean isCach, List<String> urlList, int type) {
		// This changes the shared isCach field, so rootDic follows this argument here and in later
		// calls.
		this.isCach = isCach;
		List<DownloadParams> paramList = new ArrayList<>();

		// Example: type 1 yields [JsonParams, currentParams]; type 2 yields the engine's
		// paramsList, or only currentParams when that list is null.
		if (type != 2) {
			paramList.add(new JsonParams(rootUrl(), rootDic(), file, DownLoadConstanst.JSON_TYPE));
		}

		DownloadEngine.Builder builder = new DownloadEngine.Builder()
				.setUrl(file)
				.addUrls(urlList)
				.setFileType(type)
				.setDir(rootDic())
				.setPreUrl(rootUrl());
		DownloadParams.ParamsFactory[] fractories = this.fractories;
		for (DownloadParams.ParamsFactory fractory : fractories) {
			builder.addFactory(fractory);
		}
		DownloadEngine engin = builder.build();
		if (type == 2 && engin.paramsList != null) {
			paramList = engin.paramsList;
		} else {
			paramList.add(engin.currentParams);
		}
		return paramList;
	}

	private void startHasPermission(final T bean, final long allTime, DownloadListener2 downloadListener2) {

		// Captured now because isCach is shared and may be overwritten by another start before the
		// callbacks below run.
		final boolean isCach = this.isCach;
		isDownload = true;
		if (bean != null){
			bean.setState(DownLoadConstanst.READY);
			// A bean that is restarted keeps its first start time.
			if (bean.getStartLoadTime() == 0){
				bean.setStartLoadTime(allTime);
			}
			// In cache mode no ready callback is sent.
			if (!isCach) {
				getBaseCallback().ready(bean, new DefaultParams("", rootDic(), "", ""),"");
			}
		}

		if (requestInfoIntercept == null) requestInfoIntercept = requestInfoIntercept();

		requestInfoIntercept.intercept(new RealInterceptorChain<T>(BaseDownLoadManager.this,bean,new DownLoadObserver() {
			@Override
			public void onNext(BaseDownLoadBean info) {
				// The bean downloads directly when the info state is 1 or in cache mode. Otherwise
				// it is marked 128 and passed, together with the info bean, to the thaw
				// interceptor.
				if (info.getState() == 1 || isCach) {
					bean.setFileType(info.getFileType());
					bean.setFileUrl(info.getFileUrl());
					BaseDownLoadManager.this.isCach = isCach;
					download(isCach, bean,downloadListener2);
				}else {
					// The state is set before reporting so the report sees 128; onError in this
					// class keeps 128 and returns the thawing text.
					bean.setState(128);
					getBaseCallback().onError(bean,new Exception(),"");
					if (thawIntercept == null) thawIntercept = thawIntercept();
					thawIntercept.intercept(new RealInterceptorChain<>(BaseDownLoadManager.this,bean,info,new DownLoadObserver() {
						@Override
						public void onNext(BaseDownLoadBean t) {
							BaseDownLoadManager.this.isCach = isCach;
							download(isCach, bean,downloadListener2);
						}

						@Override
						public void onError(String e) {
							getBaseCallback().onError(bean,new Exception(),"");
						}
					}));
				}
			}

			@Override
			public void onError(String e) {
				// Only a listener passed in by the caller learns that the info request failed.
				if (downloadListener2 != null){
					downloadListener2.onError(bean,new Exception("数据异常"),"");
				}
			}
		}));
	}

	public void download(boolean isCach, T bean,DownloadListener2 downloadListener2) {
		if (bean != null) {
			DownloadEngine engine;
			// File type 2 passes the whole URL list as the second argument. Other types pass only
			// the first URL, or null when the list is null or empty, and the inherited start gets
			// !isCach as its flag.
			if (bean.getFileType() == 2) {
				engine = start(null, bean.getFileUrl(), bean.getUid(), bean.getFileType(),bean.getStartLoadTime(), bean, !isCach, downloadListener2);
			} else {
				engine = start(bean.getFileUrl() == null || bean.getFileUrl().isEmpty() ? null : bean.getFileUrl().get(0), null, bean.getUid(), bean.getFileType(),bean.getStartLoadTime(), bean, !isCach, downloadListener2);
			}
			// Only cache-mode engines are kept, so that cancelCach can stop them.
			if (isCach) cachEngine = engine;
		}
	}

}
