/*
 * An overlay that lists a lesson's exam reports in a bottom panel and opens each one as a web
 * page. setExamReports fills the list, makes the overlay visible and slides contentArea up from
 * one panel height below its place. The close button or a tap on the overlay slides the panel back
 * down and then detaches the view from its parent. Tapping a row picks one of two flows from the
 * exam status: status 1 opens the exam, and any other value opens the report. Both flows build a
 * hybrid-server URL from encoded parameters and use ARouter to route to the course web activity.
 */
package com.norrotia.course.mycourse.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrotia.base.constants.ApiRequestSigner;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.course.AppUrlConfig;
import com.norrotia.course.CourseConstants;
import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.mycourse.bean.NewCourseLesson;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 课程考试报告列表
 */
public class LessonExamReportView extends FrameLayout {

    private RecyclerView examList;
    private BaseQuickAdapter<NewCourseLesson.ExamReport, BaseViewHolder> examAdapter;
    /**
     * Owned list: setExamReports copies the caller's items into it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private List<NewCourseLesson.ExamReport> examReports = new ArrayList<>();
    /**
     * Panel that slides in and out; its height sets how far each animation travels.
     */
    private RelativeLayout contentArea;
    private ImageView closeButton;

    public LessonExamReportView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LessonExamReportView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LessonExamReportView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this. inflate with this as the root attaches the layout, so the
     * findViewById calls below search the inflated children.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_lesson_exam_report, this);
        setBackgroundColor(getResources().getColor(R.color.color_d0f16_60));
        examList = findViewById(R.id.exam_list);
        contentArea = findViewById(R.id.content_area);
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slides the panel from its resting place down by its own height, out of view.
                // Removal waits for onAnimationEnd so the slide can be seen.
                ObjectAnimator animator = ObjectAnimator.ofFloat(contentArea, "translationY", 0, contentArea.getHeight());
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        removeFromParent();
                    }
                });
                animator.start();
            }
        });
        // A tap on the overlay closes the panel in the same way as the close button.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(contentArea, "translationY", 0, contentArea.getHeight());
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        removeFromParent();
                    }
                });
                animator.start();
            }
        });
        examAdapter = new BaseQuickAdapter<NewCourseLesson.ExamReport, BaseViewHolder>(R.layout.item_lesson_exam_report) {
            @Override
            protected void convert(BaseViewHolder helper, NewCourseLesson.ExamReport item) {
                helper.setText(R.id.name, item.getExamTitle());
                // Only a status of exactly 1 shows the red "去考试" label. A null status or any other
                // value shows the grey "查看" label, matching the branch taken on click.
                if (item.getExamStatus() != null && item.getExamStatus() == 1) {
                    helper.setText(R.id.sub_title, "去考试");
                    helper.setTextColor(R.id.sub_title, getResources().getColor(R.color.color_EF4C4F));
                } else {
                    helper.setText(R.id.sub_title, "查看");
                    helper.setTextColor(R.id.sub_title, getResources().getColor(R.color.color_999999));
                }
                // Registers item_content as a child click target; without it onItemChildClick
                // below is never called for the row.
                helper.addOnClickListener(R.id.item_content);
            }
        };
        examAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener receives a raw adapter, so the item has to be cast back to
                // ExamReport.
                NewCourseLesson.ExamReport report = (NewCourseLesson.ExamReport) adapter.getData().get(position);
                if (report == null) return;
                Map<String, Object> params = new HashMap<>();
                // studentId and lessonId go into both flows; the rest of the keys depend on the
                // status.
                params.put("studentId", PellemexDaoAppLib.instance().getUserId());
                params.put("lessonId", report.getLessonId());
                if (report.getExamStatus() != null && report.getExamStatus() == 1) {
                    AgentConstant.onEventForLesson("mylesson_to_exam");
                    // Exam flow: the paper id is sent as examId and the batch as batchId, together
                    // with the access token.
                    params.put("examId", report.getExamPaperId());
                    params.put("batchId", report.getBatchId());
                    params.put("access_token", PellemexDaoAppLib.instance().getAccessToken());
                    String paramsStr = ApiRequestSigner.encodeParams(params);
                    // Debug builds take the server from AppUrlConfig; other builds use a fixed
                    // base.
                    String hybridServerUrl = CourseConstants.isDebugEnabled() ? AppUrlConfig.getHybridServerUrl()
                            : "https://room.course-host.example/hybrid-server/";
                    // The result is base + "examAfterClass?" + the encoded query. The extra
                    // "function" value "exam_out_room" is passed only in this flow.
                    String formatUrl = hybridServerUrl + "examAfterClass" + "?" + paramsStr;
                    ARouter.getInstance().build("/app/mycourse/CourseDetailWebActivity")
                            .withString("url", formatUrl).withString("function", "exam_out_room").navigation();
                } else {
                    AgentConstant.onEventForLesson("mylesson_to_see_examreport");
                    // Report flow: the same two ids are sent under different keys. The paper id
                    // becomes examTemplateId and the batch id becomes examId.
                    params.put("examTemplateId", report.getExamPaperId());
                    params.put("examId", report.getBatchId());
                    params.put("access_token", PellemexDaoAppLib.instance().getAccessToken());
                    String paramsStr = ApiRequestSigner.encodeParams(params);
                    String hybridServerUrl = CourseConstants.isDebugEnabled() ? AppUrlConfig.getHybridServerUrl()
                            : "https://room.course-host.example/hybrid-server/";
                    // The path "testReport" is used here, and no "function" extra is passed.
                    String formatUrl = hybridServerUrl + "testReport" + "?" + paramsStr;
                    ARouter.getInstance().build("/app/mycourse/CourseDetailWebActivity")
                            .withString("url", formatUrl).navigation();
                }
            }
        });
        examList.setLayoutManager(new LinearLayoutManager(getContext()));
        examList.setAdapter(examAdapter);
    }

    /**
     * A null list keeps the current rows, but the overlay is still shown and the panel still
     * animates in.
     */
    public void setExamReports(List<NewCourseLesson.ExamReport> examReports) {
        if (examReports != null) {
            this.examReports.clear();
            this.examReports.addAll(examReports);
            examAdapter.setNewData(this.examReports);
        }
        this.setVisibility(VISIBLE);
        // Posted so the slide runs after layout. Before layout contentArea.getHeight() is 0, and
        // the animation would start and end at 0 with no visible movement.
        contentArea.post(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator animator = ObjectAnimator.ofFloat(contentArea, "translationY", contentArea.getHeight(), 0);
                animator.start();
            }
        });
    }

    /**
     * Does nothing unless the parent is a ViewGroup.
     */
    public void removeFromParent() {
        if (this.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.getParent()).removeView(this);
        }
    }
}
