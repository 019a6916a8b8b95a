/*
 * A 78dp-high task-center row that inflates its template layout into itself and renders one task
 * from the task-list bean: an icon and button label chosen by task code, plus the title, coin
 * reward and remaining daily count. bind stores the click listener and calls updateTask, which
 * keeps the task for button clicks and for later button-state checks. setStatusChange applies the
 * show flag and the daily-limit flag. Labels are written only while the button is enabled, and
 * nothing here enables it again, so a disabled button keeps its text.
 */
package com.norrotia.course.taskcenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.widget.customview.TextViewBgAlpha;
import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.taskcenter.bean.ResponseInfoTasksBean;
import com.norrotia.course.taskcenter.bean.ResponseSimpleTaskBean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 任务中心模板布局
 *
 * 应用场景：注册、签到、完善资料、观看回放、刷题等等
 */
public class TaskConstraintLayout extends ConstraintLayout {
    //注册
    public static final String REGISTER = "register";
    //完善资料
    public static final String FILL_IN_USER_INFO = "fillin_userinfo";
    //签到
    public static final String SIGN_IN = "sign_in";
    //观看录播课
    public static final String COURSE_REPLAY = "course_replay";
    //分享报告
    public static final String SHARE_COURSE_REPORT = "share_course_report";
    //完成作业
    public static final String HOMEWORK_DONE = "homework_done";
    //刷章节题
    public static final String DO_CHAPTER_QUESTION = "do_chapter_question";
    //刷模块题
    public static final String DO_MODULE_QUESTION = "do_module_question";
    //查看教材资料
    public static final String REVIEW_COURSE_INFO = "review_course_info";
    private ImageView iconView;
    private TextView titleView;
    private TextView goldView;
    private TextView registeredTip;//该任务与注册相关
    private TextView countView;//每日可获得次数
    private TextView specialView;//特殊样式显示，如签到首次奖励
    private TextViewBgAlpha actionButton;
    private Guideline guideline;
    /**
     * The last non-null task passed to updateTask. A button click reports it, and updateButton
     * reads the daily count and task code from it, so it is null until a task is bound.
     */
    private ResponseInfoTasksBean.DataBean taskData;
    /**
     * Label for a task that cannot be done again today, set by updateButton.
     */
    private static final String TEXT_FIRST = "明日再来";
    private static final String TEXT_SECOND = "已完成";

    /**
     * Set by bind and read at click time, so replacing it takes effect on the next tap.
     */
    public OnTaskClickListener listener;

    public TaskConstraintLayout(Context context) {
        super(context);
        initViews();
    }

    public TaskConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TaskConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // With attachToRoot true, inflate returns this layout itself, so the params adjusted below
        // are this view's own. They are null when the view was built in code and not yet added to
        // a parent, and then the fixed height is not applied.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.custom_task_constraint_layout, this, true);
        ViewGroup.LayoutParams rootViewLayoutParams = rootView.getLayoutParams();
        if (null != rootViewLayoutParams) {
            rootViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rootViewLayoutParams.height = ScreenUtils.dp2px(78.0F);
            rootView.setLayoutParams(rootViewLayoutParams);
        }
        iconView = findViewById(R.id.iv_template);
        actionButton = findViewById(R.id.tv_template);
        guideline = findViewById(R.id.guideline_template_center);
        titleView = findViewById(R.id.tv_template_title);
        goldView = findViewById(R.id.tv_template_gold);
        registeredTip = findViewById(R.id.tv_registered_tip);
        countView = findViewById(R.id.tv_template_count);
        specialView = findViewById(R.id.tv_template_special);
        // The handler reads listener and taskData at tap time, so it reports the most recently
        // bound task, or null if none was bound.
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTaskClick(taskData);
                }
            }
        });
    }

    /**
     * 根据每日任务状态更新显示
     */
    public void setStatusChange(ResponseSimpleTaskBean.DataBean taskShowBean) {
        // Visibility goes through setViewVisibility, so it changes on a later pass of the message
        // queue, while the button update below happens at once.
        if (taskShowBean.isShow()) {
            setViewVisibility(VISIBLE);
        } else {
            setViewVisibility(GONE);
        }
        // maxShow is passed as updateButton's finished flag. True shows the completed label and
        // disables the button. False disables it only for sign-in, or when the day's remaining
        // count is zero or less.
        boolean maxShow = taskShowBean.isMaxShow();
        //限制每日可获得次数
        updateButton(actionButton, maxShow);
    }

    /**
     * 设置可见性
     */
    public void setViewVisibility(final int visibility) {
        // Posting defers setVisibility to the view's message queue, so it runs after the current
        // work rather than inside this call.
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(visibility);
            }
        });
    }

    /**
     * 接口回调
     *
     */
    public interface OnTaskClickListener {

        void onTaskClick(ResponseInfoTasksBean.DataBean buttonData);
    }

    /**
     * View绑定数据
     */
    public void bind(ResponseInfoTasksBean.DataBean data, OnTaskClickListener listener) {
        // The listener is stored before updateTask, so a null task still replaces the listener
        // while the previous task and its display stay as they were.
        this.listener = listener;
        updateTask(data);
    }

    public void updateTask(ResponseInfoTasksBean.DataBean data) {
        if (data == null) {
            return;
        }
        this.taskData = data;
        String taskCode = data.getTaskCode();
        // The task code becomes the view tag, so a row can be looked up by its code.
        setTag(taskCode);
        String redirectUrl = data.getRedirectUrl();
        //isOnce为true：只能完成一次，不显示首次奖励与每日可获得次数
        if (data.isOnce()) {
            specialView.setVisibility(GONE);
            countView.setVisibility(GONE);
        }
        else {
            // In the first-reward style the count view keeps its previous visibility; only the
            // daily branch sets it from showRemainingCount.
            boolean firstReward = data.getShowFirstReward();//是否显示首次奖励
            if (firstReward) {//签到首次奖励样式
                specialView.setVisibility(VISIBLE);
            } else {//每日可获得
                specialView.setVisibility(GONE);
                boolean showRemainingCount = data.isShowRemainingCount();
                countView.setVisibility(showRemainingCount ? VISIBLE : GONE);
            }
        }
        boolean login = PellemexDaoAppLib.instance().isLogin();

        // taskCode must not be null, because a switch on a null String throws
        // NullPointerException. Unknown codes fall to the default icon and the update-prompt
        // label.
        switch (taskCode) {
            case REGISTER://注册
                iconView.setImageResource(R.mipmap.ic_task_registered);
                // A button already disabled by updateButton keeps its completed or
                // come-back-tomorrow text because of this check.
                if (actionButton.isEnabled()) {
                    actionButton.setText("去注册");
                }
                registeredTip.setVisibility(VISIBLE);
                //未注册不需要在此处判断
                if (login) {//已注册
                    updateButton(actionButton, true);
                }
                break;
            case FILL_IN_USER_INFO://完善资料
                iconView.setImageResource(R.mipmap.ic_task_material);
                if (actionButton.isEnabled()) {
                    actionButton.setText("去完善");
                }
                //未注册不需要在此处判断
                if (login) {//已注册
                    updateButton(actionButton, true);
                }
                break;
            case SIGN_IN://签到
                iconView.setImageResource(R.mipmap.ic_task_signed);
                if (actionButton.isEnabled()) {
                    actionButton.setText("去签到");
                }
                break;
            case COURSE_REPLAY://观看录播课
                iconView.setImageResource(R.mipmap.ic_task_playback);
                if (actionButton.isEnabled()) {
                    actionButton.setText("看回放");
                }
                break;
            case SHARE_COURSE_REPORT://分享课程报告
                iconView.setImageResource(R.mipmap.ic_task_report);
                if (actionButton.isEnabled()) {
                    actionButton.setText("去分享");
                }
                break;
            case HOMEWORK_DONE://完成作业
                iconView.setImageResource(R.mipmap.ic_task_operation);
                if (actionButton.isEnabled()) {
                    actionButton.setText("去完成");
                }
                break;
            case DO_CHAPTER_QUESTION://刷章节题
                iconView.setImageResource(R.mipmap.ic_task_brush);
                if (actionButton.isEnabled()) {
                    actionButton.setText("去刷题");
                }
                break;
            case DO_MODULE_QUESTION://刷模块题
                iconView.setImageResource(R.mipmap.ic_task_knowledge);
                if (actionButton.isEnabled()) {
                    actionButton.setText("去刷题");
                }
                break;
            case REVIEW_COURSE_INFO://看资料
                iconView.setImageResource(R.mipmap.ic_task_course);
                if (actionButton.isEnabled()) {
                    actionButton.setText("看资料");
                }
                break;
            default:
                iconView.setImageResource(R.mipmap.ic_task_course);
                if (actionButton.isEnabled()) {
                    actionButton.setText("请更新");
                }
                break;
        }

        //设置UI
        String taskTitle = data.getTaskTitle();//任务的标题
        titleView.setText(taskTitle);

        int gold = data.getPoints();//完成后获得的金币
        // The points are appended to the label, so 20 points gives "彩虹币+20".
        goldView.setText("彩虹币+" + gold);

        int count = data.getRemainingCountInDay();
        // The count text is filled even when the count view is hidden; 3 remaining gives
        // "还可以获得3次".
        countView.setText("还可以获得" + count + "次");
    }

    /**
     * Source-retained marker annotation that is discarded at compile time and is not applied
     * anywhere in this class.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD})
    @interface EnumTaskCode {}

    /**
     * 更新按钮状态
     */
    private void updateButton(TextView btnView, boolean isTaskOnce) {
        if (btnView == null) {
            return;
        }
        if (isTaskOnce) {//已经完成，不可点击
            btnView.setText(TEXT_SECOND);
            btnView.setEnabled(false);
        } else {
            // With no bound task the count stays 0, so the button ends up disabled with the
            // come-back-tomorrow label. A non-sign-in task with 2 remaining keeps its text and
            // enabled state unchanged.
            int remainingCountInDay = 0;//每条任务都存在一个总可点击的数
            if (taskData != null) {
                remainingCountInDay = taskData.getRemainingCountInDay();
                // Sign-in is disabled whenever it is not flagged finished, whatever its remaining
                // count.
                if (SIGN_IN.equals(taskData.getTaskCode())) {//签到是每日一次
                    btnView.setText(TEXT_FIRST);
                    btnView.setEnabled(false);
                }
            }
            // A count of 0 or less also hides the count view, so the zero count is not shown
            // beside the disabled button.
            if (remainingCountInDay <= 0) {//可点击的数目为0，默认不可点击
                btnView.setText(TEXT_FIRST);
                btnView.setEnabled(false);
                if (countView != null) {
                    countView.setVisibility(GONE);
                }
            }
        }
    }
}
