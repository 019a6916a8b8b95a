/*
 * Runs the device self-check screen. onCreate looks up the step views, builds a FlowController
 * with six step nodes and the result view as its main node, copies the self-check token and user
 * into the online-help config, and asks the presenter to launch the lesson and the network test.
 * The lesson resources come back through showDebugLesson. It hands each view its resource by title
 * and only then starts the flow. Lifecycle calls are forwarded to SelfCheckView and the flow
 * controller, and the outcome is posted as a SelfCheckResultEvent.
 */
package com.cyvozo.pellemex.mini.self_check;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.EmoticonsWareBean;
import com.cyvozo.pellemex.mini.self_check.flow.FlowController;
import com.cyvozo.pellemex.mini.self_check.flow.chain.StepNode;
import com.cyvozo.pellemex.mini.self_check.checkmanager.view.StepChainGroupView;
import com.cyvozo.pellemex.mini.self_check.ui.CheckCourseWareView;
import com.cyvozo.pellemex.mini.self_check.ui.CheckHandupStandupView;
import com.cyvozo.pellemex.mini.self_check.ui.CheckImView;
import com.cyvozo.pellemex.mini.self_check.ui.CheckMicroPhoneView;
import com.cyvozo.pellemex.mini.self_check.ui.CheckSpeakerView;
import com.cyvozo.pellemex.mini.self_check.ui.CheckTeacherVideoView;
import com.cyvozo.pellemex.mini.self_check.ui.SelfCheckResultView;
import com.cyvozo.pellemex.mini.self_check.ui.SelfCheckView;
import com.cyvozo.pellemex.mini.view.VideoView;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.libprotocol.bean.DebugLessonResource;
import com.norrotia.libprotocol.bean.SelfCheckResultEvent;
import com.norrotia.libprotocol.bean.UserInfo;
import com.norrotia.libprotocol.constants.SelfCheck;
import com.norrotia.online.help.OnlineHelpDataConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备自检：一节模拟课堂（SelfCheckView）里依次检测扬声器、麦克风、课件、老师视频、举手上台（摄像头）、
 * 聊天（网络），最后给出结果。自检资源按 resourceTitle（SelfCheck.CheckItemNames）分给各步骤，
 * 结果以 SelfCheckResultEvent 通知课程页。课堂里的在线求助用自检的用户和 token。
 */
@Route(path = "/mini/video/SelfCheck")
public class SelfCheckActivity extends BaseActivity implements SelfCheckContract.View2, SelfCheckListener {

    /**
     * These views are looked up once in onCreate, and every later callback except refreshStatus
     * uses them without a null check.
     */
    private SelfCheckView selfCheckView;
    private CheckSpeakerView speakerView;
    private CheckMicroPhoneView microPhoneView;
    private CheckCourseWareView courseWareView;
    private CheckTeacherVideoView teacherVideoView;
    private CheckHandupStandupView handupStandupView;
    private CheckImView imView;
    private SelfCheckResultView resultView;
    private FlowController flowController;
    private SelfCheckPresenter presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_self_check;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag belongs to the window, so the screen stays awake for as long as this activity's
        // window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        selfCheckView = findViewById(R.id.self_check_view);
        speakerView = findViewById(R.id.check_speaker_view);
        microPhoneView = findViewById(R.id.check_micro_view);
        courseWareView = findViewById(R.id.check_courseware_view);
        teacherVideoView = findViewById(R.id.check_teacher_video_view);
        handupStandupView = findViewById(R.id.check_handup_view);
        imView = findViewById(R.id.check_im_view);
        resultView = findViewById(R.id.check_result_view);
        selfCheckView.setSelfCheckViewListener(this);
        // onResult stores the pass flag in SelfCheckConfig and posts an event whose first argument
        // is false. onExit only closes the screen, so leaving does not report the result a second
        // time.
        resultView.setExitListener(new SelfCheckResultView.ResultCallback() {
            @Override
            public void onExit(boolean success) {
                finish();
            }

            @Override
            public void onResult(boolean success) {
                SelfCheckConfig.setCheckPassed(success);
                EventBusHelper.postEvent(new SelfCheckResultEvent(false, success));
            }
        });

        // Nodes are added in the order speaker, microphone, courseware, teacher video, hand-up,
        // IM. The result view is registered with setMainNode instead of addNode.
        flowController = new FlowController(selfCheckView);
        flowController.addNode(createNode(SelfCheck.speakerCheckKey, speakerView))
                .addNode(createNode(SelfCheck.microphoneCheckKey, microPhoneView))
                .addNode(createNode(SelfCheck.coursewareCheckKey, courseWareView))
                .addNode(createNode(SelfCheck.teacherVideoCheckKey, teacherVideoView))
                .addNode(createNode(SelfCheck.handupStandupCheckKey, handupStandupView))
                .addNode(createNode(SelfCheck.imCheckKey, imView))
                .setMainNode(createNode(SelfCheck.resultCheckKey, resultView));

        // The online-help config is filled before the presenter is started, so it is already in
        // place when any lesson data arrives.
        OnlineHelpDataConfig.getInstance().setToken(SelfCheckConfig.getToken());
        OnlineHelpDataConfig.getInstance().setUserId(SelfCheckConfig.getUserId());
        OnlineHelpDataConfig.getInstance().setUserName(SelfCheckConfig.getUsername());
        presenter = new SelfCheckPresenter(this);
        // Both requests use the same token, and the presenter, built with this activity as its
        // view, reports back through the View2 methods below.
        presenter.launchLesson(this, SelfCheckConfig.getToken());
        presenter.launchNetworkTest(this, SelfCheckConfig.getToken());
    }

    /**
     * Each call builds a fresh node that pairs a step key with the view running that step.
     */
    private StepNode createNode(String stepName, StepChainGroupView view) {
        StepNode node = new StepNode();
        node.setStepName(stepName);
        node.setView(view);
        return node;
    }

    /**
     * 工单引导看完，回到当前检测步骤
     */
    public void refreshStatus() {
        // This does nothing if it runs before onCreate has assigned the view.
        if (selfCheckView != null) {
            selfCheckView.hideWorkOrderGuide();
        }
    }

    @Override
    public void showDebugLesson(DebugLessonResource debugLesson) {
        // Resources are indexed by their title. Null entries and entries without a title are
        // skipped, and if two share a title the later one wins. A null list leaves the map empty,
        // so every lookup below hands its view null.
        Map<String, DebugLessonResource.DataBean> resources = new HashMap<>();
        if (debugLesson.getLessonResourceList() != null) {
            for (DebugLessonResource.DataBean bean : debugLesson.getLessonResourceList()) {
                if (bean != null && bean.getResourceTitle() != null) {
                    resources.put(bean.getResourceTitle(), bean);
                }
            }
        }
        // The lesson id and the full map reach the flow controller before startFlow, which runs
        // last.
        flowController.setLessonId(debugLesson.getLessonId());
        flowController.setResources(resources);
        speakerView.setResourceBean(resources.get(SelfCheck.CheckItemNames.speakerItem));
        microPhoneView.setResourceBean(resources.get(SelfCheck.CheckItemNames.microItem));
        DebugLessonResource.DataBean courseWare = resources.get(SelfCheck.CheckItemNames.coursewareItem);
        courseWareView.setCourseWareBean(courseWare);
        // The web URL is set only when the courseware bean and its file are both present.
        // Otherwise SelfCheckView is not given a URL here.
        if (courseWare != null && courseWare.getResourceFile() != null) {
            selfCheckView.setWebUrl(courseWare.getResourceFile());
        }
        // Some views take two resources: teacherInItem as audio and questionItem as video,
        // handupItem as video and viewItem as audio, passItem and workorderTipsItem as the pass
        // and fail audio.
        teacherVideoView.setTeacherInAudio(resources.get(SelfCheck.CheckItemNames.teacherInItem));
        teacherVideoView.setTeacherInVideo(resources.get(SelfCheck.CheckItemNames.questionItem));
        handupStandupView.setHandupVideo(resources.get(SelfCheck.CheckItemNames.handupItem));
        handupStandupView.setUpPlatformAudio(resources.get(SelfCheck.CheckItemNames.viewItem));
        imView.setImVideo(resources.get(SelfCheck.CheckItemNames.emojiItem));
        resultView.setPassAudio(resources.get(SelfCheck.CheckItemNames.passItem));
        resultView.setFailAudio(resources.get(SelfCheck.CheckItemNames.workorderTipsItem));
        selfCheckView.setWorkOrderBean(resources.get(SelfCheck.CheckItemNames.workorderItem));
        // The flow starts only after every view has received its resource.
        flowController.startFlow();
    }

    @Override
    public void showCheckFailed() {
        // Only a toast is shown, and the flow is not started.
        ToastUtils.showShortToast(getString(R.string.mini_network_error));
    }

    @Override
    public void showEmoticonsWare(EmoticonsWareBean wareData) {
        SelfCheckConfig.setEmoticonsResponse(wareData.getEmoticonsResponseBean());
        SelfCheckConfig.setEmoticonsVirtualGoods(wareData.getEmoticonsVirtualGoodsBean());
    }

    /**
     * checkSupport false: 模拟课堂时间到，强制退出；stepSuc false: 点了返回
     */
    @Override
    public void onCheckStateChanged(boolean checkSupport, boolean stepSuc) {
        // When checkSupport is false, an event with first argument true and success false is
        // posted. The activity finishes in both cases, and stepSuc is not read.
        if (!checkSupport) {
            EventBusHelper.postEvent(new SelfCheckResultEvent(true, false));
        }
        finish();
    }

    /**
     * 学生上台：本机有摄像头才算上台视频打开
     */
    @Override
    public void onCheckFinished(boolean success, UserInfo userInfo, VideoView surfaceView) {
        // A failed finish changes nothing. On success, the hand-up view is marked failed when the
        // device reports no camera of any facing.
        if (success) {
            handupStandupView.setAgoraInitFailed(!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lifecycle forwards run after the superclass call, with the SelfCheckView first and
        // then every flow node.
        selfCheckView.onResume();
        flowController.resumeAll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        selfCheckView.onPause();
        flowController.pauseAll();
    }

    @Override
    protected void onDestroy() {
        // Flow nodes are stopped, the lesson timer is cancelled and the presenter is released
        // before the superclass tears the activity down.
        flowController.stopAll();
        selfCheckView.cancelLessonTimer();
        presenter.onDestroy();
        super.onDestroy();
    }
}
