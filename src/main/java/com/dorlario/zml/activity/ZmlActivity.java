/*
 * Debug screen that loads a mock ZML player into a web view and lets the user page through it,
 * swap courseware, refresh or retry it, read accumulated status text and replay a recorded log at
 * 1, 2, 5 or 10 times speed. onCreate binds the views, registers for bus events and calls
 * loadZmlWebView, which fetches mock props and posts a load message that ends in loadZmlPlayer
 * adding the returned web view to the container. Bridge events from the player feed
 * handleGetActionData, which updates the page count and the state tips. Log replay runs entirely
 * through mHandler: each log entry is parsed, scheduled at its time offset divided by the speed,
 * and counted in mPlayBackIndex until handled. All status text is appended to mZmlPlayerInfo
 * through ZML_INFO messages.
 */
package com.dorlario.zml.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dorlario.best.BestCallBack;
import com.dorlario.dai.DaiProvider;
import com.dorlario.engine.core.DorlarioConfig;
import com.dorlario.engine.event.ZmlLocalPlayerEvent;
import com.dorlario.engine.event.ZmlPlayerEvent;
import com.dorlario.engine.event.DorlarioEventBus;
import com.dorlario.engine.event.bridge.BridgeEvent;
import com.dorlario.engine.open.DorlarioProvider;
import com.dorlario.zml.R;
import com.dorlario.zml.mock.MockUtils;
import com.dorlario.zml.mock.MockZmlProps;
import com.dorlario.zml.open.ZmlProvider;
import com.dorlario.zml.open.listener.ZmlProviderListener;
import com.dorlario.zml.zmlkit.ZmlWebView;
import com.dorlario.zml.zmlkit.core.ZmlProps;
import com.dorlario.zml.zmlkit.core.ZmlSendData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The onClick method has no listener wiring here, so the buttons are expected to name it as their
 * click handler.
 */
public class ZmlActivity extends Activity {
    /**
     * Tag for every logcat line written while replaying a log.
     */
    public static final String TAG_ZML_LOG_PLAYBACK = "zml_log_playback";

    /**
     * Handler message that loads the player; its obj must be a ZmlProps.
     */
    private static final int ZML_LOAD_ZML_PLAYER = 1;

    /**
     * 回放日志读取
     */
    private static final int ZML_LOG_PLAYBACK_READ_LOG = 9;

    /**
     * 日志回放
     */
    private static final int ZML_LOG_PLAYBACK = 10;

    /**
     * 回放加载课件
     */
    private static final int ZML_LOG_PLAYBACK_LOAD_COURSEWARE = 11;

    /**
     * 回放发送信令
     */
    private static final int ZML_LOG_PLAYBACK_SEND_DATA_TO_ZMLWEBVIEW = 12;

    /**
     * 回放错误信息
     */
    private static final int ZML_LOG_PLAYBACK_ERROR = 13;

    /**
     * 业务id
     */
    private static final int BIZ_ID_LOAD_ZML_PLAYER = 74565;

    /**
     * 延时
     */
    private static final int DELAYED_TIME = 0;

    /**
     * taskId of a log entry recording a courseware load; replayed entries with it become
     * ZML_LOG_PLAYBACK_LOAD_COURSEWARE messages.
     */
    private static final int TASK_ID_LOAD_ZML_COURSEWARE = 50406;

    /**
     * taskId of a log entry recording data sent to the player; replayed entries with it become
     * ZML_LOG_PLAYBACK_SEND_DATA_TO_ZMLWEBVIEW messages.
     */
    private static final int TASK_ID_SEND_DATA_TO_ZML_PLAYER = 50408;

    /**
     * 状态
     */
    private static final int ZML_INFO = 99999;

    /**
     * Created lazily by loadZmlPlayer and destroyed and nulled in onDestroy; while null,
     * onBridgeEvent ignores every event.
     */
    private ZmlProvider mZmlProvider;

    private FrameLayout mZmlContainer;

    private TextView mZmlPlayerTip;

    private TextView mZmlCoursewareTip;

    private TextView mZmlPageTip;

    private TextView mZmlCoursewareCutTip;

    private TextView mZmlRetryTip;

    private TextView mZmlRefreshTip;

    private TextView mPageCount;

    private TextView mZmlPlayBackStartTip;

    private TextView mZmlPlayBackEndTip;

    private TextView mZmlPlayBackErrorTip;

    private TextView mZmlPlayBackTimeTip;

    private TextView mZmlPlayBackIndexTip;

    private TextView mInfo;

    private View mInfoContainer;

    /**
     * Assigned only in onZmlPlayerSuccess, so it stays null until the player has loaded; most
     * click paths check for that.
     */
    private ZmlWebView mZmlWebView;

    /**
     * Built from the mock props; its courseware field is overwritten on each courseware swap and
     * each replayed courseware load.
     */
    private ZmlProps mZmlProps;

    private MockZmlProps mMockZmlProps;

    /**
     * Zero-based index of the page shown; reset to 0 by initZml.
     */
    private int mCurPageNum;

    /**
     * Total page count reported by the player through returnPageNumber; stays 0 until that
     * arrives.
     */
    private int mPageNum;

    /**
     * Divisor applied to replay delays; the playback buttons set it before starting a replay.
     */
    private int mPlayBackSpeed = 1;

    /**
     * Seeded from MockUtils in onCreate and incremented before each courseware swap.
     */
    private int mCoursesIndex;

    /**
     * Time in milliseconds of the first replayed entry; it is set only while it is still 0, and
     * later entries are timed relative to it.
     */
    private long mPlayBackBeginTime = 0;

    /**
     * Number of replay messages scheduled but not yet handled: incremented when one is queued,
     * decremented by onPlayBackIndexCounter after it runs.
     */
    private AtomicInteger mPlayBackIndex = new AtomicInteger(0);

    /**
     * Set before a courseware swap so the next dataReady shows the cut tip instead of the
     * courseware tip; consumed there and cleared by initZml.
     */
    private boolean mZmlCoursewareCutFlag;

    /**
     * Set by the retry button and read on the next dataReady to show the retry tip.
     */
    private boolean mZmlRetryFlag;

    private boolean mZmlRefreshFlag;

    /**
     * HTML log shown in the info panel; it only grows until the clear button empties it.
     */
    private String mZmlPlayerInfo = "";

    /**
     * Parses the log entries' time field, which must match this pattern including milliseconds.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * Every UI update and replay step goes through this handler, so they run one at a time on the
     * thread that created the activity; bare sendMessage calls inside it refer to this handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ZML_LOAD_ZML_PLAYER: { // zml player加载
                    ZmlProps it = (ZmlProps) msg.obj;
                    loadZmlPlayer(it);
                }
                break;
                
                case ZML_INFO: { // 输出状态到屏幕
                    // The whole accumulated string is parsed as HTML again on each append, so the
                    // panel always reflects the full log.
                    mZmlPlayerInfo += msg.obj;
                    mInfo.setText(Html.fromHtml(mZmlPlayerInfo));
                }
                break;

                case ZML_LOG_PLAYBACK_READ_LOG: { // 回放日志读取
                    // Shows the start tip and hides the end and error tips left from an earlier
                    // replay.
                    mZmlPlayBackStartTip.setVisibility(View.VISIBLE);
                    mZmlPlayBackErrorTip.setVisibility(View.GONE);
                    mZmlPlayBackEndTip.setVisibility(View.GONE);
                    // Clears everything still queued on this handler, including replay steps of an
                    // earlier run and pending ZML_INFO lines, and zeroes the counter so a new
                    // replay starts from nothing.
                    mHandler.removeCallbacksAndMessages(null);
                    mPlayBackIndex.getAndSet(0);
                    // Each log string passed to the callback is posted back as ZML_LOG_PLAYBACK,
                    // so its parsing and scheduling happen on the handler.
                    MockUtils.directorDaiLog(new MockUtils.IDirectorCallBack() {
                        @Override
                        public void onCallBack(String log) {
                            Message message = Message.obtain(mHandler, ZML_LOG_PLAYBACK, log);
                            sendMessage(message);
                        }
                    });
                }
                break;

                case ZML_LOG_PLAYBACK_LOAD_COURSEWARE: { // 加载课件
                    Log.i(TAG_ZML_LOG_PLAYBACK, "加载课件 : " + msg.obj);
                    // Same reset as the change-courseware button: clear page and flags, hide the
                    // load tips and set the cut flag so the next dataReady shows the cut tip.
                    initZml();
                    mZmlPlayerTip.setVisibility(View.GONE);
                    mZmlCoursewareTip.setVisibility(View.GONE);
                    mZmlCoursewareCutFlag = true;
                    if (null != mZmlProps && null != mZmlWebView) {
                        // The replayed courseware string replaces the one in the shared props
                        // before the web view reloads them.
                        mZmlProps.setZmlCourseware(msg.obj.toString());
                        mZmlWebView.loadZmlCourseware(mZmlProps, false);
                    }
                    // Counts this replay step as done whether or not the player was ready.
                    onPlayBackIndexCounter();
                }
                break;

                case ZML_LOG_PLAYBACK_SEND_DATA_TO_ZMLWEBVIEW: { // 发送信令
                    Log.i(TAG_ZML_LOG_PLAYBACK, "发送信令 : " + msg.obj);
                    // The logged data string is turned back into a ZmlSendData object and
                    // forwarded unchanged.
                    ZmlSendData data = new Gson().fromJson(msg.obj.toString(), ZmlSendData.class);
                    if (null != data && null != mZmlWebView) {
                        mZmlWebView.sendDataToZmlPlayer(data);
                    }
                    onPlayBackIndexCounter();
                }
                break;

                case ZML_LOG_PLAYBACK_ERROR: { // 错误信息
                    // Errors mentioning favicon.ico are neither shown nor flagged, but still count
                    // as a handled step.
                    if (!msg.obj.toString().contains("favicon.ico")) {
                        Log.w(TAG_ZML_LOG_PLAYBACK, "错误信息 : " + msg.obj);
                        // The error is appended to the info panel as a fuchsia HTML line through
                        // ZML_INFO, like the DAI status lines.
                        String strLog = String.format("<br/><font color=\"fuchsia\">%s</font>", msg.obj);
                        Message infoMessage = Message.obtain(mHandler, ZML_INFO, strLog);
                        sendMessage(infoMessage);
                        mZmlPlayBackErrorTip.setVisibility(View.VISIBLE);
                    }
                    onPlayBackIndexCounter();
                }
                break;

                case ZML_LOG_PLAYBACK: {
                    // Each entry must be JSON with tag, level, time and message fields, where
                    // message is itself a JSON string holding taskId; these are read without
                    // presence checks.
                    JsonObject strLog = new Gson().fromJson(String.valueOf(msg.obj), JsonObject.class);
                    String tag = strLog.get("tag").getAsString();
                    if (!TextUtils.isEmpty(tag)) {
                        JsonObject messageObj = new Gson().fromJson(strLog.getAsJsonPrimitive("message").getAsString(), JsonObject.class);
                        int taskId = messageObj.get("taskId").getAsInt();
                        String level = strLog.get("level").getAsString();
                        // Only courseware loads, sends to the player and error-level entries are
                        // replayed; every other entry is dropped without touching the counter.
                        if (taskId == TASK_ID_LOAD_ZML_COURSEWARE || taskId == TASK_ID_SEND_DATA_TO_ZML_PLAYER || level.equals("error")) {
                            try {
                                String time = strLog.getAsJsonPrimitive("time").getAsString();
                                Date date = sdf.parse(time);
                                long diffTime;
                                // The first qualifying entry becomes time zero. Example: an entry
                                // 6000 ms after it at speed 2 gives playTime 3000 and the tip
                                // reads 3s.
                                if (mPlayBackBeginTime == 0) {
                                    mPlayBackBeginTime = date.getTime();
                                    diffTime = 0;
                                } else {
                                    diffTime = date.getTime() - mPlayBackBeginTime;
                                }
                                // Integer division, so sub-millisecond remainders are dropped; the
                                // tip then truncates to whole seconds.
                                long playTime = diffTime / mPlayBackSpeed;
                                mZmlPlayBackTimeTip.setVisibility(View.VISIBLE);
                                mZmlPlayBackTimeTip.setText("回放时间:" + playTime / 1000 + "s");
                                if (level.equals("error")) {
                                    JsonElement coreParams = messageObj.getAsJsonObject("coreParams");
                                    // The counter goes up before the message is queued, so it
                                    // already includes this step when any earlier step finishes.
                                    mPlayBackIndex.incrementAndGet();
                                    // The delay counts from when this entry is handled, and the
                                    // error payload is the entry's coreParams object as JSON text.
                                    sendMessageDelayed(Message.obtain(mHandler, ZML_LOG_PLAYBACK_ERROR, coreParams.toString()), playTime);
                                } else {
                                    switch (taskId) {
                                        case TASK_ID_LOAD_ZML_COURSEWARE:
                                            JsonObject params = messageObj.getAsJsonObject("params");
                                            // A courseware entry without a courseware parameter is
                                            // skipped and not counted.
                                            if (params.has("courseware")) {
                                                String courseware = params.get("courseware").getAsString();
                                                // 加载课件
                                                mPlayBackIndex.incrementAndGet();
                                                sendMessageDelayed(Message.obtain(mHandler, ZML_LOG_PLAYBACK_LOAD_COURSEWARE, courseware), playTime);
                                            }
                                            break;
                                        case TASK_ID_SEND_DATA_TO_ZML_PLAYER:
                                            params = messageObj.getAsJsonObject("params");
                                            // The data parameter holds the JSON text later rebuilt
                                            // into ZmlSendData.
                                            String data = params.getAsJsonPrimitive("data").getAsString();
                                            // 发送信令
                                            mPlayBackIndex.incrementAndGet();
                                            sendMessageDelayed(Message.obtain(mHandler, ZML_LOG_PLAYBACK_SEND_DATA_TO_ZMLWEBVIEW, data), playTime);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            } catch (ParseException e) {
                                // An entry whose time does not parse is dropped without being
                                // counted.
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;

                default:
                    break;
            }
        }
    };

    /**
     * 处理getActionData信令
     *
     * @param actionData actionData
     */
    private void handleGetActionData(String actionData) {
        // Takes the JSON string of a getActionData bridge event; an empty string does nothing.
        if (TextUtils.isEmpty(actionData)) {
            return;
        }
        try {
            JSONObject dataObj = new JSONObject(actionData);
            if (dataObj.has("action")) {
                String action = dataObj.getString("action");
                // Each known action is first mapped to a case number; unknown actions keep -1 and
                // do nothing.
                int viewCase = -1;
                switch (action) {
                    case "returnPageNumber": // 翻页数
                        viewCase = 0;
                        break;
                    case "allReady": // 加载完成
                        viewCase = 1;
                        break;
                    case "dataReady": // 准备接收课件
                        viewCase = 2;
                        break;
                    case "sendPageInfo": // 发送页信息
                        viewCase = 3;
                        break;
                    default:
                        break;
                }
                switch (viewCase) {
                    case 0:
                        // returnPageNumber carries the total page count in data; the display is
                        // then refreshed.
                        mPageNum = dataObj.getInt("data");
                        setPageCount();
                        break;
                    case 1: // 加载完成
                        if (DorlarioConfig.zmlStateTip && null != mZmlPlayerTip) {
                            // The player-loaded tip is shown only when state tips are enabled in
                            // DorlarioConfig.
                            mZmlPlayerTip.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:  // 准备接收课件
                        // When the player is ready for courseware it is told to show mCurPageNum,
                        // which is 0 after any reset through initZml.
                        mZmlWebView.sendMessageToZmlPlayer("showPage", mCurPageNum);
                        if (DorlarioConfig.zmlStateTip) {
                            // The cut flag is consumed here, so only the first dataReady after a
                            // swap shows the cut tip.
                            if (mZmlCoursewareCutFlag) {
                                mZmlCoursewareCutFlag = false;
                                mZmlCoursewareCutTip.setVisibility(View.VISIBLE);
                            } else {
                                mZmlCoursewareTip.setVisibility(View.VISIBLE);
                            }
                            if (mZmlRetryFlag) {
                                mZmlRetryTip.setVisibility(View.VISIBLE);
                            }
                            if (mZmlRefreshFlag) {
                                mZmlRefreshTip.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case 3: // 发送页信息
                        // The page tip appears only when the current page is past the first.
                        if (DorlarioConfig.zmlStateTip && null != mZmlPageTip && mCurPageNum > 0) {
                            mZmlPageTip.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            // For example, returnPageNumber without an integer data field lands here and leaves
            // the count unchanged.
            e.printStackTrace();
        } catch (Exception e) {
            // Any other failure here is printed and swallowed so a bad message cannot break event
            // delivery.
            e.printStackTrace();
        }
    }

    /**
     * 初始化zml
     */
    private void initZml() {
        // Resets paging, the three mode flags and their tips; the player and courseware tips are
        // left to the callers, which hide them themselves.
        mCurPageNum = 0;
        mZmlCoursewareCutFlag = false;
        mZmlRetryFlag = false;
        mZmlRefreshFlag = false;
        mZmlPageTip.setVisibility(View.GONE);
        mZmlCoursewareCutTip.setVisibility(View.GONE);
        mZmlRetryTip.setVisibility(View.GONE);
        mZmlRefreshTip.setVisibility(View.GONE);
    }

    /**
     * ZmlPlayer加载
     *
     * @param zmlProps zmlProps
     */
    private void loadZmlPlayer(ZmlProps zmlProps) {
        // One provider is created and reused by later loads.
        if (mZmlProvider == null) {
            mZmlProvider = new ZmlProvider();
        }
        mZmlProvider.loadZmlPlayer(BIZ_ID_LOAD_ZML_PLAYER, zmlProps, new ZmlProviderListener() {
            @NotNull
            @Override
            public Activity getContext() {
                return ZmlActivity.this;
            }

            @Override
            public void onZmlPlayerSuccess(@NotNull ZmlWebView zmlWebView) {
                // The success line is posted before the web view is checked for null.
                Message succMessage = Message.obtain(mHandler, ZML_INFO, "<br/> Load ZmlLocalPlayer Success [成功]");
                mHandler.sendMessage(succMessage);
                if (zmlWebView != null) {
                    mZmlWebView = zmlWebView;
                    mZmlContainer.addView(mZmlWebView);
                    // Loads the courseware from the mZmlProps field, which is the same object that
                    // loadZmlWebView passed in.
                    mZmlWebView.loadZmlCourseware(mZmlProps, false);
                }
            }
        });
    }

    /**
     * ZmlWebView加载
     */
    private void loadZmlWebView() {
        // The mock props arrive asynchronously; on failure only a status line is added and no
        // player is loaded.
        MockUtils.getMockZmlProps(new BestCallBack() {
            @Override
            public void onFail(int retCode, String retMsg) {
                Message zmlMessage = Message.obtain(mHandler, ZML_INFO, "<br/> Req MockZmlProps [失败]");
                mHandler.sendMessage(zmlMessage);
            }

            @Override
            public void onSuccess(Object result) {
                Message zmlMessage = Message.obtain(mHandler, ZML_INFO, "<br/> Req MockZmlProps [成功]");
                mHandler.sendMessage(zmlMessage);
                // The instanceof test already rejects null.
                if (result != null && result instanceof MockZmlProps) {
                    mMockZmlProps = (MockZmlProps) result;
                    mZmlProps = new ZmlProps();
                    // Copies the mock fields into real props, with the lesson type fixed to
                    // test-lesson.
                    mZmlProps.setTeacherId(mMockZmlProps.teacherId)
                            .setTeacherName(mMockZmlProps.teacherName)
                            .setLessonId(mMockZmlProps.lessonId)
                            .setLessonUid(mMockZmlProps.lessonUid)
                            .setLessonType("test-lesson")
                            .setBuType(mMockZmlProps.buType)
                            .setUsage(mMockZmlProps.usage)
                            .setClassScale(mMockZmlProps.classScale)
                            .setCourseBuType(mMockZmlProps.courseBuType)
                            .setCourseWareId(mMockZmlProps.courseWareId)
                            .setCourseWareCategory(mMockZmlProps.courseWareCategory)
                            .setCourseWareBuType(mMockZmlProps.courseWareBuType)
                            .setCourseWareName(mMockZmlProps.courseWareName);
                    // The first courseware comes from MockUtils.getMockCourse.
                    mZmlProps.setZmlCourseware(MockUtils.getMockCourse());

                    Message message = mHandler.obtainMessage();
                    message.what = ZML_LOAD_ZML_PLAYER;
                    message.obj = mZmlProps;
                    // With a delay of 0, loadZmlPlayer runs on a later pass of the handler rather
                    // than inside this callback.
                    mHandler.sendMessageDelayed(message, DELAYED_TIME);
                }
            }
        });
    }

    /**
     * Called after each replay step is handled; once no scheduled steps remain (count 0 or below)
     * the end tip is shown. Example: three queued steps show 2, 1, then 0 with the end tip.
     */
    private synchronized void onPlayBackIndexCounter() {
        mPlayBackIndex.decrementAndGet();
        mZmlPlayBackIndexTip.setVisibility(View.VISIBLE);
        mZmlPlayBackIndexTip.setText("回放消息 " + mPlayBackIndex.get());
        if (mPlayBackIndex.get() <= 0) {
            mZmlPlayBackEndTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 把负责页码显示器当中的文字，修改成符合当前页数的文字。
     */
    private void setPageCount() {
        if (null != mPageCount) {
            // Shows the page one-based. Example: mCurPageNum 0 and mPageNum 5 read 1/5.
            mPageCount.setText((mCurPageNum + 1) + "/" + mPageNum);
        }
    }

    /**
     * bridge事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBridgeEvent(BridgeEvent event) {
        // Only events the provider recognises are handled, and of those only getActionData is
        // acted on.
        if (mZmlProvider != null && mZmlProvider.isAnswerEvent(event)) {
            if (!TextUtils.isEmpty(event.getAction())) {
                String action = event.getAction();
                int viewCase = -1;
                switch (action) {
                    case "getActionData":
                        viewCase = 0;
                        break;
                    default:
                        break;
                }
                switch (viewCase) {
                    case 0: // 处理信令
                        handleGetActionData(event.getBridgeData());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 点击事件
     *
     * @param view 控件
     */
    public void onClick(View view) {
        if (view.getId() == R.id.btn_page_up) {
            // Page up stops at the first page and shows the new page before updating the counter.
            if (mZmlWebView != null && mCurPageNum > 0) {
                mZmlPageTip.setVisibility(View.GONE);
                mCurPageNum -= 1;
                mZmlWebView.sendMessageToZmlPlayer("showPage", mCurPageNum);
                setPageCount();
            }
        } else if (view.getId() == R.id.btn_page_down) {
            // Page down stops at mPageNum - 1; while no page count has arrived, the bound is -1
            // and nothing moves.
            if (mZmlWebView != null && mCurPageNum < (mPageNum - 1)) {
                mZmlPageTip.setVisibility(View.GONE);
                mCurPageNum += 1;
                mZmlWebView.sendMessageToZmlPlayer("showPage", mCurPageNum);
                setPageCount();
            }
        } else if (view.getId() == R.id.btn_change_courseware) {
            if (mZmlProps != null && mZmlWebView != null) {
                initZml();
                mZmlPlayerTip.setVisibility(View.GONE);
                mZmlCoursewareTip.setVisibility(View.GONE);
                mZmlCoursewareCutFlag = true;
                // The index goes up before the next mock courseware is fetched, so the first swap
                // uses the seeded index plus one.
                mCoursesIndex++;
                mZmlProps.setZmlCourseware(MockUtils.getMockCutCourse(mCoursesIndex));
                mZmlWebView.loadZmlCourseware(mZmlProps, false);
            }
        } else if (view.getId() == R.id.btn_refresh) {
            if (mZmlWebView != null) {
                initZml();
                mZmlPlayerTip.setVisibility(View.GONE);
                mZmlCoursewareTip.setVisibility(View.GONE);
                // The refresh flag makes the next dataReady show the refresh tip.
                mZmlRefreshFlag = true;
                mZmlWebView.refreshZmlPlayer();
            }
        } else if (view.getId() == R.id.btn_retry) {
            if (mZmlWebView != null) {
                initZml();
                mZmlPlayerTip.setVisibility(View.GONE);
                mZmlCoursewareTip.setVisibility(View.GONE);
                // The retry flag makes the next dataReady show the retry tip.
                mZmlRetryFlag = true;
                mZmlWebView.retryZmlPlayer();
            }
        } else if (view.getId() == R.id.btn_clear_zml_player_info) {
            mZmlPlayerInfo = "";
            // Empties the accumulated log as well as the view.
            mInfo.setText(mZmlPlayerInfo);
        } else if (view.getId() == R.id.btn_zml_player_info) {
            // Toggles the info panel; hiding clears the view's text and showing renders the whole
            // log again.
            if (mInfoContainer.getVisibility() == View.VISIBLE) {
                mInfoContainer.setVisibility(View.GONE);
                mInfo.setText("");
            } else {
                mInfo.setText(Html.fromHtml(mZmlPlayerInfo));
                mInfoContainer.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.btn_zml_dai_status) {
            // Appends four DAI status and error strings as fuchsia lines through the handler.
            String strLog = String.format("<br/><font color=\"fuchsia\">%s</font>", DaiProvider.getZmlStatus());
            mHandler.sendMessage(Message.obtain(mHandler, ZML_INFO, strLog));
            strLog = String.format("<br/><font color=\"fuchsia\">%s</font>", DaiProvider.getZmlStatusDetail());
            mHandler.sendMessage(Message.obtain(mHandler, ZML_INFO, strLog));
            strLog = String.format("<br/><font color=\"fuchsia\">%s</font>", DaiProvider.getZmlError());
            mHandler.sendMessage(Message.obtain(mHandler, ZML_INFO, strLog));
            strLog = String.format("<br/><font color=\"fuchsia\">%s</font>", DaiProvider.getZmlErrorDetail());
            mHandler.sendMessage(Message.obtain(mHandler, ZML_INFO, strLog));
        } else if (view.getId() == R.id.btn_zml_log_playback_1) {
            // Each speed button sets the divisor first and then starts a fresh replay through
            // ZML_LOG_PLAYBACK_READ_LOG.
            mPlayBackSpeed = 1;
            mHandler.sendEmptyMessage(ZML_LOG_PLAYBACK_READ_LOG);
        } else if (view.getId() == R.id.btn_zml_log_playback_2) {
            mPlayBackSpeed = 2;
            mHandler.sendEmptyMessage(ZML_LOG_PLAYBACK_READ_LOG);
        } else if (view.getId() == R.id.btn_zml_log_playback_5) {
            mPlayBackSpeed = 5;
            mHandler.sendEmptyMessage(ZML_LOG_PLAYBACK_READ_LOG);
        } else if (view.getId() == R.id.btn_zml_log_playback_10) {
            mPlayBackSpeed = 10;
            mHandler.sendEmptyMessage(ZML_LOG_PLAYBACK_READ_LOG);
        } else if (view.getId() == R.id.btn_zml_log_playback_stop) {
            // Stopping drops every queued message, pending status lines included, but leaves the
            // counter and tips as they were.
            mHandler.removeCallbacksAndMessages(null);
            DorlarioProvider.toast("停止播放");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zml);
        // Registers for the bridge and player events handled by the subscriber methods.
        DorlarioEventBus.register(this);

        mZmlContainer = findViewById(R.id.fl_zml_container);
        mInfoContainer = findViewById(R.id.scroll_info);
        mPageCount = findViewById(R.id.tv_pageCount);
        mInfo = findViewById(R.id.tv_info);
        mZmlPlayerTip = findViewById(R.id.tv_auto_zml_player_tip);
        mZmlCoursewareTip = findViewById(R.id.tv_auto_zml_courseware_tip);
        mZmlCoursewareCutTip = findViewById(R.id.tv_auto_zml_courseware_cut_tip);
        mZmlPageTip = findViewById(R.id.tv_auto_zml_page_tip);
        mZmlRetryTip = findViewById(R.id.tv_auto_zml_retry_tip);
        mZmlRefreshTip = findViewById(R.id.tv_auto_zml_refresh_tip);
        mZmlPlayBackStartTip = findViewById(R.id.tv_zml_play_back_start_tip);
        mZmlPlayBackEndTip = findViewById(R.id.tv_zml_play_back_end_tip);
        mZmlPlayBackErrorTip = findViewById(R.id.tv_zml_play_back_error_tip);
        mZmlPlayBackTimeTip = findViewById(R.id.tv_zml_play_back_time_tip);
        mZmlPlayBackIndexTip = findViewById(R.id.tv_zml_play_back_index_tip);
        // The courseware index starts from the value held in MockUtils.
        mCoursesIndex = MockUtils.mockCoursesIndex;
        // initZml needs the tip views bound above, so it must come after the findViewById calls.
        initZml();
        // Starts the chain of mock props, then player load, then courseware load.
        loadZmlWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the MockUtils state that onCreate read its courseware index from.
        MockUtils.reset();
        DorlarioEventBus.unregister(this);
        // Drops pending messages so no queued step touches the views after destroy.
        mHandler.removeCallbacksAndMessages(null);
        if (mZmlProvider != null) {
            // Tears down the player and drops the provider so later bridge events are ignored.
            mZmlProvider.destroyZmlPlayer();
            mZmlProvider = null;
        }
        // Detaches the web view from the layout.
        mZmlContainer.removeAllViews();
        System.gc();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZmlLocalPlayerEvent(ZmlLocalPlayerEvent event) {
        // Player debug info is collected only when DorlarioConfig.debug is on.
        if (DorlarioConfig.debug && "debug_info_zml_local_player".equalsIgnoreCase(event.getAction())) {
            // The event's info entry is appended to the status log as a new HTML line.
            String strLog = "<br/>" + event.getData().get("info");
            Message message = Message.obtain(mHandler, ZML_INFO, strLog);
            mHandler.sendMessage(message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZmlPlayerEvent(ZmlPlayerEvent event) {
        // Same as the local-player handler, for ZmlPlayerEvent debug info, also gated on
        // DorlarioConfig.debug.
        if (DorlarioConfig.debug && "debug_info_zml_player".equalsIgnoreCase(event.getAction())) {
            String strLog = "<br/>" + event.getData().get("info");
            Message message = Message.obtain(mHandler, ZML_INFO, strLog);
            mHandler.sendMessage(message);
        }
    }
}
