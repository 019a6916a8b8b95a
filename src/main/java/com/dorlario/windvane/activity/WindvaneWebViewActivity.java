/*
 * Hosts one embedded web view, chosen by the "type" intent extra, and loads the "url" extra into
 * it, while keeping a scrolling HTML log of the messages passed between the app and the page.
 * onCreate registers with the event bus. It then calls initData to read the intent and a JSON list
 * of test actions from shared preferences, initView to build the chosen web view and the action
 * list, and loadUrl to load the page half a second later. Incoming OpenApiEvent and BridgeEvent
 * objects are logged only when their sole and biz IDs match the current view. Every log line,
 * incoming or outgoing, goes through mHandler, which appends it to mOpenApiInfo and re-renders the
 * TextView. onDestroy unregisters and tears down whichever view was built.
 */
package com.dorlario.windvane.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorlario.engine.event.OpenApiEvent;
import com.dorlario.engine.event.DorlarioEventBus;
import com.dorlario.engine.event.bridge.BridgeEvent;
import com.dorlario.engine.open.DorlarioProvider;
import com.dorlario.kit.sp.DorlarioSharedPreferences;
import com.dorlario.kit.tools.DorlarioGsonTools;
import com.dorlario.windvane.R;
import com.dorlario.windvane.opanapi.OpenApiMessage;
import com.dorlario.windvane.open.WindvaneProvider;
import com.dorlario.windvane.webkit.ds.WindvaneDSWebview;
import com.dorlario.windvane.webkit.x5.WindvaneX5WebView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WindvaneWebViewActivity extends Activity {
    public static final int DORLARIO_WINDVANE_WEB_VIEW_SOLE_ID = 4097;
    /**
     * These are the values of the "type" intent extra. initData falls back to WINDVANE_X5_WEBVIEW
     * when the extra is absent; any value outside 1 to 4 builds no web view, so nothing is loaded
     * and no event ever matches.
     */
    public static final int WINDVANE_X5_WEBVIEW = 1;
    public static final int WINDVANE_OPEN_API_X5_WEBVIEW = 2;
    public static final int WINDVANE_OPEN_API_DS_WEBVIEW = 3;
    public static final int WINDVANE_X5_WEBVIEW_DEBUG = 4;
    /**
     * Shared-preferences key for the JSON action configuration read in initData; when nothing is
     * stored, a one-action default is used instead.
     */
    public static final String OPEN_API_ACTIONS_SP_KEY = "open_api_actions_sp_key";
    private static final int OPEN_API_INFO = 0;
    private String mUrl;
    private int mType;
    private WindvaneDSWebview mDSWebView;
    private WindvaneX5WebView mX5WebView;
    private ViewGroup mWebContainer;
    private View mController;
    private View mInfoContainer;
    private TextView mInfo;
    /**
     * The accumulated HTML log only grows until the clear button resets it, and each update
     * re-parses the whole string with Html.fromHtml.
     */
    private String mOpenApiInfo = "";
    private ListView mActionListView;
    /**
     * Holds the JSON text of each mMessageList entry in the same order, so a list row's position
     * indexes both lists.
     */
    private List<String> mActionList = new ArrayList<>();
    private List<OpenApiMessage> mMessageList;
    /**
     * This is the single path for log updates: subscribers, item clicks and initView post
     * OPEN_API_INFO messages here instead of touching mInfo directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == OPEN_API_INFO) {
                // msg.obj is appended by string concatenation, and the full log is rendered again
                // even while the info panel is hidden.
                mOpenApiInfo += msg.obj;
                mInfo.setText(Html.fromHtml(mOpenApiInfo));
            }
        }
    };

    /**
     * ThreadMode.MAIN makes the event bus deliver on the main thread; the log text is still
     * updated on a later pass of mHandler's loop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenApiHandlerEvent(OpenApiEvent event) {
        boolean flag = false;
        // An event is kept only if both its sole ID and its biz ID equal those of the live view.
        // Types 1 and 2 compare against the X5 view and type 3 against the DS view; the debug type
        // has no case, so its events are dropped.
        switch (mType) {
            case WINDVANE_X5_WEBVIEW:
            case WINDVANE_OPEN_API_X5_WEBVIEW:
                if (null != mX5WebView) {
                    if (event.getSoleId() == mX5WebView.getSoleId() && event.getBizId() == mX5WebView.getBizId()) {
                        flag = true;
                    }
                }
                break;
            case WINDVANE_OPEN_API_DS_WEBVIEW:
                if (null != mDSWebView) {
                    if (event.getSoleId() == mDSWebView.getSoleId() && event.getBizId() == mDSWebView.getBizId()) {
                        flag = true;
                    }
                }
                break;
        }

        if (flag) {
            // The whole event is serialized to JSON and logged in blue before any action-specific
            // line is added.
            String msgStr = "<font color=\"blue\">【OpenApiEvent 接收信令】" + DorlarioGsonTools.beanToString(event) + "</font><br/>";
            mHandler.sendMessage(Message.obtain(mHandler, OPEN_API_INFO, msgStr));
            if ("open_api_event_link_success".equalsIgnoreCase(event.getAction())) {
                DorlarioProvider.toast("OpenApi 链接成功");
                mHandler.sendMessage(Message.obtain(mHandler, OPEN_API_INFO, "<font color=\"green\"> OpenApi 链接成功 </font><br/>"));
            } else if ("open_api_event_link_fail".equals(event.getAction())) {
                DorlarioProvider.toast("OpenApi 链接失败");
                mHandler.sendMessage(Message.obtain(mHandler, OPEN_API_INFO, "<font color=\"red\"> OpenApi 链接失败 </font><br/>"));
            } else if ("debug_info_open_api".equalsIgnoreCase(event.getAction())) {
                // Appends the value stored under "info" in the event data, unescaped, as part of
                // the HTML log.
                mHandler.sendMessage(Message.obtain(mHandler, OPEN_API_INFO, "<font color=\"blue\">" + event.getData().get("info") + "</font><br/>"));
            }
        }
    }

    /**
     * Uses the same ID matching as onOpenApiHandlerEvent. A matching bridge event is always
     * toasted as well as logged, with no per-action branches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBridgeHandlerEvent(BridgeEvent event) {
        boolean flag = false;
        switch (mType) {
            case WINDVANE_X5_WEBVIEW:
            case WINDVANE_OPEN_API_X5_WEBVIEW:
                if (null != mX5WebView) {
                    if (event.getSoleId() == mX5WebView.getSoleId() && event.getBizId() == mX5WebView.getBizId()) {
                        flag = true;
                    }
                }
                break;
            case WINDVANE_OPEN_API_DS_WEBVIEW:
                if (null != mDSWebView) {
                    if (event.getSoleId() == mDSWebView.getSoleId() && event.getBizId() == mDSWebView.getBizId()) {
                        flag = true;
                    }
                }
                break;
        }

        if (flag) {
            DorlarioProvider.toast("【BridgeEvent 接收信令】" + DorlarioGsonTools.beanToString(event));
            String msg = "<font color=\"blue\">【BridgeEvent 接收信令】" + DorlarioGsonTools.beanToString(event) + "</font><br/>";
            mHandler.sendMessage(Message.obtain(mHandler, OPEN_API_INFO, msg));
        }
    }

    /**
     * The clear button empties the log. The info button toggles the log panel and rebuilds its
     * text from mOpenApiInfo when shown. The send button toggles the action list.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.btn_clear_open_api_info) {
            mOpenApiInfo = "";
            mInfo.setText("");
        } else if (view.getId() == R.id.btn_open_api_info) {
            if (mInfoContainer.getVisibility() == View.VISIBLE) {
                mInfoContainer.setVisibility(View.GONE);
                // Hiding only blanks the TextView; mOpenApiInfo is kept, so showing the panel
                // again restores the full log.
                mInfo.setText("");
            } else {
                mInfo.setText(Html.fromHtml(mOpenApiInfo));
                mInfoContainer.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.send_msg) {
            if (mActionListView.getVisibility() == View.VISIBLE) {
                mActionListView.setVisibility(View.GONE);
            } else {
                mActionListView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_windvane_web_view);
        // Registration comes before initView, so events that arrive before a web view exists fail
        // the null checks in the subscribers and are ignored.
        DorlarioEventBus.register(this);
        // initData must run first: initView reads mType and mActionList, and loadUrl needs the
        // view that initView creates.
        initData();
        initView();
        loadUrl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DorlarioEventBus.unregister(this);
        if (null != mWebContainer) {
            // Detaches the web view from the window hierarchy before it is destroyed below.
            mWebContainer.removeAllViews();
        }

        if (null != mX5WebView) {
            // Each view is torn down in the same order: resume timers, remove children, stop
            // loading, clear history, destroy.
            mX5WebView.resumeTimers();
            mX5WebView.removeAllViews();
            mX5WebView.stopLoading();
            mX5WebView.clearHistory();
            mX5WebView.destroy();
        }
        // Both fields are nulled, so the delayed load in loadUrl finds no view if it fires after
        // destruction.
        mX5WebView = null;
        if (null != mDSWebView) {
            mDSWebView.resumeTimers();
            mDSWebView.removeAllViews();
            mDSWebView.stopLoading();
            mDSWebView.clearHistory();
            mDSWebView.destroy();
        }
        mDSWebView = null;
    }

    private void initView() {
        mController = findViewById(R.id.scroll_controller);
        mWebContainer = (ViewGroup) findViewById(R.id.container);
        mActionListView = (ListView) findViewById(R.id.action_list);

        // With an empty action list, no adapter or click listener is attached and the send button
        // shows an empty list.
        if (mActionList.size() > 0) {
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mActionList);
            mActionListView.setAdapter(arrayAdapter);
            mActionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (null != mMessageList) {
                        // position is valid here because mActionList was built one-to-one from
                        // mMessageList.
                        OpenApiMessage message = mMessageList.get(position);
                        // An action of "none" only shows a toast and sends nothing to the page.
                        if ("none".equals(message.action)) {
                            DorlarioProvider.toast("NONE");

                        } else {
                            switch (mType) {
                                case WINDVANE_X5_WEBVIEW:
                                case WINDVANE_OPEN_API_X5_WEBVIEW:
                                    if (null != mX5WebView) {
                                        // Only message.data is handed to the page; the full
                                        // message is serialized for the toast and the yellow log
                                        // line.
                                        mX5WebView.callHandler(message.data);
                                        String msg = DorlarioGsonTools.beanToString(message);
                                        DorlarioProvider.toast("JS 发送信令:" + msg);
                                        mHandler.sendMessage(Message.obtain(mHandler, OPEN_API_INFO, "<font color=\"yellow\">【JS 发送信令】" + msg + "</font><br/>"));
                                    }
                                    break;

                                case WINDVANE_OPEN_API_DS_WEBVIEW:
                                    if (null != mDSWebView) {
                                        mDSWebView.callHandler(message.data);
                                        String msg = DorlarioGsonTools.beanToString(message);
                                        DorlarioProvider.toast("DS 发送信令:" + msg);
                                        mHandler.sendMessage(Message.obtain(mHandler, OPEN_API_INFO, "<font color=\"yellow\">【DS 发送信令】" + msg + "</font><br/>"));
                                    }
                                    break;
                            }
                        }
                    }
                }
            });
        }

        mInfoContainer = findViewById(R.id.scroll_info);
        mInfo = (TextView) findViewById(R.id.tv_info);

        // For example, type 3 with url "x" posts "DSWebView OpenAPI DS <br/>URL : x <br/>" as the
        // first log entry.
        String debugMsg = "";
        switch (mType) {
            case WINDVANE_X5_WEBVIEW:
                debugMsg += "【兼容】X5WebView Old JS <br/>";
                initX5Webview();
                break;
            case WINDVANE_OPEN_API_X5_WEBVIEW:
                debugMsg += "X5WebView OpenAPI JS <br/>";
                initOpenAPIX5Webview();
                break;

            case WINDVANE_OPEN_API_DS_WEBVIEW:
                debugMsg += "DSWebView OpenAPI DS <br/>";
                initOpenAPIDSWebview();
                break;
            case WINDVANE_X5_WEBVIEW_DEBUG:
                // Debug mode hides the control panel and adds no mode label, so only the URL line
                // is logged.
                mController.setVisibility(View.GONE);
                initX5Webview();
                break;
        }
        debugMsg += "URL : " + mUrl + " <br/>";
        mHandler.sendMessage(Message.obtain(mHandler, OPEN_API_INFO, debugMsg));
    }

    private void initData() {
        mUrl = getIntent().getStringExtra("url");
        mType = getIntent().getIntExtra("type", WINDVANE_X5_WEBVIEW);
        // When nothing is stored under the key, the default holds one action, appToH5Action, with
        // test data.
        String actionConfiguration = (String) DorlarioSharedPreferences.get(this, OPEN_API_ACTIONS_SP_KEY, "{\"actions\":[{\"action\":\"appToH5Action\",\"data\":\"appToH5Action test\"}]}");
        if (!TextUtils.isEmpty(actionConfiguration)) {
            JsonParser parser = new JsonParser();
            // Gson throws on malformed JSON or on a top-level value that is not an object. A
            // missing "actions" member makes get return null and the toString call fail.
            JsonObject jsonObject = parser.parse(actionConfiguration).getAsJsonObject();
            // The "actions" array is re-serialized and converted into OpenApiMessage objects, one
            // per array element.
            mMessageList = DorlarioGsonTools.toArrayList(jsonObject.get("actions").toString(), OpenApiMessage.class);
            if (null != mMessageList && mMessageList.size() > 0) {
                for (OpenApiMessage message : mMessageList) {
                    mActionList.add(DorlarioGsonTools.beanToString(message));
                }
            }
        }
    }

    private void initX5Webview() {
        // Only the legacy and debug X5 views are created with the fixed
        // DORLARIO_WINDVANE_WEB_VIEW_SOLE_ID (4097).
        mX5WebView = WindvaneProvider.createWindvaneX5WebView(DORLARIO_WINDVANE_WEB_VIEW_SOLE_ID, getApplicationContext());
        mX5WebView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mX5WebView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        if (null != mWebContainer) {
            mWebContainer.addView(mX5WebView);
        }
    }

    private void initOpenAPIDSWebview() {
        // No sole ID is passed here, unlike initX5Webview, so the ID this view reports comes from
        // the provider.
        mDSWebView = WindvaneProvider.createOpenAPIWindvaneDSWebView(getApplicationContext());
        mDSWebView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mDSWebView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        if (null != mWebContainer) {
            mWebContainer.addView(mDSWebView);
        }
    }

    private void initOpenAPIX5Webview() {
        // This OpenAPI X5 variant reuses mX5WebView, so the event matching and loading code treat
        // types 1 and 2 alike.
        mX5WebView = WindvaneProvider.createOpenAPIWindvaneJSWebView(getApplicationContext());
        mX5WebView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mX5WebView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        if (null != mWebContainer) {
            mWebContainer.addView(mX5WebView);
        }
    }

    private void loadUrl() {
        if (TextUtils.isEmpty(mUrl)) {
            new RuntimeException("DorlarioWindvaneActivity Load Url is Null");
        } else {
            Handler handler = new Handler();
            // The load is posted on a new main-thread Handler and runs 500 ms after onCreate.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips loading when the activity is already finishing; the null checks below
                    // cover views already destroyed.
                    if (!isFinishing()) {
                        switch (mType) {
                            case WINDVANE_X5_WEBVIEW:
                            case WINDVANE_OPEN_API_X5_WEBVIEW:
                            case WINDVANE_X5_WEBVIEW_DEBUG:
                                if (null != mX5WebView) {
                                    // Any load in progress is stopped before the intent URL is
                                    // loaded.
                                    mX5WebView.stopLoading();
                                    mX5WebView.loadUrl(mUrl);
                                }
                                break;
                            case WINDVANE_OPEN_API_DS_WEBVIEW:
                                if (null != mDSWebView) {
                                    mDSWebView.stopLoading();
                                    mDSWebView.loadUrl(mUrl);
                                }
                                break;
                        }
                    }
                }
            }, 500);
        }
    }

}
