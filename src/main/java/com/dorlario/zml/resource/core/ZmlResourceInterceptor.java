/*
 * Maps WebView resource URLs onto files in the local ZML player directory. isIntercept decides
 * whether a URL is handled: it is when the URL contains zmlHook, when its path starts with
 * /zmlplayer, or when its last segment is a cached GGB file name. The css, font, image and JS path
 * methods join three parts: the directory held in ZML_PALYER_LOCAL_RES_DIC, a fixed subfolder and
 * the URL's last segment. getCustomPath resolves cached GGB files by version and resolves the
 * zmlHook=index page. That directory is read once from ZmlPlayerResourceConfig when the class
 * loads, and an empty string from getCustomPath means no local path was found.
 */
package com.dorlario.zml.resource.core;

import android.net.Uri;
import android.text.TextUtils;

import com.dorlario.engine.core.DorlarioConfig;
import com.dorlario.engine.event.ZmlPlayerEvent;
import com.dorlario.engine.event.DorlarioEventBus;
import com.dorlario.kit.tools.DorlarioUrlTools;
import com.dorlario.windvane.hook.WindvaneResourceInterceptor;
import com.dorlario.zml.resource.ggb.ZmlGGBResource;
import com.dorlario.zml.resource.player.ZmlPlayerResourceConfig;

import java.io.File;
import java.util.Map;

/**
 * 自定义WVWebView内部拦截
 *
 * @description 拦截WVWebView内部资源地址， 返回本地资源地址， 由WindVane内部处理拦截规则
 */
public class ZmlResourceInterceptor extends WindvaneResourceInterceptor {
    // 本地播放器资源目录
    private static final String ZML_PALYER_LOCAL_RES_DIC = ZmlPlayerResourceConfig.indexHtml();
    /**
     * Matched in isIntercept after a leading separator, so a path such as /zmlplayer/js/app.js is
     * intercepted.
     */
    private static final String ZML_PALYER_LOCAL_RES_DIC_TIP = "zmlplayer";

    /**
     * 调试信息
     *
     * @param info 信息
     */
    private void sendInfo(String info) {
        // Debug output is posted only when DorlarioConfig.debug is set; otherwise this method does
        // nothing.
        if (DorlarioConfig.debug) {
            DorlarioEventBus.post(new ZmlPlayerEvent().setAction("debug_info_zml_player").setData("info", info));
        }
    }

    @Override
    public String getCssPath(String url) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(ZML_PALYER_LOCAL_RES_DIC);
        stringBuffer.append(File.separator);
        stringBuffer.append("css");
        stringBuffer.append(File.separator);
        stringBuffer.append(url.substring(url.lastIndexOf("/") + 1));
        return stringBuffer.toString();
    }

    @Override
    public String getCustomPath(String url) {
        StringBuffer stringBuffer = new StringBuffer();
        final String fileName = url.substring(url.lastIndexOf("/") + 1);

        // check Ggb resources
        if (ZmlGGBResource.getGgbCacheNames().containsKey(fileName)) {
            // The version is the segment right after geogebra: for
            // .../geogebra/5.0.1/deployggb.js, start lands on the 5 and end on the next slash,
            // giving 5.0.1. With no geogebra, or no slash after it or after the version, version
            // stays null.
            final int ggbGgbPath = url.indexOf("geogebra");
            final int start = url.indexOf("/", ggbGgbPath) + 1;
            final int end = (ggbGgbPath < 0 || start == 0) ? -1 : url.indexOf("/", start);
            final String version = end < 0 ? null : url.substring(start, end);
            // A cached GGB file is served only for the matching version; any other version, or a
            // URL without a version segment, leaves the result empty.
            if (version != null && version.equals(ZmlGGBResource.version)) {
                stringBuffer.append((String) ZmlGGBResource.getGgbCacheNames().get(fileName));
            }
        } else {
            // other resources
            if (url.contains("zmlHook")) {
                // Only the value index maps to a path, DIR/index.html; any other or empty zmlHook
                // value leaves the result empty.
                Map urlParams = DorlarioUrlTools.getUrlParams(url);
                String zmlHook = (String) urlParams.get("zmlHook");
                if (!TextUtils.isEmpty(zmlHook)) {
                    switch (zmlHook) {
                        case "index":
                            stringBuffer.append(ZML_PALYER_LOCAL_RES_DIC);
                            stringBuffer.append(File.separator);
                            stringBuffer.append("index.html");
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return stringBuffer.toString();
    }

    @Override
    public String getFontPath(String url) {
        StringBuffer stringBuffer = new StringBuffer();
        // Fonts resolve to DIR/assets/fonts plus the last segment, and images use the same pattern
        // under DIR/assets/img.
        stringBuffer.append(ZML_PALYER_LOCAL_RES_DIC);
        stringBuffer.append(File.separator);
        stringBuffer.append("assets");
        stringBuffer.append(File.separator);
        stringBuffer.append("fonts");
        stringBuffer.append(File.separator);
        stringBuffer.append(url.substring(url.lastIndexOf("/") + 1));
        return stringBuffer.toString();
    }

    @Override
    public String getImgPath(String url) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(ZML_PALYER_LOCAL_RES_DIC);
        stringBuffer.append(File.separator);
        stringBuffer.append("assets");
        stringBuffer.append(File.separator);
        stringBuffer.append("img");
        stringBuffer.append(File.separator);
        stringBuffer.append(url.substring(url.lastIndexOf("/") + 1));
        return stringBuffer.toString();
    }

    @Override
    public String getJsPath(String url) {
        StringBuffer stringBuffer = new StringBuffer();
        // JS files sit directly in DIR, with no subfolder, unlike css, fonts and images.
        stringBuffer.append(ZML_PALYER_LOCAL_RES_DIC);
        stringBuffer.append(File.separator);
        stringBuffer.append(url.substring(url.lastIndexOf("/") + 1));
        return stringBuffer.toString();
    }

    /**
     * The path test uses Uri.getPath, which drops the query, while the GGB test uses the raw last
     * segment with its query. A GGB URL carrying a query string is therefore intercepted only if
     * the cache key includes that query too.
     */
    @Override
    public boolean isIntercept(String url) {
        // get path
        final String path = Uri.parse(url).getPath();
        // get filename
        final String fileName = url.substring(url.lastIndexOf("/") + 1);
        // if url contains 'zmlHook', will be intercept
        // if path starts with local player dir, will be intercept
        // if filename is a cached Ggb resource, will be intercept
        boolean intercept = url.contains("zmlHook") ||
                (!TextUtils.isEmpty(path) && path.startsWith(File.separator + ZML_PALYER_LOCAL_RES_DIC_TIP)) ||
                (!TextUtils.isEmpty(fileName) && ZmlGGBResource.getGgbCacheNames().containsKey(fileName));
        if (intercept) {
            // 拦截
            sendInfo("<font color=\"#ff9900\">Res Hook true URL : " + url + "</font>");
        } else {
            // 不拦截
            sendInfo("<font color=\"#cc0099\">Res Hoot false URL : " + url + "</font>");
        }
        return intercept;
    }
}
