/*
 * Slide-in help panel for a live class that first shows a staff-service chat view and then a
 * question form where the user picks a problem label, reads a tip built from the latest self-check
 * status in OnlineHelpDataConfig, says whether the tip helped and, if not, types a description to
 * submit. Control flows from onClick through showTip, clickTip and inputTip to submit, which
 * validates the text and hands it to QuestionDescriptionPresenter; notifySubmitResult then informs
 * the QuestionDescriptionCallback and hides the panel. mSelectedLabel and transferType carry the
 * user's choices between these steps and are reset by show and showQuestionForm. A null callback
 * is tolerated; its notifications are then skipped.
 */
package com.norrotia.online.help.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.R;
import com.norrotia.base.graysync.GrayManager;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.libprotocol.common.AgentConstant;
import com.norrotia.online.help.OnlineHelpDataConfig;
import com.norrotia.online.help.UkSobotChatFragment;
import com.norrotia.online.help.apiservice.QuestionDescriptionPresenter;
import com.norrotia.online.help.apiservice.QuestionDescriptionViewListener;
import com.norrotia.online.help.bean.ClickSubmitDeviceInfoEvent;
import com.norrotia.online.help.bean.LessonStatusBean;
import com.norrotia.online.help.bean.QuestionSubmitBean;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * A FrameLayout that inflates its own layout and acts as the click listener for all its buttons
 * and as the listener the presenter is built with.
 */
public class NewQuestionDescriptionView extends FrameLayout implements View.OnClickListener, QuestionDescriptionViewListener {

    private TextView mTvTime;
    private TextView mTvLabelVoice;
    private TextView mTvLabelVideo;
    private TextView mTvLabelZml;
    private TextView mTvLabelOther;
    private TextView mTvBtnSubmit;
    private TextView mTvDescriptionLength;
    private EditText mEtQuestionDescription;
    private LinearLayout mLlSubmit;
    private LinearLayout mLlResolveTip;
    private LinearLayout mLlNotResolveTip;
    private ScrollView mSubmitScrollView;
    private FrameLayout mLlTopLayout;
    private FrameLayout mHelpHasHelp;
    private FrameLayout mHelpNoHelp;
    private StaffServiceView mStaffServiceView;

    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = null;

    /**
     * -1 means no label chosen. onClick sets 1 for voice, 2 for zml, 3 for video and 4 for other.
     * The same number selects the tip text and the analytics event in clickTip, and it is sent
     * with the submitted question.
     */
    private int mSelectedLabel = -1;
    /**
     * -1 means the form was not opened by a transfer. The staff-service transfer callback stores
     * its type here so notifySubmitResult can pick an analytics event for types 5, -2 and 0, and
     * the field then goes back to -1.
     */
    private int transferType = -1;
    private QuestionDescriptionPresenter mQuestionDescriptionPresenter;
    private QuestionDescriptionCallback mQuestionDescriptionCallback;

    private TextView mTvTip;
    private TextView mHasHelp;
    private TextView mNoHelp;
    private LinearLayout mLlSelect;
    /**
     * Compiled description patterns mapped to their toast text, filled lazily by the first submit
     * that finds the map empty. Because it is a HashMap, when several patterns match, which tip
     * shows depends on iteration order.
     */
    private Map<Pattern, String> mPattern = new HashMap<>();

    /**
     * Lets the host react when the panel finishes. close reports a submit result, with
     * hasQuestionSubmitted true only for a bean whose state is 0. toast carries the thank-you
     * message after the user says the tip helped.
     */
    public interface QuestionDescriptionCallback {

        void close(QuestionSubmitBean bean, boolean hasQuestionSubmitted);

        void toast(String message);
    }

    /**
     * All three constructors funnel into init, so a view built from code or from XML gets the same
     * inflated children, listeners and presenter.
     */
    public NewQuestionDescriptionView(Context context) {
        super(context);
        init(context);
    }

    public NewQuestionDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewQuestionDescriptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with attachToRoot true makes the layout's children children of this
        // FrameLayout, which is what the findViewById calls below search.
        LayoutInflater.from(context).inflate(R.layout.new_question_description_view, this, true);
        mLlTopLayout = findViewById(R.id.layout_top);
        mTvTime = findViewById(R.id.time);
        mTvLabelVoice = findViewById(R.id.label_voice);
        mTvLabelVideo = findViewById(R.id.label_video);
        mTvLabelZml = findViewById(R.id.label_zml);
        mTvLabelOther = findViewById(R.id.label_other);
        mTvBtnSubmit = findViewById(R.id.btn_submit);
        mTvDescriptionLength = findViewById(R.id.description_length);
        mEtQuestionDescription = findViewById(R.id.et_question_description);
        mLlSubmit = findViewById(R.id.layout_submit);
        mLlResolveTip = findViewById(R.id.layout_resolve_tip);
        mLlNotResolveTip = findViewById(R.id.layout_not_resolve);
        mSubmitScrollView = findViewById(R.id.layout_input);
        mHelpHasHelp = findViewById(R.id.tv_has_help);
        mHelpNoHelp = findViewById(R.id.tv_no_help);
        mHasHelp = findViewById(R.id.has_help_text);
        mNoHelp = findViewById(R.id.no_help_text);
        mTvTip = findViewById(R.id.tv_question_text);
        mLlSelect = findViewById(R.id.layout_select);
        mStaffServiceView = findViewById(R.id.sobot_container);
        findViewById(R.id.back).setOnClickListener(this);
        mTvBtnSubmit.setOnClickListener(this);
        mTvLabelVoice.setOnClickListener(this);
        mTvLabelVideo.setOnClickListener(this);
        mTvLabelZml.setOnClickListener(this);
        mTvLabelOther.setOnClickListener(this);
        mHelpHasHelp.setOnClickListener(this);
        mHelpNoHelp.setOnClickListener(this);
        // Every text change refreshes the submit button state and the counter, including the
        // setText("") calls in inputTip and clearWhenNotVisibility; clearing the text, for
        // example, gives a disabled button and 0/200.
        mEtQuestionDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                enableSubmit();
                // The counter shows the raw length, including spaces that submit later trims away,
                // against a displayed limit of 200.
                mTvDescriptionLength.setText(s.toString().length() + "/" + 200);
            }
        });
        // Must run after mEtQuestionDescription has been found, since it installs listeners on
        // that field.
        disableCopyAndPaste();
        initData();
    }

    private void initData() {
        // The presenter receives this view as its QuestionDescriptionViewListener, the interface
        // that declares error and notifySubmitResult.
        mQuestionDescriptionPresenter = new QuestionDescriptionPresenter(this);
        // Posted once per construction of the view, not once per show.
        EventBusHelper.postEvent(new ClickSubmitDeviceInfoEvent());
    }

    /**
     * Logs the label-specific event with state 1 for helped or 0 for not helped; no event is sent
     * while mSelectedLabel is -1. It then marks the chosen help button with the selected icon and
     * highlight colour and gives the other button the unselected icon.
     */
    private void clickTip(boolean hasHelp) {
        if (mSelectedLabel == 1) {
            AgentConstant.onEventForLesson("gd_video", AgentConstant.generateParam("state", hasHelp ? 1 : 0));
        } else if (mSelectedLabel == 2) {
            AgentConstant.onEventForLesson("gd_kejian", AgentConstant.generateParam("state", hasHelp ? 1 : 0));
        } else if (mSelectedLabel == 3) {
            AgentConstant.onEventForLesson("gd_kadun", AgentConstant.generateParam("state", hasHelp ? 1 : 0));
        } else if (mSelectedLabel == 4) {
            AgentConstant.onEventForLesson("gd_qita", AgentConstant.generateParam("state", hasHelp ? 1 : 0));
        }

        if (hasHelp) {
            Drawable helpLeftDrawables = getResources().getDrawable(R.mipmap.icon_problem_jie_jue_selected);
            // setCompoundDrawables draws each drawable using its own bounds, so each one is sized
            // to its minimum width and height first; without this the icon would have empty
            // bounds.
            helpLeftDrawables.setBounds(0, 0, helpLeftDrawables.getMinimumWidth(), helpLeftDrawables.getMinimumHeight());
            // 问题已解决
            mHasHelp.setCompoundDrawables(helpLeftDrawables, null, null, null);

            Drawable unHelpLeftDrawables = getResources().getDrawable(R.mipmap.icon_problem_wei_jie_jue_unselect);
            unHelpLeftDrawables.setBounds(0, 0, unHelpLeftDrawables.getMinimumWidth(), unHelpLeftDrawables.getMinimumHeight());
            // 问题未解决
            mNoHelp.setCompoundDrawables(unHelpLeftDrawables, null, null, null);

            mHasHelp.setTextColor(getResources().getColor(R.color.color_F32735));
            mNoHelp.setTextColor(getResources().getColor(R.color.color_white_20));
        } else {
            Drawable helpLeftDrawables = getResources().getDrawable(R.mipmap.icon_problem_jie_jue_unselect);
            helpLeftDrawables.setBounds(0, 0, helpLeftDrawables.getMinimumWidth(), helpLeftDrawables.getMinimumHeight());
            // 问题已解决
            mHasHelp.setCompoundDrawables(helpLeftDrawables, null, null, null);

            Drawable unHelpLeftDrawables = getResources().getDrawable(R.mipmap.icon_problem_wei_jie_jue_selected);
            unHelpLeftDrawables.setBounds(0, 0, unHelpLeftDrawables.getMinimumWidth(), unHelpLeftDrawables.getMinimumHeight());
            // 问题未解决
            mNoHelp.setCompoundDrawables(unHelpLeftDrawables, null, null, null);

            mHasHelp.setTextColor(getResources().getColor(R.color.color_white_20));
            mNoHelp.setTextColor(getResources().getColor(R.color.color_F32735));
        }
    }

    private void inputTip() {
        mLlSubmit.setVisibility(View.VISIBLE);

        // 每次都清空输入框
        mEtQuestionDescription.setText("");
        // Once "not resolved" is chosen, the label and help choices stay locked until a transfer
        // or a direct show of the form resets them.
        mTvLabelVideo.setClickable(false);
        mTvLabelVoice.setClickable(false);
        mTvLabelZml.setClickable(false);
        mTvLabelOther.setClickable(false);
        mHelpHasHelp.setClickable(false);
        mHelpNoHelp.setClickable(false);

        // Posting defers the scroll until after the layout pass that the newly visible submit area
        // triggers, so fullScroll sees the final content height and can reach the input box.
        mSubmitScrollView.post(new Runnable() {
            @Override
            public void run() {
                mSubmitScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Shows the tip area with text chosen by mSelectedLabel: 1 uses getVideoTip, 2 getZmlTip, 3
     * getNotSmoothTip and 4 getOtherTip, and any other value leaves the previous text. Both help
     * buttons are reset to neutral icons and the same colour, so no answer looks chosen for the
     * new label.
     */
    private void showTip() {

        mLlResolveTip.setVisibility(View.VISIBLE);

        if (mSelectedLabel == 1) {
            mTvTip.setText(getVideoTip());
        } else if (mSelectedLabel == 2) {
            mTvTip.setText(getZmlTip());
        } else if (mSelectedLabel == 3) {
            mTvTip.setText(getNotSmoothTip());
        } else if (mSelectedLabel == 4) {
            mTvTip.setText(getOtherTip());
        }

        Drawable helpLeftDrawables = getResources().getDrawable(R.mipmap.icon_problem_jie_jue);
        helpLeftDrawables.setBounds(0, 0, helpLeftDrawables.getMinimumWidth(), helpLeftDrawables.getMinimumHeight());
        // 问题已解决
        mHasHelp.setCompoundDrawables(helpLeftDrawables, null, null, null);

        Drawable unHelpLeftDrawables = getResources().getDrawable(R.mipmap.icon_problem_wei_jie_jue);
        unHelpLeftDrawables.setBounds(0, 0, unHelpLeftDrawables.getMinimumWidth(), unHelpLeftDrawables.getMinimumHeight());
        // 问题未解决
        mNoHelp.setCompoundDrawables(unHelpLeftDrawables, null, null, null);

        mHasHelp.setTextColor(getResources().getColor(R.color.color_white_80));
        mNoHelp.setTextColor(getResources().getColor(R.color.color_white_80));
    }

    /**
     * Returns one numbered line for the first problem found in the latest self-check. It tests
     * network, socket disconnect, reconnect, data readiness and load timeout in that order. A
     * missing check result, or no problem found, gives the generic fallback line.
     */
    private String getZmlTip() {
        String content;

        // 获取自检结果
        LessonStatusBean bean = OnlineHelpDataConfig.getInstance().getCheckStatus();
        if (bean == null) {
            // The leading empty string makes the number concatenate as text, giving a line that
            // starts with 1、 before the message.
            content = "" + 1 + "、请关闭所有后台运行的其他程序。";
            return content;
        }

        if (!bean.hasNet) {
            content = "" + 1 + "、无网络，请检查您的网络连接。";
            return content;
        }

        if (bean.socketDisconnect) {
            content = "" + 1 + "、您已断开，请检查您的网络连接。";
            return content;
        }

        if (bean.socketReconnect) {
            content = "" + 1 + "、课堂正在连接中，请耐心等待。";
            return content;
        }

        if (!bean.dataReady) {
            content = "" + 1 + "、请耐心等待课件加载完成。";
            return content;
        }

        if (bean.loadTimeout) {
            content = "" + 1 + "、您的网络比较卡顿，请换个wifi或者重启您的路由器，或者使用流量上课。";
            return content;
        }

        content = "" + 1 + "、请关闭所有后台运行的其他程序。";
        return content;
    }

    /**
     * Runs the same early checks as getZmlTip up to reconnecting, then checks for an offline
     * teacher, skipping that check when teacher is null. After those checks, the network-lag line
     * is chosen when isNetDelay() returns false, and the fallback line when it returns true.
     */
    private String getNotSmoothTip() {
        String content;

        // 获取自检结果
        LessonStatusBean bean = OnlineHelpDataConfig.getInstance().getCheckStatus();
        if (bean == null) {
            content = "" + 1 + "、请关闭所有后台运行的其他程序。";
            return content;
        }

        if (!bean.hasNet) {
            content = "" + 1 + "、无网络，请检查您的网络连接。";
            return content;
        }

        if (bean.socketDisconnect) {
            content = "" + 1 + "、您已断开，请检查您的网络连接。";
            return content;
        }

        if (bean.socketReconnect) {
            content = "" + 1 + "、课堂正在连接中，请耐心等待。";
            return content;
        }

        LessonStatusBean.UserStatus teacher = bean.teacher;
        if (teacher != null && !teacher.online) {
            content = "" + 1 + "、老师现在不在课堂哦，请耐心等待。";
            return content;
        }

        if (!OnlineHelpDataConfig.getInstance().isNetDelay()) {
            content = "";
            int index = 1;

            content += index + "、您的网络比较卡顿，请换个wifi或者重启您的路由器，或者使用流量上课。";
            return content;
        }

        content = "" + 1 + "、请关闭所有后台运行的其他程序。";
        return content;
    }

    /**
     * Builds a numbered, possibly multi-line tip for label 1. Connection failures (no network,
     * failed channel join, socket disconnect) return a single line at once. Otherwise at most one
     * teacher line and then one student line are appended, each numbered by index.
     */
    private String getVideoTip() {
        String content;

        // 获取自检结果
        LessonStatusBean bean = OnlineHelpDataConfig.getInstance().getCheckStatus();
        if (bean == null) {
            content = "" + 1 + "、声音嘈杂或者声音小，请带上耳机。";
            return content;
        }

        if (!bean.hasNet) {
            content = "" + 1 + "、无网络，请检查您的网络连接。";
            return content;
        }

        if (!bean.joinChannelOk) {
            content = "" + 1 + "、加入频道失败，请重新进入教室。";
            return content;
        }

        if (bean.socketDisconnect) {
            content = "" + 1 + "、您已断开，请检查您的网络连接。";
            return content;
        }

        // index counts the lines already added, and teacher lines end with a newline so a
        // following student line starts on its own row. Example: a teacher online with only audio
        // closed and a student with only video closed give two lines numbered 1 and 2.
        int index = 1;
        content = "";
        LessonStatusBean.UserStatus teacher = bean.teacher;
        if (teacher != null) {
            if (!teacher.online) {
                content += index++ + "、老师现在不在课堂哦，请耐心等待。" + "\n";
            } else {
                // Only the first matching teacher condition is used: both closed, then audio, then
                // video, then a failed audio or video link, then low quality.
                if (teacher.audioClose && teacher.videoClose) {
                    content += index++ + "、老师关闭了自己的摄像头和麦克风。" + "\n";
                } else if (teacher.audioClose) {
                    // 老师静音了
                    content += index++ + "、老师关闭了自己的麦克风。" + "\n";
                } else if (teacher.videoClose) {
                    // 老师关闭了自己的视频
                    content += index++ + "、老师关闭了自己的摄像头。" + "\n";
                } else if (!teacher.audioOk || !teacher.videoOk) {
                    content += index++ + "、您的网络比较卡顿，请换个网络或者重启您的路由器，或者使用流量上课。" + "\n";
                } else {
                    if (!teacher.quality) {
                        // 老师网络质量差
                        content += index++ + "、老师的音视频通话比较卡顿，请耐心等待。" + "\n";
                    }
                }
            }
        }

        // With a student status, the method returns as soon as a student-side line is appended.
        // With no student problem, any teacher line collected above is returned.
        LessonStatusBean.UserStatus student = bean.student;
        if (student == null) {
            if (!content.isEmpty()) {
                return content;
            }
        } else {
            if (!student.tableOrWall) {
                content += index++ + "、老师现在并未与您开通视频或语音通话。";
                return content;
            } else {
                if (student.audioClose && student.videoClose) {
                    // 老师关闭了学生的视频和语音
                    content += index++ + "、老师关闭了您的摄像头和麦克风。";
                    return content;
                } else if (student.audioClose) {
                    // 老师关闭了学生的语音
                    content += index++ + "、老师关闭了您的麦克风。";
                    return content;
                } else if (student.videoClose) {
                    // 老师关闭了学生的视频
                    content += index++ + "、老师关闭了您的摄像头。";
                    return content;
                } else {
                    if (teacher != null && !teacher.quality) {
                        content += index++ + "、您的网络比较卡顿，请换个wifi或者重启您的路由器，或者使用流量上课。";
                        return content;
                    }
                }
            }

            if (!content.isEmpty()) {
                return content;
            }
        }

        // This point is reached only while content is still empty, since every non-empty path
        // above has returned; replacing content here loses nothing, and the line is numbered 1.
        if (!OnlineHelpDataConfig.getInstance().isNetDelay()) {
            content = index++ + "、您的网络比较卡顿，请换个wifi或者重启您的路由器，或者使用流量上课。";
            return content;
        }

        content += index++ + "、如果声音嘈杂或者声音小，请带上耳机。";
        return content;
    }

    private String getOtherTip() {

        String content;

        // 获取自检结果
        LessonStatusBean bean = OnlineHelpDataConfig.getInstance().getCheckStatus();
        if (bean == null) {
            content = "" + 1 + "、请关闭所有后台运行的其他程序。";
            return content;
        }

        if (!bean.hasNet) {
            content = "" + 1 + "、无网络，请检查您的网络连接。";
            return content;
        }

        if (bean.socketDisconnect) {
            content = "" + 1 + "、您已断开，请检查您的网络连接。";
            return content;
        }

        if (bean.socketReconnect) {
            content = "" + 1 + "、课堂正在连接中，请耐心等待。";
            return content;
        }

        int index = 1;
        content = "";
        if (!OnlineHelpDataConfig.getInstance().isNetDelay()) {
            content += index++ + "、您的网络比较卡顿，请换个wifi或者重启您的路由器，或者使用流量上课。" + "\n";
        } else {
            if (!OnlineHelpDataConfig.getInstance().isCpuNormal()) {
                content += index++ + "、请关闭所有后台运行的其他程序。" + "\n";
            }
        }

        int forbid = bean.forbid;
        if (forbid == 1) {
            content += index++ + "、当前正在答题，答题结束后才能发言哦。";
        } else if (forbid == 2) {
            content += index++ + "、老师已对全班禁言，请等待老师取消禁言。";
        } else if (forbid == 3) {
            content += index++ + "、老师已对你禁言，请等待老师取消禁言。";
        }

        if (content.isEmpty()) {
            content = "" + 1 + "、请关闭所有后台运行的其他程序。";
        }
        return content;
    }

    /**
     * Enables the button for any non-empty text, even though submit still rejects fewer than five
     * characters after trimming; an alpha of 0.3 dims the disabled state.
     */
    private void enableSubmit() {
        boolean enable = mEtQuestionDescription.getText().toString().length() > 0;
        mTvBtnSubmit.setEnabled(enable);
        mTvBtnSubmit.setAlpha(enable ? 1.0f : 0.3f);
    }

    /**
     * Uses the view's window token, so it only has an effect while the view is attached to a
     * window; a null context or view is ignored.
     */
    private void hideSoftInput(Context context, View view) {
        if (context == null) {
            return;
        }

        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns the bottom coordinate of the window's visible display frame, not a height measured
     * from its top.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        getWindowVisibleDisplayFrame(r);
        return (r.bottom);
    }

    /**
     * mEtQuestionDescription is null until init has found it, so an early visibility callback
     * returns here. Clearing the text also runs the text watcher and removes the label highlight,
     * but mSelectedLabel keeps its value until showQuestionForm resets it.
     */
    private void clearWhenNotVisibility() {

        if (mEtQuestionDescription == null) {
            return;
        }

        mEtQuestionDescription.setText("");
        changeLabelBackground(null);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This is called for changes to this view or to any ancestor, and both GONE and INVISIBLE
        // count, so hiding a parent also hides the keyboard and clears the form.
        if (visibility != VISIBLE) {
            hideSoftInput(getContext(), mEtQuestionDescription);
            clearWhenNotVisibility();
        }
    }

    /**
     * Always opens with the staff-service panel first. When the caller does not come from staff
     * service, the question form replaces that panel at once and the back button is hidden.
     */
    public void show(boolean fromStaffService) {
        show();

        if (!fromStaffService) {
            showQuestionForm();
            this.findViewById(R.id.back).setVisibility(View.GONE);
        }
    }

    /**
     * Switches from the staff-service panel to the question form and resets the label choice. It
     * also makes the labels and help buttons clickable again, which inputTip() turned off.
     */
    private void showQuestionForm() {
        mLlTopLayout.setVisibility(VISIBLE);
        mSubmitScrollView.setVisibility(VISIBLE);
        mStaffServiceView.setVisibility(GONE);
        mLlNotResolveTip.setVisibility(View.GONE);
        mLlResolveTip.setVisibility(View.GONE);
        mLlSelect.setVisibility(VISIBLE);

        mSelectedLabel = -1;
        changeLabelBackground(null);
        mLlSubmit.setVisibility(View.GONE);
        // Stamps the current time as 24-hour hours and minutes in the default time zone, for
        // example 14:05, each time the form is shown.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        mTvTime.setText(sdf.format(new Date()));
        mTvLabelVideo.setClickable(true);
        mTvLabelVoice.setClickable(true);
        mTvLabelZml.setClickable(true);
        mTvLabelOther.setClickable(true);
        mHelpHasHelp.setClickable(true);
        mHelpNoHelp.setClickable(true);
    }

    /**
     * Resets transferType and shows the panel with only the staff-service view. A fresh callback
     * is registered each time, so the latest show decides what back and transfer do. Visibility is
     * set before the animation starts, so the slide-in is drawn.
     */
    private void show() {
        transferType = -1;
        this.setVisibility(VISIBLE);
        mStaffServiceView.setVisibility(VISIBLE);
        mLlTopLayout.setVisibility(GONE);
        mSubmitScrollView.setVisibility(GONE);
        // transfer() switches from the staff-service panel to the question form.
        mStaffServiceView.setCallBack(new UkSobotChatFragment.Callback() {
            @Override
            public void onBackPress() {
                hide();
            }

            @Override
            public void transfer(int type) {
                // In replay mode a transfer is refused with a toast, and the staff-service panel
                // stays up.
                if (ClassroomSession.isReplayMode()) {
                    ToastUtils.showShortToastRes(R.string.sobot_ai_not_support_transfer);
                    return;
                }
                transferType = type;
                showQuestionForm();
            }
        });
        // 出现动画效果
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.help_anim_in_from_right);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        startAnimation(animation);
    }

    /**
     * Hides the keyboard first, then slides out. The view stays VISIBLE during the animation and
     * becomes GONE only in onAnimationEnd, which in turn triggers onVisibilityChanged to clear the
     * text and the label highlight.
     */
    public void hide() {
        hideSoftInput(getContext(), mEtQuestionDescription);

        // 消失动画效果
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.helo_anim_out_to_right);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束后才隐藏
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        startAnimation(animation);
    }

    /**
     * Lets the host dismiss the keyboard without hiding the panel.
     */
    public void hideSoft() {
        if (mEtQuestionDescription != null) {
            hideSoftInput(getContext(), mEtQuestionDescription);
        }
    }

    /**
     * Blocks the selection menus in three ways: long click is turned off, the selection action
     * mode is never created because onCreateActionMode returns false, and each touch down turns
     * off the editor's insertion and selection handles.
     */
    private void disableCopyAndPaste() {
        mEtQuestionDescription.setLongClickable(false);
        mEtQuestionDescription.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        mEtQuestionDescription.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 长按文本的时候会弹出 分享、复制...
                    setInsertionDisabled(mEtQuestionDescription);
                }
                // Returning false leaves the touch to the EditText, so focusing and placing the
                // cursor still work.
                return false;
            }
        });
    }

    /**
     * Uses reflection to reach TextView's private mEditor field and android.widget.Editor's two
     * controller flags, and sets both flags to false. A missing field or an access failure is
     * caught and only printed, and the handles then stay enabled.
     */
    private void setInsertionDisabled(EditText editText) {
        try {
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editorObject = editorField.get(editText);

            Class<?> editorClass = Class.forName("android.widget.Editor");
            Field mInsertionControllerEnabledField = editorClass
                    .getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editorObject, false);

            Field mSelectionControllerEnabledField = editorClass
                    .getDeclaredField("mSelectionControllerEnabled");
            mSelectionControllerEnabledField.setAccessible(true);
            mSelectionControllerEnabledField.set(editorObject, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets all four labels to the unselected shape and colour, then highlights the given view
     * with opaque white text; null only resets. The cast requires a TextView, which holds for the
     * label views passed from onClick.
     */
    private void changeLabelBackground(View view) {
        mTvLabelVoice.setBackground(getResources().getDrawable(R.drawable.shape_question_label_unselected));
        mTvLabelVoice.setTextColor(getResources().getColor(R.color.color_80FFFFFF));
        mTvLabelZml.setBackground(getResources().getDrawable(R.drawable.shape_question_label_unselected));
        mTvLabelZml.setTextColor(getResources().getColor(R.color.color_80FFFFFF));
        mTvLabelVideo.setBackground(getResources().getDrawable(R.drawable.shape_question_label_unselected));
        mTvLabelVideo.setTextColor(getResources().getColor(R.color.color_80FFFFFF));
        mTvLabelOther.setBackground(getResources().getDrawable(R.drawable.shape_question_label_unselected));
        mTvLabelOther.setTextColor(getResources().getColor(R.color.color_80FFFFFF));

        if (view != null) {
            view.setBackground(getResources().getDrawable(R.drawable.shape_question_label_selected));
            ((TextView) view).setTextColor(0xFFFFFFFF);
        }
    }

    /**
     * Presenter failures appear as a short toast, and nothing here hides the panel.
     */
    @Override
    public void error(String message) {
        ToastUtils.showShortToast(message);
    }

    /**
     * Label taps may repeat until inputTip locks them, and each tap overwrites mSelectedLabel and
     * rebuilds the tip. Not helped opens the description box. Helped thanks the user through the
     * callback and hides the panel.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_submit) {
            submit();
        } else if (id == R.id.back) {
            hide();
        } else if (id == R.id.label_voice) {
            mSelectedLabel = 1;
            changeLabelBackground(view);
            showTip();
        } else if (id == R.id.label_video) {
            mSelectedLabel = 3;
            changeLabelBackground(view);
            showTip();
        } else if (id == R.id.label_zml) {
            mSelectedLabel = 2;
            changeLabelBackground(view);
            showTip();
        } else if (id == R.id.label_other) {
            mSelectedLabel = 4;
            changeLabelBackground(view);
            showTip();
        } else if (id == R.id.tv_no_help) {
            clickTip(false);
            inputTip();
        } else if (id == R.id.tv_has_help) {
            clickTip(true);
            if (mQuestionDescriptionCallback != null) {
                mQuestionDescriptionCallback.toast("感谢您的支持");
            }
            hide();
        }
    }

    /**
     * Validation runs in order and stops at the first failure with a toast. The checks are: at
     * least five characters after trimming; the Chinese-share check when GrayManager's rule "1015"
     * passes; and no configured pattern matching the whole description. Only then is the event
     * logged and the question sent.
     */
    private void submit() {
        String content = "";
        try {
            content = mEtQuestionDescription.getText().toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (content.length() < 5) {
            ToastUtils.showShortToast("描述不能少于5个字");
            return;
        }

        String description = content;
        boolean flag = GrayManager.getInstance().checkRule("1015");
        if (flag) {
            boolean chineseLength = checkChineseLength(description);
            if (!chineseLength) {
                ToastUtils.showShortToast("您输入的汉字需超过描述的50%");
                return;
            }
        }

        // Compiles the configured patterns once. While the map stays empty, for example when the
        // config holds no usable patterns, this runs again on each submit.
        if (mPattern.isEmpty() && OnlineHelpDataConfig.getInstance().getPattern() != null) {
            for (OnlineHelpDataConfig.WorkOrderPattern pattern : OnlineHelpDataConfig.getInstance().getPattern()) {
                if (pattern != null && pattern.getPattern() != null) {
                    mPattern.put(Pattern.compile(pattern.getPattern()), pattern.getPatternTip());
                }
            }
        }

        for (Pattern pattern : mPattern.keySet()) {
            // matches() requires the whole trimmed description to fit the pattern, not just part
            // of it.
            if (pattern != null && pattern.matcher(description).matches()) {
                ToastUtils.showShortToast(mPattern.get(pattern));
                return;
            }
        }

        // 问题描述后的埋点
        AgentConstant.onEventForLesson("rcodc-0002");
        // 自检弹框
        if (Boolean.TRUE.equals(OnlineHelpDataConfig.getInstance().isDeviceOk())) {
            if (getContext() == null || !(getContext() instanceof FragmentActivity)) {
                return;
            }
            ResultConfirmDialog.show(((FragmentActivity) getContext()), "type_device_check", view -> {
                if (mQuestionDescriptionPresenter != null) {
                    // The lambda captures the validated description, but mSelectedLabel is read
                    // only when the user confirms.
                    mQuestionDescriptionPresenter.submitQuestion(getContext(), mSelectedLabel, description, OnlineHelpDataConfig.getInstance().getClassType());
                }
            });
        } else {
            if (mQuestionDescriptionPresenter != null) {
                mQuestionDescriptionPresenter.submitQuestion(getContext(), mSelectedLabel, description, OnlineHelpDataConfig.getInstance().getClassType());
            }
        }
    }

    /**
     * Counts characters in the range U+4E00 to U+9FA5 and returns true as soon as the count
     * reaches (length + 1) / 2 with integer division. Length 5 needs 3 and length 6 also needs 3,
     * so exactly half passes for even lengths; an empty string returns false.
     */
    public boolean checkChineseLength(String description) {
        int length = description.length();
        double chineseCount = 0;
        for (int i = 0; i < length; i++) {
            String temp = description.substring(i, i + 1);
            if (temp.matches("[\\u4e00-\\u9fa5]")) {
                chineseCount++;
            }

            if (chineseCount >= (length + 1) / 2) {
                return true;
            }
        }

        return false;
    }

    public void setQuestionDescriptionCallback(QuestionDescriptionCallback callback) {
        mQuestionDescriptionCallback = callback;
    }

    /**
     * Every path ends with hide(). A non-null bean logs an event chosen by transferType, resets it
     * to -1 and stores the ticket and group ids in OnlineHelpDataConfig. State 0 then closes as
     * submitted without a toast, while any other state shows message and closes as not submitted.
     * A null bean closes with null and shows message.
     */
    @Override
    public void notifySubmitResult(String message, QuestionSubmitBean bean) {
        if (bean != null) {
            HashMap map = new HashMap<>();
            map.put("ticketId", bean.getTicketId());

            if (this.transferType == 5) {
                AgentConstant.onEventForLesson("zbj_gd_ltck_zdtz_cg", map);
            } else if (this.transferType == -2) {
                AgentConstant.onEventForLesson("zbj_gd_ltck_dbzrg_cg", map);
            } else if (this.transferType == 0) {
                AgentConstant.onEventForLesson("zbj_gd_ltck_ltzrg_cg", map);
            }

            this.transferType = -1;
            OnlineHelpDataConfig.getInstance().setTicketId(bean.getTicketId());
            OnlineHelpDataConfig.getInstance().setGroupId(bean.getGroupId());
            if (bean.getState() == 0) {
                if (mQuestionDescriptionCallback != null) {
                    mQuestionDescriptionCallback.close(bean, true);
                }
                hide();
            } else {
                ToastUtils.showShortToast(message);
                if (mQuestionDescriptionCallback != null) {
                    mQuestionDescriptionCallback.close(bean, false);
                }
                hide();
            }
        } else {
            if (mQuestionDescriptionCallback != null) {
                mQuestionDescriptionCallback.close(null, false);
            }
            ToastUtils.showShortToast(message);
            hide();
        }
    }

    /**
     * Releases the presenter when the view leaves its window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mQuestionDescriptionPresenter != null) {
            mQuestionDescriptionPresenter.destroy();
        }
    }
}
