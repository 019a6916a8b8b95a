/*
 * Bundles one check entry each for the local player and the PPT, ZML and ZMG preloads; each entry
 * starts null.
 */
package com.dorlario.zml.resource.player.req;

import java.io.Serializable;

/**
 * zml本地播放器资源校验请求返回
 */
public class ZmlPlayerResCheckResponse implements Serializable {
	private static final long serialVersionUID = 979434616892637663L;

	// zml本地播放器
	public ZmlPlayerResCheckData localPlayer;
	// ppt预下载
	public ZmlPlayerResCheckData pptPreLoad;
	// zml预下载
	public ZmlPlayerResCheckData zmlPreLoad;
	// zmg预下载
	public ZmlPlayerResCheckData zmgPreLoad;
}
