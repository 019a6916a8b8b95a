/*
 * Turns a jump URI, and optionally an AdJumpBean describing where it came from, into navigation.
 * Custom-scheme URIs are matched by prefix to an in-app screen; http and https URIs open a lottery
 * dialog, an invite page or a web view. Most custom routes rewrite the scheme to https so Uri can
 * read the query, copy the parameters into a Bundle along with the user source type, and navigate
 * by ARouter path. Three routes are handed to the caller's DeepLinkCallback instead. Login-gated
 * web links either get the stored access token appended or first fetch a token from the server
 * asynchronously.
 */
package com.norrotia.course.framework;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.basecomponents.LoginRedirectManager;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.event.AdJumpBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.mvpbase.UserSourceType;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.course.activityCenter.LotteryDialogFragment;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.bean.PrizeTokenBean;
import com.norrotia.course.homepage.TeacherIntroActivity;
import com.norrotia.course.usercenter.chat.SobotChatLauncher;
import com.norrotia.course.usercoupon.CouponListActivity;
import com.norrotia.course.userorder.OrderDetailActivity;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Has no fields, so callers share no state through it beyond the single instance that getInstance
 * returns.
 */
public class DeepLinkRouter {

    /**
     * Holder idiom: the JVM builds the instance the first time getInstance reads this class, and
     * class initialization makes that creation thread-safe without locking.
     */
    private static class SingletonHolder {
        static final DeepLinkRouter instance = new DeepLinkRouter();
    }

    public static DeepLinkRouter getInstance() {
        return DeepLinkRouter.SingletonHolder.instance;
    }

    // 解析路由
    public void routeUri(String jumpUri, FragmentActivity fragmentActivity) {
        // Shortcut with no ad data and no callback, so needLogin is false, no source type is
        // passed on, and the courseList, coursePromote and integralMall routes do nothing.
        routeUriWithBean(jumpUri, null, fragmentActivity, null);
    }

    /**
     * Dispatches on the URI text alone, and the first matching branch wins. adJumpBean supplies
     * the login flag, the source type, and the data for the web branches. callback is only used by
     * three custom routes. jumpUri must not be null, because startsWith is called on it straight
     * away. A URI with any other scheme, or an unmatched custom path, opens nothing.
     */
    public void routeUriWithBean(String jumpUri, AdJumpBean adJumpBean, FragmentActivity fragmentActivity, DeepLinkCallback callback) {
        // Defaults when no ad data is given: login is not required and no source type is
        // forwarded.
        boolean needLogin = false;
        UserSourceType userSourceType = null;
        if (adJumpBean != null) {
            needLogin = adJumpBean.getNeedLogin();
            userSourceType = adJumpBean.getSourceType();
        }
        // Prefixes are tested in order, so a new route must not begin with the text of an earlier
        // prefix, or the earlier branch will take it.
        if (jumpUri.startsWith("zmyuke://")) {
            if (jumpUri.startsWith("zmyuke://customerService")) {
                //客服, 直接访问
                SobotChatLauncher.openChat(fragmentActivity, "shouye_customer_service");
            } else if (jumpUri.startsWith("zmyuke://courseDetail")) {
                openCourseDetail(jumpUri, userSourceType);
            } else if (jumpUri.startsWith("zmyuke://courseIntro")) {
                openCourseIntro(jumpUri, needLogin);
            } else if (jumpUri.startsWith("zmyuke://courseList")) {
                // 首页课程列表
                if (callback != null) {
                    callback.onCourseList(jumpUri);
                }
            } else if (jumpUri.startsWith("zmyuke://coursePromote")) {
                if (callback != null) {
                    callback.onCoursePromote(jumpUri);
                }
            } else if (jumpUri.startsWith("zmyuke://lessonDetail")) {
                openLessonDetail(jumpUri, userSourceType);
            } else if (jumpUri.startsWith("zmyuke://h5Invite")) {
                //邀请好友页
                String url = null;
                // Drops a fixed number of leading characters and keeps the rest as the page URL. A
                // URI shorter than 30 characters throws here, url stays null and nothing opens. A
                // URI of exactly 30 characters gives an empty url and also opens nothing.
                try {
                    // 截取固定长度前缀之后的内容
                    url = jumpUri.substring(30);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(url)) {
                    ARouter.getInstance().build("/app/integralCenter/InviteFriendsActivity")
                            .withString("url", url)
                            .withSerializable("source_login_register_type", userSourceType)
                            .withBoolean("update_title", true)
                            .navigation();
                }
            } else if (jumpUri.startsWith("zmyuke://integralMall")) {
                // Returns at once when a callback exists. Without one nothing opens, since no code
                // follows the if-chain.
                if (callback != null) {
                    callback.onIntegralMall(jumpUri);
                    return;
                }
            } else if (jumpUri.startsWith("zmyuke://integralCenter")) {
                //积分中心页
                String url = null;
                // Same fixed-offset cut as the invite route, but with 36 characters.
                try {
                    // 截取固定长度前缀之后的内容
                    url = jumpUri.substring(36);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Unlike the invite and task routes, a too-short URI falls back to the bare
                    // route text here, so the integral center still opens.
                    url = "zmyuke://integralCenter";
                }
                if (!TextUtils.isEmpty(url)) {
                    ARouter.getInstance().build("/integralCenter/IntegralCenterActivity")
                            .withSerializable("source_login_register_type", userSourceType)
                            .withString("url", url)
                            .withString("activity_site", adJumpBean != null ? adJumpBean.getActivitySite() : null)
                            .navigation();
                }
            } else if (jumpUri.startsWith("zmyuke://taskCenter")) {
                //任务中心页
                String url = null;
                // Fixed 32-character cut. A shorter URI leaves url null, so the task center is not
                // opened.
                try {
                    // 截取固定长度前缀之后的内容
                    url = jumpUri.substring(32);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(url)) {
                    ARouter.getInstance().build("/taskcenter/TaskCenterActivity")
                            .withString("url", url)
                            .withBoolean("checkLoginGoOn", needLogin)
                            .withSerializable("source_login_register_type", userSourceType)
                            .navigation();
                }
            } else if (jumpUri.startsWith("zmyuke://homeworkList")) {
                //作业列表页
                ARouter.getInstance().build("/homework/center/HomeworkListActivity")
                        .withSerializable("source_login_register_type", userSourceType)
                        .navigation();
            } else if (jumpUri.contains("messageCenter")) {
                // Reached by any URI that contains messageCenter anywhere, not only as a prefix,
                // so later-listed custom routes whose text includes that word land here.
                openMessageContent(jumpUri, fragmentActivity, userSourceType);
            } else if (jumpUri.startsWith("zmyuke://teacherIntro")) {
                //老师介绍页
                openTeacherIntro(jumpUri, fragmentActivity);
            } else if (jumpUri.startsWith("zmyuke://rainbowCoinDetail")) {
                openRainbowDetail(jumpUri, userSourceType);
            } else if (jumpUri.startsWith("zmyuke://orderdetail")) {
                openOrderStatus(fragmentActivity, jumpUri, userSourceType);
            } else if (jumpUri.contains("couponList")) {
                // Also a contains test: any not-yet-matched custom URI that mentions couponList
                // opens the coupon list. This screen is opened through LoginRedirectManager rather
                // than ARouter.
                Bundle bundle = new Bundle();
                if (userSourceType != null) {
                    bundle.putSerializable("source_login_register_type", userSourceType);
                }
                LoginRedirectManager.getInstance().jumpWithBundle(fragmentActivity, CouponListActivity.class, bundle);
            } else if (jumpUri.startsWith("zmyuke://courseReport")) {
                // Defaults survive a missing or malformed id. For classId=abc, parseInt throws,
                // the rest of the try is skipped, and the ids stay 0 while source and prodId stay
                // empty.
                int classId = 0;
                int lessonId = 0;
                String source = "";
                String prodId = "";
                try {
                    // Swaps the custom scheme for https so the string parses as a hierarchical URI
                    // with a readable query.
                    String jumpToUrl = jumpUri.replace("zmyuke://", "https://");
                    HashMap<String, String> queryParams = parseQueryParams(jumpToUrl);
                    String classIdStr = queryParams.get("classId");
                    if (!TextUtils.isEmpty(classIdStr)) {
                        classId = Integer.parseInt(classIdStr);
                    }
                    String lessonIdStr = queryParams.get("lessonId");
                    if (!TextUtils.isEmpty(lessonIdStr)) {
                        lessonId = Integer.parseInt(lessonIdStr);
                    }
                    // A missing key makes get return null, so source and prodId can end up null
                    // rather than the empty default.
                    source = queryParams.get("source");
                    prodId = queryParams.get("prodId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bundle bundle = new Bundle();
                bundle.putInt("classId", classId);
                bundle.putInt("lessonId", lessonId);
                // classType and fromNotification are fixed for this route, whatever the URI says.
                bundle.putInt("classType", 2);
                bundle.putBoolean("fromNotification", true);
                bundle.putString("source", source);
                bundle.putString("prodId", prodId);
                if (userSourceType != null) {
                    bundle.putSerializable("source_login_register_type", userSourceType);
                }
                ARouter.getInstance().build("/studyrecord/H5CourseReportActivity").with(bundle).navigation();
            } else if (jumpUri.startsWith("zmyuke://homeworkreport")) {
                int classId = 0;
                int lessonId = 0;
                String source = "";
                String prodId = "";
                try {
                    // Here the scheme is replaced by a plain word instead of https. Only the query
                    // after the question mark is read, so the ids come out the same way as in the
                    // other routes.
                    String jumpToUrl = jumpUri.replace("zmyuke://", "homeworkreport");
                    HashMap<String, String> queryParams = DeepLinkRouter.getInstance().parseQueryParams(jumpToUrl);
                    String lessonIdStr = queryParams.get("lessonId");
                    if (!TextUtils.isEmpty(lessonIdStr)) {
                        lessonId = Integer.parseInt(lessonIdStr);
                    }

                    String classIdStr = queryParams.get("classId");
                    if (!TextUtils.isEmpty(classIdStr)) {
                        classId = Integer.parseInt(classIdStr);
                    }
                    source = queryParams.get("source");
                    prodId = queryParams.get("prodId");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Bundle bundle = new Bundle();
                bundle.putInt("classId", classId);
                bundle.putInt("lessonId", lessonId);
                bundle.putString("source", source);
                bundle.putString("prodId", prodId);
                bundle.putBoolean("fromNotification", true);
                if (userSourceType != null) {
                    bundle.putSerializable("source_login_register_type", userSourceType);
                }
                // Opens the same web activity as the report helpers further down, but with
                // explicit int ids and without a type key.
                ARouter.getInstance().build("/app/mycourse/CourseDetailWebActivity")
                        .with(bundle).navigation();
            } else if (jumpUri.startsWith("zmyuke://logisticsInfo")) {
                //跳转到物流界面
                AgentConstant.onEventNormal("wuliu_address_push_detail");
                // The logistics list always opens on tab 1. The URI query is not read.
                ARouter.getInstance().build("/userlogistics/LogisticsListActivity")
                        .withInt("targetTab", 1)
                        .withSerializable("source_login_register_type", userSourceType)
                        .navigation();
            } else if (jumpUri.startsWith("zmyuke://monthlyReport")) {
                // 课程月报
                AgentConstant.onEventNormal("monthly_report_push");
                // The analytics event fires before navigation, and the query is then forwarded as
                // string extras.
                openCourseDetailWebWithType(jumpUri, "monthlyReport", userSourceType);
            } else if (jumpUri.startsWith("zmyuke://studyReport")) {
                // 学习报告
                openCourseDetailWeb(jumpUri, "studyReport");
            } else if (jumpUri.startsWith("zmyuke://studyRoomReport")) {
                // 自习室报告
                openCourseDetailWebWithType(jumpUri, "studyRoomReport", userSourceType);
            }
        } else if (jumpUri.startsWith("https://") || jumpUri.startsWith("http://")) {
            //外部连接
            if (adJumpBean != null) {
                // getType is compared to null first because it returns a boxed value, and unboxing
                // a null would throw. A type of 1 shows the lottery dialog, and the link URL is
                // not opened.
                if (adJumpBean.getType() != null && adJumpBean.getType() == 1) {
                    showLotteryDialog(adJumpBean, fragmentActivity);
                } else if (adJumpBean.getTitle() != null && "\u9080\u8bf7\u597d\u53cb".equals(adJumpBean.getTitle())) {
                    // Chosen only when the ad title equals this exact constant. The ad's own link
                    // URL is opened, not jumpUri.
                    ARouter.getInstance().build("/app/integralCenter/InviteFriendsActivity")
                            .withString("url", adJumpBean.getLinkUrl())
                            .withSerializable("source_login_register_type", userSourceType)
                            .withBoolean("update_title", true)
                            .navigation();
                } else {
                    String linkUrl;
                    // Only login-gated links get a token. A non-empty token type means a dedicated
                    // token must be fetched first. The page then opens later from the network
                    // callback, which is why this path returns at once.
                    if (adJumpBean.getNeedLogin()) {
                        if (!TextUtils.isEmpty(adJumpBean.getTokeType())) {
                            requestPrizeToken(adJumpBean.getTokeType(), adJumpBean, fragmentActivity);
                            return;
                        } else {
                            linkUrl = jumpUri.concat(String.format(jumpUri.contains("?") ? "&token=%s" : "?token=%s",
                                    PellemexDaoAppLib.instance().getAccessToken()));
                        }
                    } else {
                        linkUrl = jumpUri;
                    }
                    openWebView(adJumpBean, linkUrl);
                }
            } else {
                // With no ad data the URL is opened as given, with no title, login flag or source
                // type.
                openWebView((AdJumpBean) null, jumpUri);
            }
        }
    }

    /**
     * Opens a lesson page from the classId and lessonId query values. Keys that are missing or
     * empty are left out of the Bundle.
     */
    private void openLessonDetail(String jumpUri, UserSourceType userSourceType) {
        Bundle bundle = new Bundle();
        try {
            String jumpToUrl = jumpUri.replace("zmyuke://", "https://");
            HashMap<String, String> queryParams = parseQueryParams(jumpToUrl);
            String classId = queryParams.get("classId");
            if (!TextUtils.isEmpty(classId)) {
                // If classId is not a number, the exception skips lessonId and the source type.
                // The page still opens with whatever was put before the failure.
                bundle.putInt("classId", Integer.parseInt(classId));
            }
            String lessonId = queryParams.get("lessonId");
            if (!TextUtils.isEmpty(lessonId)) {
                bundle.putInt("lessonId", Integer.parseInt(lessonId));
            }
            if (userSourceType != null) {
                bundle.putSerializable("source_login_register_type", userSourceType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ARouter.getInstance().build("/checkLogin/LessonDetailActivity")
                .with(bundle).navigation();
        // The analytics event is sent after navigation is requested, whether or not the parsing
        // succeeded.
        AgentConstant.onEvent("syspush_homework");
    }

    /**
     * Reads every query parameter into a map. Any parsing failure, such as an opaque URI like
     * mailto:x, on which Uri refuses to list query names, yields an empty map instead of an
     * exception.
     */
    public HashMap<String, Object> parseQueryObjects(String strUrl) {
        HashMap<String, Object> params = new HashMap<>();
        try {

            Uri uri = Uri.parse(strUrl);
            Set<String> paramsSet = uri.getQueryParameterNames();
            for (String key : paramsSet) {
                // getQueryParameter returns the decoded first value, so for a=1&a=2 the map holds
                // a=1.
                params.put(key, uri.getQueryParameter(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Builds the extras for the push web view. Ad fields are added only when ad data exists; the
     * url is always set, and the same analytics event is always sent.
     */
    private void openWebView(AdJumpBean ad, String url) {
        Bundle bundle = new Bundle();
        if (ad != null) {
            if (!TextUtils.isEmpty(ad.getTitle())) {
                bundle.putString("title", ad.getTitle());
            }
            // The ad's login flag is passed on as checkLoginGoOn, so the web page can ask for
            // login itself.
            bundle.putBoolean("checkLoginGoOn", ad.getNeedLogin());
            bundle.putBoolean("enable_h5_back", ad.isEnableH5Back());
            bundle.putString("activity_site", ad.getActivitySite());
            if (ad.getSourceType() != null) {
                bundle.putSerializable("source_login_register_type", ad.getSourceType());
            }
            bundle.putBoolean("update_title", true);
        }
        bundle.putString("url", url);
        ARouter.getInstance().build("/push/webview/PushWebViewActivity").with(bundle).navigation();
        AgentConstant.onEvent("syspush_huodong");
    }

    /**
     * Shows the lottery dialog instead of a page. The ad's pop-up image is passed under the
     * weixin_qr_url key, and the type is fixed at 1.
     */
    private void showLotteryDialog(AdJumpBean adJumpBean, FragmentActivity fragmentActivity) {
        Bundle bundle = new Bundle();
        if (adJumpBean != null) {
            bundle.putString("weixin_qr_url", adJumpBean.getPopImage());
        }
        bundle.putInt("type", 1);
        LotteryDialogFragment.showDialog(fragmentActivity, bundle);
    }

    /**
     * Opens order status only when both paymentId and subPaymentId are present and non-empty;
     * otherwise nothing happens.
     */
    private void openOrderStatus(FragmentActivity fragmentActivity, String jumpUri, UserSourceType userSourceType) {
        String payMentId = "";
        String subPaymentId = "";
        try {
            HashMap<String, String> queryParams = parseQueryParams(jumpUri.replace("zmyuke://", "https://"));
            payMentId = queryParams.get("paymentId");
            subPaymentId = queryParams.get("subPaymentId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(payMentId) && !TextUtils.isEmpty(subPaymentId)) {
            Bundle bundle = OrderDetailActivity.buildArguments(payMentId, subPaymentId, OrderDetailActivity.PageSource.HOMEPAGE_ORDER_NOTIFY);
            if (userSourceType != null) {
                bundle.putSerializable("source_login_register_type", userSourceType);
            }
            // Unlike most routes, this one navigates with the activity as context.
            ARouter.getInstance().build("/order/OrderStatusActivity").with(bundle).navigation(fragmentActivity);
        }
    }

    /**
     * Opens the message content screen, with msgType parsed as an int when present. A non-numeric
     * msgType aborts the try, so the source type is skipped but the screen still opens.
     */
    private void openMessageContent(String jumpUri, FragmentActivity fragmentActivity, UserSourceType userSourceType) {
        Bundle bundle = new Bundle();
        try {
            String uri = jumpUri.replace("zmyuke://", "https://");
            HashMap<String, String> queryParams = parseQueryParams(uri);
            String msgType = queryParams.get("msgType");
            if (!TextUtils.isEmpty(msgType)) {
                bundle.putInt("msgType", Integer.parseInt(msgType));
            }
            if (userSourceType != null) {
                bundle.putSerializable("source_login_register_type", userSourceType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ARouter.getInstance().build("/messagecenter/MessageContentActivity")
                .with(bundle).navigation();
    }

    /**
     * Opens course detail with int classId and version and a string prodId. Parsing runs in order,
     * so a bad classId skips version, prodId and the source type.
     */
    private void openCourseDetail(String jumpUri, UserSourceType userSourceType) {
        Bundle bundle = new Bundle();
        try {
            String uri = jumpUri.replace("zmyuke://", "https://");
            HashMap<String, String> queryParams = parseQueryParams(uri);
            String classId = queryParams.get("classId");
            String version = queryParams.get("version");
            String prodId = queryParams.get("prodId");
            if (!TextUtils.isEmpty(classId)) {
                bundle.putInt("classId", Integer.parseInt(classId));
            }
            if (!TextUtils.isEmpty(version)) {
                bundle.putInt("version", Integer.parseInt(version));
            }
            // prodId is stored even when absent, as a null string extra.
            bundle.putString("prodId", prodId);

            if (userSourceType != null) {
                bundle.putSerializable("source_login_register_type", userSourceType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ARouter.getInstance().build("/mycourse/CourseDetailActivity")
                .with(bundle).navigation();
        AgentConstant.onEvent("syspush_lesson");
    }

    /**
     * Copies every query parameter into the Bundle as a string, then adds the route type and the
     * notification flag. No numbers are parsed, so malformed values cannot abort it.
     */
    private void openCourseDetailWebWithType(String jumpUri, String type, UserSourceType userSourceType) {
        String uri = jumpUri.replace("zmyuke://", "https://");
        HashMap<String, Object> params = DeepLinkRouter.getInstance().parseQueryObjects(uri);
        Bundle bundle = new Bundle();
        for (String paramKey : params.keySet()) {
            // String.valueOf turns each map value into text, so the target screen must parse any
            // ids it needs.
            bundle.putString(paramKey, String.valueOf(params.get(paramKey)));
        }
        // Put after the loop, so a query parameter named type is overwritten by the route type.
        bundle.putString("type", type);
        bundle.putBoolean("fromNotification", true);
        if (userSourceType != null) {
            bundle.putSerializable("source_login_register_type", userSourceType);
        }
        ARouter.getInstance().build("/app/mycourse/CourseDetailWebActivity")
                .with(bundle).navigation();
    }

    /**
     * Same as openCourseDetailWebWithType but without the source type. The studyReport route uses
     * it.
     */
    private void openCourseDetailWeb(String jumpUri, String type) {
        String uri = jumpUri.replace("zmyuke://", "https://");
        HashMap<String, Object> params = DeepLinkRouter.getInstance().parseQueryObjects(uri);
        Bundle bundle = new Bundle();
        for (String paramKey : params.keySet()) {
            bundle.putString(paramKey, String.valueOf(params.get(paramKey)));
        }
        bundle.putString("type", type);
        bundle.putBoolean("fromNotification", true);
        ARouter.getInstance().build("/app/mycourse/CourseDetailWebActivity")
                .with(bundle).navigation();
    }

    /**
     * Opens the course intro from prodId, version and classId.
     */
    private void openCourseIntro(String jumpUri, boolean checkLoginGoOn) {
        Bundle bundle = new Bundle();
        try {
            String uri = jumpUri.replace("zmyuke://", "https://");
            HashMap<String, String> queryParams = parseQueryParams(uri);
            String prodId = queryParams.get("prodId");
            String version = queryParams.get("version");
            String classId = queryParams.get("classId");

            bundle.putString("prodId", prodId);
            if (!TextUtils.isEmpty(version)) {
                bundle.putInt("version", Integer.parseInt(version));
            }
            if (!TextUtils.isEmpty(classId)) {
                bundle.putInt("classId", Integer.parseInt(classId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set outside the try, so the login flag is present even when the query fails to parse.
        bundle.putBoolean("checkLoginGoOn", checkLoginGoOn);
        ARouter.getInstance().build("/homepage/CourseIntroActivity")
                .with(bundle)
                .navigation();
    }

    /**
     * Chooses the tab of the rainbow coin details from the type parameter.
     */
    private void openRainbowDetail(String jumpUri, UserSourceType userSourceType) {
        Bundle bundle = new Bundle();
        try {
            String uri = jumpUri.replace("zmyuke://", "https://");
            HashMap<String, String> queryParams = parseQueryParams(uri);
            String type = queryParams.get("type");
            // Missing, empty, income or any unknown value all give tab 0; only consume gives tab
            // 1.
            if (TextUtils.isEmpty(type) || "income".equals(type)) {
                bundle.putInt("tab_index", 0);
            } else if ("consume".equals(type)) {
                bundle.putInt("tab_index", 1);
            } else {
                bundle.putInt("tab_index", 0);
            }
            if (userSourceType != null) {
                bundle.putSerializable("source_login_register_type", userSourceType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ARouter.getInstance().build("/app/integralCenter/RainBowDetailsActivity")
                .with(bundle)
                .navigation();
    }

    /**
     * Opens the teacher intro with an explicit Intent instead of ARouter, so it needs an activity.
     * When fragmentActivity is null nothing opens.
     */
    private void openTeacherIntro(String jumpUri, FragmentActivity fragmentActivity) {
        Bundle bundle = new Bundle();
        try {
            String uri = jumpUri.replace("zmyuke://", "https://");
            HashMap<String, String> queryParams = parseQueryParams(uri);
            String teacherId = queryParams.get("teacherId");
            if (!TextUtils.isEmpty(teacherId)) {
                // teacherId is parsed as a long, while tabIndex below is parsed as an int.
                bundle.putLong("teacherId", Long.parseLong(teacherId));
            }
            String tabIndex = queryParams.get("tabIndex");
            if (!TextUtils.isEmpty(tabIndex)) {
                bundle.putInt("tabIndex", Integer.parseInt(tabIndex));
            }
        } catch (NumberFormatException e) {
            // Only number format errors are caught here. A bad teacherId leaves the Bundle without
            // either key, but the page still opens.
            e.printStackTrace();
        }
        if (fragmentActivity != null) {
            Intent intent = new Intent(fragmentActivity, TeacherIntroActivity.class);
            intent.putExtras(bundle);
            fragmentActivity.startActivity(intent);
        }
    }

    @Deprecated
    public HashMap<String, String> parseQueryParams(String strUrl) {
        HashMap<String, String> params = new HashMap<>();
        try {
            Uri uri = Uri.parse(strUrl);
            Set<String> paramsSet = uri.getQueryParameterNames();
            for (String key : paramsSet) {
                params.put(key, uri.getQueryParameter(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Asks the server for a token of the given type and, when the reply carries data, opens the
     * ad's link URL with that token appended. The request runs on the IO scheduler, and the result
     * is handled on the main thread.
     */
    private void requestPrizeToken(String tokenType, final AdJumpBean adBean, FragmentActivity fragmentActivity) {
        Map<String, Object> map = new HashMap<>();
        map.put("tokenType", tokenType);
        // RequestParams adds its common parameters around tokenType, using the tracked app context
        // instead of the passed activity.
        Map<String, Object> paramsMap = RequestParams.buildParams(ActivityTracker.getContext(), map);
        Disposable disposableTemp =
                ApiClient.getInstance().createMainService(CourseApiService.class)
                        .exchangePrizeToken(PellemexDaoAppLib.instance().getAccessToken(), paramsMap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ApiObserver<PelleMexBaseResponseBean<PrizeTokenBean>>() {
                            @Override
                            public void doNext(PelleMexBaseResponseBean<PrizeTokenBean> prizeTokenBean) {
                                // A reply without data opens nothing, and doError and doCompleted
                                // are empty, so a failed request just leaves the user where they
                                // are.
                                PrizeTokenBean bean = prizeTokenBean.getData();
                                if (bean != null) {
                                    String linkUrl = adBean.getLinkUrl();
                                    linkUrl = linkUrl.concat(String.format(linkUrl.contains("?") ? "&token=%s" : "?token=%s",
                                            bean.getToken()));
                                    openWebView(adBean, linkUrl);
                                }
                            }

                            @Override
                            public void doError(Throwable e) {

                            }

                            @Override
                            public void doCompleted() {

                            }
                        });
        // The subscription is added to the activity's subscription collection only when the
        // activity is a BaseActivity; for any other activity nothing here keeps a reference to it.
        if (fragmentActivity instanceof BaseActivity) {
            ((BaseActivity) fragmentActivity).getSubscription().add(disposableTemp);
        }

    }

    // 路由协议
    public interface DeepLinkCallback {

        // 积分商城
        void onIntegralMall(String jumpUri);

        // 首页课程列表
        void onCourseList(String jumpUri);

        /**
         * All three callbacks receive the whole jump URI unparsed, so the host must read any query
         * values itself.
         */
        void onCoursePromote(String jumpUri);

    }
}
