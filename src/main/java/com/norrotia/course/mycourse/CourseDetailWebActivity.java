/*
 * Shows a course web page in the shared web-view activity and adds three things: a confirmation
 * before leaving an exam, a share button configured by the page, and URL building for pages opened
 * from notifications. The page drives state through two bridge handlers. setExamStatus sets
 * paperAnswerStatus, which finish() checks, and getActionData fills the four share fields that the
 * right toolbar icon reads when tapped. setupToolbar wires that icon, reads pageType from the
 * intent extras and, for notification launches, replaces mUrl with a signed URL chosen by type.
 * Activity results are also forwarded to the share SDK so share flows can complete.
 */
package com.norrotia.course.mycourse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zenvevio.lib.zml.BridgeHandler;
import com.zenvevio.lib.zml.CallBackFunction;
import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.base.basecomponents.PositionClickListener;
import com.norrotia.base.constants.ApiRequestSigner;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.share.ShareDialog;
import com.norrotia.base.share.bean.ShareBean;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.widget.webview.CommonWebViewActivity;
import com.norrotia.course.AppUrlConfig;
import com.norrotia.course.CourseConstants;
import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.DeepLinkRouter;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on the base class's mWebView, mIvToolbarRight, toolbar and mUrl. The share click handler
 * reads pageType when the icon is tapped, so it sees the value that setupToolbar assigns after
 * wiring the listener.
 */
@Route(path = "/app/mycourse/CourseDetailWebActivity", extras = 2)
public class CourseDetailWebActivity extends CommonWebViewActivity {
    /**
     * Taken from the "type" extra in setupToolbar; it stays null when the intent has no extras.
     */
    private String pageType;
    /**
     * finish() treats 1 as an exam in progress; every other value, including an unexpected number
     * sent by the page, lets the activity close at once.
     */
    private int paperAnswerStatus = 0;
    /**
     * The four share fields start null. They are filled with optString, which returns an empty
     * string for missing keys, so once the page configures sharing they are non-null even if keys
     * were absent.
     */
    private String shareContent;
    private String shareImageUrl;
    private String shareTitle;
    private String shareWebUrl;

    @Override
    protected boolean needUpdateTitle() {
        return true;
    }

    @Override
    protected void immersionBar() {
        // Only sets the base-class flag; the base class decides how immersive status-bar styling
        // is applied.
        this.isImmersionBarEnabled = true;
    }

    @Override
    public void finish() {
        // Ask for confirmation while an exam paper is still being answered
        if (this.paperAnswerStatus == 1) {
            // The dialog cannot be dismissed by tapping outside, so the user must choose a button;
            // the right button has no listener, which keeps the activity open with the status
            // unchanged.
            new BaseDialogFragment.Builder(this).setCancelable(false).setTitle("确认离开测试？").setMessage("中途离开后计时不会暂停，请\n尽量完成考试后再退出").setLeftButton("确认离开", new PositionClickListener() {
                @Override
                public void onClick(int position) {
                    // Reset before calling finish again, so the second call reaches super.finish()
                    // instead of showing the dialog a second time.
                    CourseDetailWebActivity.this.paperAnswerStatus = 0;
                    CourseDetailWebActivity.this.finish();
                }
            }).setRightButton("继续考试", null).build();
        } else {
            super.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base class so the share SDK receives results from platform share or
        // login screens it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void registerHandler() {
        // Expects JSON with an integer paperAnswerStatus; invalid JSON or a missing key is only
        // printed, and the previous status is kept.
        this.mWebView.registerHandler("setExamStatus", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject eventJson = new JSONObject(data);
                    CourseDetailWebActivity.this.paperAnswerStatus = eventJson.getInt("paperAnswerStatus");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Only an "updateUI" action aimed at "ukeNavigationRightItems" configures the right
        // toolbar item, and only the first entry of params is read. Other targets hide the item.
        this.mWebView.registerHandler("getActionData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject eventJson = new JSONObject(data);
                    String action = eventJson.getString("action");
                    if ("updateUI".equals(action)) {
                        JSONObject dataJsonObject = eventJson.getJSONObject("data");
                        String targetName = dataJsonObject.optString("target");
                        if ("ukeNavigationRightItems".equals(targetName)) {
                            // The icon is shown before the rest is parsed. If a later lookup fails
                            // (no params array, no otherActionData, or no data.target), the catch
                            // below swallows it, so the icon stays visible and the share fields
                            // keep their old values.
                            CourseDetailWebActivity.this.mIvToolbarRight.setVisibility(View.VISIBLE);
                            JSONArray paramsJsonArray = dataJsonObject.optJSONArray("params");
                            JSONObject itemJsonObject = paramsJsonArray.getJSONObject(0);
                            String imageUrl = itemJsonObject.optString("imageUrl");
                            if (!TextUtils.isEmpty(imageUrl)) {
                                // An empty imageUrl keeps the current icon; otherwise the image is
                                // loaded with the share drawable as the fallback.
                                ImageLoaderUtils.loadStudentAvatar(imageUrl, CourseDetailWebActivity.this.mIvToolbarRight, R.drawable.icon_course_share);
                            }
                            JSONObject actionDataObject = itemJsonObject.optJSONObject("otherActionData");
                            String itemActionName = actionDataObject.optString("action");
                            JSONObject itemDataObject = actionDataObject.optJSONObject("data");
                            String itemDataTarget = itemDataObject.getString("target");
                            // Only action "share" with target "ukeShowShareView" stores share
                            // data. Any other pair hides the icon but leaves the earlier share
                            // fields as they were, so a later tap after the icon is shown again
                            // can reuse them.
                            if ("share".equals(itemActionName) && "ukeShowShareView".equals(itemDataTarget)) {
                                JSONObject shareObject = itemDataObject.optJSONObject("params");
                                CourseDetailWebActivity.this.shareTitle = shareObject.optString("title");
                                CourseDetailWebActivity.this.shareContent = shareObject.optString("descr");
                                CourseDetailWebActivity.this.shareWebUrl = shareObject.optString("webUrl");
                                CourseDetailWebActivity.this.shareImageUrl = shareObject.optString("thumbImage");
                            } else {
                                CourseDetailWebActivity.this.mIvToolbarRight.setVisibility(View.GONE);
                            }
                        } else {
                            CourseDetailWebActivity.this.mIvToolbarRight.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void setupToolbar() {
        // The base toolbar setup runs first because it provides mIvToolbarRight and toolbar, which
        // are used below.
        super.setupToolbar();
        this.mIvToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Nothing happens until at least one share field is set; before the page sends
                    // a share configuration all are null and a tap is ignored.
                    if (CourseDetailWebActivity.this.shareWebUrl != null || CourseDetailWebActivity.this.shareTitle != null || CourseDetailWebActivity.this.shareContent != null) {
                        if ("monthlyReport".equals(CourseDetailWebActivity.this.pageType)) {
                            AgentConstant.onEventNormal("monthly_report_share");
                        }
                        ShareBean shareBean = new ShareBean();
                        shareBean.setShareType(1);
                        shareBean.setTitle(CourseDetailWebActivity.this.shareTitle);
                        shareBean.setContent(CourseDetailWebActivity.this.shareContent);
                        shareBean.setUrl(CourseDetailWebActivity.this.shareWebUrl);
                        shareBean.setImageUrl(CourseDetailWebActivity.this.shareImageUrl);
                        ShareDialog shareDialog = new ShareDialog(CourseDetailWebActivity.this, null, new ShareDialog.ClickItemListener() {
                            @Override
                            public void selectPlatform(SHARE_MEDIA platform) {
                                // Only the monthly report records which platform was picked, with
                                // the platform name as the channel attribute.
                                if ("monthlyReport".equals(CourseDetailWebActivity.this.pageType)) {
                                    HashMap<String, Object> attrsMap = new HashMap<>();
                                    attrsMap.put("channel", platform.getName());
                                    AgentConstant.onEventNormal("monthly_report_share_channel", attrsMap);
                                }
                            }
                        });
                        shareDialog.setShareBean(shareBean);
                        shareDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The icon is visible with the share drawable from the start, even before the page has
        // configured sharing.
        this.mIvToolbarRight.setVisibility(View.VISIBLE);
        this.mIvToolbarRight.setImageResource(R.drawable.icon_course_share);
        ActivityTracker.applyStatusBarPadding(this, this.toolbar);
        // With no intent or no extras, pageType stays null and mUrl keeps whatever the base class
        // set.
        if (getIntent() == null) {
            return;
        }
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        this.pageType = extras.getString("type");
        // getBoolean returns false when the key is absent, so only launches that set
        // fromNotification rebuild the URL.
        boolean fromNotifi = extras.getBoolean("fromNotification");
        if ("monthlyReport".equals(this.pageType) && fromNotifi) {
            // The monthly report copies only these named string extras; any that are missing are
            // put as null values.
            Map<String, Object> params = new HashMap<>();
            params.put("stuId", extras.getString("stuId"));
            params.put("classId", extras.getString("classId"));
            params.put("lessonId", extras.getString("lessonId"));
            params.put("prodId", extras.getString("prodId"));
            params.put("startTime", extras.getString("startTime"));
            params.put("endTime", extras.getString("endTime"));
            params.put("source", extras.getString("source"));
            params.put("userId", PellemexDaoAppLib.instance().getUserId());
            // The parameters are first extended by buildRequestParams using this context, then
            // encoded into the query string appended below.
            String encodeParams = ApiRequestSigner.encodeParams(ApiRequestSigner.buildRequestParams(this, params));
            // The debug flag picks the configured hybrid server; otherwise a fixed production host
            // is used.
            String baseUrl = CourseConstants.isDebugEnabled() ? AppUrlConfig.getHybridServerUrl() : "https://room.school.example/hybrid-server/";
            this.mUrl = baseUrl + "monthlyReport?" + encodeParams;
            // Returning here skips the studyReport analytics check at the end of the method.
            return;
        } else if ("studyRoomReport".equals(this.pageType) && fromNotifi) {
            Map<String, Object> params = new HashMap<>();
            // Unlike the monthly report, every extra is copied as is, including type and
            // fromNotification, before userId is added or overwritten.
            for (String key : extras.keySet()) {
                params.put(key, extras.get(key));
            }
            params.put("userId", PellemexDaoAppLib.instance().getUserId());
            String encodeParams = ApiRequestSigner.encodeParams(ApiRequestSigner.buildRequestParams(this, params));
            String baseUrl = CourseConstants.isDebugEnabled() ? AppUrlConfig.getHybridServerUrl() : "https://room.school.example/hybrid-server/";
            this.mUrl = baseUrl + "studyRoomReport?" + encodeParams;
            return;
        } else if ("studyReport".equals(this.pageType) && fromNotifi) {
            Map<String, Object> params = new HashMap<>();
            for (String key : extras.keySet()) {
                params.put(key, extras.get(key));
            }
            params.put("userId", PellemexDaoAppLib.instance().getUserId());
            String encodeParams = ApiRequestSigner.encodeParams(ApiRequestSigner.buildRequestParams(this, params));
            String baseUrl = CourseConstants.isDebugEnabled() ? AppUrlConfig.getHybridServerUrl() : "https://room.school.example/hybrid-server/";
            // A studyReport notification opens the monthlyReportV2 page, not a page named after
            // the type.
            this.mUrl = baseUrl + "monthlyReportV2?" + encodeParams;
            return;
        } else if (fromNotifi) {
            // Read as ints here, unlike the string reads in the monthly branch; getInt returns 0
            // when the key is missing or holds another type, so such a launch sends classId and
            // lessonId 0.
            int lessonId = extras.getInt("lessonId");
            int classId = extras.getInt("classId");
            String source = extras.getString("source");
            String prodId = extras.getString("prodId");
            Map<String, Object> params = new HashMap<>();
            params.put("classId", classId);
            params.put("lessonId", lessonId);
            // source and prodId are sent only when non-empty, so a null or empty value leaves the
            // key out entirely.
            if (!TextUtils.isEmpty(source)) {
                params.put("source", source);
            }
            if (!TextUtils.isEmpty(prodId)) {
                params.put("prodId", prodId);
            }
            // The current user id is sent as stuId in this branch, whereas the report branches
            // send it as userId.
            params.put("stuId", PellemexDaoAppLib.instance().getUserId());
            Map<String, Object> requestParams = ApiRequestSigner.buildRequestParams(this, params);
            String encodeParams = ApiRequestSigner.encodeParams(requestParams);
            String baseUrl = CourseConstants.isDebugEnabled() ? AppUrlConfig.getMobileBaseUrl() : "https://m.school.example/";
            // This branch has no return and falls through, but the check below cannot match
            // because a studyReport from a notification has already returned.
            this.mUrl = baseUrl + "evaluation-exam/homeworkreport?" + encodeParams;
        }
        // Reached with studyReport only for launches not from a notification, where mUrl was not
        // rebuilt.
        if ("studyReport".equals(this.pageType)) {
            String finalUrl = extras.getString("url", "");
            if (!StringUtils.isEmpty(finalUrl)) {
                // A non-blank "limit" query value logs a visit event; for example, a url ending in
                // ?limit=3 logs it, while one with limit set to spaces does not.
                HashMap queryParams = DeepLinkRouter.getInstance().parseQueryObjects(finalUrl);
                if (queryParams.get("limit") != null && !queryParams.get("limit").toString().trim().equals("")) {
                    AgentConstant.onEventNormal("jdxbg_visit");
                }
            }
        }
    }
}
