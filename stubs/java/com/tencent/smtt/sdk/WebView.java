// Stand-in for the X5 web core (Tencent TBS): a FrameLayout around the host's android.webkit.WebView, which loads the pages; the X5 clients get the host's callbacks through small adapters.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;

import java.util.Map;

public class WebView extends FrameLayout {
    private final android.webkit.WebView host;
    private final WebSettings settings;
    private WebViewClient client;
    private WebChromeClient chromeClient;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The host is an anonymous subclass so that its scroll changes reach this frame's
        // onScrollChanged; the frame itself does not scroll, so an override here sees page
        // scrolling only through this call.
        host = new android.webkit.WebView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                WebView.this.onScrollChanged(l, t, oldl, oldt);
            }
        };
        settings = new WebSettings(host.getSettings());
        // Both host adapters are installed once, here; setWebViewClient and setWebChromeClient
        // only swap the fields these adapters read at each callback, so a client set later takes
        // effect from the next event.
        host.setWebViewClient(new HostClient());
        host.setWebChromeClient(new HostChromeClient());
        addView(host, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    /** The view that shows the page: the host WebView. */
    public View getView() {
        return host;
    }

    /** There is no X5 core, so there is no X5 extension. */
    public IX5WebViewExtension getX5WebViewExtension() {
        return null;
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void setWebViewClient(WebViewClient client) {
        this.client = client;
    }

    public WebViewClient getWebViewClient() {
        return client;
    }

    public void setWebChromeClient(WebChromeClient client) {
        chromeClient = client;
    }

    public WebChromeClient getWebChromeClient() {
        return chromeClient;
    }

    public void setDownloadListener(final DownloadListener listener) {
        host.setDownloadListener(listener == null ? null : new android.webkit.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
    }

    public void loadUrl(String url) {
        host.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> headers) {
        host.loadUrl(url, headers);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        host.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        host.evaluateJavascript(script, resultCallback);
    }

    public void addJavascriptInterface(Object object, String name) {
        host.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        host.removeJavascriptInterface(name);
    }

    public boolean canGoBack() {
        return host.canGoBack();
    }

    public void goBack() {
        host.goBack();
    }

    public void reload() {
        host.reload();
    }

    public void stopLoading() {
        host.stopLoading();
    }

    public void clearHistory() {
        host.clearHistory();
    }

    public void clearCache(boolean includeDiskFiles) {
        host.clearCache(includeDiskFiles);
    }

    public WebBackForwardList copyBackForwardList() {
        return new WebBackForwardList(host.copyBackForwardList());
    }

    public String getUrl() {
        return host.getUrl();
    }

    public String getTitle() {
        return host.getTitle();
    }

    public int getProgress() {
        return host.getProgress();
    }

    @SuppressWarnings("deprecation")
    public Picture capturePicture() {
        return host.capturePicture();
    }

    public void onPause() {
        host.onPause();
    }

    public void onResume() {
        host.onResume();
    }

    public void pauseTimers() {
        host.pauseTimers();
    }

    public void resumeTimers() {
        host.resumeTimers();
    }

    /**
     * The host is detached from the frame before it is destroyed; later calls on this object still
     * go to the destroyed host.
     */
    public void destroy() {
        removeView(host);
        host.destroy();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        host.setBackgroundColor(color);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        super.setVerticalScrollBarEnabled(enabled);
        // host is null if this runs from the superclass constructor before the field is assigned,
        // and then only the frame gets the setting.
        if (host != null) {
            host.setVerticalScrollBarEnabled(enabled);
        }
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enabled) {
        super.setHorizontalScrollBarEnabled(enabled);
        if (host != null) {
            host.setHorizontalScrollBarEnabled(enabled);
        }
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        // The listener is set on the host, not on the frame, so it sees the events delivered to
        // the host view that fills the frame.
        host.setOnTouchListener(listener);
    }

    private static final class Request implements com.tencent.smtt.export.external.interfaces.WebResourceRequest {
        private final WebResourceRequest r;

        Request(WebResourceRequest r) {
            this.r = r;
        }

        @Override
        public Uri getUrl() {
            return r.getUrl();
        }

        @Override
        public boolean isForMainFrame() {
            return r.isForMainFrame();
        }

        @Override
        public boolean isRedirect() {
            return r.isRedirect();
        }

        @Override
        public boolean hasGesture() {
            return r.hasGesture();
        }

        @Override
        public String getMethod() {
            return r.getMethod();
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            return r.getRequestHeaders();
        }
    }

    private final class HostClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
            // With no client this returns false and the host loads the URL itself.
            return client != null && client.shouldOverrideUrlLoading(WebView.this, new Request(request));
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            if (client != null) {
                client.onPageStarted(WebView.this, url, favicon);
            }
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            if (client != null) {
                client.onPageFinished(WebView.this, url);
            }
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, final android.webkit.WebResourceError error) {
            if (client != null) {
                client.onReceivedError(WebView.this, new Request(request), new WebResourceError() {
                    @Override
                    public int getErrorCode() {
                        return error.getErrorCode();
                    }

                    @Override
                    public CharSequence getDescription() {
                        return error.getDescription();
                    }
                });
            }
        }

        @Override
        public void onReceivedHttpError(android.webkit.WebView view, WebResourceRequest request, WebResourceResponse response) {
            if (client != null) {
                client.onReceivedHttpError(WebView.this, new Request(request),
                        new com.tencent.smtt.export.external.interfaces.WebResourceResponse(response.getMimeType(),
                                response.getEncoding(), response.getStatusCode(), response.getReasonPhrase(),
                                response.getResponseHeaders(), response.getData()));
            }
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView view, final android.webkit.SslErrorHandler handler, final SslError error) {
            // With no client the load is cancelled, as Android's default WebViewClient does.
            if (client == null) {
                handler.cancel();
                return;
            }
            client.onReceivedSslError(WebView.this, new SslErrorHandler() {
                @Override
                public void proceed() {
                    handler.proceed();
                }

                @Override
                public void cancel() {
                    handler.cancel();
                }
            }, new com.tencent.smtt.export.external.interfaces.SslError() {
                @Override
                public int getPrimaryError() {
                    return error.getPrimaryError();
                }

                @Override
                public String getUrl() {
                    return error.getUrl();
                }
            });
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, WebResourceRequest request) {
            if (client == null) {
                return null;
            }
            com.tencent.smtt.export.external.interfaces.WebResourceResponse r =
                    client.shouldInterceptRequest(WebView.this, new Request(request), null);
            // Android's six-argument constructor throws IllegalArgumentException on a status code
            // or reason phrase it rejects; a response built with the three-argument constructor
            // carries 200 and OK from its field defaults.
            return r == null ? null : new WebResourceResponse(r.getMimeType(), r.getEncoding(), r.getStatusCode(),
                    r.getReasonPhrase(), r.getResponseHeaders(), r.getData());
        }
    }

    private final class HostChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            if (chromeClient != null) {
                chromeClient.onProgressChanged(WebView.this, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            if (chromeClient != null) {
                chromeClient.onReceivedTitle(WebView.this, title);
            }
        }

        @Override
        public void onReceivedIcon(android.webkit.WebView view, Bitmap icon) {
            if (chromeClient != null) {
                chromeClient.onReceivedIcon(WebView.this, icon);
            }
        }

        @Override
        public void onShowCustomView(View view, final CustomViewCallback callback) {
            if (chromeClient != null) {
                chromeClient.onShowCustomView(view, new IX5WebChromeClient.CustomViewCallback() {
                    @Override
                    public void onCustomViewHidden() {
                        callback.onCustomViewHidden();
                    }
                });
            }
        }

        @Override
        public void onHideCustomView() {
            if (chromeClient != null) {
                chromeClient.onHideCustomView();
            }
        }

        @Override
        public boolean onCreateWindow(android.webkit.WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return chromeClient != null && chromeClient.onCreateWindow(WebView.this, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onCloseWindow(android.webkit.WebView window) {
            if (chromeClient != null) {
                chromeClient.onCloseWindow(WebView.this);
            }
        }

        @Override
        public boolean onJsAlert(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
            // With no chrome client, or when it returns false, the host shows its own dialog; when
            // it returns true, the client must call confirm or cancel on the Result.
            return chromeClient != null && chromeClient.onJsAlert(WebView.this, url, message, new Result(result));
        }

        @Override
        public boolean onJsConfirm(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
            return chromeClient != null && chromeClient.onJsConfirm(WebView.this, url, message, new Result(result));
        }

        @Override
        public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue, android.webkit.JsPromptResult result) {
            return chromeClient != null && chromeClient.onJsPrompt(WebView.this, url, message, defaultValue, new Result(result));
        }

        @Override
        public boolean onConsoleMessage(final android.webkit.ConsoleMessage message) {
            return chromeClient != null && chromeClient.onConsoleMessage(new ConsoleMessage() {
                @Override
                public String message() {
                    return message.message();
                }

                @Override
                public String sourceId() {
                    return message.sourceId();
                }

                @Override
                public int lineNumber() {
                    return message.lineNumber();
                }
            });
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissions.Callback callback) {
            if (chromeClient != null) {
                chromeClient.onGeolocationPermissionsShowPrompt(origin, new GeolocationPermissionsCallback() {
                    @Override
                    public void invoke(String o, boolean allow, boolean retain) {
                        callback.invoke(o, allow, retain);
                    }
                });
            }
        }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView view, final android.webkit.ValueCallback<Uri[]> filePathCallback,
                                         final FileChooserParams params) {
            return chromeClient != null && chromeClient.onShowFileChooser(WebView.this, new ValueCallback<Uri[]>() {
                @Override
                public void onReceiveValue(Uri[] value) {
                    filePathCallback.onReceiveValue(value);
                }
            }, new WebChromeClient.FileChooserParams() {
                @Override
                public int getMode() {
                    return params.getMode();
                }

                @Override
                public String[] getAcceptTypes() {
                    return params.getAcceptTypes();
                }

                @Override
                public boolean isCaptureEnabled() {
                    return params.isCaptureEnabled();
                }

                @Override
                public android.content.Intent createIntent() {
                    return params.createIntent();
                }
            });
        }
    }

    private static final class Result implements JsPromptResult {
        private final android.webkit.JsResult r;

        Result(android.webkit.JsResult r) {
            this.r = r;
        }

        @Override
        public void confirm() {
            r.confirm();
        }

        /**
         * This is valid only when r came from onJsPrompt; for an alert or confirm result the cast
         * throws ClassCastException.
         */
        @Override
        public void confirm(String result) {
            ((android.webkit.JsPromptResult) r).confirm(result);
        }

        @Override
        public void cancel() {
            r.cancel();
        }
    }
}
