/*
 * Hosts the exercise-practice H5 page in a web view and links it to native code through named
 * bridge handlers. The page pulls the practice parameters and device info, pushes its title and
 * progress, and asks native code to open the result page or the error-report page. Extras are read
 * before the base onCreate runs, and the activity listens on EventBus from creation until it is
 * destroyed. The hasExercise flag is raised by the page and decides whether leaving needs
 * confirmation and whether a refresh event is posted. The result page is opened with request code
 * 100, and a matching result closes this activity too.
 */
package com.pellemex.exercises.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.pellemex.exercises.config.ExerciseUrls;
import com.pellemex.exercises.webview.bean.KnowledgeH5TitleBean;
import com.zenvevio.lib.zml.BridgeHandler;
import com.zenvevio.lib.zml.CallBackFunction;
import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.base.basecomponents.PositionClickListener;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.libprotocol.common.AgentConstant;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能说明： 刷题webview
 */
@Route(path = "/webview/PellemexExerciseWebViewActivity", extras = 1)
public class PellemexExerciseWebViewActivity extends ImmersionWebViewActivity {
    /**
     * Practice parameters from the "knowledgeBean" extra; may be null, and the handlers and exit
     * paths check for that before reading it.
     */
    private WebViewKnowledgeDetailListitemBean knowledgeDetailListitemBean;
    private KnowledgeH5TitleBean titleBean;
    /**
     * Set only by the title handler when the page reports returnNeedToReloadData, and never
     * cleared here, so once true it stays true for this activity.
     */
    private boolean hasExercise;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the extras before super.onCreate so that whatever the base class does during
        // creation already sees mUrl and the bean.
        getBundleData();
        super.onCreate(savedInstanceState);
        // Registered for the activity's whole life so ContinueExeiseEvent reaches it; the
        // registration is undone in onDestroy.
        EventBusHelper.registerIfNotRegistered(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregisterIfRegistered(this);
    }

    private void getBundleData() {
        Intent intent = this.getIntent();
        mUrl = intent.getStringExtra("url");
        knowledgeDetailListitemBean = (WebViewKnowledgeDetailListitemBean) intent.getSerializableExtra("knowledgeBean");
    }

    /**
     * Runs on the main thread because it touches the web view; it asks the page to reload its data
     * through reloadDataInJs and ignores the reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContinueExeiseEvent event) {
        webView.callHandler("reloadDataInJs", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result page opened by goToBrushProblemResultInAndroid uses request code 100.
        // When that page answers with result code 100, this activity also finishes, first posting
        // a refresh event if an exercise was underway.
        if (requestCode == 100) {
            if (resultCode == 100) {
                if (hasExercise) {
                    if (knowledgeDetailListitemBean != null) {
                        EventBusHelper.postEvent(new RefreshNotificationEvent(knowledgeDetailListitemBean.getSubjectId()));
                    } else {
                        EventBusHelper.postEvent(new RefreshNotificationEvent());
                    }
                }
                finish();
            }
        }
    }

    /**
     * 退出刷题处理
     */
    private void processBack() {
        // With no exercise started there is nothing to lose, so the page closes at once; otherwise
        // a confirmation dialog warns that leaving discards this attempt.
        if (hasExercise) {
            new BaseDialogFragment.Builder(this)
                    .setTitle("中途退出则本次答题无结果，确定退出？")
                    .setLeftButton("取消", new PositionClickListener() {
                        @Override
                        public void onClick(int positivie) {
                            // The cancel button only records an analytics event keyed by the
                            // bean's from value, "chapter" or "knowledge"; any other value logs
                            // nothing.
                            if (knowledgeDetailListitemBean != null) {
                                if (knowledgeDetailListitemBean.getFrom().equals("chapter")) {
                                    AgentConstant.onEventNormal("find_chapter_shuati_exit_pop_cancle");
                                } else if (knowledgeDetailListitemBean.getFrom().equals("knowledge")) {
                                    AgentConstant.onEventNormal("find_zhishidian_shuati_exit_pop_cancle");
                                }
                            }
                        }
                    })
                    .setRightButton("继续退出", new PositionClickListener() {
                        @Override
                        public void onClick(int positivie) {
                            if (knowledgeDetailListitemBean != null) {
                                if (knowledgeDetailListitemBean.getFrom().equals("chapter")) {
                                    AgentConstant.onEventNormal("find_chapter_shuati_exit_pop_confirm");
                                } else if (knowledgeDetailListitemBean.getFrom().equals("knowledge")) {
                                    AgentConstant.onEventNormal("find_zhishidian_shuati_exit_pop_confirm");
                                }
                            }
                            // After confirming, a refresh event is posted before finishing,
                            // carrying the subject id when the bean is present and no id
                            // otherwise.
                            if (knowledgeDetailListitemBean != null) {
                                EventBusHelper.postEvent(new RefreshNotificationEvent(knowledgeDetailListitemBean.getSubjectId()));
                            } else {
                                EventBusHelper.postEvent(new RefreshNotificationEvent());
                            }
                            finish();
                        }
                    })
                    .build();
        } else {
            finish();
        }
    }

    @Override
    protected void registerHandler() {
        super.registerHandler();
        // Hands the practice parameters to the page as Gson JSON; when the bean is null the
        // callback is never invoked.
        webView.registerHandler("passProblemParamsToJsInAndroid", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (knowledgeDetailListitemBean != null) {
                    function.onCallBack(new Gson().toJson(knowledgeDetailListitemBean));
                }
            }
        });
        webView.registerHandler("receivingProblemInfoFromJsInAndroid", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Parses the title and progress pushed by the page; a null parse result, for
                // example from empty data, leaves the toolbar as it was.
                titleBean = new Gson().fromJson(data, KnowledgeH5TitleBean.class);
                if (titleBean == null)
                    return;
                if (StringUtils.isBlank(titleBean.getTitle())) {
                    mTvTitle.setText("");
                } else {
                    // The title may hold HTML markup, so it is rendered through Html.fromHtml
                    // rather than set as plain text.
                    mTvTitle.setText(Html.fromHtml(titleBean.getTitle()));
                }
                // The counter appears only when both numbers are positive: currentNum 3 and total
                // 10 show "3/10", while a total of 0 hides it.
                if (titleBean.getTotal() > 0 && titleBean.getCurrentNum() > 0) {
                    mTvRight.setVisibility(View.VISIBLE);
                    mTvRight.setText(new StringBuilder().append(titleBean.getCurrentNum()).append("/").append(titleBean.getTotal()));
                } else {
                    mTvRight.setVisibility(View.GONE);
                }
                // A false value leaves hasExercise as it was, so this handler can only raise the
                // flag.
                if (titleBean.isReturnNeedToReloadData()) {
                    hasExercise = true;
                }
            }
        });
        webView.registerHandler("goToBrushProblemResultInAndroid", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (knowledgeDetailListitemBean != null && knowledgeDetailListitemBean.getFrom().equals("chapter")) {
                    AgentConstant.onEvent(getApplicationContext(), "chapte_result");
                } else if (knowledgeDetailListitemBean != null && knowledgeDetailListitemBean.getFrom().equals("knowledge")) {
                    AgentConstant.onEvent(getApplicationContext(), "kowpoint_result");
                }
                // Request code 100 is the value onActivityResult checks before closing this page
                // once the result screen is done.
                ARouter.getInstance().build("/webview/PellemexExerciseWebViewResultActivity")
                        .withSerializable("knowledgeBean", knowledgeDetailListitemBean)
                        .withString("url", ExerciseUrls.brushProblemResultUrl())
                        .navigation(PellemexExerciseWebViewActivity.this, 100);
            }
        });
        webView.registerHandler("goToBrushProblemHasIssuePageInAndroid", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                ARouter.getInstance().build("/webview/PellemexWebViewActivity")
                        .withString("url", ExerciseUrls.brushProblemHasIssueUrl())
                        .withString("title", "纠错")
                        .navigation();
            }
        });
        webView.registerHandler("passDeviceInfoToJsInAndroid", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // buildData comes from the base class; its string goes back to the page unchanged.
                function.onCallBack(buildData());
            }
        });
    }

    @Override
    public void navigationOnClickListener() {
        // The toolbar's navigation click goes through the same confirmation path as any other
        // exit.
        processBack();
    }
}
