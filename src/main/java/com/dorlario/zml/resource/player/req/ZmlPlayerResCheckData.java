/*
 * One resource's check result: whether it is the latest, its download URL, version, gray state and
 * MD5. Each field starts as an empty string or false.
 */
package com.dorlario.zml.resource.player.req;

import java.io.Serializable;

/**
 * zml本地播放器资源校验 资源url
 */
public class ZmlPlayerResCheckData implements Serializable {
	private static final long serialVersionUID = 7036016780379085579L;
	// 是否最新版本
	public boolean latestVersion = false;
	// 服务器统一下载地址
	public String downResUrl = "";
	// 版本号
	public String latestVersionValue = "";
	// 是否灰度
	public boolean grayState = false;
	// 服务器统一下载地址md5
	public String resMd5 = "";
}
