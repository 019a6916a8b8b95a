/*
 * Hosts a bridge web view for the free-lesson page inside a fragment and loads it once per login,
 * building the URL from cached values. onCreateView creates the web view, registers the single
 * jsToNativeAction handler and adds the view to the layout's frame. onResume decides whether to
 * load the page. handleJsAction turns a freeLessonDetail message from the page into a new
 * CommonWebViewActivity. onDestroy unregisters the handler, detaches the view and destroys it. The
 * urlLoaded flag links onResume and loadFreeLessonUrl.
 */
package com.norrotia.course.homework.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib.zml.CallBackFunction;
import com.norrotia.base.basecomponents.BaseFragment;
import com.norrotia.base.utils.CacheUtils;
import com.norrotia.base.utils.JsonUtils2;
import com.norrotia.base.widget.webview.CommonWebViewActivity;
import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;

import org.json.JSONException;
import org.json.JSONObject;

public class FreeLessonFragment extends BaseFragment {
    /**
     * These are CacheUtils keys: the base page URL, the token added for same-origin detail links,
     * and the id appended to the base URL.
     */
    public static String freeLessonUrlKey = "free_lesson_url";
    public static String zmTokenKey = "zm_token";
    public static String scidKey = "scid";
    private BridgeWebView webView;

    //动作定义
    private static final String ACTION_FREE_LESSON_DETAIL = "freeLessonDetail";

    @SuppressLint({"SetJavaScriptEnabled", "InflateParams"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_free_lesson, null);

        FrameLayout freeLessonFL = view.findViewById(R.id.free_lesson_fl);

        // The view is built in code rather than inflated, so it has to be added to the frame below
        // and removed from its parent before destroy.
        webView = new BridgeWebView(requireActivity());
        webView.registerHandler("jsToNativeAction", this::handleJsAction);

        //默认webView宽撑满高撑满
        ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(viewParams);
        //设置 Application Caches 的最大缓存值 (8mb)
        webView.getSettings().setDomStorageEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes.
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        //重置webView中缓存文件存放的路径
        String appCacheDir = requireActivity().getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCacheDir);
        //允许访问文件
        webView.getSettings().setAllowFileAccess(true);

        //开启应用缓存
        webView.getSettings().setAppCacheEnabled(true);

        freeLessonFL.addView(webView);

        return view;
    }

    @Override
    public void onDestroy() {
        // The null check covers a view that was never created. Because the field is set to null
        // after destroy, later calls to loadFreeLessonUrl do nothing.
        if (webView != null) {
            webView.unregisterHandler("jsToNativeAction");
            // The view is detached before destroy so that a destroyed view is not left in the
            // hierarchy.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        
        super.onDestroy();
    }

    protected void handleJsAction(String data, CallBackFunction function) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // The action name is read from "action" and falls back to "type". Messages with
            // neither are ignored, and malformed JSON is only logged.
            String action = jsonObject.optString("action");
            if (TextUtils.isEmpty(action)) {
                action = jsonObject.optString("type");
            }

            if (TextUtils.isEmpty(action)) return;

            switch (action) {
                case ACTION_FREE_LESSON_DETAIL:
                    // Reads the "data" object, with the message itself passed as the fallback.
                    JSONObject dataObj = JsonUtils2.getJSONObject(jsonObject, "data", jsonObject);
                    String detailUrl = dataObj.optString("url");
                    // For example, a url U with user id 7 gives "U?userIdFree=7". A matching
                    // origin then adds "&token=" plus the cached token.
                    String shareUrl = detailUrl + "?userIdFree=" + PellemexDaoAppLib.instance().getUserId();
                    // The token is added only when the detail URL shares an origin with the cached
                    // free-lesson base URL.
                    if (isFreeLessonOrigin(detailUrl)) {
                        shareUrl += "&token=" + CacheUtils.getString(zmTokenKey);
                    }
                    FragmentActivity activity = getActivity();
                    // The fragment may be detached when the page calls in, so getActivity can
                    // return null; in that case navigation is skipped.
                    if (activity != null) {
                        Intent newIntent = new Intent(activity, CommonWebViewActivity.class);
                        newIntent.putExtra("enable_video_full_screen", true);
                        newIntent.putExtra("url", shareUrl);
                        startActivity(newIntent);
                    }
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static boolean isFreeLessonOrigin(String url) {
        String baseUrl = CacheUtils.getString(freeLessonUrlKey);
        // If either value is empty, the method returns false before any origin comparison.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(baseUrl)) {
            return false;
        }
        return CommonWebViewActivity.isSameOrigin(url, baseUrl);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without both cached values no URL can be built, so the flag is reset and the next resume
        // tries again.
        if (TextUtils.isEmpty(CacheUtils.getString(freeLessonUrlKey)) || TextUtils.isEmpty(CacheUtils.getString(scidKey))) {
            urlLoaded = false;
            return;
        }
        // The page loads once per logged-in stretch. The flag stays true across resumes until a
        // logged-out resume resets it, so logging in again reloads the page with the new user id.
        if (PellemexDaoAppLib.instance().isLogin() && !urlLoaded) {
            loadFreeLessonUrl();
            urlLoaded = true;
        } else if (!PellemexDaoAppLib.instance().isLogin()) {
            urlLoaded = false;
        }
    }

    private boolean urlLoaded = false;

    public void loadFreeLessonUrl() {
        // The base URL and scid are joined directly. For example, base "B/" and scid "42" give
        // "B/42?isFreeLesson=1&userIdFree=" followed by the user id.
        String url = CacheUtils.getString(freeLessonUrlKey) + CacheUtils.getString(scidKey) + "?isFreeLesson=1&userIdFree=" + PellemexDaoAppLib.instance().getUserId();
        // This guards against calls after onDestroy or before onCreateView.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }
}
