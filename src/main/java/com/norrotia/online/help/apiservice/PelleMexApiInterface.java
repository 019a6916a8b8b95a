/*
 * Declares the Retrofit POST endpoints under the bc-mt path that the help presenters call. Each
 * method only describes a request and returns an RxJava Observable, so nothing is sent until
 * something subscribes.
 */
package com.norrotia.online.help.apiservice;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.online.help.bean.ConfirmCategoryBean;
import com.norrotia.online.help.bean.FeedbackResponseBean;
import com.norrotia.online.help.bean.FilterRuleResp;
import com.norrotia.online.help.bean.LectureHelpBean;
import com.norrotia.online.help.bean.QuestionSubmitBean;
import com.norrotia.online.help.bean.UnConfirmWorkOrderBean;
import com.norrotia.online.help.bean.WorkOrderDetailBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

/**
 * Retrofit endpoints for in-class help. Every call takes the token as the access_token query
 * parameter and a map as the request body. getFilterRule, getTicketDetail, getConfirmCategory and
 * getUnconfirmTicket return their bean directly, not wrapped in PelleMexBaseResponseBean.
 */
public interface PelleMexApiInterface {


    /******课堂答疑*/
    /**
     * 课堂帮助列表
     */
    @POST("bc-mt/lessonHelp/queryAllIndexQuestion")
    Observable<PelleMexBaseResponseBean<List<LectureHelpBean>>> queryLectureHelp(@Query("access_token") String accessToken, @Body Map<String, Object> body);


    @POST("bc-mt/common/uploadOSSUrl/{userId}")
    @Streaming
    Observable<PelleMexBaseResponseBean<Boolean>> uploadOSSUrl(@Path("userId") String userId, @Query("access_token") String accessToken, @Body Map<String, Object> body);


    /**
     * Used by QuestionDescriptionPresenter.submitQuestion, which also puts the token in the body
     * as accessToken; the EXIST_ASSIST code from this call is handled there.
     */
    @POST("bc-mt/workOrder/applyAssist")
    Observable<PelleMexBaseResponseBean<QuestionSubmitBean>> submitQuestion(@Query("access_token") String accessToken, @Body Map<String, Object> body);

    /**
     * Returns its answer as a Boolean inside PelleMexBaseResponseBean.
     */
    @POST("bc-mt/courseGray/isNeedUploadLog")
    Observable<PelleMexBaseResponseBean<Boolean>> isNeedUploadLog(@Query("access_token") String accessToken, @Body Map<String, Object> body);


    /***** 后台反馈开关*/
    @POST("bc-mt/workOrder/graySwitch")
    Observable<FilterRuleResp> getFilterRule(@Query("access_token") String accessToken, @Body Map<String, Object> body);

    /**
     * Called by OnlineHelpPresenter.feedbackHelp with the lesson, class, student, question, uuid
     * and resolved flag in the body.
     */
    @POST("bc-mt/lessonHelp/feedbackForMobile")
    Observable<PelleMexBaseResponseBean<FeedbackResponseBean>> feedbackHelp(@Query("access_token") String accessToken, @Body Map<String, Object> body);

    @POST("bc-mt/workOrder/getTicketDetail")
    Observable<WorkOrderDetailBean> getTicketDetail(@Query("access_token") String accessToken, @Body Map<String, Object> body);

    @POST("bc-mt/workOrder/getConfirmCategory")
    Observable<ConfirmCategoryBean> getConfirmCategory(@Query("access_token") String accessToken, @Body Map<String, Object> body);

    /**
     * Body carries score, answerId, ticketId and role as built by
     * OnlineHelpPresenter.confirmTicket; the result is a String in the wrapper.
     */
    @POST("bc-mt/workOrder/confirmTicket")
    Observable<PelleMexBaseResponseBean<String>> confirmTicket(@Query("access_token") String accessToken, @Body Map<String, Object> body);

    /**
     * Records a screenshot url, not image bytes; the wrapped result is typed only as Object.
     */
    @POST("bc-mt/workOrder/saveScreenShot")
    Observable<PelleMexBaseResponseBean<Object>> saveScreenShot(@Query("access_token") String accessToken, @Body Map<String, Object> body);


    @POST("bc-mt/workOrder/getUnconfirmTicket")
    Observable<UnConfirmWorkOrderBean> getUnconfirmTicket(@Query("access_token") String accessToken, @Body Map<String, Object> map);
}
