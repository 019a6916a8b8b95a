/*
 * Carries what one interceptor step needs: the manager, the bean being loaded, an optional info
 * bean from an earlier step, an optional permission callback and the observer that receives the
 * result. BaseDownLoadManager builds a new chain for each step. The permission step gets the
 * callback, the request-info step gets only the bean, and the thaw step gets the info bean. No
 * field has a setter, so a chain keeps the values it was built with.
 */
package com.zenvevio.download;

import com.zaldetec.download.DownloadManager;
import com.zenvevio.download.model.BaseDownLoadBean;

public class RealInterceptorChain<T extends BaseDownLoadBean> implements Chain<T> {
    private BaseDownLoadManager loadManager;
    @Override
    public BaseDownLoadManager loadManager() {
        return loadManager;
    }

    private DownLoadObserver observer;

    @Override
    public DownLoadObserver observer() {
        return observer;
    }

    private DownloadManager.StartAllCallback permissionCallBack;

    @Override
    public DownloadManager.StartAllCallback permissonCallBack() {
        return permissionCallBack;
    }

    private T loadBean;
    private T infoBean;
    @Override
    public T infoBean() {
        return infoBean;
    }

    @Override
    public T loadBean() {
        return loadBean;
    }

    @Override
    public String body() {
        return null;
    }

    public RealInterceptorChain(BaseDownLoadManager loadManager, T resultBean, DownLoadObserver observer) {
        this(loadManager,resultBean,null,null,observer);
    }
    public RealInterceptorChain(BaseDownLoadManager loadManager, T resultBean, T thawInfoBean, DownLoadObserver observer) {
        this(loadManager,resultBean,thawInfoBean,null,observer);
    }
    public RealInterceptorChain(BaseDownLoadManager loadManager, T resultBean, DownloadManager.StartAllCallback permissionCallBack, DownLoadObserver observer) {
        this(loadManager,resultBean,null,permissionCallBack,observer);
    }
    /**
     * Every shorter constructor delegates here and passes null for each value it omits.
     */
    public RealInterceptorChain(BaseDownLoadManager loadManager,T resultBean, T thawInfoBean, DownloadManager.StartAllCallback permissionCallBack, DownLoadObserver observer){
        this.loadManager = loadManager;
        this.loadBean = resultBean;
        this.infoBean = thawInfoBean;
        this.observer = observer;
        this.permissionCallBack = permissionCallBack;
    }
}
