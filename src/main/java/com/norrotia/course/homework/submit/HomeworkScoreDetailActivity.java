package com.norrotia.course.homework.submit;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.course.R;
import com.norrotia.course.util.CourseViewUtils;

/**
 * Shows a subjective-question score page built from Intent extras: a status code, a remark, a
 * score and a correction time. Status 2 or 3 shows the score card on a gradient background with a
 * white back icon; any other status shows a white page with the title and a "not scored yet" hint.
 * initView first sets the transparent toolbar, title and hint text, then initData picks the branch
 * and overrides the back icon to suit the background. A missing Intent or extras bundle finishes
 * the activity, and the single bound button also just finishes it.
 */
public class HomeworkScoreDetailActivity extends BaseActivity {
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.norrotia.libpro.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(com.norrotia.libpro.R.id.toolbar_line)
    View toolbarLine;

    @BindView(R.id.homework_score_layout)
    LinearLayout homeworkLayout;
    @BindView(R.id.tv_homework_remark)
    TextView homeworkRemark;
    @BindView(R.id.tv_score)
    TextView homeworkScore;
    @BindView(R.id.tv_check_time)
    TextView homeworkCheckTime;

    @BindView(R.id.homework_blank_layout)
    RelativeLayout blankLayout;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    private Bundle extras;

    public static final String KEY_SUBJECTIVE_STATUS = "SUBJECTIVESTATUS";
    public static final String KEY_REMARK = "REMARK";
    public static final String KEY_SCORE = "score";
    public static final String KEY_CORRECT_TIME = "correctTime";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homework_score_detail;
    }

    private void initData(){
        // finish() only schedules closing, so the return is needed to keep the code below from
        // running with no extras.
        if(getIntent() == null){
            finish();
            return;
        }
        extras = getIntent().getExtras();

        if(extras == null){
            finish();
            return;
        }
        // A missing status reads as 0, which falls into the blank "not scored" branch.
        int subjectiveStatus = extras.getInt(KEY_SUBJECTIVE_STATUS, 0);
        String remark = extras.getString(KEY_REMARK);
        // The primitive getters return 0 for absent keys, so the boxed values are never null, and
        // a missing score shows "0" and a missing time is formatted from 0.
        Double score = extras.getDouble(KEY_SCORE);
        Long correctTime = extras.getLong(KEY_CORRECT_TIME);

        // 状态 2、3 时显示得分详情
        if(subjectiveStatus == 2 ||
                subjectiveStatus == 3){

            // The gradient background and white back icon suit the score card; they replace the
            // white icon set in initView only by coincidence of colour.
            rootLayout.setBackground(getResources().getDrawable(R.drawable.bg_homework_score_detail_gradient));
            toolbar.setNavigationIcon(R.drawable.icon_return_white);
            ivBackground.setVisibility(View.VISIBLE);
            homeworkLayout.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
            toolbarTitle.setVisibility(View.GONE);

            homeworkRemark.setText(remark);
            if(score != null) {
                // intValue truncates toward zero, so a score of 87.9 is shown as "87".
                homeworkScore.setText(score.intValue() + "");
            }
            if(correctTime != null) {
                homeworkCheckTime.setText(TimeFormatUtils.formatTime(correctTime));
            }

        } else {

            // The background drawable is cleared before the colour is set, so the gradient from a
            // previous state cannot remain.
            rootLayout.setBackground(null);
            rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
            toolbar.setNavigationIcon(R.drawable.icon_return);
            ivBackground.setVisibility(View.GONE);
            toolbarTitle.setVisibility(View.VISIBLE);
            homeworkLayout.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initView(){
        CourseViewUtils.applyStatusBarPadding(this, toolbar);
        // A transparent toolbar lets the root layout's background, gradient or white, show behind
        // it.
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        toolbarBack(toolbar, "", R.drawable.icon_return_white);
        toolbarTitle.setText("主观题得分详情");
        tvHint.setText("老师还未给你打分哦(>__<)");
    }

    @OnClick(R.id.tv_check_detail)
    void clickEvent(View view) {
        int i = view.getId();
        // The check-detail button only closes this page.
        if (i == R.id.tv_check_detail) {
            finish();

        }
    }
}
