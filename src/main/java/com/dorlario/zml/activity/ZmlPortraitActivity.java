/*
 * Hosts a portrait courseware player inside a container and drives it with paging, reload and
 * courseware-switch controls. Startup fetches mock lesson properties, builds a ZmlProps, asks a
 * ZmlProvider for a ZmlWebView, adds that view and loads a fixed courseware into it. The player
 * reports back through event-bus bridge events, which set the page total, re-show the current page
 * and reveal auto-test tips. Debug text from all stages is appended as HTML to one log string
 * through mHandler and shown in a toggleable panel.
 */
package com.dorlario.zml.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorlario.best.BestCallBack;
import com.dorlario.engine.core.DorlarioConfig;
import com.dorlario.engine.event.ZmlLocalPlayerEvent;
import com.dorlario.engine.event.ZmlPlayerEvent;
import com.dorlario.engine.event.DorlarioEventBus;
import com.dorlario.engine.event.bridge.BridgeEvent;
import com.dorlario.zml.R;
import com.dorlario.zml.mock.MockUtils;
import com.dorlario.zml.mock.MockZmlProps;
import com.dorlario.zml.open.ZmlProvider;
import com.dorlario.zml.open.listener.ZmlProviderListener;
import com.dorlario.zml.zmlkit.ZmlWebView;
import com.dorlario.zml.zmlkit.core.ZmlProps;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class ZmlPortraitActivity extends Activity {

    /**
     * Message code that handleMessage treats as a log line to append.
     */
    private static final int ZML_INFO = 99999;

    /**
     * Courseware address loaded into the player as soon as the player view is ready.
     */
    private static final String REGRESSION_COURSEWARE = "https://courseware.example/courseware_hfive_oss/product/courseware_75453_79.json";

    private FrameLayout mZmlContainer;
    private TextView mPageCount;
    private TextView mInfo;
    private View mInfoContainer;
    private View mContrller;

    private TextView mZmlPlayerTip;
    private TextView mZmlCoursewareTip;
    private TextView mZmlCoursewareCutTip;
    private TextView mZmlPageTip;

    /**
     * Accumulated HTML log; it only grows until the clear button resets it to empty.
     */
    private String mZmlPlayerInfo = "";
    /**
     * Total page count as last reported by the player's returnPageNumber action; zero until then.
     */
    private int mPageNum;
    /**
     * Zero-based index of the shown page, kept within 0..mPageNum-1 by the paging buttons.
     */
    private int mCurPageNum;
    private int mCoursesIndex;
    /**
     * Set when the courseware is switched so the next dataReady shows the switch tip instead of
     * the normal courseware tip.
     */
    private boolean mZmlCoursewareCutFlag;

    // 业务标识 - 加载 课件播放组件(竖屏)
    private final static int BIZ_ID_LOAD_PORTRAIT_ZML_PLAYER = 1000;

    private ZmlProvider mZmlProvider;

    private ZmlWebView mZmlWebView;

    private ZmlProps mZmlProps;
    private MockZmlProps mMockZmlProps;


    /**
     * Appends each ZML_INFO payload to the log and re-renders the whole string as HTML, so every
     * append reparses the full log.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == ZML_INFO) {
                mZmlPlayerInfo = mZmlPlayerInfo + msg.obj;
                mInfo.setText(Html.fromHtml(mZmlPlayerInfo));
            }
        }
    };

    /**
     * Paging is bounded here: with mPageNum 5, page up stops at index 0 and page down stops at
     * index 4, and each move sends the zero-based index to the player with showPage.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.btn_page_up) { // 上一页
            if (mZmlWebView != null) {
                if (mCurPageNum > 0) {
                    mZmlPageTip.setVisibility(View.GONE);
                    mCurPageNum--;
                    mZmlWebView.sendMessageToZmlPlayer("showPage", mCurPageNum);
                    setPageCount();
                }
            }
        } else if (view.getId() == R.id.btn_page_down) { // 下一页
            if (mZmlWebView != null) {
                if (mCurPageNum < mPageNum - 1) {
                    mZmlPageTip.setVisibility(View.GONE);
                    mCurPageNum++;
                    mZmlWebView.sendMessageToZmlPlayer("showPage", mCurPageNum);
                    setPageCount();
                }
            }
        } else if (view.getId() == R.id.btn_refresh) {
            if (mZmlWebView != null) {
                mZmlWebView.refreshZmlPlayer();
            }
        } else if (view.getId() == R.id.btn_retry) {
            if (mZmlWebView != null) mZmlWebView.retryZmlPlayer();
        } else if (view.getId() == R.id.btn_change_courseware) {
            if (mZmlProps != null && mZmlWebView != null) {
                // initZml clears the switch flag, so the flag must be set after this call or the
                // switch tip would never show.
                initZml();
                mZmlPlayerTip.setVisibility(View.GONE);
                mZmlCoursewareTip.setVisibility(View.GONE);
                mZmlCoursewareCutFlag = true;
                mCoursesIndex++;
                // The incremented index picks the next mock courseware, and initZml has already
                // reset the page to 0 for the new load.
                mZmlProps.setZmlCourseware(MockUtils.getMockCutCourse(mCoursesIndex));
                mZmlWebView.loadZmlCourseware(mZmlProps, false);
            }
        } else if (view.getId() == R.id.tv_log_clear) {
            mZmlPlayerInfo = "";
            mInfo.setText(mZmlPlayerInfo);
        } else if (view.getId() == R.id.tv_log) {
            // Hiding the panel drops its text; showing it rebuilds the text from the full stored
            // log.
            if (mInfoContainer.getVisibility() == View.VISIBLE) {
                mInfoContainer.setVisibility(View.GONE);
                mInfo.setText("");
            } else {
                mInfo.setText(Html.fromHtml(mZmlPlayerInfo));
                mInfoContainer.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.tv_control) {
            if (mContrller.getVisibility() == View.VISIBLE) {
                mContrller.setVisibility(View.GONE);
            } else {
                mContrller.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zml_portrait);

        // Registering before the player loads lets the subscriber methods receive bridge events
        // raised during loading.
        DorlarioEventBus.register(this);

        mZmlContainer = findViewById(R.id.fl_zml_container);

        mInfoContainer = findViewById(R.id.scroll_info);
        mContrller = findViewById(R.id.scroll_contrller);
        mPageCount = findViewById(R.id.tv_pageCount);
        mInfo = findViewById(R.id.tv_info);

        mZmlPlayerTip = findViewById(R.id.tv_xn_zml_player_tip);
        mZmlCoursewareTip = findViewById(R.id.tv_xn_zml_courseware_tip);
        mZmlCoursewareCutTip = findViewById(R.id.tv_xn_zml_courseware_cut_tip);
        mZmlPageTip = findViewById(R.id.tv_xn_zml_page_tip);

        // initZml must run after the views are found because it hides the tip views.
        mCoursesIndex = MockUtils.mockCoursesIndex;
        initZml();
        loadZmlWebView();

    }


    /**
     * Unregisters from the bus, releases the player through the provider and removes the player
     * view from the container.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DorlarioEventBus.unregister(this);
        if (mZmlProvider != null) {
            mZmlProvider.destroyZmlPlayer();
            mZmlProvider = null;
        }
        mZmlContainer.removeAllViews();
    }

    /**
     * Resets per-courseware state: page index 0, no pending switch tip, and the page and switch
     * tips hidden.
     */
    private void initZml() {
        mCurPageNum = 0;
        mZmlCoursewareCutFlag = false;
        mZmlPageTip.setVisibility(View.GONE);
        mZmlCoursewareCutTip.setVisibility(View.GONE);
    }

    /**
     * 加载WebView
     */
    private void loadZmlWebView() {
        // On failure only a log line is added and no player is loaded; on success the mock fields
        // are copied into a new ZmlProps.
        MockUtils.getMockZmlProps(new BestCallBack() {
            @Override
            public void onFail(int errcode, String errstr) {
                mHandler.sendMessage(Message.obtain(mHandler, ZML_INFO, "<br/>" + " Req MockZmlProps [失败]"));
            }

            @Override
            public void onSuccess(Object result) {
                mHandler.sendMessage(Message.obtain(mHandler, ZML_INFO, "<br/>" + " Req MockZmlProps [成功]"));
                // Results that are null or not MockZmlProps are ignored, leaving mZmlProps null,
                // so the switch button then does nothing.
                if (result != null && result instanceof MockZmlProps) {
                    mMockZmlProps = (MockZmlProps) result;

                    mZmlProps = new ZmlProps();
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
                    // Lesson type is fixed to test-lesson and portrait mode is forced on before
                    // the player is requested.
                    mZmlProps.setPortrait(true);
                    loadZmlPlayer(mZmlProps);
                }
            }
        });
    }

    /**
     * 加载本地课件组件 - 竖屏
     */
    private void loadZmlPlayer(final ZmlProps props) {
        // The provider is created once and reused by later calls.
        if (mZmlProvider == null) {
            mZmlProvider = new ZmlProvider();
        }
        // The business id tells the provider which player to load; the listener supplies this
        // activity as context and receives the player view.
        mZmlProvider.loadZmlPlayer(BIZ_ID_LOAD_PORTRAIT_ZML_PLAYER, props, new ZmlProviderListener() {

            @Override
            public @NotNull Activity getContext() {
                return ZmlPortraitActivity.this;
            }

            @Override
            public void onZmlPlayerSuccess(@NotNull ZmlWebView view) {
                mHandler.sendMessage(Message.obtain(mHandler, ZML_INFO, "<br/>" + " Load ZmlLocalPlayer Success [成功]"));
                if (view != null) {
                    mZmlWebView = view;
                    mZmlContainer.addView(mZmlWebView);
                    // Reads the field mZmlProps, which loadZmlWebView set to the same object
                    // passed in as props, and gives it the fixed courseware before loading.
                    mZmlProps.setZmlCourseware(REGRESSION_COURSEWARE);
                    mZmlWebView.loadZmlCourseware(mZmlProps, false);
                }
            }
        });
    }


    /**
     * 处理 ZML 返回的动作数据
     */
    private void handleGetActionData(String bridgeData) {
        try {
            // Empty payloads are skipped; malformed JSON or a missing or non-integer data value
            // throws and is only printed by the catch blocks below.
            if (TextUtils.isEmpty(bridgeData)) return;
            JSONObject jsonObject = new JSONObject(bridgeData);
            if (jsonObject.has("action")) {
                String action = jsonObject.getString("action");

                // Action names are first mapped to a small type code; any unlisted action keeps -1
                // and falls through both switches with no effect.
                int type = -1;
                switch (action) {
                    case "returnPageNumber":
                        type = 0; // 返回总页数
                        break;
                    case "allReady":
                        type = 1; // 人与课件组件可交互
                        break;
                    case "dataReady":
                        type = 2; // 课件可正常显示
                        break;
                    case "sendPageInfo":
                        type = 3; // 页码发生变化
                        break;
                    default:
                        break;
                }
                switch (type) {
                    case 0: {
                        // For example data 12 with page index 0 makes the counter read 1/12.
                        mPageNum = jsonObject.getInt("data");
                        setPageCount();
                    }
                    break;
                    case 1: {
                        if (DorlarioConfig.zmlAutoTest) {
                            if (mZmlPlayerTip != null) {
                                mZmlPlayerTip.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
                    case 2: {
                        // Re-sends the current page once the courseware can be displayed; after a
                        // switch this is page 0 because initZml reset it.
                        mZmlWebView.sendMessageToZmlPlayer("showPage", mCurPageNum);
                        if (DorlarioConfig.zmlAutoTest) {
                            // 切换课件后显示切换提示，否则显示课件提示
                            if (mZmlCoursewareCutFlag) {
                                mZmlCoursewareCutFlag = false;
                                if (mZmlCoursewareCutTip != null) {
                                    mZmlCoursewareCutTip.setVisibility(View.VISIBLE);
                                }
                            } else if (mZmlCoursewareTip != null) {
                                mZmlCoursewareTip.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
                    case 3: // 页码发生变化
                        if (DorlarioConfig.zmlAutoTest) {
                            if (mZmlPageTip != null) {
                                // Uses the locally tracked page index, not the event data, so the
                                // tip stays hidden while on the first page.
                                if (mCurPageNum > 0) {
                                    mZmlPageTip.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 设置页码
     */
    private void setPageCount() {
        if (mPageCount != null) {
            // Shows the page one-based: index 2 of 10 pages reads 3/10, and before the total
            // arrives it reads 1/0.
            mPageCount.setText((mCurPageNum + 1) + "/" + mPageNum);
        }
    }

    /**
     * Runs on the main thread, so the bridge handling below may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBridgeEvent(BridgeEvent event) {
        if (mZmlProvider != null && mZmlProvider.isAnswerEvent(event)) { // 不在交互事件范围内，直接drop
            if (TextUtils.isEmpty(event.getAction())) { // action 不能为空
                return;
            }
            // Only getActionData carries player actions; other actions are ignored.
            switch (event.getAction()) {
                case "getActionData": // 获取到WebView注入的结果
                    handleGetActionData(event.getBridgeData());
                    break;
            }
        }
    }


    /**
     * Matches the action case-insensitively and routes the info entry through mHandler so it joins
     * the same log as the other messages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZmlPlayerEvent(ZmlPlayerEvent event) {
        if ("debug_info_zml_player".equalsIgnoreCase(event.getAction())) {
            String debugInfo = "<br/>" + event.getData().get("info");
            mHandler.sendMessage(Message.obtain(mHandler, ZML_INFO, debugInfo));
        }
    }

    /**
     * Same log routing as onZmlPlayerEvent, for debug output from the local player.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZmlLocalPlayerEvent(ZmlLocalPlayerEvent event) {
        if ("debug_info_zml_local_player".equalsIgnoreCase(event.getAction())) {
            String debugInfo = "<br/>" + event.getData().get("info");
            mHandler.sendMessage(Message.obtain(mHandler, ZML_INFO, debugInfo));
        }
    }


}
