/*
 * Drives a three-step picker for redeeming an exchange code: the user chooses a grade, then a
 * subject, then a textbook edition, each in its own GradeView. Choosing a grade or a subject
 * triggers a presenter request for the next list. showGrades and showGradesForUpdate then fill and
 * reveal the next view. The choices are kept in three fields, and the later ones are cleared
 * whenever an earlier one changes. Once all three are set, the next button passes them, with the
 * exchange code, to the exchange route.
 */
package com.norrotia.course.usercenter.exchangecode;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.salesservice.bean.SelectCourse;
import com.norrotia.course.usercenter.account2.UserCenterView;
import com.norrotia.course.usercenter.bean.SureExcCourseBean;
import com.norrotia.course.usercenter.bean.TimeSegmentBean;
import com.norrotia.course.usercenter.bean.UserCenterGradeBean;
import com.norrotia.course.usercenter.presenter.CourseExchangePresenter;
import com.norrotia.course.usercenter.presenter.UserCenterPresenterImpl;
import com.norrotia.course.usercenter.widget.GradeView;
import com.norrotia.libpro.R;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 激活码-年级页面
 */
@Route(path = "/usercenter/ExchangeCodeGradeActivity")
public class ExchangeCodeGradeActivity extends BaseActivity implements UserCenterView,
        View.OnClickListener, GradeView.OnItemClickListener {
    private Toolbar toolbar;

    // 分别是激活码页面-年级，科目，教材
    public static String GRADE_TAG = "1";
    public static String SUBJECT_TAG = "2";
    public static String TEXTBOOK_TAG = "3";
    // 年级
    private GradeView gradeView;
    // 科目
    private GradeView subjectView;
    // 教材
    private GradeView textbookView;
    // 下一步按钮
    private Button nextButton;
    // 课程业务实现类
    private CourseExchangePresenter presenter;
    // 激活码
    private String excCode = null;
    // 异步处理
    private Handler handler = null;

    // 已选年级
    private UserCenterGradeBean mGradeBean;
    // 已选科目
    private UserCenterGradeBean mSubjectBean;
    // 已选教材版本
    private UserCenterGradeBean mTextBookBean;

    /**
     * Requires both mGradeBean and mSubjectBean to be set, since getCode is called on each. It is
     * reached only from the subject branch of onItemClick.
     */
    private void loadTextbooks() {
        presenter.loadCourseList(String.valueOf(mGradeBean.getCode()), String.valueOf(mSubjectBean.getCode()));
    }

    private void loadSubjects() {
        // 根据年级获取课程
        presenter.loadCourse(String.valueOf(mGradeBean.getCode()));

    }

    private void initData() {
        // All three views get the same empty list instance until the real lists arrive.
        List<UserCenterGradeBean> list = new ArrayList<>();

        gradeView.setTitle("选择年级");
        gradeView.setList(list);
        gradeView.setOnclickCallBack(this);

        subjectView.setTitle("选择科目");
        subjectView.setList(list);
        subjectView.setOnclickCallBack(this);

        textbookView.setTitle("选择教材版本");
        textbookView.setList(list);
        textbookView.setOnclickCallBack(this);

        presenter.deleteCourse(null);

        // The subject and textbook views stay hidden until showGrades and showGradesForUpdate
        // deliver their lists.
        subjectView.setVisibility(View.INVISIBLE);
        textbookView.setVisibility(View.INVISIBLE);

        // 获得传递过来的激活码
        if (getIntent() != null) {
            // The exchange code is kept only so that onClick can pass it on unchanged; it stays
            // null if the extra is absent.
            excCode = getIntent().getStringExtra("exc_code");
        }
    }


    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        nextButton = findViewById(com.norrotia.course.R.id.btn_next);
        nextButton.setOnClickListener(this);
        gradeView = findViewById(com.norrotia.course.R.id.view_grade);
        gradeView.setDataTag(GRADE_TAG);
        subjectView = findViewById(com.norrotia.course.R.id.view_kemu);
        subjectView.setDataTag(SUBJECT_TAG);
        textbookView = findViewById(com.norrotia.course.R.id.view_jiaocai);
        textbookView.setDataTag(TEXTBOOK_TAG);
    }

    @Override
    protected int getLayoutResId() {
        return com.norrotia.course.R.layout.activity_exchangecode_grade;
    }

    @Override
    public void showGrades(List<UserCenterGradeBean> gradesList) {
        // A null list leaves the subject view as it was.
        if (gradesList != null) {
            subjectView.setList(gradesList);
            subjectView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showGradesForUpdate(List<UserCenterGradeBean> gradesList) {
        if (gradesList != null) {
            textbookView.setList(gradesList);
            textbookView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showGradesByType(List<UserCenterGradeBean> gradesList) {
        if (gradesList != null) {
            gradeView.setList(gradesList);
            // One second after the list is set, the user's stored grade is preselected by matching
            // its id, as a string, against the item codes. The runnable checks gradeView because
            // the activity may be gone by then.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (gradeView != null) {
                        gradeView.selectByCode(String.valueOf(PellemexDaoAppLib.instance().getUserGradeId()));
                    }
                }
            }, 1000);

        }
    }

    @Override
    public void showExchangeResult(PelleMexBaseResponseBean<SureExcCourseBean> result) {

    }

    @Override
    public Context getContext() {
        return ExchangeCodeGradeActivity.this;
    }

    @Override
    public void showTimeSegments(List<TimeSegmentBean> timeSegmentList) {
    }

    @Override
    public void showSelectCourses(List<SelectCourse> appointmentList, boolean showMsg) {

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == com.norrotia.course.R.id.btn_next) {
            AgentConstant.onEventNormal("my_course_exchange_exchange_next");
            // The three beans are sent under the keys "1", "2" and "3" taken from the tag
            // constants, so the receiving screen must read them with the same keys.
            ARouter.getInstance().build("/usercenter/ExchangeCodeExcActivity")
                    .withSerializable(GRADE_TAG, mGradeBean)  //年级
                    .withSerializable(SUBJECT_TAG, mSubjectBean) //科目
                    .withSerializable(TEXTBOOK_TAG, mTextBookBean) //教材
                    .withString("exc_code", excCode)
                    .navigation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created before initData, because initData calls presenter.deleteCourse.
        // initView must also run before initData, which uses the views that initView finds.
        presenter = new UserCenterPresenterImpl(this);
        initView();
        initData();
        toolbarBack(toolbar, "课程兑换");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            // Removing the pending callbacks stops the delayed grade preselection from running
            // after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (presenter != null) {
            presenter.reload();
            presenter = null;
        }

    }

    @Override
    public void onItemClick(UserCenterGradeBean gradeBean, int position, String tag) {
        if (TextUtils.equals(GRADE_TAG, tag)) {
            this.mGradeBean = gradeBean;
            // Changing the grade makes both later choices invalid. The textbook view is hidden,
            // while the subject view keeps showing its old list until showGrades replaces it.
            mSubjectBean = null;
            mTextBookBean = null;
            textbookView.setVisibility(View.INVISIBLE);
            loadSubjects();
        } else if (TextUtils.equals(SUBJECT_TAG, tag)) {
            mSubjectBean = gradeBean;
            // A new subject clears the textbook choice, and loadTextbooks requests the list for
            // this grade and subject.
            mTextBookBean = null;
            loadTextbooks();
        } else if (TextUtils.equals(TEXTBOOK_TAG, tag)) {
            this.mTextBookBean = gradeBean;
        }

        // For example, with all three chosen, picking a new grade sets the subject and textbook to
        // null. The button then stays disabled until both are chosen again.
        if (mGradeBean != null && mSubjectBean != null && mTextBookBean != null) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }
}
