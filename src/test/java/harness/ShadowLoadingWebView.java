package harness;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * The device's WebView: a page it is told to load loads, and its clients hear that it is done (progress 100, then
 * finished), as on Android (Robolectric's tells them nothing). A javascript: URL runs in the page and loads none:
 * the page's URL stays (Robolectric's getUrl gave the script).
 */
@Implements(WebView.class)
public class ShadowLoadingWebView extends ShadowWebView {
    @RealObject
    private WebView view;
    private String pageUrl;

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        if (url != null && !url.startsWith("javascript:")) {
            pageUrl = url;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (getWebChromeClient() != null) {
                    getWebChromeClient().onProgressChanged(view, 100);
                }
                if (getWebViewClient() != null) {
                    getWebViewClient().onPageFinished(view, url);
                }
            });
        }
    }

    @Implementation
    @Override
    protected String getUrl() {
        String url = super.getUrl();
        return url != null && url.startsWith("javascript:") ? pageUrl : url;
    }
}
