/*
 * Four flags, one per resource kind, which their comments mark as full-update switches; each
 * starts false.
 */
package com.dorlario.zml.resource.player.req;

import java.io.Serializable;

/**
 * zml资源校验请求返回
 */
public class ZmlPlayerResResponse implements Serializable {
    private static final long serialVersionUID = -6192395235469061000L;

    // zml本地播放器-全量更新
    public boolean localPlayer;
    // zml预下载-全量更新
    public boolean zmlPreLoad;
    // zmg预下载-全量更新
    public boolean zmgPreLoad;
    // ppt预下载-全量更新
    public boolean pptPreLoad;


}
