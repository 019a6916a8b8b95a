/*
 * Shows an exercise result page in a web view and registers JavaScript bridge handlers. The
 * handlers update the toolbar, open other exercise pages, download or share a paper, and close the
 * screen. Launch extras (url, snapshot id, optional knowledge bean) are read before the base
 * onCreate runs. The first loadComplete callback then sends one task-completion request, and any
 * reward amount in the reply appears in a top snackbar. The bridge handlers and changeToolbar
 * share pageId and mTitle, so on page 1 the title is kept in mTitle but shown blank.
 */
package com.pellemex.exercises.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.pellemex.exercises.R;
import com.pellemex.exercises.config.ExerciseUrls;
import com.pellemex.exercises.examination.SharePagerDialog;
import com.pellemex.exercises.examination.presenter.PagerDownloadPresenter;
import com.pellemex.exercises.base.ExerciseBasePresenter;
import com.pellemex.exercises.webview.bean.KnowledgeH5TitleBean;
import com.zenvevio.lib.zml.BridgeHandler;
import com.zenvevio.lib.zml.CallBackFunction;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.constants.ApiRequestSigner;
import com.norrotia.base.constants.TaskType;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.widget.customview.snackbar.TopSnackbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 练习结果页面
 */
@Route(path = "/webview/PellemexExerciseWebViewResultActivity")
public class PellemexExerciseWebViewResultActivity extends ImmersionWebViewActivity {

    /**
     * Holds the latest title payload parsed from the receivingDataInfoFromJsInAndroid handler;
     * each call replaces it.
     */
    private KnowledgeH5TitleBean titleBean;
    /**
     * The completeTask request; it is also added to getSubscription() and is disposed when the
     * toolbar back button is pressed.
     */
    private Disposable subscription;
    private WebViewKnowledgeDetailListitemBean knowledgeDetailListitemBean;
    /**
     * Stays -1 when the launch intent has no pager_snapshot_id extra; goToCheckPageInApp forwards
     * it to the correction page as is.
     */
    private int snapshotId = -1;
    /**
     * Set by updateNavInfoFromJsInApp; a value of 1 makes the visible title blank while mTitle
     * still keeps the text.
     */
    private int pageId = 0;
    /**
     * Flag that limits recordExerciseComplete to the first loadComplete call of this activity
     * instance.
     */
    private boolean loadCompleteExecute = false;

    /**
     * Fills mUrl and snapshotId from the intent; without a knowledgeBean extra the bean stays
     * null, so recordExerciseComplete later returns without sending anything.
     */
    private void getBundleData() {
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("url");
        snapshotId = intent.getIntExtra("pager_snapshot_id", -1);
        if (intent.getSerializableExtra("knowledgeBean") != null)
            knowledgeDetailListitemBean = (WebViewKnowledgeDetailListitemBean) intent.getSerializableExtra("knowledgeBean");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Extras are read before super.onCreate, so mUrl is already set while the base activity is
        // being created.
        getBundleData();
        super.onCreate(savedInstanceState);


    }

    /**
     * 答案展示需要记录为调用了接口，获取相应奖励
     */
    private void recordExerciseComplete() {
        // The request source comes from the knowledge bean; a null bean or an empty source means
        // no task is reported.
        String from = null;
        if (knowledgeDetailListitemBean != null) {
            from = knowledgeDetailListitemBean.getFrom();
        }
        if (TextUtils.isEmpty(from)) {
            return;
        }
        String taskCode;
        // The comparison ignores case, so "knowledge" or "Knowledge" maps to the module task; any
        // other non-empty source, such as "chapter", maps to the chapter task.
        if ("knowledge".equalsIgnoreCase(from)) {
            taskCode = TaskType.DoModuleQuestion.getCode();
        } else {
            taskCode = TaskType.DoChapterQuestion.getCode();
        }
        Map<String, Object> paramsMap = new HashMap<>();
        // itemId is the current time in milliseconds, so each call sends a different id.
        paramsMap.put("itemId", System.currentTimeMillis());
        paramsMap.put("taskCode", taskCode);
        // The signed request runs on the io scheduler and its result is delivered on the main
        // thread, where the snackbar is created.
        subscription = ExerciseBasePresenter.createApi().completeTask(CoreApplication.getMobile(), ApiRequestSigner.buildRequestParams(this, paramsMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver<PelleMexBaseResponseBean<Double>>() {
                    @Override
                    public void doError(Throwable e) {
                        // Failures are only logged; the user sees nothing and there is no retry.
                        YKLogger.i("tag", "错误");
                    }

                    @Override
                    public void doNext(PelleMexBaseResponseBean<Double> data) {
                        // Only code "0" counts as success; the reward is truncated by intValue, so
                        // a value of 5.7 shows "+5" for 3000 ms.
                        if (data != null && data.getCode() != null && data.getCode().equals("0")) {
                            if (data.getData() != null) {
                                TopSnackbar.make(getWindow().getDecorView(), PellemexExerciseWebViewResultActivity.this.getResources().getString(R.string.exe_replay_reward), "+" + data.getData().intValue(), 3000).show();
                            }
                        }
                    }


                    @Override
                    public void doCompleted() {

                    }
                });
        getSubscription().add(subscription);


    }

    /**
     * When isTitle is true, mTitle is always shown; otherwise page 1 shows an empty title and any
     * other page shows mTitle.
     */
    @Override
    protected void changeToolbar(boolean isTitle) {
        if (isTitle) {
            mTvTitle.setText(mTitle);


        } else {
            if (pageId == 1) {
                mTvTitle.setText("");
            } else {
                mTvTitle.setText(mTitle);
            }
        }
    }

    /**
     * The base class may call this more than once, and the flag ensures that only one reward
     * request is sent.
     */
    @Override
    protected void loadComplete() {
        if (!loadCompleteExecute) {
            recordExerciseComplete();
            loadCompleteExecute = true;
        }
    }

    @Override
    protected void registerHandler() {
        // super runs first so the base handlers stay registered before this screen adds its own
        // names.
        super.registerHandler();
        //更新Title上的题号
        webView.registerHandler("receivingDataInfoFromJsInAndroid", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Gson returns null for null or empty data, and in that case the toolbar is left
                // unchanged.
                titleBean = new Gson().fromJson(data, KnowledgeH5TitleBean.class);
                if (titleBean != null) {
                    if (!StringUtils.isBlank(titleBean.getTitle())) {
                        mTvTitle.setText(titleBean.getTitle());
                    } else {
                        mTvTitle.setText("");
                    }
                    // The counter shows only when both numbers are positive; for example,
                    // currentNum 3 and total 10 shows "3/10", and otherwise the right text is
                    // hidden.
                    if (titleBean.getTotal() > 0 && titleBean.getCurrentNum() > 0) {
                        mTvRight.setVisibility(View.VISIBLE);
                        mTvRight.setText(titleBean.getCurrentNum() + "/" + titleBean.getTotal());

                    } else {
                        mTvRight.setVisibility(View.GONE);
                    }


                }
            }
        });

        //跳转答案解析页面
        webView.registerHandler("goToViewBrushProblemResultPageInAndroid", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Opens the analysis page with a fixed URL from ExerciseUrls; this page stays open
                // underneath.
                ARouter.getInstance()
                        .build("/webview/PellemexExerciseWebViewAnalysisActivity")
                        .withString("url", ExerciseUrls.brushProblemAnalysisUrl())
                        .navigation();

            }
        });

        //返回刷题页面刷新页面
        webView.registerHandler("goBackBrushProblemPageAndRefreshWebViewInAndroid", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                // The event is posted before finish so a listener for ContinueExeiseEvent can
                // refresh the practice page.
                EventBusHelper.postEvent(new ContinueExeiseEvent());


                finish();

            }
        });

        webView.registerHandler("passDeviceInfoToJsInAndroid", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                // Replies to the page through the callback with whatever buildData() returns.
                function.onCallBack(buildData());

            }
        });

        //试卷详情页的翻页
        webView.registerHandler("slideToQuestionInApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // A missing or mistyped saepId or questionIndex throws a JSONException, which
                    // is caught below, so no navigation happens.
                    JSONObject jsonObject = new JSONObject(data);
                    int saepId = jsonObject.getInt("saepId");
                    int questionIndex = jsonObject.getInt("questionIndex");

                    // saepId from the page is passed on as the pager_snapshot_id extra, together
                    // with the question to open.
                    ARouter.getInstance()
                            .build("/exercise/webview/PagerDetailWebActivity")
                            .withInt("questionIndex", questionIndex)
                            .withInt("pager_snapshot_id", saepId)
                            .navigation();
                } catch (Exception e) {
                    e.printStackTrace();

                }


            }
        });

        //更新导航栏标题
        webView.registerHandler("updateNavInfoFromJsInApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String title = jsonObject.getString("title");
                    // pageId is updated before the title check, so it changes even when the title
                    // is blank.
                    pageId = jsonObject.getInt("pageId");

                    // A blank title clears the view but leaves mTitle unchanged.
                    if (StringUtils.isBlank(title)) {
                        mTvTitle.setText("");
                    } else {
                        // On page 1 the title is stored in mTitle but hidden, and a later
                        // changeToolbar(true) shows it.
                        if (pageId == 1) {
                            mTitle = title;
                            mTvTitle.setText("");
                        } else {
                            mTvTitle.setText(title);
                            mTitle = title;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        //下载试卷
        webView.registerHandler("downloadPaperInApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int epId = jsonObject.getInt("epId");
                    String name = jsonObject.getString("name");
                    String pdfAnswerUrl = jsonObject.getString("epPdfAnswerUrl");
                    String pdfNoAnswerUrl = jsonObject.getString("epPdfNoAnswerUrl");
                    String pdfOnlyAnswerUrl = jsonObject.getString("epPdfOnlyAnswerUrl");
                    // The list order is answer PDF, no-answer PDF, then only-answer PDF, and the
                    // presenter receives it in that order.
                    ArrayList<String> pdfUrls = new ArrayList<>();
                    pdfUrls.add(pdfAnswerUrl);
                    pdfUrls.add(pdfNoAnswerUrl);
                    pdfUrls.add(pdfOnlyAnswerUrl);
                    PagerDownloadPresenter presenter = new PagerDownloadPresenter(PellemexExerciseWebViewResultActivity.this, pdfUrls, epId, name, CoreApplication.getMobile());
                    presenter.downloadPaper("");
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        //分享试卷
        webView.registerHandler("shareAnswerInfoInApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    double difficulty = jsonObject.getDouble("difficulty");

                    int total = jsonObject.getInt("total");
                    // total is raised to at least 1; for example, 0 or -3 becomes 1.
                    if (total <= 0)
                        total = 1;
                    String name = jsonObject.getString("name");
                    long updateTime = jsonObject.getLong("updateTime");

                    // updateTime is treated as epoch milliseconds and formatted as year.month.day
                    // in the device's default time zone.
                    String reportTime = new SimpleDateFormat("yyyy.MM.dd").format(new Date(updateTime));
                    Bundle bundle = new Bundle();
                    bundle.putString("pager_name", name);
                    bundle.putString("report_time", reportTime);
                    bundle.putFloat("difficulty", (float) difficulty);

                    bundle.putInt("total", total);
                    // The dialog gets the paper name, the date, the difficulty as a float and the
                    // clamped total.
                    SharePagerDialog.LAUNCHER.show(PellemexExerciseWebViewResultActivity.this, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        //跳转批改页面
        webView.registerHandler("goToCheckPageInApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                // snapshotId comes from the launch intent and is -1 if it was absent; this page
                // finishes after starting the correction page.
                ARouter.getInstance()
                        .build("/exercise/webview/CorrectPagerWebActivity")
                        .withInt("pager_snapshot_id", snapshotId)
                        .navigation();


                finish();


            }
        });


    }

    @Override
    public void navigationOnClickListener() {

        // Result code 100 is set before finish so the caller receives it, and the pending
        // completeTask request is disposed.
        setResult(100);
        if (subscription != null) {
            subscription.dispose();
        }
        finish();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are also forwarded to UMShareAPI so its share flow receives the outcome of
        // activities it started.
        super.onActivityResult(requestCode, resultCode, data);
        /** attention to this below ,must add this**/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
