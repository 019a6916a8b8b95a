/*
 * Shows a student's class whiteboard: a web view runs the courseware player page, and a drawing
 * canvas overlay receives whiteboard socket messages. onCreate takes the shared WhiteBoardManager
 * and registers for bus events. onActivityCreated turns the arguments into user and lesson JSON,
 * then initWebZml hooks the socket listener, installs a load-error chain (reload the primary page,
 * then switch to a backup page) and starts the first load. When the player reports data ready, the
 * signals stored by handleData are replayed. Student answers coming from the page are saved in a
 * map, sent to the teacher socket, echoed to the page and posted on the event bus. Each load
 * attempt creates a CourseWareBean timing record, which the access report consumes and clears.
 */
package com.zenvevio.lib.whiteboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.WebSettings;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.AnswerOptionInfo;
import com.zenvevio.lib.signal.bean.SocketMsgBean;
import com.zenvevio.lib.signal.bean.board.WhiteBoardEventBean;
import com.dorlario.analyes.UploadPicEvent;
import com.dorlario.analyes.course.ZmlActionBean;
import com.zenvevio.lib.signal.bean.zml.ZmlBean;
import com.zenvevio.lib.signal.socketevents.SaveCoursewareData;
import com.zenvevio.lib.signal.socketevents.TencentWhiteBoardEvents;
import com.zenvevio.lib.signal.socketevents.WhiteBoardManager;
import com.zenvevio.lib.whiteboard.brush.ControlView;
import com.zenvevio.lib.whiteboard.event.PlaybackSubmitAnswerContinueEvent;
import com.zenvevio.lib.whiteboard.event.PlaybackSubmitAnswerEvent;
import com.zenvevio.lib.whiteboard.event.WebViewBitmap;
import com.zenvevio.lib.whiteboard.spark.SparkProvider;
import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib.zml.ZmlParams;
import com.zenvevio.lib.zml.ZmlUtils;
import com.zenvevio.lib.zml.listener.SimpleZmlHandleListener;
import com.norrotia.base.basecomponents.BaseBean;
import com.norrotia.base.basecomponents.BaseFragment;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.report.ReportStoreImpl;
import com.norrotia.base.report.bean.CourseWareBean;
import com.norrotia.base.report.bean.CourseWareEvent;
import com.norrotia.base.utils.AppInfoUtils;
import com.norrotia.base.utils.DeviceUtils;
import com.norrotia.base.utils.MainThreadUtils2;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.base.widget.webview.ErrorUrlWebClient;
import com.norrotia.libprotocol.common.AgentConstant;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 白板界面
 */
public class WhiteBoardFragment extends BaseFragment implements ControlView.WhiteBoardListener{

    public static final String TAG = WhiteBoardFragment.class.getSimpleName();
    /**
     * Shared manager set in onCreate; initWebZml, swithSlides and questionOperation use it, so
     * onCreate must run before onActivityCreated.
     */
    private WhiteBoardManager mWhiteBoardEventManager;
    private boolean isStop = false;
    private ImageView img;
    private BridgeWebView bridgeWebView;
    private String imgHashcode;
    /**
     * 当前图片加载链接
     */
    private Object currentImgURL = "";
    /**
     * Used as the log tag in zmlOperation.
     */
    public static final String ZML = "ZML_INFO";

    private ImageView.ScaleType currentScaleType = ImageView.ScaleType.FIT_CENTER;

    private ZmlUtils zmlUtils;
    String zmlUrl = "";
    private JSONObject userInfo;
    private JSONArray userArray;
    private JSONObject lessonInfo;
    private String userId;
    private String lessonId;
    private ControlView controlView;
    private ScrollView whiteScollview;
    private MyHandler myHandler;
    private String sessionId;
    private String pageUrl;
    private RelativeLayout whiteRelativeLayout;
    /**
     * Set as soon as the player params are set, before the page reports dataReady;
     * playbackShowPage and swithSlides send showPage only while it is true.
     */
    private boolean zmlReady = false;
    private int coursewareType;
    private ReportStoreImpl reportStore;
    /**
     * Timing record for the current load attempt, created by zmlLoadUrl and nulled by
     * recordCourseWareAccess; while it is null, recordCourseWare returns null, so a second access
     * report for the same attempt is dropped.
     */
    private CourseWareBean zmlCourseWareBean;

    /**
     * Last start signal given to handleData and replayed on dataReady; the question JSON is
     * expected at element 4, sub-element 1, for example [0, 0, -1, "zmlMessage",
     * ["questionOperation", {...}]].
     */
    private List<Object> startQuestionSignal = new ArrayList<>();
    private int playbackPage;
    private int currentPage;
    private boolean isPlaybackShowPage;
    private String zmlId;
    private int currentHeight;
    private String lastImgUrl;
    private int absScroll;

    /**
     * 学生端保存当前老师推送的信息
     */
    private List<Object> stopQuestionSignal;
    private List<Object> publicQuestionSignal;
    private String questionId;
    /**
     * Answers keyed by question id; a later answer to the same question replaces the earlier one.
     */
    private final Map<String,AnswerOptionInfo> mStudentZmlAnswerOptions = new HashMap<>();

    /**
     * 捕捉zmlWebView bitmap
     *
     * @return bitmap
     */
    private Bitmap captureWebView() {
        // capturePicture records the whole page content, not just the visible part, so the bitmap
        // can be large; a zero-size picture makes createBitmap throw IllegalArgumentException,
        // which the snapshot handler catches along with OutOfMemoryError.
        Picture snapShot = bridgeWebView.capturePicture();
        Bitmap bmp = Bitmap.createBitmap(snapShot.getWidth(), snapShot.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        snapShot.draw(canvas);
        return bmp;
    }

    //埋点
    private HashMap<String, String> getTrackerMap() {
        // Attributes for the access_zml_start tracking event sent on every load attempt; app_id
        // depends on pad versus phone, and the "" + prefix turns a null id into the text "null"
        // instead of leaving the key out.
        HashMap<String, String> map = new HashMap<>(8);
        map.put("role", "student");
        map.put("code", "access_zml_start");
        map.put("app_version", AppInfoUtils.getVersionName(getContext()));
        map.put("user_id", "" + userId);
        map.put("namespace", "ZMC_CSW_10071_TRACK");
        map.put("app_id", ScreenUtils.isPad(getContext()) ? "720" : "740");
        map.put("lesson_uid", "" + lessonId);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("session_id", "" + sessionId);
        map.put("message", jsonObject.toString());
        return map;
    }


    private TencentWhiteBoardEvents.WhiteBoardListener getWhiteboardListener() {
        // Null messages are dropped; the rest go to the canvas through setCallback, which moves
        // the work onto the main thread.
        return new TencentWhiteBoardEvents.WhiteBoardListener() {
            @Override
            public void onWhiteBordData(SocketMsgBean socketMsgBean) {
                if (socketMsgBean != null) {
                    setCallback(socketMsgBean);
                }
            }
        };
    }

    private void initWebZml() {
        mWhiteBoardEventManager.setWhiteBoardListener(getWhiteboardListener());
        WebSettings webSettings = bridgeWebView.getSettings();
        // Lets courseware audio and video start without a tap; the version check guards the call
        // on API levels below 17.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        // First level of the load-error chain. HTTP and SSL error callbacks are ignored, and only
        // failing resources ending in .js or .html count, so a broken image never triggers a
        // retry.
        zmlUtils = new ZmlUtils(bridgeWebView, new ErrorUrlWebClient(bridgeWebView) {
                    @Override
                    public void customizeLoadError(int errorCode, String errorMsg, String failingUrl) {
                        if ("onReceivedHttpError".equals(errorMsg) || "onReceivedSslError".equals(errorMsg)) { //不处理
                            return;
                        }
                        if (failingUrl.endsWith(".js") || failingUrl.endsWith(".html")) {
                            // The client is swapped before the reload so that a second failure
                            // goes to the backup page through tryZmlEarsLoad instead of reloading
                            // the primary page again.
                            WhiteBoardFragment.this.bridgeWebView.setWebViewClient(new ErrorUrlWebClient(WhiteBoardFragment.this.bridgeWebView) {
                                @Override
                                public void customizeLoadError(int errorCode, String errorMsg, String failingUrl) {
                                    if ("onReceivedHttpError".equals(errorMsg) || "onReceivedSslError".equals(errorMsg)) { //不处理
                                        return;
                                    }
                                    if (failingUrl.endsWith(".js") || failingUrl.endsWith(".html")) {
                                        //再次加载失败，改用备用地址加载
                                        recordCourseWareAccess(false, failingUrl);
                                        tryZmlEarsLoad();
                                    }
                                }
                            });
                            // Reporting consumes the current timing record; zmlLoadUrl then
                            // creates a new one for the retry.
                            recordCourseWareAccess(false, failingUrl);//上报加载失败
                            zmlLoadUrl("MASTER", zmlUrl);
                        }
                    }
                }, null
        );
        // The player receives the student's info, a one-element user array with that same info,
        // the lesson id and the data URL from the page_url argument.
        ZmlParams zmlParams = new ZmlParams.Builder()
                .setUserInfo(userInfo)
                .setAllUser(userArray)
                .setLessonInfo(lessonInfo)
                .setDataUrl(pageUrl)
                .build();
        zmlUtils.setParams(zmlParams);
        zmlReady = true;
        zmlUtils.receiveData(new SimpleZmlHandleListener() {
            @Override
            public void allReady() {
                // Player-level success report; unlike the access report it does not clear the
                // timing record, but if dataReady has already consumed the record, nothing is
                // recorded.
                recordCourseWarePlayer(true, "_PLAYER");//success
            }

            @Override
            public void dataReady() {
                if (WhiteBoardFragment.this != null && !isDetached()) {
                    // Reports access success, which clears the timing record, then reads back the
                    // page kept by the shared events object.
                    recordCourseWareAccess(true, "");//success

                    if (mWhiteBoardEventManager.getWhiteBoardEvents() != null) {
                        currentPage = mWhiteBoardEventManager.getWhiteBoardEvents().getCurrentPage();
                    }
                    // Replays the stored arguments as playback. Before any handleData call the
                    // start signal is an empty list, so playbackShowPage returns without sending
                    // anything.
                    handleData(true, playbackPage, questionId, startQuestionSignal, stopQuestionSignal,
                            publicQuestionSignal);
                    if (WhiteBoardManager.getInstance()
                            .getWhiteBoardEvents()!=null) {
                        WhiteBoardManager.getInstance()
                                .getWhiteBoardEvents().getWhiteboardPage();
                    }

                }
            }

            @Override
            public void customHandle(String query) {

            }

            @Override
            public void questionOperation(JSONObject jsonObject) {/*题目操作信令回调*/
                // Wraps the answer as a whiteboard_data message with zero coordinates, action id
                // -1, action name zmlMessage and the end flag set; its options carry the action
                // questionOperation with the page's JSON.
                SocketMsgBean socketMsgBean = new SocketMsgBean();
                socketMsgBean.setMsgType("whiteboard_data");
                WhiteBoardEventBean data = new WhiteBoardEventBean();
                data.setX(0.0);
                data.setY(0.0);
                data.setActionId(-1.0);
                data.setActionName("zmlMessage");
                ZmlActionBean zmlActionBean = new ZmlActionBean();
                zmlActionBean.setAction("questionOperation");
                zmlActionBean.setData(jsonObject);
                data.setActionOptions(zmlActionBean);
                data.setIsEnd(true);
                socketMsgBean.setMsgData(data);
                //存储学生作答
                saveZmlAnswerQuestion(jsonObject);
                /*
                 * 发送给老师
                 */
                mWhiteBoardEventManager.sendMessage(socketMsgBean);
                if (zmlUtils != null) {
                    // Echoes the answer back to the page.
                    zmlUtils.sendData("questionOperation", jsonObject);
                }
                JsonObject userHandle = new JsonParser().parse(jsonObject.toString()).getAsJsonObject();
                // Local list that hides the field; it builds a signal in the same layout
                // playbackShowPage parses, [0, 0, -1, "zmlMessage", ["questionOperation",
                // answer]], with the answer as a Gson JsonObject whose toString gives back JSON
                // text.
                List<Object> startQuestionSignal = new ArrayList<Object>();
                startQuestionSignal.add(0);
                startQuestionSignal.add(0);
                startQuestionSignal.add(-1);
                startQuestionSignal.add("zmlMessage");
                List<Object> zmlMessage = new ArrayList<>();
                zmlMessage.add("questionOperation");
                zmlMessage.add(userHandle);
                startQuestionSignal.add(zmlMessage);

                // Re-applies the stored stop and public-answer signals after the answer. With a
                // null or empty stored list, each of these calls sends questionOperation with a
                // null payload.
                stopQuestion(stopQuestionSignal);
                publicQuestion(publicQuestionSignal);
                /*将学生推来的zml题信息外抛*/
                EventBus.getDefault().post(new PlaybackSubmitAnswerEvent(startQuestionSignal, questionId));
            }

            @Override
            public void scrollDistance(double distance) {
            }

            @Override
            public void getHeightRatio(double ratio) {

            }

            @Override
            public void getTotalPage(int totalPage) {
            }
        });
        // First load of the primary player, tagged MASTER for the reports.
        zmlLoadUrl("MASTER", zmlUrl);
    }

    public Map<String,AnswerOptionInfo> getStudentZmlAnswerOptions() {
        // Returns a new map so callers can't change the fragment's map; the AnswerOptionInfo
        // values in it are the same objects.
        return new HashMap<>(mStudentZmlAnswerOptions);
    }

    /**
     * 初始化zml的Url
     *
     * @param tempZmlUrl
     * @return
     */
    private String initZmlUrl(String tempZmlUrl) {
        // Appends a query string to the base URL, so the base must not already carry one. Example:
        // base m.html on a phone with lessonId L1 and userId U1 gives
        // m.html?device=mobile&role=student&usage=bigClass&appId=<appId>&lessonUid=L1&userId=U1&sessionId=<uuid>.
        // An empty lesson or user id leaves its key out, but sessionId is always added.
        boolean isPad = ScreenUtils.isPad(getContext());
        StringBuilder builder = new StringBuilder(tempZmlUrl);
        builder.append("?")
                .append("device=")
                .append(isPad ? "pad" : "mobile")
                .append("&role=student")
                .append("&usage=bigClass");

        builder.append("&appId=").append(SparkProvider.instance().getSparkParams().appId);
        if (!TextUtils.isEmpty(lessonId)) {
            builder.append("&lessonUid=").append(lessonId);
        }
        if (!TextUtils.isEmpty(userId)) {
            builder.append("&userId=").append(userId);
        }
        builder.append("&sessionId=").append(sessionId);
        return builder.toString();
    }

    /**
     * 翻页
     *
     * @param playbackPage 翻到第几页
     */
    private void playbackShowPage(int playbackPage, List<Object> option) {
        // Does nothing until the player is set up, and does nothing for an empty signal, so the
        // page is not switched for a signal with no content.
        if (!zmlReady || null == zmlUtils) {
            return;
        }
        if (null == option || option.size() <= 0) {
            return;
        }
        zmlUtils.sendData("showPage", playbackPage);
        List<Object> questionOption = new ArrayList<>();
        List<Object> zmlAction = new ArrayList<>();
        if (option != null && option.size() > 0) {
            ArrayList options = (ArrayList) option;
            int optionsSize = options.size();
            // Copies the non-null entries among the first five; a null shifts the later ones down.
            // For example, [0, null, -1, "zmlMessage", X] gives four entries, the size > 4 check
            // fails, and no question JSON is found.
            for (int i = 0; i < 5; i++) {
                if (i < optionsSize && options.get(i) != null) {
                    zmlAction.add(options.get(i));
                }
            }
            if (zmlAction != null && zmlAction.size() > 4
                    && zmlAction.get(4) instanceof ArrayList) {
                ArrayList actionAttribute = (ArrayList) zmlAction.get(4);
                if (actionAttribute != null) {
                    // Keeps the first two non-null attribute entries; the second one's toString is
                    // parsed as the question JSON, so a JSONObject, a Gson JsonObject or a JSON
                    // string all work.
                    for (int i = 0; i < 2; i++) {
                        if (i < actionAttribute.size() && actionAttribute.get(i) != null) {
                            questionOption.add(actionAttribute.get(i));
                        }
                    }
                }
            }
        }
        JSONObject jsonObject = null;
        if (option != null) {
            try {
                if (questionOption.size() > 1) {
                    jsonObject = new JSONObject(questionOption.get(1).toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Sent even when the payload is null (shape mismatch or parse error), so the page always
        // receives a questionOperation after showPage.
        zmlUtils.sendData("questionOperation", jsonObject);
    }

    /**
     * 公开给PlaybackFragment处理
     * 只有在数据准备好后才可以使用该方法，接收参数将会保存早本地，
     * 数据准备后将使用该方法处理数据，数据准备前，使用数据将不做操作
     *
     * @param isPlayback              是否是回放
     * @param playbackPage            回放页码
     * @param questionId              题目ID
     * @param startQuestionSignal      开始答题
     * @param stopQuestionSignal
     * @param publicQuestionSignal    公开答案
     */
    public void handleData(boolean isPlayback, int playbackPage, String questionId, List<Object> startQuestionSignal,
                           List<Object> stopQuestionSignal, List<Object> publicQuestionSignal) {
        // Stores every argument before doing anything else, so dataReady can replay them once the
        // page is ready; a live call with isPlayback false only stores them.
        this.playbackPage = playbackPage;
        this.startQuestionSignal = startQuestionSignal;
        this.stopQuestionSignal = stopQuestionSignal;
        this.publicQuestionSignal = publicQuestionSignal;
        this.questionId = questionId;
        if (isPlayback) {
            playbackShowPage(playbackPage, this.startQuestionSignal);
        }
    }

    /**
     * Holds the fragment weakly so queued messages do not keep it alive after destruction. Message
     * 0 only shows the load-failure toast; message 1 parses msg.obj as a BaseBean<ZmlBean> JSON
     * string and shows the toast on a parse error or when the code is not "1".
     */
    private static class MyHandler extends Handler {
        private WeakReference<WhiteBoardFragment> weakreference;

        public MyHandler(WhiteBoardFragment fragment) {
            weakreference = new WeakReference<WhiteBoardFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakreference.get() == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    ToastUtils.showShortToast("获取课件失败，请退出重试！");
                    break;
                case 1:
                    String data = (String) msg.obj;
                    BaseBean baseBean = null;
                    try {
                        Gson gson = new Gson();
                        TypeToken<BaseBean<ZmlBean>> typeToken = new TypeToken<BaseBean<ZmlBean>>() {
                        };
                        baseBean = gson.fromJson(data, typeToken.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShortToast("获取课件失败，请退出重试！");
                        return;
                    }
                    if (!"1".equals(baseBean.getCode())) {
                        ToastUtils.showShortToast("获取课件失败，请退出重试！");
                    }
                    break;

                default:
            }
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    /**
     * 记录白板使用情况
     *
     * @param success 是否成功
     * @return
     */
    private CourseWareEvent recordCourseWare(boolean success) {
        // Returns null when the fragment has no context, is detaching or removing, or has no
        // pending timing record, so both report methods skip reporting.
        Context context = getContext();
        if (context == null || isDetached() || isRemoving()) {
            return null;
        }
        if (zmlCourseWareBean == null) {
            return null;
        }
        long startTime = zmlCourseWareBean.getStartTime();
        // Time since the current load attempt started; for example, a start at 10,000 ms and a now
        // of 12,500 ms give 2,500 ms.
        long operDuration = System.currentTimeMillis() - startTime;
        long pause = 0;
        CourseWareEvent event = new CourseWareEvent();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Ids come from the arguments, not from the fields; the local lessonId hides the
            // field.
            String studentId = bundle.getString("user_id");
            String lessonId = bundle.getString("lessonId");
            // Bundle.getLong gives 0 when time_diff is absent; the create time is moved back by
            // this amount.
            pause = bundle.getLong("time_diff");
            event.setLessonId(lessonId);
            event.setUserId(studentId);
        }
        event.setRole("STUDENT");
        // android
        event.setUa("ANDROID");
        // version
        String version = AppInfoUtils.getVersionName(context);
        event.setVersion(version);
        // Channel text is the channel metadata, brand, model and system version, joined by spaces.
        String channel = AppInfoUtils.getMetaDataString(context, "UMENG_CHANNEL")
                + " " + DeviceUtils.getBrand()
                + " " + DeviceUtils.getModel()
                + " " + DeviceUtils.getSystemVersion();
        event.setChannel(channel);
        // 该事件是否成功完成
        event.setOperSuccess(success);
        // 该事件开始到结束所耗时间
        event.setOperDuration(operDuration);
        // 该事件创建时间
        event.setCreateTime(System.currentTimeMillis() - pause);
        // zml课件类型
        event.setCoursewareHostType(zmlCourseWareBean.getCourseWareHostType());
        return event;
    }

    /**
     * 记录加载课件的使用情况
     *
     * @param success  是否成功
     * @param realHost 失败时填写真实host
     */
    private void recordCourseWareAccess(boolean success, String realHost) {
        // An empty realHost is replaced by the record's host URL, and the record must be read
        // before it is cleared at the end.
        CourseWareEvent event = recordCourseWare(success);
        if (event == null) {
            return;
        }

        if (TextUtils.isEmpty(realHost)) {
            if (zmlCourseWareBean != null) {
                realHost = zmlCourseWareBean.getHostUrl();
            }
        }
        // zml课件URL
        event.setCoursewareHost(realHost);
        if (reportStore == null) {
            reportStore = ReportStoreImpl.getInstance();
        }
        reportStore.recordCourseWare(event);
        // Clearing limits access reports to one per load attempt; the next zmlLoadUrl call creates
        // a new record.
        zmlCourseWareBean = null;
    }

    /**
     * 记录播放器加载课件的事件
     */
    private void recordCourseWarePlayer(boolean success, String coursewareHostTypePostfix) {
        CourseWareEvent event = recordCourseWare(success);
        if (event == null) {
            return;
        }
        // Adds the suffix to the host type so player events can be told apart from access events.
        event.setCoursewareHostType(event.getCoursewareHostType()
                + coursewareHostTypePostfix);
        // zml课件URL
        if (zmlCourseWareBean != null) {
            event.setCoursewareHost(zmlCourseWareBean.getHostUrl());
        }
        if (reportStore == null) {
            reportStore = ReportStoreImpl.getInstance();
        }
        reportStore.recordCourseWare(event);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        YKLogger.i(TAG, "onCreateView");
        // Inflated with no parent, so the layout's root size settings are not applied against a
        // container.
        View view = inflater.inflate(R.layout.brush_whiteboard_fragment, null);
        img = (ImageView) view.findViewById(R.id.pptImg);
        bridgeWebView = (BridgeWebView) view.findViewById(R.id.web_zml);/*zml课件显示区*/
        whiteRelativeLayout = (RelativeLayout) view.findViewById(R.id.whiteRelativeLayout);
        controlView = (ControlView) view.findViewById(R.id.controlview);/*画布显示区*/
        whiteScollview = (ScrollView) view.findViewById(R.id.whiteScrollView);
        //屏蔽滑动
        whiteScollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        whiteRelativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parent views from taking over gestures that start on the board.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        });
        controlView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false lets the canvas's own touch handling still draw after parent
                // interception has been turned off.
                return false;
            }
        });
        // The fragment receives the canvas's outgoing strokes, page switches and page operations.
        controlView.setWhiteListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Missing argument keys leave the strings as null (zmlUrl and the name fields start empty
        // but take null from a bundle that lacks the key), and put then leaves a null value out of
        // the JSON.
        myHandler = new MyHandler(this);
        String userName = "";
        String userAvatar = "";
        String userGrade = "";
        String userMobile = "";
        if (getArguments() != null) {
            zmlUrl = getArguments().getString("zml_url");
            userId = getArguments().getString("user_id");
            userName = getArguments().getString("user_name");
            userAvatar = getArguments().getString("user_avatar");
            userGrade = getArguments().getString("user_grade");
            userMobile = getArguments().getString("user_mobile");
            lessonId = getArguments().getString("lessonId");
            pageUrl = getArguments().getString("page_url");
        }

        userInfo = new JSONObject();
        lessonInfo = new JSONObject();
        try {
            userInfo.put("id", userId);
            userInfo.put("name", userName);
            userInfo.put("avatar", userAvatar);
            userInfo.put("grade", userGrade);
            userInfo.put("mobile", userMobile);
            lessonInfo.put("lessonId", lessonId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new session id for each creation, shared by the player URL and the tracking map.
        sessionId = StringUtils.randomUuid();
        userArray = new JSONArray();
        userArray.put(userInfo);
        // Needs the web view from onCreateView and the manager from onCreate.
        initWebZml();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wakes the screen, shows the class over the lock screen and keeps the screen on while the
        // fragment exists.
        getActivity().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        /*初始化白板socket*/
        mWhiteBoardEventManager = WhiteBoardManager.getInstance();
        // Needed for the snapshot and upload subscribers below; it is undone in onDestroy.
        EventBusHelper.registerIfNotRegistered(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YKLogger.i(TAG, "onDestroy");
        // Fields are nulled after release so that late callbacks, such as the runnable in
        // setCallback, find null and do nothing.
        if (controlView != null) {
            controlView.onDestory();
            controlView = null;
        }
        if (myHandler != null) {
            // Drops any queued toast messages before the handler is released.
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
        if (bridgeWebView != null) {
            bridgeWebView.clearCache(true);
            bridgeWebView.destroy();
            bridgeWebView = null;
        }
        EventBusHelper.unregisterIfRegistered(this);
        // Clears the shared courseware data singleton so a later class does not see this one's
        // pages.
        SaveCoursewareData.getInstance().clear();//清除白板缓存
        System.gc();
    }

    @Override
    public void onDestroyView() {
        // The report methods fetch the store again if they run after this point.
        reportStore = null;//置空
        super.onDestroyView();
    }

    @Override
    public void zmlOperation(String eventName, Object object) {
        // Forwards canvas-side page events to the player page without change.
        YKLogger.i(ZML, "zml operation action: " + eventName + " operation: " + object);
        if (zmlUtils != null) {
            zmlUtils.sendData(eventName, object); //zml课件交互
        }
    }

    /**
     * 公开答案，将信令中的题目操作发给zml
     *
     * @param option
     */
    private void publicQuestion(List<Object> option) {
        // Uses the same extraction as playbackShowPage but sends no showPage and does not check
        // zmlReady; an empty or null signal sends a null payload.
        if (zmlUtils == null) {
            return;
        }
        List<Object> questionOption = new ArrayList<>();
        List<Object> zmlAction = new ArrayList<>();
        if (option != null && option.size() > 0) {
            ArrayList options = (ArrayList) option;
            int optionsSize = options != null ? options.size() : 0;
            if (options != null) {
                for (int i = 0; i < 5; i++) {
                    if (i < optionsSize) {
                        Object option1 = options.get(i);
                        if (option1 != null) {
                            zmlAction.add(option1);
                        }
                    }
                }
            }
            if (zmlAction != null && zmlAction.size() > 4) {
                Object option1 = zmlAction.get(4);
                if (option1 instanceof ArrayList) {
                    ArrayList actionAttribute = (ArrayList) option1;
                    if (actionAttribute != null) {
                        for (int i = 0; i < 2; i++) {
                            if (i < actionAttribute.size()) {
                                Object attrs = actionAttribute.get(i);
                                if (attrs != null) {
                                    questionOption.add(attrs);
                                }
                            }
                        }
                    }
                }
            }
        }
        JSONObject jsonObject = null;
        if (option != null) {
            try {
                if (questionOption.size() > 1) {
                    jsonObject = new JSONObject(questionOption.get(1).toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        zmlUtils.sendData("questionOperation", jsonObject);
    }

    /**
     * 结束答题，将信令中的题目操作发给zml
     *
     * @param option
     */
    private void stopQuestion(List<Object> option) {
        // Same parsing as publicQuestion; element 4, sub-element 1 is the JSON sent to the page.
        if (zmlUtils == null) {
            return;
        }
        List<Object> questionOption = new ArrayList<>();
        List<Object> zmlAction = new ArrayList<>();
        if (option != null && option.size() > 0) {
            ArrayList options = (ArrayList) option;
            int optionsSize = options != null ? options.size() : 0;
            if (options != null) {
                for (int i = 0; i < 5; i++) {
                    if (i < optionsSize && options.get(i) != null) {
                        zmlAction.add(options.get(i));
                    }
                }
            }
            if (zmlAction != null && zmlAction.size() > 4
                    && zmlAction.get(4) instanceof ArrayList) {
                ArrayList actionAttribute = (ArrayList) zmlAction.get(4);
                if (actionAttribute != null) {
                    for (int i = 0; i < 2; i++) {
                        if (i < actionAttribute.size() && actionAttribute.get(i) != null) {
                            questionOption.add(actionAttribute.get(i));
                        }
                    }
                }
            }
        }
        JSONObject jsonObject = null;
        if (option != null) {
            try {
                if (questionOption.size() > 1) {
                    jsonObject = new JSONObject(questionOption.get(1).toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        zmlUtils.sendData("questionOperation", jsonObject);
    }


    @Override
    public void sendWhiteData(SocketMsgBean socketMsgBean) {
        // Passes canvas strokes to the socket.
        if (null != mWhiteBoardEventManager) {
            mWhiteBoardEventManager.sendWhiteData(socketMsgBean);
        }
    }

    @Override
    public void controlVisible(boolean visible) {
    }

    //传递信号给画布
    public void setCallback(final SocketMsgBean sockbean) {
        // Socket callbacks may arrive off the main thread, so the canvas update is posted there,
        // and controlView is checked when the runnable runs, since onDestroy may have nulled it by
        // then.
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (controlView != null) {
                    controlView.callback(sockbean);
                }
            }
        });
    }

    //切页
    @Override
    public void swithSlides(int page) {
        // Page state is saved locally and in the shared events object even before the player is
        // ready, so dataReady can read it back; only the showPage send waits for readiness.
        currentPage = page;
        if (mWhiteBoardEventManager.getWhiteBoardEvents() != null) {
            mWhiteBoardEventManager.getWhiteBoardEvents().setCurrentPage(page);
        }

        if (!zmlReady || null == zmlUtils) {
            return;
        }
        zmlUtils.sendData("showPage", page);
    }
    @Override
    public void loadSlides(int currentPage, String url, int status, double penScale, int width, int height, float screen) {

    }
    @Override
    public void setViewGroupHeight(int pageHeight, int totalHeight) {

    }
    @Override
    public void setZmlWebHeight(double currentHeight) {

    }
    @Override
    public void rotateSlide(int angle) {
    }


    @Override
    public void scrollSlide(double offset) {
    }

    @Override
    public void zmlScroll(double distance) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlaybackSubmitAnswerContinueEvent.WebViewSnapshotEvent webview) {
        // Replies to a snapshot request by posting the page bitmap; on a memory or size error no
        // reply is posted.
        try {
            //捕捉zmlWebView
            WebViewBitmap webViewBitmap = new WebViewBitmap(captureWebView());
            EventBusHelper.postEvent(webViewBitmap);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadPicEvent(UploadPicEvent uploadPicEvent) {

    }

    private void setConnectionListener() {

    }

    //保存学生作答的选项
    private void saveZmlAnswerQuestion(JSONObject object) {
        if (object == null) {
            return;
        }
        try {
            // Example: {"questionId":"q1","operation":{"rightAnswerStr":"A","ansStr":"B"}} is
            // stored under q1 with right option A and user option B. A missing ansStr is stored as
            // empty text, and a non-object operation throws, which is caught, so nothing is
            // stored.
            AnswerOptionInfo answerOptionInfo = new AnswerOptionInfo("");
            if (object.has("questionId")) {
                String questionId = object.getString("questionId");
                answerOptionInfo.setQuestionId(questionId);
            }
            if (object.has("operation")) {
                JSONObject operation = object
                        .getJSONObject("operation");
                if (operation != null) {
                    if (operation.has("rightAnswerStr")) {
                        String rightAnswer = operation
                                .getString("rightAnswerStr");
                        answerOptionInfo.setRightOptions(rightAnswer);
                    }
                    if (operation.has("ansStr")) {
                        String answer = operation
                                .getString("ansStr");
                        answerOptionInfo.setUserOptions(answer);
                    } else {
                        answerOptionInfo.setUserOptions("");
                    }
                }
            }
            mStudentZmlAnswerOptions.put(answerOptionInfo.getQuestionId(), answerOptionInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void tryZmlEarsLoad() {
        if (bridgeWebView != null) {
            // Last level of the error chain: a failing backup page is reported and a toast asks
            // the user to switch channel, with no further retry.
            bridgeWebView.setWebViewClient(new ErrorUrlWebClient(bridgeWebView) {
                @Override
                public void customizeLoadError(int errorCode, String errorMsg, String failingUrl) {
                    if ("onReceivedHttpError".equals(errorMsg) || "onReceivedSslError".equals(errorMsg)) { //不处理
                        return;
                    }
                    if (failingUrl.endsWith(".js") || failingUrl.endsWith(".html")) {
                        recordCourseWareAccess(false, failingUrl);
                        //备用地址也加载失败
                        ToastUtils.showShortToast("课件加载失败,如影响上课请切换通道");
                    }
                }
            });
        }
        // Backup player tagged SLAVE; it also goes through initZmlUrl, so it gets the same query
        // parameters.
        zmlLoadUrl("SLAVE", "https://courseware.example/player/m.html");
    }

    private void zmlLoadUrl(String courseVersion, String url) {
        if (null != zmlUtils) {
            // A new record on each attempt replaces any pending one, so durations count from the
            // latest load, and the MASTER or SLAVE tag becomes the reported host type.
            zmlCourseWareBean = new CourseWareBean(System.currentTimeMillis(), courseVersion);
            zmlUtils.loadUrl(initZmlUrl(url));
            AgentConstant.onEvent("ZMC_CSW_10071_TRACK", "access_zml_start", getTrackerMap());
        }

    }


}
