/*
 * Submits an in-class help request built from the current lesson and user in OnlineHelpDataConfig,
 * then reports the outcome to a QuestionDescriptionViewListener. The view creates the presenter
 * with itself as listener, calls submitQuestion, and calls destroy when it goes away. Every
 * callback checks the listener for null, so a result arriving after destroy is dropped. Both a
 * normal response and the EXIST_ASSIST code end in notifySubmitResult, while failures end in
 * error.
 */
package com.norrotia.online.help.apiservice;

import android.content.Context;
import android.text.TextUtils;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestHelper;
import com.norrotia.online.help.OnlineHelpDataConfig;
import com.norrotia.online.help.bean.QuestionSubmitBean;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionDescriptionPresenter {
    /**
     * Nulled by destroy and read from the RxJava callbacks, so it is checked before every use.
     */
    private QuestionDescriptionViewListener mQuestionDescriptionViewListener;

    public QuestionDescriptionPresenter(QuestionDescriptionViewListener questionDescriptionViewListener) {
        mQuestionDescriptionViewListener = questionDescriptionViewListener;
    }

    public void destroy() {
        mQuestionDescriptionViewListener = null;
    }



    /**
     * 提交问题
     */
    public void submitQuestion(final Context context, final int imageUploadFlag, final String questionDesc, final int classType) {
        // The token travels twice: in the body as accessToken here, and as the access_token query
        // parameter in apply below.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("accessToken", OnlineHelpDataConfig.getInstance().getToken());
        paramMap.put("userId", OnlineHelpDataConfig.getInstance().getUserId());
        // The imageUploadFlag argument is sent under the key question.
        paramMap.put("question", imageUploadFlag);
        paramMap.put("questionDesc", questionDesc);
        paramMap.put("lessonUid", OnlineHelpDataConfig.getInstance().getLessonId());
        paramMap.put("channel", OnlineHelpDataConfig.getInstance().getChannel());
        paramMap.put("channelType", "SDK");

        // abnormalUsers is a one-element list holding the current user id.
        List<String> studentIdList = new ArrayList<>();
        studentIdList.add(OnlineHelpDataConfig.getInstance().getUserId());
        paramMap.put("abnormalUsers", studentIdList);
        paramMap.put("classType", classType);

        // cname is added only for classType 2 with a non-empty room id; otherwise the key is
        // absent from the body.
        if (classType == 2 && !TextUtils.isEmpty(OnlineHelpDataConfig.getInstance().getRoomId())) {
            paramMap.put("cname", OnlineHelpDataConfig.getInstance().getRoomId());
        }

        // The Disposable that RequestHelper returns is not kept, so destroy cannot cancel the
        // request; it only stops the callbacks from reaching the view.
        RequestHelper.request(paramMap, new ApiObserver<PelleMexBaseResponseBean<QuestionSubmitBean>>() {
                    @Override
                    public void doNext(PelleMexBaseResponseBean<QuestionSubmitBean> feedbackResponseBeanPelleMexBaseResponseBean) {
                        if (mQuestionDescriptionViewListener != null) {

                            // A null response gives the view the generic retry message instead of
                            // a result.
                            if (feedbackResponseBeanPelleMexBaseResponseBean != null) {
                                mQuestionDescriptionViewListener.notifySubmitResult(feedbackResponseBeanPelleMexBaseResponseBean.getMessage(), feedbackResponseBeanPelleMexBaseResponseBean.getData());

                            } else {
                                mQuestionDescriptionViewListener.error("请稍后重试");
                            }
                        }

                    }

                    @Override
                    public void doError(Throwable t) {
                        if (mQuestionDescriptionViewListener != null && t != null) {
                            mQuestionDescriptionViewListener.error(t.getMessage());
                        }
                    }

                    @Override
                    public boolean hookCodeHandle(String code, PelleMexBaseResponseBean response) {

                        // EXIST_ASSIST is treated as a submitted request: if its data is a
                        // QuestionSubmitBean, the view gets it as a result, and otherwise it gets
                        // the generic retry message.
                        if ("EXIST_ASSIST".equals(code)) {
                            if (mQuestionDescriptionViewListener != null
                                    && response != null && (response.getData() instanceof QuestionSubmitBean)) {
                                mQuestionDescriptionViewListener.notifySubmitResult(response.getMessage(),
                                        (QuestionSubmitBean) response.getData());
                            } else if (mQuestionDescriptionViewListener != null) {
                                mQuestionDescriptionViewListener.error("请稍后重试");
                            }
                        } else {
                            // Any other code shows the server's message, and nothing is shown when
                            // the response is null.
                            if (mQuestionDescriptionViewListener != null && response != null) {
                                mQuestionDescriptionViewListener.error(response.getMessage());
                            }
                        }

                        // true is returned on every branch, even when the listener is gone and
                        // nothing was shown.
                        return true;
                    }

                    @Override
                    public void doCompleted() {

                    }
                },
                new Function<Map<String, Object>, Observable<?>>() {
                    @Override
                    public Observable<?> apply(Map<String, Object> map) throws Exception {
                        // The token for the query parameter is read from OnlineHelpDataConfig
                        // again at this point rather than taken from the map.
                        PelleMexApiInterface pelleMexApiInterface = ApiClient.getInstance().
                                createMobileService(PelleMexApiInterface.class);
                        Observable<PelleMexBaseResponseBean<QuestionSubmitBean>> observable =
                                pelleMexApiInterface.submitQuestion(OnlineHelpDataConfig.getInstance().getToken(), map);
                        return observable;
                    }
                });
    }
}
