/*
 * Hosts an exam page in a bridge-enabled web view and turns the page's bridge messages into calls
 * on an ExamJsListener. Construction inflates the layout, wires the close and reload buttons,
 * configures the web view and registers the bridge handler, so each instance is ready to load once
 * built. loadExamPage records the URL that the reload button reuses, while the web client toggles
 * the loading and failure panels as pages start, finish or fail. An optional row of score and rank
 * buttons is inflated lazily from a ViewStub, and detaching the view tears the web view down.
 */
package com.cyvozo.pellemex.mini.examination;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.ExaminationBasicInfoBean;
import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.dialog.AnswerFeedbackDialog;
import com.cyvozo.pellemex.mini.dialog.DialogManager;
import com.zenvevio.lib.zml.BridgeHandler;
import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib.zml.BridgeWebViewClient;
import com.zenvevio.lib.zml.CallBackFunction;
import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.base.basecomponents.PositionClickListener;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExaminationResultView extends RelativeLayout {
    protected LinearLayout loadingLayout;

    protected LinearLayout failLayout;

    protected BridgeWebView webView;

    protected ImageView closeIcon;

    /**
     * Last URL passed to loadExamPage; the reload button re-requests it and does nothing while it
     * is empty.
     */
    protected String currentUrl = "";

    /**
     * Receives the page's actions; every call site checks for null, so with no listener set the
     * close icon, touches and bridge messages have no effect beyond analytics events.
     */
    private ExamJsListener examJsListener;

    private MineActionListener mineListener;

    /**
     * Confirmation dialog built when the page asks to commit; dismissDialog and detaching hide it.
     */
    private BaseDialogFragment resultDialog;

    private boolean fromStudyRoom;

    private boolean resultPending;

    /**
     * Compared against "COMMIT" when the page reports completion; any other value, including null,
     * lets the answer feedback dialog appear.
     */
    private String status;

    /**
     * Inflated on the first showMineView call and cached, because a ViewStub can only be inflated
     * once.
     */
    private View mineView;

    /**
     * Handed back unchanged to the MineActionListener on each score or rank click.
     */
    private ExaminationBasicInfoBean basicInfo;

    OnClickListener floatClickListener;

    public ExaminationResultView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ExaminationResultView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExaminationResultView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        // Inflating with this view as root attaches the layout's children directly, so the
        // findViewById calls below resolve against them.
        LayoutInflater.from(context).inflate(R.layout.examination_result_view, this);

        loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
        failLayout = (LinearLayout) findViewById(R.id.fail_layout);
        TextView btnReload = (TextView) findViewById(R.id.btn_reload);
        webView = (BridgeWebView) findViewById(R.id.webView);
        closeIcon = (ImageView) findViewById(R.id.close_iv);

        // The listener sees an empty action string from the close icon, the bridge target for
        // page-driven exits, and null for touches on this view.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AgentConstant.onEventForLesson("close_exam");
                if (null != examJsListener) {
                    examJsListener.remove("");
                }
            }
        });

        btnReload.setOnClickListener(v -> {
            // Reloading needs both a web view and a URL recorded by loadExamPage; the failure
            // panel is hidden before the request so the page area is shown again while it loads.
            if (webView != null && !TextUtils.isEmpty(currentUrl)) {
                setFailLayoutVisible(false);
                webView.loadUrl(currentUrl);
                AgentConstant.onEventForLesson("exam_page_reload", AgentConstant.generateParam("url", currentUrl));
            }
        });

        // Web view setup and bridge registration run after the child views are bound, because the
        // web client callbacks and the bridge handler use loadingLayout, failLayout and closeIcon.
        configureWebView();

        registerJsHandlers();

        // Being clickable makes super.onTouchEvent return true, so this view keeps receiving the
        // rest of each gesture that reaches it and those touches do not fall through to views
        // behind it.
        setClickable(true);
        setFocusable(true);
    }

    private void configureWebView() {
        WebSettings settings = webView.getSettings();
        if (settings != null) {
            settings.setDomStorageEnabled(true);
            settings.setJavaScriptEnabled(true);
            settings.setSavePassword(false);
            // Appends a fixed suffix to the default user agent string rather than replacing it.
            settings.setUserAgent(settings.getUserAgentString() + " zmuke device=Android");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // compatibility mode: passive mixed content only, no insecure scripts
                settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                if (loadingLayout == null) return;

                // Shows the loading panel while progress is below 100 and hides it at 100; for
                // example a callback at 30 makes it visible if hidden, and the final 100 hides it
                // even before onPageFinished runs.
                if (loadingLayout.getVisibility() != VISIBLE && newProgress < 100) {
                    loadingLayout.setVisibility(VISIBLE);
                } else if (newProgress >= 100) {
                    loadingLayout.setVisibility(GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback,
                                             FileChooserParams fileChooserParams) {
                return true;
            }
        });

        webView.setWebViewClient(new BridgeWebViewClient(webView) {

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

                // Hiding the loading panel is posted to this view's message queue, so it runs
                // after the current callback returns.
                post(new Runnable() {
                    @Override
                    public void run() {
                        setLoadingVisible(false);
                    }
                });
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Each new page start clears an earlier failure and shows the loading panel again.
                setFailLayoutVisible(false);
                setLoadingVisible(true);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                setLoadingVisible(false);
                setFailLayoutVisible(true);
                // The close icon is made visible on a load error so the user can leave; the page's
                // onH5Loaded bridge target hides it again.
                if (closeIcon != null) {
                    closeIcon.setVisibility(View.VISIBLE);
                }

                // In this callback the last argument is the failing URL and the third is the error
                // description; both go into the failure event.
                HashMap map = AgentConstant.generateParam("url", s1);
                map.put("err", "" + s);
                AgentConstant.onEventForLesson("exam_page_fail", map);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });
    }

    private void setLoadingVisible(boolean show) {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(show ? VISIBLE : GONE);
        }
    }

    private void setFailLayoutVisible(boolean show) {
        if (failLayout != null) {
            failLayout.setVisibility(show ? VISIBLE : GONE);
        }
    }

    private View createMineView() {
        // After inflating, the ViewStub removes itself from the hierarchy, so a second lookup
        // finds nothing and this method returns null; showMineView therefore caches the first
        // result.
        ViewStub vs = findViewById(R.id.vsUserClickLayout);
        if (null != vs) {
            View inflate = vs.inflate();
            View tvMineScore = inflate.findViewById(R.id.tv_mine_score);
            tvMineScore.setOnClickListener(v -> {
                if (null != mineListener) {
                    mineListener.callMyScore(basicInfo);
                }
            });
            View tvMineRank = inflate.findViewById(R.id.tv_mine_rank);
            tvMineRank.setOnClickListener(v -> {
                if (null != mineListener) {
                    mineListener.callMyRank(basicInfo);
                }
            });
            // Rank visibility is read from ClassroomSession once at inflation and not rechecked
            // later.
            tvMineRank.setVisibility(ClassroomSession.isRankHidden() ? GONE : VISIBLE);
            return inflate;
        }
        return null;
    }


    public void showMineView() {
        if (null == mineView) {
            mineView = createMineView();
        }

        // mineView stays null if the stub is absent from the layout, in which case nothing is
        // shown.
        if (null != mineView) {
            mineView.setVisibility(VISIBLE);
        }
    }

    public void hideMineView() {
        if (null != mineView) {
            mineView.setVisibility(GONE);
        }
    }

    public boolean isMineViewVisible() {
        return mineView != null && mineView.getVisibility() == View.VISIBLE;
    }

    protected void registerJsHandlers() {
        // The page sends a JSON string whose "data" object carries a "target" that selects the
        // action; a missing "data" object or a malformed string throws JSONException, which is
        // printed and leaves everything unchanged.
        webView.registerHandler("transformToAppWhenExamination", new BridgeHandler() {

            @Override
            public void handler(final String data, CallBackFunction callBackFunction) {
                try {
                    AgentConstant.onEventForLesson("exam_call_bridge", AgentConstant.generateParam("param", data));
                    JSONObject object = new JSONObject(data).getJSONObject("data");
                    // optString yields "" when "target" is absent, which matches no named case and
                    // falls to the final branch, submitting the raw data.
                    String type = object.optString("target");
                    if ("commit".equals(type)) {
                        AgentConstant.onEventForLesson("exam_lastque_sub-0090");
                        JSONObject jsonObject = object.getJSONObject("app");
                        // Example: {"data":{"target":"commit","app":{"unfinishedNum":3}}} gives a
                        // message naming three unanswered questions and asking for confirmation; 0
                        // or a missing value gives the plain confirmation text. A missing "app"
                        // object throws and no dialog is built.
                        int needCompleteNum = jsonObject.optInt("unfinishedNum");
                        String msg;

                        if (needCompleteNum > 0) {
                            msg = String.format("你还有%d道题未作答\n确认提交吗？", needCompleteNum);
                        } else {
                            msg = "确认提交答案？";
                        }

                        resultDialog = new BaseDialogFragment.Builder(getContext())
                                .setCancelable(false)
                                .setMessage(msg)
                                .setLeftButton("取消", null)
                                .setRightButton("提交", new PositionClickListener() {
                                    @Override
                                    public void onClick(int position) {
                                        AgentConstant.onEventForLesson("exam_conf_sub-0090");
                                        // Confirming passes the original, unparsed message string
                                        // to the listener, not the parsed object.
                                        submitAnswers(data);
                                    }
                                })
                                .build();
                    } else if ("exit_exam".equals(type)) {
                        if (examJsListener != null) {
                            examJsListener.remove(type);
                        }
                    } else if ("rank_show".equals(type)) {
                        AgentConstant.onEventForLesson("exam_view_list-0090");
                        if (examJsListener != null) {
                            examJsListener.showRank(null);
                        }
                    } else if ("completed".equals(type)) {
                        // The listener is told to remove the view before the feedback check, so
                        // removal still happens even if reading "params" then throws.
                        if (examJsListener != null) {
                            examJsListener.remove(type);
                        }

                        // Feedback appears only when status is not "COMMIT" and "params" has a
                        // "questions" key: an empty array picks the not-written feedback, any
                        // other array the ended-by-teacher feedback; without the key nothing is
                        // shown.
                        if (!"COMMIT".equals(status)) {
                            JSONObject params = object.getJSONObject("params");
                            if (params.has("questions")) {
                                JSONArray questions = params.getJSONArray("questions");
                                if (questions == null || questions.length() == 0) {
                                    DialogManager.getInstance().showAnswerFeedback(AnswerFeedbackDialog.TYPE_NOT_WRITE, false);
                                } else {
                                    DialogManager.getInstance().showAnswerFeedback(AnswerFeedbackDialog.TYPE_END_FROM_TEACHER, false);
                                }
                            }
                        }
                    } else if ("onH5Loaded".equals(type)) {
                        if (null != closeIcon) {
                            closeIcon.setVisibility(View.GONE);
                        }
                    } else {
                        // Any unrecognised target, including an empty one, is treated as an answer
                        // submission.
                        submitAnswers(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void submitAnswers(final String data) {
        if (examJsListener != null) {
            examJsListener.submit(data);
        }
    }

    public void dismissDialog() {
        if (resultDialog != null) {
            resultDialog.hide();
        }
    }

    /**
     * The left padding equals half the screen width, for example 540 px on a 1080 px wide screen,
     * which pushes the content into the right half; the close icon stays hidden until a load error
     * shows it.
     */
    public void prepareForDisplay() {
        resultPending = true;
        setPadding(ScreenUtils.getScreenWidth() / 2, 0, 0, 0);
        hideCloseIcon();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (resultPending && visibility == View.VISIBLE) {
            resultPending = false;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The web view is removed from its parent before being paused, stopped, cleared and
        // destroyed; any error during teardown is printed and the dialog is still hidden
        // afterwards. The field keeps referring to the destroyed web view.
        if (webView != null) {
            try {
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.onPause();
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.removeAllViews();
                webView.destroy();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (resultDialog != null) {
            resultDialog.hide();
        }
    }

    public void hideCloseIcon() {
        if (closeIcon != null) {
            closeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event that reaches this view, not only a tap, notifies the listener with a
        // null action before normal handling; touches the web view consumes never get here.
        if (null != examJsListener) {
            examJsListener.remove(null);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Null or empty URLs are ignored and keep the previous currentUrl; otherwise the URL is stored
     * before loading so the reload button can retry it.
     */
    public void loadExamPage(String url) {
        if (!TextUtils.isEmpty(url)) {
            AgentConstant.onEventForLesson("exam_page_load", AgentConstant.generateParam("url", url));
            currentUrl = url;
            if (webView != null) {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * remove receives "" from the close icon, null from touches on this view, or the bridge target
     * "exit_exam" or "completed"; submit receives the raw bridge message string.
     */
    public interface ExamJsListener {
        void showRank(String data);

        void remove(String action);

        void submit(String data);
    }

    public View getWebView() {
        return webView;
    }

    /**
     * Sends data to the page's bridge handler; null or empty data is not sent, and the page's
     * reply is ignored.
     */
    public void sendToH5(String data) {
        if (webView != null && !TextUtils.isEmpty(data)) {
            webView.callHandler("transformToH5WhenExamination", data, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
        }
    }

    public void setExaminationJs(ExamJsListener listener) {
        this.examJsListener = listener;
    }

    public boolean isFromStudyRoom() {
        return fromStudyRoom;
    }

    public void setFromStudyRoom(boolean fromStudyRoom) {
        this.fromStudyRoom = fromStudyRoom;
    }

    /**
     * The bean is stored with the listener and handed back on each score or rank click.
     */
    public void setMineListener(MineActionListener listener, ExaminationBasicInfoBean basicInfoBean) {
        mineListener = listener;
        basicInfo = basicInfoBean;
    }

    public void setStatus(@Nullable String status) {
        this.status = status;
    }

    /**
     * Each call builds a new gesture detector and replaces the web view's touch listener. onDown
     * returns false, so the down event is not consumed and the web view keeps scrolling and
     * handling input; a completed tap reaches onSingleTapUp, which reports the web view as the
     * clicked view and consumes the up event.
     */
    public void setFloatClickListener(OnClickListener listener) {
        floatClickListener = listener;
        final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (floatClickListener != null){
                    floatClickListener.onClick(webView);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
        webView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }

    /**
     * Actions from the lazily inflated score and rank row, each receiving the bean given to
     * setMineListener.
     */
    public interface MineActionListener {
        void callMyScore(ExaminationBasicInfoBean basicInfo);
        void callMyRank(ExaminationBasicInfoBean basicInfo);
    }
}
