/*
 * Shows a dialog that recommends one course and cannot be closed with back or an outside touch.
 * showDialog wraps a response in a new dialog and adds it to the host fragment's child fragment
 * manager. initView binds the views, fills the course card, and then works out the purchase label
 * and countdown from the course's start and end times. The purchase button logs analytics and
 * opens the course intro page. onCancel, dismissAllowingStateLoss and the early return in
 * showDialog all post a DismissDialogEvent tagged with TAG.
 */
package com.norrotia.course.homepage;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.UserSourceType;
import com.norrotia.base.utils.HighlightBuilder;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.base.widget.customview.CourseInfoConfig;
import com.norrotia.base.widget.customview.CourseInfoView;
import com.norrotia.course.R;
import com.norrotia.course.homepage.bean.BasicCourseBean;
import com.norrotia.course.homepage.bean.response.ResponseActivityCourseBean;
import com.norrotia.course.operationaction.DismissDialogEvent;
import com.norrotia.libprotocol.common.AgentConstant;

public class CourseRecommendDialog extends BaseDialogFragment {

    @BindView(R.id.tv_origin_price)
    TextView tvOriginPrice;
    @BindView(R.id.tv_current_price)
    TextView tvCurrentPrice;
    @BindView(R.id.view_course_info)
    CourseInfoView courseInfoView;
    @BindView(R.id.tv_purchase)
    TextView tvPurchase;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    /**
     * Created only when the course has not started yet. onDestroyView cancels it so it stops
     * ticking once the view is gone.
     */
    private CountDownTimer countDownTimer;
    private Unbinder unbinder;
    /**
     * Set by setCourseBean before the dialog is shown. If it is still null, initView leaves the
     * course card and purchase state untouched.
     */
    private BasicCourseBean courseBean;

    public static final String TAG = CourseRecommendDialog.class.getSimpleName();

    public static void showDialog(Fragment fragment, ResponseActivityCourseBean courseBean) {
        // When the host cannot show a dialog, this posts the same DismissDialogEvent a real
        // dismissal would, so the event still arrives even though nothing appears.
        if (fragment == null || fragment.isDetached() || fragment.isHidden()) {
            EventBusHelper.postEvent(new DismissDialogEvent(TAG));
            return;
        }
        CourseRecommendDialog recommendDialog = new CourseRecommendDialog();
        recommendDialog.setCourseBean(courseBean);
        recommendDialog.show(fragment.getChildFragmentManager(),"dialog");
    }

    @Override
    protected void initData() {
        // The only ways to close the dialog are the close and purchase buttons, which both go
        // through dismissAllowingStateLoss.
        setCancelable(false);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Binding has to happen before updatePurchaseState, because that method writes straight to
        // tvPurchase and tvCountDown without null checks.
        unbinder = ButterKnife.bind(this, view);
        if (courseBean != null) {
            CourseInfoConfig config = new CourseInfoConfig();
            config.setCourseName(courseBean.getCourseTitle())
                    .setClassType(courseBean.getClassType())
                    .setSubjectName(courseBean.getSubject())
                    .setCourseTime(courseBean.getCourseIntro())
                    .setTeacherName(courseBean.getTeacherName())
                    .setTutorName(courseBean.getTutorName())
                    .setTeacherAvatar(courseBean.getTeacherAvatar())
                    .setTutorAvatar(courseBean.getTutorAvatar())
                    .setCourseLevel(courseBean.getCourseLevel())
                    .setCourseMark(courseBean.getCourseMark())
                    .setEdition(courseBean.getEdition())
                    .setGrindingScenario(courseBean.getGrindingScenario())
                    .setBought(courseBean.isBought());
            courseInfoView.setConfig(config);
            updatePurchaseState();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        EventBusHelper.postEvent(new DismissDialogEvent(TAG));
        super.onCancel(dialog);
    }

    private void startCountDown(long timeLong) {
        // Ticks once per 1000 ms until the start time, rewriting the countdown text with its
        // digits coloured red.
        countDownTimer = new CountDownTimer(timeLong, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String timeFormat = TimeFormatUtils.formatCountdown(millisUntilFinished, true);

                // The views are null-checked because onDestroyView unbinds them before it cancels
                // the timer.
                if (tvCountDown != null) {
                    tvCountDown.setText(HighlightBuilder.colorDigits(tvCountDown.getResources().getString(R.string.time_to_start_lesson,timeFormat),tvCountDown.getContext().getResources().getColor(R.color.red_ef4c4f)));
                }
            }
            @Override
            public void onFinish() {
                // When the countdown reaches zero, the labels switch to the same in-progress text
                // updatePurchaseState shows for a running course.
                if (tvPurchase != null && tvCountDown != null) {
                    tvPurchase.setText("课程进行中，立即抢");
                    tvCountDown.setText(getResources().getString(R.string.course_pop_tv));
                }
            }
        }.start();
    }

    /**
     * Keeps only the response's data payload. A null response leaves the current courseBean
     * unchanged.
     */
    public void setCourseBean(ResponseActivityCourseBean courseBeanResponse) {
        if (courseBeanResponse != null) {
            this.courseBean = courseBeanResponse.getData();
        }
    }

    private void updatePurchaseState() {

        // A server timestamp, when present, replaces the device clock. For example, a timestamp of
        // 1000 and a start time of 61000 give a 60000 ms countdown.
        long currentTime = System.currentTimeMillis();
        if (courseBean.getTimeStamp() != null) {
            currentTime = courseBean.getTimeStamp();
        }

        // There are three cases: before the start, a countdown runs; strictly between start and
        // end, the in-progress label shows; otherwise the plain label shows. A time exactly equal
        // to the start time falls into the last case.
        if (currentTime < courseBean.getStartTime()) {
            tvPurchase.setText("名额有限，立即抢");
            startCountDown(courseBean.getStartTime() - currentTime);
        } else {
            tvCountDown.setText(getResources().getString(R.string.course_pop_tv));
            if (currentTime > courseBean.getStartTime() && currentTime < courseBean.getEndTime()) {
                tvPurchase.setText("课程进行中，立即抢");
            } else {
                tvPurchase.setText("立即抢");
            }
        }
    }

    @OnClick({R.id.iv_close, R.id.tv_purchase})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_purchase:
                if (courseBean != null) {
                    // Course type ids 1, 2 and 3 each log their own event. Any other id logs none
                    // of them.
                    if (courseBean.getCourseTypeId() == 1) {
                        AgentConstant.onEvent(getActivity(), "unlog_classpop_system");
                    } else if (courseBean.getCourseTypeId() == 2) {
                        AgentConstant.onEvent(getActivity(), "unlog_classpop_seminar");
                    } else if (courseBean.getCourseTypeId() == 3) {
                        AgentConstant.onEvent(getActivity(), "unlog_classpop_free");
                    }
                    // The intro page receives the product version and id, with this dialog
                    // recorded as the source.
                    Bundle bundle = new Bundle();
                    bundle.putInt("version", courseBean.getProdVerson());
                    bundle.putString("prodId", courseBean.getProdId());
                    ARouter.getInstance().build("/homepage/CourseIntroActivity")
                            .with(bundle)
                            .withSerializable("source", UserSourceType.COURSE_COMMEND_DIALOG)
                            .navigation(getContext());
                }
                // Logged on every purchase click, even when courseBean is null. The dialog is
                // dismissed either way.
                AgentConstant.onEvent(getContext(), "unlog_classpop");
                dismissAllowingStateLoss();
                break;
            case R.id.iv_close:
                AgentConstant.onEvent(getActivity(), "unlog_classpop_close");
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.course_recommend_dialog;
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Posts the dismiss event before the actual dismissal. Both buttons reach this method.
        EventBusHelper.postEvent(new DismissDialogEvent(TAG));
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Clears the bound view fields, which is why the timer callbacks check for null.
            unbinder.unbind();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
