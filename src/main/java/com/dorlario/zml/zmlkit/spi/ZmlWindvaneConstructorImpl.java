/*
 * Customizes WebViews built through the windvane layer, keyed by bizId and soleId. For soleIds
 * that ZmlCache marks as zml player codes, it registers a getActionData bridge handler and
 * prefixes the user agent. For a ZmlWebView it installs a WebViewClient with a
 * ZmlResourceInterceptor, plus a WebChromeClient that relays progress, title and file-chooser
 * callbacks as WindvaneEvents on DorlarioEventBus. The chrome client also routes prefixed console
 * messages to a debug display and the link log, and turns some reported codes into DaiEvent steps.
 * The android.webkit and DS overloads do nothing and, where they return a value, return false.
 */
package com.dorlario.zml.zmlkit.spi;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.dorlario.dai.DaiLog;
import com.dorlario.engine.core.DorlarioConfig;
import com.dorlario.engine.event.DaiEvent;
import com.dorlario.engine.event.WindvaneEvent;
import com.dorlario.engine.event.ZmlPlayerEvent;
import com.dorlario.engine.event.DorlarioEventBus;
import com.dorlario.kit.log.IDorlarioLog;
import com.dorlario.windvane.jsbridge.BridgeConstructor;
import com.dorlario.windvane.jsbridge.IBridgeHandler;
import com.dorlario.windvane.jsbridge.IBridgeProvider;
import com.dorlario.windvane.spi.IWindvaneCustomConstructor;
import com.dorlario.windvane.webkit.ds.WindvaneDSWebview;
import com.dorlario.windvane.webkit.x5.WindvaneX5WebViewClient;
import com.dorlario.zml.core.ZmlCache;
import com.dorlario.zml.log.ZmlLog;
import com.dorlario.zml.resource.core.ZmlResourceInterceptor;
import com.dorlario.zml.zmlkit.ZmlWebView;

import java.util.HashMap;
import java.util.Map;

public class ZmlWindvaneConstructorImpl implements IWindvaneCustomConstructor, IDorlarioLog {

    /**
     * Posts nothing unless both debug and zmlJsLog are set; the text is HTML colour markup, sent
     * as the info field of a ZmlPlayerEvent.
     */
    private void sendInfo(String info) {
        if (DorlarioConfig.debug && DorlarioConfig.zmlJsLog) {
            ZmlPlayerEvent event = new ZmlPlayerEvent();
            event.setAction("debug_info_zml_player");
            event.setData("info", info);
            DorlarioEventBus.post(event);
        }
    }

    @Override
    public Map<String, IBridgeHandler> registerJSBridge(int bizId, long soleId) {
        // Returns an empty map, not null, for soleIds that are not player codes.
        Map<String, IBridgeHandler> map = new HashMap<>();
        if (ZmlCache.isZmlPlayerCode(soleId)) {
            IBridgeHandler getAction = BridgeConstructor.generateBridgeHandler(bizId, soleId, "getActionData");
            map.put("getActionData", getAction);
        }
        return map;
    }

    @Override
    public Map<String, IBridgeHandler> registerJSBridgeBroadcast(int bizId, long soleId) {
        // Returns null, unlike registerJSBridge, which returns an empty map.
        return null;
    }

    @Override
    public boolean handleWebSetting(int bizId, long soleId, WebSettings webSettings) {
        if (ZmlCache.isZmlPlayerCode(soleId)) {
            String orginUserAgent = webSettings.getUserAgentString();
            // The prefix is added only if missing, so repeated calls on the same settings do not
            // stack it; the result is prefix, ";" and the original agent, and false is returned
            // either way.
            String sdkUserAgent = "dorlario_zml_3.4.6.7";
            if (!orginUserAgent.contains(sdkUserAgent)) {
                webSettings.setUserAgentString(sdkUserAgent + ";" + orginUserAgent);
            }
        }
        return false;
    }

    @Override
    public void initWebView(int bizId, long soleId, WebView webView) {
        // Only a ZmlWebView is touched: its bridge provider's load status is reset to false, and a
        // null provider is skipped.
        if (webView instanceof ZmlWebView) {
            IBridgeProvider provider = ((ZmlWebView) webView).getWebViewProvider();
            if (provider != null) {
                provider.setLoadStatus(false);
            }
        }
    }

    @Override
    public boolean handleClient(int bizId, long soleId, WebView webView) {
        boolean handle = false;
        // Only a ZmlWebView gets the client that routes resource loading through a new
        // ZmlResourceInterceptor; for any other view nothing is set and false is returned.
        if (webView != null && webView instanceof ZmlWebView) {
            handle = true;
            webView.setWebViewClient(new WindvaneX5WebViewClient(bizId,
                    ((ZmlWebView) webView).getWebViewProvider(), new ZmlResourceInterceptor()));
        }
        return handle;
    }

    @Override
    public void initWebView(int bizId, long soleId, android.webkit.WebView webView) {

    }


    @Override
    public void initWebView(int bizId, long soleId, WindvaneDSWebview webView) {

    }

    @Override
    public boolean isOpenApiJSBridgeWebView(int bizId, long soleId) {
        return false;
    }

    @Override
    public boolean isOpenApiDSBridgeWebView(int bizId, long soleId) {
        return false;
    }

    @Override
    public boolean registerDSBridge(int bizId, long soleId, WindvaneDSWebview webView) {
        return false;
    }

    @Override
    public boolean handleClient(int bizId, long soleId, android.webkit.WebView webView) {
        return false;
    }

    @Override
    public boolean handleWebSetting(int bizId, long soleId, android.webkit.WebSettings webSettings) {
        return false;
    }

    @Override
    public boolean handleWebView(int bizId, long soleId, WebView webView) {
        return false;
    }

    @Override
    public boolean handleWebView(int bizId, long soleId, android.webkit.WebView webView) {
        return false;
    }

    @Override
    public boolean handleWebChromeClient(int bizId, long soleId, WebView webView) {
        boolean handle = false;
        if (webView != null && webView instanceof ZmlWebView) {
            handle = true;
            // Each callback copies bizId and soleId into its event so listeners can tell which
            // view it came from.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int i) {
                    super.onProgressChanged(view, i);
                    WindvaneEvent event = new WindvaneEvent();
                    event.setBizId(bizId);
                    event.setSoleId(soleId);
                    event.setAction("windvane_event_progress_changed");
                    event.setData("progress", i);
                    DorlarioEventBus.post(event);
                }

                @Override
                public void onReceivedTitle(WebView webView, String s) {
                    super.onReceivedTitle(webView, s);
                    WindvaneEvent event = new WindvaneEvent();
                    event.setBizId(bizId);
                    event.setSoleId(soleId);
                    event.setAction("windvane_event_received_title");
                    event.setData("Title", s);
                    DorlarioEventBus.post(event);
                }

                // Calls super, then hands the ValueCallback to listeners through the event so one
                // of them can answer it.
                @Override
                public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                    super.openFileChooser(uploadFile, acceptType, capture);
                    WindvaneEvent event = new WindvaneEvent();
                    event.setBizId(bizId);
                    event.setSoleId(soleId);
                    event.setAction("windvane_event_open_file_chooser");
                    event.setData("ValueCallback", uploadFile);
                    DorlarioEventBus.post(event);
                }

                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    // Stays empty unless a send-data message carries a known code, and an empty
                    // step name posts no DaiEvent.
                    String zmlStepName = "";
                    if (DorlarioConfig.debug) {
                        // "[Zml] log data" lines are only displayed, and only when debug is set
                        // (sendInfo also needs zmlJsLog); they are never link-logged.
                        if (consoleMessage.message().startsWith("[Zml] log data")) {
                            sendInfo("<font color=\"blue\">[ZmlConsoleLog] : " + consoleMessage.message() + "</font>");
                        }
                    }
                    // "[Zml] send data" lines are always link-logged with task 50201; only their
                    // display through sendInfo depends on the debug flags.
                    if (consoleMessage.message().startsWith("[Zml] send data")) {
                        sendInfo("<font color=\"blue\">[ZmlSendData] : " + consoleMessage.message() + "</font>");
                        linkLog(new DaiLog().setTaskId(50201).setInfo(consoleMessage.message()));
                        try {
                            if (consoleMessage.message().startsWith("[Zml] send data")) {
                                // If the message lacks the colon after the prefix, replace removes
                                // nothing, parsing fails, and the catch below absorbs it.
                                String msgBody = consoleMessage.message().replace("[Zml] send data:", "");
                                JsonObject obj = new Gson().fromJson(msgBody, JsonObject.class);
                                // Malformed JSON, an empty body or a missing code field throws
                                // here and is caught below, so no step is posted.
                                String code = obj.get("code").getAsString();
                                // 将页面上报的code映射为加载步骤
                                if ("g_p_didMount".equals(code)) {
                                    zmlStepName = "00000010";
                                } else if ("m_exec_js_bridge_sucess".equals(code)) {
                                    zmlStepName = "00000011";
                                } else if ("g_f_zml_sucess".equals(code)) {
                                    zmlStepName = "00000100";
                                } else if ("g_data_ready".equals(code)) {
                                    zmlStepName = "00000101";
                                }
                                // Only the four codes above give a step name; any other code posts
                                // nothing.
                                if (!TextUtils.isEmpty(zmlStepName)) {
                                    DorlarioEventBus.post(
                                            new DaiEvent()
                                                    .setStepName(zmlStepName)
                                                    .setBizId(bizId)
                                                    .setSoleId(soleId)
                                                    .setAction("dai_event_zml")
                                    );
                                }
                            }
                        } catch (Exception exception) {
                            // Parse failures are swallowed, with a stack trace only in debug, and
                            // the message still reaches super.
                            if (DorlarioConfig.debug) {
                                exception.printStackTrace();
                            }
                        }
                    } else if (consoleMessage.message().startsWith("[ZmJSLog]")) {
                        // "[ZmJSLog]" lines are displayed in green and link-logged with the same
                        // task ID 50201.
                        sendInfo("<font color=\"green\">[ZmJSLog] : " + consoleMessage.message() + "</font>");
                        linkLog(new DaiLog().setTaskId(50201).setInfo(consoleMessage.message()));
                    }
                    // The return value always comes from super, so this override only observes
                    // console messages.
                    return super.onConsoleMessage(consoleMessage);
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {
                    // Unlike openFileChooser, super is not called here; true is returned after the
                    // callback is posted.
                    WindvaneEvent event = new WindvaneEvent();
                    event.setBizId(bizId);
                    event.setSoleId(soleId);
                    event.setAction("windvane_event_on_show_file_chooser");
                    event.setData("ValueCallback", filePathCallback);
                    DorlarioEventBus.post(event);
                    return true;
                }
            });
        }
        return handle;
    }

    @Override
    public boolean handleWebChromeClient(int bizId, long soleId, android.webkit.WebView webView) {
        return false;
    }

    @Override
    public void linkLog(DaiLog daiLog) {
        // Each of the three log methods sets tag and stack to the same fixed name before passing
        // the DaiLog to the matching ZmlLog method.
        ZmlLog.linkLog(daiLog.setTag("zml_windvane_constructor").setStack("zml_windvane_constructor"));
    }

    @Override
    public void errorLog(DaiLog daiLog) {
        ZmlLog.errorLog(daiLog.setTag("zml_windvane_constructor").setStack("zml_windvane_constructor"));
    }

    @Override
    public void coreLog(DaiLog daiLog) {
        ZmlLog.coreLog(daiLog.setTag("zml_windvane_constructor").setStack("zml_windvane_constructor"));
    }

}
