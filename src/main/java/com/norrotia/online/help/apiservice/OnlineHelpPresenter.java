/*
 * Static wrappers around the in-class help endpoints of PelleMexApiInterface, with no shared state
 * between calls. Most methods pack their arguments into a body map and pass it to
 * RequestHelper.request, together with the caller's DisposableObserver and a Function that turns
 * that map into the Retrofit call. They return the Disposable from RequestHelper so the caller can
 * cancel. queryHelpQuestion passes the token itself as the RequestHelper input instead of a map.
 * getConfirmCategory skips RequestHelper and returns a bare Observable. Each apply fetches the
 * service from the ApiClient singleton at call time.
 */
package com.norrotia.online.help.apiservice;

import android.content.Context;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.RequestHelper;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.online.help.bean.ConfirmCategoryBean;
import com.norrotia.online.help.bean.FeedbackResponseBean;
import com.norrotia.online.help.bean.FilterRuleResp;
import com.norrotia.online.help.bean.LectureHelpBean;
import com.norrotia.online.help.bean.UnConfirmWorkOrderBean;
import com.norrotia.online.help.bean.WorkOrderDetailBean;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineHelpPresenter {

    /**
     * 获取课堂帮助
     */
    public static Disposable queryHelpQuestion(final Context context, final String token, DisposableObserver<PelleMexBaseResponseBean<List<LectureHelpBean>>> observer) {
        // The token is the value handed to RequestHelper, so the Function receives it as s and
        // sends it as the access_token query parameter. The body map is built inside apply rather
        // than beforehand.
        return RequestHelper.request(token, observer, new Function<String, Observable<?>>() {
            @Override
            public Observable<?> apply(String s) {
                // Casting the second null to Map makes the compiler pick the buildParams overload
                // that takes a Map; with both arguments null, any body content comes from
                // buildParams alone.
                Map<String,Object> map = RequestParams.buildParams(null,(Map<String, Object>) null);

                return ApiClient.getInstance()
                        .createMobileService(PelleMexApiInterface.class)
                        .queryLectureHelp(s, map);
            }
        });
    }

    /**
     * 后台反馈开关判断
     */
    public static Disposable getFilterRule(final Context context, final String accessToken, String lessonId,
                                                   DisposableObserver<FilterRuleResp> observer) {
        // Body for the graySwitch endpoint; source is sent as the fixed integer 1 on every call.
        Map<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);
        params.put("source", 1);
        // apply gets its map from RequestHelper and forwards it as the request body, while the
        // token comes from the captured final parameter.
        return RequestHelper.request(params, observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> params) {
                return ApiClient.getInstance()
                        .createMobileService(PelleMexApiInterface.class)
                        .getFilterRule(accessToken, params);
            }
        });
    }

    /**
     * 反馈提交
     */
    public static Disposable feedbackHelp(final Context context, final String accessToken,
                                                  String lessonId,
                                                  String classId, String lessonName,
                                                  boolean resolved,
                                                  String studentName,
                                                  String questionId,
                                                  String uuid,
                                                  DisposableObserver<PelleMexBaseResponseBean<FeedbackResponseBean>> observer) {
        // Every argument goes into the body as given, so a null String is stored as a null value
        // rather than left out; resolved is boxed to Boolean.
        Map<String, Object> params = new HashMap<>();
        params.put("classId", classId);
        params.put("lessonId", lessonId);
        params.put("lessonName", lessonName);
        params.put("resolved", resolved);
        params.put("studentName", studentName);
        params.put("questionId", questionId);
        params.put("uuid", uuid);
        return RequestHelper.request(params, observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> params) {
                return ApiClient.getInstance()
                        .createMobileService(PelleMexApiInterface.class)
                        .feedbackHelp(accessToken, params);
            }
        });
    }

    /**
     * 获取工单 工单详情
     */
    public static Disposable getTicketDetail(final Context context, final String accessToken, String lessonUid,String userId,
                                                     DisposableObserver<WorkOrderDetailBean> observer) {
        // lessonUid and userId identify the ticket; the response is read as a bare
        // WorkOrderDetailBean, not inside PelleMexBaseResponseBean.
        Map<String, Object> params = new HashMap<>();
        params.put("lessonUid", lessonUid);
        params.put("userId", userId);
        return RequestHelper.request(params, observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> params) {
                return ApiClient.getInstance()
                        .createMobileService(PelleMexApiInterface.class)
                        .getTicketDetail(accessToken, params);
            }
        });
    }

    /**
     * 获取工单信息
     */
    public static Observable<ConfirmCategoryBean> getConfirmCategory(final Context context, final String token) {
        // Unlike the other methods, this one does not subscribe: the caller must subscribe to the
        // returned Observable. Only subscribeOn(io) is applied, so without an observeOn of the
        // caller's own, results arrive on the io thread. Context is passed to buildParams here,
        // unlike queryHelpQuestion's null.
        Map<String,Object> map = RequestParams.buildParams(context,new HashMap<String, Object>());
        return ApiClient.getInstance().createMobileService(PelleMexApiInterface.class)
                .getConfirmCategory(token, map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sends a rating for a ticket: score, answerId, ticketId and role go in the body, with both
     * ints boxed to Integer, and the answer comes back as a String inside
     * PelleMexBaseResponseBean.
     */
    public static Disposable confirmTicket(final Context context, final String accessToken,
                                                   int answerId, int score, String ticketId, String role,
                                                   DisposableObserver<PelleMexBaseResponseBean<String>> observer) {
        Map<String, Object> params = new HashMap<>();
        params.put("score", score);
        params.put("ticketId", ticketId);
        params.put("role", role);
        params.put("answerId", answerId);
        return RequestHelper.request(params, observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> params) {
                return ApiClient.getInstance()
                        .createMobileService(PelleMexApiInterface.class)
                        .confirmTicket(accessToken, params);
            }
        });
    }

    public static Disposable saveScreenShot(final Context context, final String accessToken,
                                                    final String lessonUid, final String userId,
                                                    final String url,
                                            DisposableObserver<PelleMexBaseResponseBean<Object>> observer) {

        // Only the screenshot's url is sent, not image data, tagged with the fixed type value 4
        // against the lesson and user.
        Map<String, Object> params = new HashMap<>();
        params.put("lessonUid", lessonUid);
        params.put("userId", userId);
        params.put("type", 4);
        params.put("url", url);


        return RequestHelper.request(params, observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> params) {
                return ApiClient.getInstance()
                        .createMobileService(PelleMexApiInterface.class)
                        .saveScreenShot(accessToken, params);
            }
        });
    }


    /**
     * Looks up a ticket still waiting for confirmation for this lesson and user, read as a bare
     * UnConfirmWorkOrderBean.
     */
    public static Disposable getUnconfirmTicket(final Context context,
                                                        final String accessToken,
                                                        String lessonId, String userId,
                                                         DisposableObserver<UnConfirmWorkOrderBean> observer) {
        Map<String, Object> params = new HashMap<>();
        // The lessonId argument is sent under the key lessonUid, the same key getTicketDetail and
        // saveScreenShot use.
        params.put("lessonUid", lessonId);
        params.put("userId", userId);

        return RequestHelper.request(params, observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> params) {
                return ApiClient.getInstance()
                        .createMobileService(PelleMexApiInterface.class)
                        .getUnconfirmTicket(accessToken, params);
            }
        });
    }

}
