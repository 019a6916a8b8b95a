/*
 * Hosts a ZML courseware web view above a drawing board: it loads the courseware, relays answers
 * that arrive over the page bridge, and captures the course area as a screenshot. createPresenter
 * and onCreateView set up the presenter and the display controller. onActivityCreated then builds
 * the handler and provider and calls startSparkInit, which posts a load message. FragmentHandler
 * passes that message to handleLoadMessage, which logs the props and loads either the ZML player
 * or the web controller. Bridge, player and refresh events arrive through EventBus on the main
 * thread. Answer data is merged into answerOptions, load-stage timestamps are kept in eventParams,
 * and RxJava screenshot work is held in disposables until onDestroyView.
 */
package com.cyvozo.pellemex.board;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.AnswerOptionInfo;
import com.cyvozo.pellemex.mini.chatrender.LessonEventLogger;
import com.cyvozo.pellemex.mini.listener.StudyRoomListener;
import com.cyvozo.pellemex.mini.presenter.BasePresenter2;
import com.zenvevio.lib.signal.bean.SocketMsgBean;
import com.zenvevio.lib.signal.bean.board.WhiteBoardEventBean;
import com.dorlario.analyes.course.ZmlActionBean;
import com.zenvevio.lib.whiteboard.InterceptScrollView;
import com.zenvevio.lib.whiteboard.event.ScreenShotEvent;
import com.zenvevio.lib.whiteboard.event.ToolScreenShotEvent;
import com.zenvevio.lib.whiteboard.zmlweb.BridgeWebErrorView;
import com.zenvevio.lib.whiteboard.zmlweb.BridgeWebProxyView;
import com.zenvevio.lib.whiteboard.zmlweb.ZmlPPTManager;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.managers.EventMessage;
import com.norrotia.base.managers.EventMiniEnum;
import com.norrotia.base.utils.ActivityUtils;
import com.norrotia.base.utils.BitmapUtils2;
import com.norrotia.base.utils.CrashReporter;
import com.norrotia.base.utils.ImageScaleUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.base.utils.ThreadUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.lib_agora.bean.SizeBean;
import com.norrotia.libprotocol.common.AgentConstant;
import com.norrotia.online.help.OnlineHelpDataConfig;
import com.norrotia.online.help.bean.LessonStatusBean;
import com.dorlario.engine.event.ZmlLocalPlayerEvent;
import com.dorlario.engine.event.ZmlPlayerEvent;
import com.dorlario.engine.event.bridge.BridgeEvent;
import com.dorlario.zml.open.ZmlProvider;
import com.dorlario.zml.open.listener.ZmlProviderListener;
import com.dorlario.zml.zmlkit.ZmlWebView;
import com.dorlario.zml.zmlkit.core.ZmlProps;

import app.env.EnvConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * As a BoardHost, it reports the name "com_board", builds its WhiteBoardModule in createPresenter,
 * and exposes the controller and board view created in onCreateView.
 */
public class BoardWareFragment extends Fragment implements BoardHost {

    /**
     * Reused for lifecycle analytics: onCreate adds the lifecycle key, and onDestroyView
     * overwrites it, sends it and then clears the map.
     */
    final HashMap<String, Object> agentParams = new HashMap<>();
    /**
     * Passed to ZmlProps.setBuType when buildZmlProps fills the props from the arguments.
     */
    public static final int BU_TYPE = 3;
    /**
     * Created in onActivityCreated; sendLoadMessage silently drops messages while this is still
     * null.
     */
    private FragmentHandler handler;
    /**
     * Created in onCreateView and null before that, so every caller checks it first.
     */
    private BoardDisplayCallback webController;
    private WhiteBoardModule presenter;
    private ZmlProvider zmlProvider;
    private FeatureBoardView boardView;
    private FrameLayout courseArea;

    /**
     * RELOAD and LOAD are handled the same way in handleLoadMessage; loadSparkPage picks between
     * them from a saved preference.
     */
    private static final int MSG_PLAYER_LOAD = 0x2;
    private static final int MSG_PLAYER_RELOAD = 0x4;
    /**
     * Routes loading through webController.loadCourseware instead of the ZML player.
     */
    private static final int MSG_WEB_LOAD = 0x6;
    /**
     * Created lazily by addDisposable and disposed in onDestroyView, which cancels screenshot
     * results that are still pending.
     */
    private CompositeDisposable disposables;

    /**
     * Answer state per question id, filled by mergeAnswerOption from bridge messages and read as a
     * copy through getStudentZmlAnswerOptions.
     */
    private volatile Map<String, AnswerOptionInfo> answerOptions = new HashMap<>();

    /**
     * Handed to ZmlPPTManager in onCreateView; both callbacks do nothing here.
     */
    final BoardEventAdapter pptListener = new BoardEventAdapter() {
        @Override
        public void onBoardClose() {
        }

        @Override
        public void onError(String msg) {

        }
    };

    /**
     * Lets the scroll view ask whether the ZML error view is showing, and forwards its click to
     * the presenter; either call does nothing while the matching field is null.
     */
    final InterceptScrollView.ScrollTouchEventListener scrollListener = new InterceptScrollView.ScrollTouchEventListener() {
        @Override
        public boolean isZmlErrorVisible() {
            return webController != null && webController.isZmlErrorVisible();
        }

        @Override
        public void onHuaBanClick() {
            if (presenter != null) {
                presenter.notifyHuaBanClick();
            }
        }
    };

    /**
     * Keeps the most recent layout listener, so it can be removed when a new size is reported or
     * when the view is destroyed.
     */
    private BoardLayoutListener layoutListener = null;

    final FeatureBoardView.PageReadyListener boardViewListener = new FeatureBoardView.PageReadyListener() {
        @Override
        public void onSizeReady(int width, int height, BoardItemInfo data) {
            DrawBoardView2 drawView = getDrawView();
            if (drawView instanceof FeatureBoardView) {
                FeatureBoardView view = (FeatureBoardView) drawView;
                try {
                    if (layoutListener != null) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                    }
                    view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener = new BoardLayoutListener(BoardWareFragment.this, width, height, data));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Set when startSparkInit finds no page URL; retrySpark reads it to choose between a full init
     * and a plain reload, and onDestroyView resets it.
     */
    private final AtomicBoolean webDelayed = new AtomicBoolean(false);

    /**
     * 根据 arguments 构建 zml 加载参数
     *
     * @param page_url zml 课件地址
     * @return ZmlProps
     */
    private ZmlProps buildZmlProps(String page_url) {
        // With no arguments an empty ZmlProps is returned, with no lesson fields and no URL
        // parameters.
        Bundle bundle = getArguments();
        ZmlProps props = new ZmlProps();
        if (bundle != null) {
            String ware_name = bundle.getString("course_ware_name", "");
            String ware_id = bundle.getString("course_ware_id", "");
            String lessonId = bundle.getString("lessonId");
            // The lesson id fills both the lesson id and the lesson uid, and most other fields are
            // fixed constants.
            props
                    .setLessonId(lessonId)      // 课程id
                    .setLessonUid(lessonId)     // 使用课程id
                    .setLessonType("regular-lesson")
                    .setBuType(BU_TYPE)
                    .setUsage(1)
                    .setClassScale("CLASS_OPEN")
                    .setCourseBuType("ZM_UKE")
                    .setCourseWareId(ware_id)//课件id
                    .setCourseWareCategory("3")//课件分类
                    .setCourseWareBuType("ZM_UKE")
                    .setCourseWareName(ware_name)//课件名称
                    .setZmlCourseware(page_url);
            //Url参数，这些会加到url后面
            props.setUrlParam("role", "student");
            props.setUrlParam("usage", "bigClass");
            // The device URL parameter is "apad" when ScreenUtils reports a pad and "mobile"
            // otherwise.
            props.setUrlParam("device", ScreenUtils.isPad(getActivity()) ? "apad" : "mobile");
        }

        return props;
    }

    /**
     * 仅截屏，不缩放
     *
     * @return Bitmap
     */
    private Bitmap captureCourseArea() {
        // Copies the view's drawing cache; the result is built before the finally block destroys
        // the cache and switches it off.
        try {
            if (courseArea != null) {
                courseArea.setDrawingCacheEnabled(true);
                courseArea.buildDrawingCache();
                Bitmap bitmap = courseArea.getDrawingCache(true);
                if (bitmap != null) {
                    // 再创建新的位图
                    return Bitmap.createBitmap(bitmap);
                }
            }
        } catch (Exception | OutOfMemoryError e) {
            // Exceptions and OutOfMemoryError are reported and null is returned, which makes
            // screenShot fall back to captureView.
            CrashReporter.report(e);
        } finally {
            if (courseArea != null) {
                courseArea.destroyDrawingCache();
                courseArea.setDrawingCacheEnabled(false);
            }
        }

        return null;
    }

    /**
     * 获取webview加载的url路径
     *
     * @return
     */
    private String getPageUrl() {
        // May return null when the argument bundle has no "page_url" key, and "" when there are no
        // arguments; callers test it with TextUtils.isEmpty, which accepts both.
        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.getString("page_url");
        }
        return "";
    }

    /**
     * 有页面地址时立即加载，否则标记为延迟初始化
     */
    private void startSparkInit() {
        // Loads at once when a URL exists; otherwise it only marks the init as delayed, and a
        // later ZML_WEB_REFRESH retries through retrySpark.
        String pageUrl = getPageUrl();
        if (!TextUtils.isEmpty(pageUrl)) {
            webDelayed.set(false);
            loadPageUrl(pageUrl);
        } else {
            webDelayed.set(true);
        }
        HashMap<String, Object> agent = new HashMap<>();
        agent.put("operate", "spark_init");
        agent.put("delayed", webDelayed.get());
        AgentConstant.onEventForLesson("zml_web_scene", agent);
    }

    private void loadWebIfActive() {
        // Skipped when the activity is gone or finishing; otherwise it posts MSG_WEB_LOAD with
        // props rebuilt from the current arguments.
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            sendLoadMessage(MSG_WEB_LOAD, buildZmlProps(getPageUrl()));
        }
    }

    /**
     * Runs on the ZML_WEB_REFRESH event and logs whether the earlier init was delayed before it
     * picks a path.
     */
    private void retrySpark() {
        HashMap<String, Object> agent = new HashMap<>();
        agent.put("operate", "retry_spark_web");
        agent.put("delayed_init", webDelayed.get());
        AgentConstant.onEventForLesson("zml_web_scene", agent);

        // When delayed, startSparkInit reads the page URL again and may still find none and stay
        // delayed.
        if (webDelayed.get()) {
            // 延迟初始化则在这走初始化
            startSparkInit();
        } else {
            loadWebIfActive();
        }
    }

    /**
     * 处理 bridge 回传的 action 数据
     *
     * @param jsonData native/js 交互的数据
     */
    private void handleActionData(String jsonData) {
        // Expects a JSON object with an "action" key; empty input, other objects and malformed
        // JSON are ignored, the last through the outer catch.
        if (TextUtils.isEmpty(jsonData)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // 非标准对象不处理
            if (!jsonObject.has("action")) {
                return;
            }

            String action = jsonObject.getString("action");

            switch (action) {
                case "ready":
                    // "ready" is timed only when msg equals "iframeReady"; any other ready message
                    // is dropped.
                    if (jsonObject.has("msg") && "iframeReady".equals(jsonObject.getString("msg"))) {
                        // 埋点H5是否加载完成
                        recordLoadTiming(action);
                    }
                    return;
                case "allReady":
                    recordLoadTiming(action);
                    return;
                // Replays the board events, tells the controller the data is ready, asks the page
                // for "getMediaData", and sets the shared dataReady flag that handleLoadMessage
                // clears on the next load.
                case "dataReady": {
                    recordLoadTiming(action);
                    if (presenter != null) {
                        presenter.replayBoardEvents();
                    }

                    BoardDisplayCallback controller = getBoardController();
                    if (controller != null) {
                        controller.onWebDataReady();
                        controller.sendMessage("getMediaData", null);
                    }

                    LessonStatusBean lessonStatusBean = OnlineHelpDataConfig.getInstance().getCheckStatus();
                    lessonStatusBean.dataReady = true;
                    break;
                }
                case "returnPageNumber": {
                    break;
                }
                // Wraps the page's answer in a whiteboard_data socket message with coordinates 0,
                // action id -1 and action name "zmlMessage", then merges the answer locally and
                // sends it to the presenter.
                case "questionOperation": {
                    String questionId = "";
                    // getJSONObject throws when "data" is missing, so the outer catch then ends
                    // the whole call before anything is sent.
                    JSONObject data = jsonObject.getJSONObject("data");

                    SocketMsgBean<WhiteBoardEventBean> messageData = new SocketMsgBean<>();
                    messageData.setMsgType("whiteboard_data");

                    WhiteBoardEventBean eventData = new WhiteBoardEventBean();
                    eventData.setX(0.0);
                    eventData.setY(0.0);
                    eventData.setActionId(-1.0);
                    eventData.setActionName("zmlMessage");

                    ZmlActionBean actionData = new ZmlActionBean();
                    actionData.setAction(action);
                    actionData.setData(data);
                    eventData.setActionOptions(actionData);
                    eventData.setIsEnd(true);

                    messageData.setMsgData(eventData);
                    if (data != null) {
                        try {
                            // Fields are set only when their keys are present, so
                            // mergeAnswerOption keeps the stored values for any that are missing.
                            AnswerOptionInfo optionInfo = new AnswerOptionInfo("");

                            if (data.has("questionId")) {
                                questionId = data.getString("questionId");
                                optionInfo.setQuestionId(questionId);
                            }
                            if (data.has("operation")) {
                                JSONObject operation = data.getJSONObject("operation");
                                if (operation != null) {
                                    if (operation.has("rightAnswerStr")) {   // 正确答案
                                        optionInfo.setRightOptions(operation.getString("rightAnswerStr"));
                                    }
                                    if (operation.has("ansStr")) {          // 用户答案
                                        optionInfo.setUserOptions(operation.getString("ansStr"));
                                    }
                                }
                            }
                            mergeAnswerOption(optionInfo.getQuestionId(), optionInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (presenter != null) {
                        // questionId stays "" when data has no "questionId".
                        presenter.sendBoardData(questionId, messageData);
                    }
                    HashMap<String, String> paramsMap = new HashMap<>();
                    Bundle bundle = getArguments();
                    if (bundle != null) {
                        try {
                            // The event id joins lesson id, user id and question id, e.g. "L1",
                            // "U2" and "Q3" give "L1U2Q3"; the finally block sends the event even
                            // when the question id lookup throws, with the map then left empty.
                            paramsMap.put("event_id", bundle.getString("lessonId") + bundle.getString("user_id") + data.getString("questionId"));
                        } catch (JSONException JSONException) {
                            JSONException.printStackTrace();
                        } finally {
                            AgentConstant.onEventForLesson("zmlasubmit", paramsMap, false);
                        }
                    } else {
                        AgentConstant.onEventForLesson("zmlasubmit", paramsMap, false);
                    }
                    break;
                }
                // Records the page turned to: "qid" becomes the question id and newPageInfo.typeId
                // the question type, merged into the same map that answers use.
                case "sendPageInfo": {
                    JSONObject pageObject = jsonObject.getJSONObject("data");
                    if (pageObject != null) {
                        try {
                            AnswerOptionInfo optionInfo = new AnswerOptionInfo("");
                            if (pageObject.has("qid")) {       //当前页的id
                                optionInfo.setQuestionId(pageObject.getString("qid"));
                            }
                            if (pageObject.has("newPageInfo")) {    //当前翻过去的那一页的信息
                                JSONObject newPageInfo = pageObject.getJSONObject("newPageInfo");
                                if (newPageInfo != null && newPageInfo.has("typeId")) {    //题型
                                    optionInfo.setQuestionType(newPageInfo.getInt("typeId"));
                                }
                            }
                            mergeAnswerOption(optionInfo.getQuestionId(), optionInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadPageUrl(String url) {
        // Goes through loadSparkPage, which shows loading and posts the player load message.
        loadSparkPage(buildZmlProps(url));
    }


    // 加载ZML播放器
    private void loadZmlPlayer(ZmlProps zmlProps) {
        // The success callback does nothing once the activity is no longer alive; otherwise it
        // attaches the web view and reports its URL, size and visibility.
        zmlProvider.loadZmlPlayer(LOAD_PLAYER_TYPE, zmlProps, new ZmlProviderListener() {
            @Nullable
            @Override
            public Activity getContext() {
                return getActivity();
            }

            @Override
            public void onZmlPlayerSuccess(@Nullable ZmlWebView view) {
                if (!ActivityUtils.isActivityAlive(BoardWareFragment.this.getActivity())) {
                    return;
                }
                attachWebView(view);
                // A null view is reported as "webViewNull" with width and height 0 and visibility
                // GONE.
                String url = view == null ? "webViewNull" : view.getUrl();
                StringBuilder URL = new StringBuilder("url:").append(url);

                // Printed to stdout only outside the release environment.
                if (!EnvConfig.isReleaseEnv()) {
                    System.out.println("onZmlPlayer:" + URL.toString());
                }
                reportWebLoad(URL.toString(), "loadNetZmlPlayer", view == null ? 0 : view.getWidth(), view == null ? 0 : view.getHeight(), view == null ? View.GONE : view.getVisibility());
            }
        });
    }

    private void loadWebProps(ZmlProps zmlProps) {
        // Reads the field once into a local and does nothing while the controller is null; the
        // second argument is always false here.
        BoardDisplayCallback controller = this.webController;
        if (controller != null) {
            controller.loadCourseware(zmlProps, false);
        }
    }

    /**
     * 将View绘制到新的位图上
     *
     * @param v
     * @return
     */
    private Bitmap captureView(View v) {
        // Draws the view into a new RGB_565 bitmap of its current size; a zero width or height
        // makes createBitmap throw, which is caught and gives null.
        try {
            if (v != null) {
                Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
                //新建画布
                Canvas canvas = new Canvas(bmp);
                //将view画到canvas上
                v.draw(canvas);
                return bmp;
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
        return null;
    }

    // 截取课件区域并发送给白板
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMain(ToolScreenShotEvent action) {
        // Ignored after the fragment is detached; otherwise the course area is captured and sent
        // to the presenter as a data URL.
        if (!isDetached() && action != null) {
            sendScreenshotToBoard(courseArea);
        }
    }


    /**
     * 同一道题多次回答时，进行答题结果的合并
     *
     * @param questionId 问题id
     * @param optionInfo 答题信息
     */

    private void mergeAnswerOption(String questionId, AnswerOptionInfo optionInfo) {
        // Keeps the first stored object for each id and copies over only the non-null answer
        // strings and a question type above 0. Example: an answer with ansStr "A" is stored; a
        // sendPageInfo with typeId 2 for the same id sets only the type; a later answer "B"
        // replaces userOptions with "B".
        if (answerOptions.containsKey(questionId)) {
            AnswerOptionInfo temp = answerOptions.get(questionId);
            if (temp != null) {
                if (optionInfo.getUserOptions() != null) {
                    temp.setUserOptions(optionInfo.getUserOptions());
                }
                if (optionInfo.getRightOptions() != null) {
                    temp.setRightOptions(optionInfo.getRightOptions());
                }
                if (optionInfo.getQuestionType() > 0) {
                    temp.setQuestionType(optionInfo.getQuestionType());
                }
            } else {
                answerOptions.put(questionId, optionInfo);
            }

        } else {
            answerOptions.put(questionId, optionInfo);
        }

    }

    /**
     * 创建fragment,通过Bundle传递参数
     *
     * @param args fragment的配置
     * @return fragment
     */
    public static Fragment newInstance(Bundle args) {
        // Arguments should carry page_url, course_ware_name, course_ware_id, lessonId and user_id,
        // which the loading and analytics code reads.
        Fragment fragment = new BoardWareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onBoardSizeChanged(int width, int height, BoardItemInfo data) {
        // Posts a SizeBean whose height is one third of the board height, e.g. a height of 900
        // gives 300, while the scroll factor gets the full height.
        EventBus.getDefault().post(new SizeBean(width, height / 3));
        if (presenter != null && data != null) {
            // Forwarded only when the presenter exists and size data came with the report.
            presenter.forwardPageEvent(data.getName(), data.getCount());
        }
        if (webController != null) {
            webController.setScrollFactor(height);
        }
    }

    @Override
    public BasePresenter2 createPresenter(StudyRoomListener listener) {
        // Stores the presenter that the bridge, board and screenshot handlers use; each of them
        // checks it for null until this has run.
        presenter = WhiteBoardModule.create(listener, this);
        return presenter;
    }


    /**
     * @return 当前的显示控制器
     */
    @Override
    public BoardDisplayCallback getBoardController() {
        return webController;
    }

    @Override
    public DrawBoardView2 getDrawView() {
        return boardView;
    }

    private void sendLoadMessage(int what, ZmlProps props) {
        // Posting instead of calling directly means the load runs on a later turn of the handler's
        // looper, which is the main thread because onActivityCreated builds it there.
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = what;
            msg.obj = props;
            handler.sendMessage(msg);
        }
    }

    private void handleLoadMessage(Message msg) {

        // "initialize" resets the timing map, so later ready stages are measured from this load.
        recordLoadTiming("initialize");
        LessonStatusBean lessonStatusBean = OnlineHelpDataConfig.getInstance().getCheckStatus();
        // Clears the shared timeout and data-ready flags, which onZmlNetPlayerEvent and the
        // dataReady action set again.
        lessonStatusBean.loadTimeout = false;
        lessonStatusBean.dataReady = false;
        switch (msg.what) {
            // Both player codes fall through to the same ZML player load.
            case MSG_PLAYER_RELOAD:
            case MSG_PLAYER_LOAD:
                loadProps((ZmlProps) msg.obj, false);
                loadZmlPlayer((ZmlProps) msg.obj);
                break;
            case MSG_WEB_LOAD:
                loadProps((ZmlProps) msg.obj, false);
                loadWebProps((ZmlProps) msg.obj);
                break;
        }
    }

    public Map<String, AnswerOptionInfo> getStudentZmlAnswerOptions() {
        // Returns a new map holding the same AnswerOptionInfo objects, so callers can change the
        // map without touching answerOptions.
        return new HashMap<String, AnswerOptionInfo>(answerOptions);
    }

    private void loadProps(final ZmlProps props, final boolean reloadFlag) {
        // Serialises the props with Gson on a single background thread for logging; the shown
        // callers always pass false as reloadFlag.
        ThreadUtils.executeOnSingleThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<>(16);
                String zmlPropStr = new Gson().toJson(props);
                params.put("zml_props", zmlPropStr);
                params.put("load_mode", reloadFlag);
                LessonEventLogger.logEventWithParams("zml_web_scene", params);
            }
        });
    }

    /**
     * 加载spark&web
     *
     * @param props zml配置
     */
    private void loadSparkPage(ZmlProps props) {
        BoardDisplayCallback controller = this.webController;
        if (controller != null) {
            controller.showLoading();
        }
        // The preference defaults to true, which picks MSG_PLAYER_RELOAD; since handleLoadMessage
        // treats both codes alike, the value only changes the message code and the logged
        // load_mode.
        boolean reloadFlag = SharedPrefsUtils.getBoolean(SharedPrefsUtils.keyZmlLoadMode, true);
        sendLoadMessage(reloadFlag ? MSG_PLAYER_RELOAD : MSG_PLAYER_LOAD, props);

        HashMap<String, Object> agent = new HashMap<>();
        agent.put("operate", "spark_init");
        agent.put("load_mode", reloadFlag);
        AgentConstant.onEventForLesson("zml_web_scene", agent);
    }

    /**
     * 上报加载结果
     *
     * @param url    加载结果
     * @param method 加载方式
     * @param attrs  宽、高、可见性
     */
    private void reportWebLoad(String url, String method, int... attrs) {
        HashMap<String, Object> agent = new HashMap<>();
        agent.put("load_result", url);
        agent.put("load_method", method);
        agent.put("load_type", LOAD_PLAYER_TYPE);
        // Width, height and visibility are added only when at least three values are given, in
        // that order.
        if (attrs != null && attrs.length > 2) {
            agent.put("width", attrs[0]);
            agent.put("height", attrs[1]);
            agent.put("visibility", attrs[2]);
        }
        AgentConstant.onEventForLesson("zml_web_scene", agent);
    }

    private void attachWebView(ZmlWebView view) {
        // A non-null view is added only when the controller exists; a null view is logged as
        // "web_is_null".
        if (view != null) {
            if (webController != null) {
                webController.addWebView(view);
            }

        } else {
            HashMap<String, Object> agent = new HashMap<>();
            agent.put("operate", "web_is_null");
            agent.put("load_type", LOAD_PLAYER_TYPE);
            AgentConstant.onEventForLesson("zml_web_scene", agent);
        }
    }

    private String bitmapToDataUrl(Bitmap bitmap) {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            // Scales the capture with ImageScaleUtils using 428 by 240 as arguments; a null
            // result, including from a null input bitmap, gives "".
            Bitmap copy = ImageScaleUtils.scale(bitmap, 428.0F, 240.0F);
            if (copy == null) {
                return "";
            }

            copy.compress(Bitmap.CompressFormat.JPEG, 90, buffer);

            // Base64.DEFAULT wraps its output with line breaks. Any exception gives "", which
            // sendScreenshotToBoard shows as a failure toast.
            final String result = "data:image/jpeg;base64," + Base64.encodeToString(buffer.toByteArray(), Base64.DEFAULT);
            return result;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The handler and provider are created here, after onCreateView, so startSparkInit can
        // already find webController for showLoading.
        super.onActivityCreated(savedInstanceState);

        handler = new FragmentHandler(this);
        zmlProvider = new ZmlProvider();
        startSparkInit();
    }

    @Override
    public String name() {
        return "com_board";
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void eventMain(BoardItemInfo event) {
        // The sticky event is removed at once, so it is not delivered again to a later
        // registration.
        EventBusHelper.removeStickyEvent(BoardItemInfo.class);
        if (!isDetached() && event != null && presenter != null) {
            presenter.requestCurrentBoard(event.getName(), event.getCount(), event.isFlag());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBridgeHandlerEvent(BridgeEvent event) {
        // Only answer events recognised by the provider, and only the "getActionData" action,
        // reach handleActionData.
        if (zmlProvider != null && zmlProvider.isAnswerEvent(event)) {
            String action = event.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("getActionData".equals(action)) {
                handleActionData(event.getBridgeData());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shares agentParams with onDestroyView, which clears it after its own report.
        agentParams.put("lifecycle", "board_onCreate");
        AgentConstant.onEventForLesson("zml_web_scene", agentParams);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the board, scroll view, PPT controls, web proxy and error view, then joins them
        // through BoardDisplayPresenter as webController.
        View view = inflater.inflate(R.layout.fragment_board_ware, null);

        courseArea = view.findViewById(R.id.course_zml_area);
        View sketchpad = view.findViewById(R.id.fly_draftboard);
        InterceptScrollView boardLayout = view.findViewById(R.id.sv_ppt_sketchpad);
        boardLayout.setTouchEventStatusListener(scrollListener);
        boardView = view.findViewById(R.id.custom_board_view);
        boardView.setViewListener(boardViewListener);

        RelativeLayout holeView = view.findViewById(R.id.rl_refresh_ppt);
        ImageView pptImage = view.findViewById(R.id.iv_ppt_image);

        ZmlPPTManager.getImpl().initControlView(boardLayout, pptImage, pptListener, holeView);

        BridgeWebProxyView proxyWebView = view.findViewById(R.id.custom_web_proxy);
        BridgeWebErrorView errorView = view.findViewById(R.id.custom_web_error);

        webController = new BoardDisplayPresenter(sketchpad, boardLayout, proxyWebView, errorView);

        // Registered here and unregistered in onDestroyView, so EventBus delivery follows the
        // view's lifetime.
        if (!EventBusHelper.isRegistered(this)) {
            EventBusHelper.registerIfNotRegistered(BoardWareFragment.this);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZmlLocalPlayerEvent(ZmlLocalPlayerEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage em) {
        if (em != null) {
            // A web refresh goes through retrySpark, which either runs the delayed init or reloads
            // the web props.
            if (EventMiniEnum.ZML_WEB_REFRESH == em.getEventType()) { // 刷新web页面
                retrySpark();
            }
        }
    }

    // 课件播放器加载超时与降级事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZmlNetPlayerEvent(ZmlPlayerEvent event) {
        String action = event.getAction();
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                // Both timeout actions mark the web data as failed and set the shared loadTimeout
                // flag.
                case "zml_player_courseware_load_time_out":   // 加载超时
                case "zml_player_load_time_out":   // 加载超时
                    if (webController != null) {
                        webController.onWebDataFail();
                    }
                    LessonStatusBean lessonStatusBean = OnlineHelpDataConfig.getInstance().getCheckStatus();
                    lessonStatusBean.loadTimeout = true;
                    break;
                // A demotion counts as a failure only when data holds "last" as the Boolean true;
                // other values are ignored.
                case "zml_player_demotion": // 服务降级
                    Map<String, Object> data = event.getData();
                    if (data != null) {
                        Object last = data.get("last");
                        if (last instanceof Boolean) {
                            if ((boolean) last) {
                                if (webController != null) {
                                    webController.onWebDataFail();
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters first, so no EventBus callback arrives while the provider, listener and
        // controller below are being torn down.
        EventBusHelper.unregisterIfRegistered(this);

        if (disposables != null) {
            disposables.dispose();
        }

        if (zmlProvider != null) {
            zmlProvider.destroyZmlPlayer();
        }

        DrawBoardView2 view = getDrawView();
        if (view instanceof FeatureBoardView && layoutListener != null) {
            FeatureBoardView board = (FeatureBoardView) view;
            try {
                board.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BoardDisplayCallback controller = getBoardController();
        if (controller != null) {
            controller.destroy();
        }

        // Reset so that a recreated view starts from a non-delayed state.
        webDelayed.set(false);
        agentParams.put("lifecycle", "board_onDestroyView");
        AgentConstant.onEventForLesson("zml_web_scene", agentParams);
        // Cleared after sending, so the next onCreate report holds only its own lifecycle value.
        agentParams.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void screenShot(ScreenShotEvent event) {
        // No subscribeOn is set, so the capture and file write run during subscription on the
        // thread that delivered the event, the main thread here; observeOn only moves the result
        // callbacks.
        addDisposable(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                try {
                    boolean success = false;
                    // A random UUID name avoids overwriting earlier screenshots in the public
                    // Pictures directory, which is created if it does not exist.
                    String fileName = UUID.randomUUID().toString() + ".jpeg";
                    File fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    String filePath = fileDir.getAbsolutePath() + File.separator + fileName;
                    if (!fileDir.exists())
                        fileDir.mkdirs();

                    // The drawing-cache copy is tried first, and direct drawing into a new bitmap
                    // is used only when that returns null.
                    Bitmap bitmap = captureCourseArea();

                    if (bitmap == null) {
                        bitmap = captureView(courseArea);
                    }

                    if (bitmap != null) {
                        success = BitmapUtils2.saveBitmapToFile(bitmap, filePath);
                        // The media scan makes the new file visible to gallery apps.
                        MediaScannerConnection.scanFile(getContext(), new String[]{filePath}, null, null);
                    } else {
                        LessonEventLogger.logDevEvent("bt_screenshot", "bitmap=null");
                    }
                    // Emits false when no bitmap could be made, which shows the failure toast
                    // rather than going to onError.
                    e.onNext(success);
                    e.onComplete();
                } catch (Exception ex) {
                    e.onError(ex);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Boolean>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull Boolean success) {
                ToastUtils.showShortToast(success ? "已保存至手机相册" : "截屏失败");
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                ToastUtils.showShortToast("截屏失败，" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }));

    }

    private void sendScreenshotToBoard(View viewWebBoard) {
        // Same threading as screenShot: the capture and encoding run when subscribed, and only the
        // result is moved to the main thread.
        addDisposable(Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<String> e) throws Exception {

                try {
                    Bitmap bitmap = captureView(viewWebBoard);
                    String dataUrl = bitmapToDataUrl(bitmap);
                    e.onNext(dataUrl);
                    e.onComplete();
                } catch (Exception ex) {
                    e.onError(ex);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<String>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull String dataUrl) {
                // An empty data URL means the capture or encoding failed; a non-empty one goes to
                // the presenter only when the presenter exists.
                if (TextUtils.isEmpty(dataUrl)) {
                    ToastUtils.showShortToast("标记失败，base64为空");
                } else if (presenter != null) {
                    presenter.notifyListener(dataUrl);
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                ToastUtils.showShortToast("标记失败，" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    protected void addDisposable(Disposable disposable) {
        // A new CompositeDisposable is made when none exists or the old one was disposed, because
        // a disposed composite disposes anything added to it straight away.
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    static class FragmentHandler extends Handler {

        /**
         * A weak reference lets the fragment be collected while messages are still queued, and
         * handleMessage skips them once it is gone.
         */
        private final WeakReference<Fragment> fragmentRef;

        public FragmentHandler(Fragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BoardWareFragment wareFragment = (BoardWareFragment) fragmentRef.get();
            if (wareFragment != null) {
                wareFragment.handleLoadMessage(msg);
            }
        }
    }

    /**
     * 画板布局监听，避免直接持有 Fragment 本身
     */
    static class BoardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Holds the fragment weakly so the view tree observer does not keep it alive.
         */
        private final WeakReference<BoardWareFragment> fragmentRef;
        private final int expectedWidth;
        private final int expectedHeight;
        private final BoardItemInfo sizeCallback;

        public BoardLayoutListener(BoardWareFragment fragment, int width, int height, BoardItemInfo callback) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.expectedWidth = width;
            this.expectedHeight = height;
            this.sizeCallback = callback;
        }

        @Override
        public void onGlobalLayout() {
            // Fires on every layout pass until the board's size is within 10 px of the expected
            // size on both axes, e.g. expected 1080x608 matches 1075x612 but not 1080x590; on a
            // match it reports the expected values and removes itself.
            BoardWareFragment wareFragment = fragmentRef.get();
            if (ActivityUtils.isActivityAlive(wareFragment.getActivity())) {
                DrawBoardView2 view = wareFragment.getDrawView();
                if (view instanceof FeatureBoardView) {
                    FeatureBoardView boardView = (FeatureBoardView) view;
                    if (boardView != null && Math.abs(boardView.getWidth() - expectedWidth) <= 10 && Math.abs(boardView.getHeight() - expectedHeight) <= 10) {
                        wareFragment.onBoardSizeChanged(expectedWidth, expectedHeight, sizeCallback);
                        try {
                            boardView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }


    /**
     * Stores each stage time and reports the time since the previous stage: initialize, then
     * ready, then allReady, then dataReady. Example: initialize at 1000 ms and ready at 1500 ms
     * send "cszr" with time 500. A stage whose previous time is missing sends nothing, and other
     * names are stored without any event.
     */
    private void recordLoadTiming(String eventName) {
        long time = System.currentTimeMillis();

        eventParams.put(eventName, time);
        int id = -1;
        switch (eventName) {
            case "initialize":
                id = 0;
                break;
            case "ready":
                id = 1;
                break;
            case "allReady":
                id = 2;
                break;
            case "dataReady":
                id = 3;
                break;
        }
        switch (id) {
            case 0:
                // 初始化节点，重置计时数据
                eventParams.clear();
                eventParams.put(eventName, time);
                AgentConstant.onEventForLesson("cszstart", eventParams);
                break;
            case 1: {
                Long start = eventParams.get("initialize");
                if (start != null) {
                    Long diff = time - start;
                    eventParams.put("time", diff);
                    AgentConstant.onEventForLesson("cszr", eventParams);
                }
                break;
            }
            case 2: {
                Long start = eventParams.get("ready");
                if (start != null) {
                    Long diff = time - start;
                    eventParams.put("time", diff);
                    AgentConstant.onEventForLesson("cszar", eventParams);
                }
                break;
            }
            case 3: {
                Long start = eventParams.get("allReady");
                if (start != null) {
                    Long diff = time - start;
                    eventParams.put("time", diff);
                    AgentConstant.onEventForLesson("cszdy", eventParams);
                    // dataReady sends the same map under two event names.
                    AgentConstant.onEventForLesson("zml_load_content", eventParams);
                }
                break;
            }
        }

    }

    /**
     * Passed to loadZmlPlayer as the load type and included in every load report.
     */
    public int LOAD_PLAYER_TYPE = 1010;
    /**
     * Stage timestamps plus the last computed "time", sent whole with each timing event.
     */
    private final HashMap<String, Long> eventParams = new HashMap<>(8);

}
