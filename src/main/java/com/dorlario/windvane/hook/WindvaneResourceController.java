/*
 * Serves some WebView resource requests from local data instead of the network. buildResourceModel
 * first tries three bundled font assets matched by URL substring, then asks the supplied
 * WindvaneResourceInterceptor for a local file path chosen by the MIME type of the URL's
 * extension. Either source yields a model holding a MIME type and an open stream, or null when
 * nothing matches. generateWebResponse then wraps a non-null model in a 200 response carrying one
 * shared header map.
 */
package com.dorlario.windvane.hook;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.dorlario.engine.open.DorlarioProvider;
import com.dorlario.windvane.core.WindvaneConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class WindvaneResourceController {

    /**
     * May be null, in which case only the bundled font assets can be served.
     */
    private WindvaneResourceInterceptor mBziInterceptor;
    /**
     * Fetched from the application on the first asset lookup and reused after that.
     */
    private AssetManager mAssetManager;

    /**
     * 拦截资源的响应头
     */
    private Map<String, String> mPesponseHeaders = new HashMap<String, String>() {
        {
            // Lets pages on any origin read an intercepted resource, which cross-origin font loads
            // need under CORS.
            put("access-control-allow-origin", "*");
        }
    };

    public WindvaneResourceController(WindvaneResourceInterceptor interceptor) {
        this.mBziInterceptor = interceptor;
    }

    private WindvaneResourceModel assetResourceIntercept(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                if (mAssetManager == null) {
                    mAssetManager = DorlarioProvider.application().getAssets();
                }
                WindvaneResourceModel model = new WindvaneResourceModel();
                // Checks run in this order and match substrings, so the first name found anywhere
                // in the URL wins; for example a URL ending in ?f=arial.ttf also gets the arial
                // asset.
                if (url.contains("SourceHanSansCN-Regular.otf")) {
                    model.mimiType = "application/octet-stream";
                    model.inputStream = mAssetManager.open("SourceHanSansCN-Regular.otf");
                } else if (url.contains("pinyin.ttf")) {
                    model.mimiType = "application/octet-stream";
                    model.inputStream = mAssetManager.open("pinyin.ttf");
                } else if (url.contains("arial.ttf")) {
                    model.mimiType = "application/octet-stream";
                    model.inputStream = mAssetManager.open("arial.ttf");
                }
                // With no match mimiType stays null, so null is returned and buildResourceModel
                // falls back to the interceptor; a failed open throws into the catch below with
                // the same result.
                if (!TextUtils.isEmpty(model.mimiType) && model.inputStream != null) {
                    return model;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 本地拦截资源
     *
     * @param url 资源地址
     * @return 返回匹配到的本地资源
     */
    private WindvaneResourceModel bizResourceIntercept(String url) {
        // The interceptor decides first, and its path getters are only consulted for URLs it
        // claims.
        if (!TextUtils.isEmpty(url) && mBziInterceptor != null && mBziInterceptor.isIntercept(url)) {
            String mimeType = getMimiType(url);
            String localPath = null;
            // For example a URL ending in a.css gets whatever MIME_TYPES holds for css; only these
            // exact types pick the font, CSS, PNG or JS getter, and any other type goes to
            // getCustomPath.
            if ("font/otf".equalsIgnoreCase(mimeType) || "font/ttf".equalsIgnoreCase(mimeType)) {
                // 字体资源
                localPath = mBziInterceptor.getFontPath(url);
                // Both otf and ttf fonts are served as a generic binary type.
                mimeType = "application/octet-stream";
            } else if ("text/css".equalsIgnoreCase(mimeType)) {
                // CSS资源
                localPath = mBziInterceptor.getCssPath(url);
            } else if ("image/png".equalsIgnoreCase(mimeType)) {
                // PNG资源
                localPath = mBziInterceptor.getImgPath(url);
            } else if ("application/javascript".equalsIgnoreCase(mimeType)) {
                localPath = mBziInterceptor.getJsPath(url);
            } else {
                // 自定义资源
                localPath = mBziInterceptor.getCustomPath(url);
                // When the URL's extension gives no known type, the type is taken from the local
                // file's extension instead.
                if (TextUtils.isEmpty(mimeType) && !TextUtils.isEmpty(localPath)) {
                    mimeType = getMimiType(localPath);
                }
            }
            // A type and a path are both required, and a path whose file does not exist still
            // yields null.
            if (!TextUtils.isEmpty(mimeType) && !TextUtils.isEmpty(localPath)) {
                InputStream resourceStream = getResStream(localPath);
                if (resourceStream != null) {
                    WindvaneResourceModel resourceCache = new WindvaneResourceModel();
                    resourceCache.inputStream = resourceStream;
                    resourceCache.mimiType = mimeType;
                    return resourceCache;
                }
            }
        }
        return null;
    }

    private String getMimiType(String url) {
        // Takes the text after the last dot; with no dot lastIndexOf returns -1, so the whole URL
        // becomes the key. A query suffix stays attached, so b.png?v=2 gives png?v=2, which finds
        // nothing unless the map has that key.
        String extension = url.substring(url.lastIndexOf(".") + 1);
        return WindvaneConstants.MIME_TYPES.get(extension);
    }

    /**
     * 返回数据流
     *
     * @param localPath 本地路径
     */
    private InputStream getResStream(String localPath) {
        try {
            File file = new File(localPath);
            // A file that exists but cannot be opened throws FileNotFoundException, caught below,
            // so null covers both a missing file and an unopenable one.
            if (file.exists()) {
                return new FileInputStream(file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null means neither the assets nor the interceptor matched the URL.
     */
    public WindvaneResourceModel buildResourceModel(String url) {
        WindvaneResourceModel model = assetResourceIntercept(url);
        if (model == null) {
            model = bizResourceIntercept(url);
        }
        return model;
    }

    /**
     * model must be non-null. Every response claims status 200 and UTF-8, even for binary fonts,
     * and all responses get the same header map.
     */
    public WebResourceResponse generateWebResponse(WindvaneResourceModel model) {
        WebResourceResponse response = new WebResourceResponse();
        response.setEncoding("UTF-8");
        response.setMimeType(model.mimiType);
        response.setData(model.inputStream);
        response.setStatusCodeAndReasonPhrase(200, "OK");
        response.setResponseHeaders(mPesponseHeaders);
        return response;
    }
}
