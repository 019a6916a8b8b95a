/*
 * Shows five star-rating rows and a free-text box, and reports the answers through a
 * UserSurveyCallback. The constructors inflate the layout, set the row labels and attach the
 * listeners. Each star click stores a rating string in surveyData under that row's key, then
 * repaints the row's stars and conclusion text. Both typing and rating recompute whether the
 * submit button is enabled, using canSubmit. Submitting adds the typed text under "suggestions"
 * and passes surveyData to the callback, and detaching from the window drops the callback.
 */
package com.cyvozo.pellemex.mini.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvozo.pellemex.mini.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于收集用户反馈的自定义 View。
 * <p>
 * 该 View 提供了一套包含多个评分项的问卷调查界面，用户可以通过点击星星来进行评分，
 * 并可以输入文字形式的建议。通过回调接口将收集到的数据提交，或关闭问卷。
 *
 * @see ConstraintLayout
 * @see View.OnClickListener
 */
public class UserSurveyView extends ConstraintLayout implements View.OnClickListener {

    /**
     * 问卷反馈的回调接口。
     */
    public interface UserSurveyCallback {
        /**
         * 当用户点击关闭按钮时此方法被调用。
         */
        void closeUserSurvey();

        /**
         * 当用户点击提交按钮时此方法被调用。
         *
         * @param surveyData 一个包含了所有评分和评论数据的 Map。
         */
        void submitData(Map<String, Object> surveyData);
    }

    private AppCompatEditText feedbackEdit;
    private TextView submitButton;
    /**
     * Set through setCallback and cleared in onDetachedFromWindow; every use checks it for null,
     * so clicks after detaching reach no host.
     */
    private UserSurveyCallback callback;

    /**
     * 存储星级评分对应的文本描述（如“太差了”、“很不错”等）。
     */
    private Map<Integer, String> levelTexts = new HashMap<>(5);

    /**
     * 用于存储用户所有评分和评论数据的 Map。
     */
    private Map<String, Object> surveyData = new HashMap<>(5);
    /**
     * Each child is cast to ViewGroup and treated as one rating row; the child's index is the row
     * number, and the index of each ImageView inside it is the column passed to setStarRating.
     */
    private LinearLayout starsLayout;
    private CompositeDisposable compositeDisposable;

    public UserSurveyView(Context context) {
        super(context);
        initView(context);
    }

    public UserSurveyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserSurveyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 检查是否可以提交调查数据。
     *
     * @return 如果所有评分项都已填写且评论不为空，则返回 true。
     */
    private boolean canSubmit() {
        // Exactly five keys besides "suggestions" means all five rows have been rated. The typed
        // text must also be non-empty.
        int ratedCount = surveyData.keySet().size() - (surveyData.containsKey("suggestions") ? 1 : 0);
        // Example: four rated rows plus "suggestions" gives 5 keys minus 1, which is 4, so this
        // returns false and submit stays disabled.
        return feedbackEdit != null && ratedCount == 5 && !TextUtils.isEmpty(feedbackEdit.getText().toString());
    }

    /**
     * 绑定 View 的各种事件监听器。
     */
    private void bindListeners() {
        // Both buttons go to this view's onClick, which tells them apart by view id.
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);

        // canSubmit is re-run after every edit, so clearing the text disables submit again even
        // when all five rows are rated.
        feedbackEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (submitButton != null) {
                    submitButton.setEnabled(canSubmit());
                }
            }
        });
        // Walks the rows of starsLayout, then the children of each row; non-image children are
        // skipped but still advance j, so col is the child index, not a count of stars.
        for (int i = 0; i < starsLayout.getChildCount(); i++) {
            ViewGroup layout = (ViewGroup) starsLayout.getChildAt(i);
            for (int j = 0; j < layout.getChildCount(); j++) {
                if (layout.getChildAt(j) instanceof ImageView) {
                    // 将循环变量赋给 final 局部变量
                    final int row = i;
                    final int col = j;

                    ((ImageView) layout.getChildAt(j)).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // row and col are captured per star, so each listener knows exactly
                            // which row and which child was clicked.
                            setStarRating(row, col);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (R.id.iv_close == view.getId()) {
            if (callback != null) {
                callback.closeUserSurvey();
            }
        } else if (R.id.tv_submit == view.getId() && callback != null) {
            // "suggestions" is written into the view's own surveyData instance, and that same map
            // object is handed to the callback, so later star clicks change what the host holds.
            if (surveyData != null && feedbackEdit != null) {
                surveyData.put("suggestions", feedbackEdit.getText().toString());
            }
            // Submit is still reported when feedbackEdit is null; the map then has no
            // "suggestions" entry.
            callback.submitData(surveyData);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases anything held in compositeDisposable before the view leaves the window; the
        // callback is also nulled so a detached view never calls its host.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        callback = null;
        super.onDetachedFromWindow();
    }

    /**
     * 设置问卷操作的回调接口。
     *
     * @param callback 回调接口的实例。
     */
    public void setCallback(UserSurveyCallback callback) {
        this.callback = callback;
    }

    /**
     * 根据用户的点击更新星级评分的视图和数据。
     *
     * @param row 被点击星星所在的行索引。
     * @param col 被点击星星所在的列索引（即评分）。
     */
    private void setStarRating(int row, int col) {
        // A row index with no child gives null from getChildAt, and a col at or beyond the row's
        // child count is ignored.
        ViewGroup layout = (ViewGroup) starsLayout.getChildAt(row);
        if (layout != null && col < layout.getChildCount()) {
            // Example: clicking child 3 of row 1 paints children 0 to 3 gold and the rest grey,
            // stores "3" under "lessonInteractive" and shows levelTexts.get(3). The store, text
            // update and button update run once for each ImageView in the row, always with the
            // same values.
            for (int k = 0; k < layout.getChildCount(); k++) {
                if (layout.getChildAt(k) instanceof ImageView) {
                    ImageView iv = (ImageView) layout.getChildAt(k);
                    if (k <= col) {
                        iv.setImageResource(R.mipmap.icon_star_gold);
                    } else {
                        iv.setImageResource(R.mipmap.icon_star_grey);
                    }
                    // 根据行索引保存对应的评分
                    if (row == 0) {
                        surveyData.put("teacherEvolution", String.valueOf(col));
                    } else if (row == 1) {
                        surveyData.put("lessonInteractive", String.valueOf(col));
                    } else if (row == 2) {
                        surveyData.put("functionFeeling", String.valueOf(col));
                    } else if (row == 3) {
                        surveyData.put("uiEvolution", String.valueOf(col));
                    } else if (row == 4) {
                        surveyData.put("smoothly", String.valueOf(col));
                    }
                    // 更新对应的评分描述文本
                    TextView textView = (TextView) layout.findViewById(R.id.tv_conclusion);
                    if (textView != null) {
                        // levelTexts only has the keys 1 to 5, so the text shown depends on the
                        // clicked child index matching one of them.
                        textView.setText(levelTexts.get(col));
                    }

                    // 更新提交按钮的状态
                    submitButton.setEnabled(canSubmit());
                }
            }
        }
    }

    /**
     * 初始化 View。
     *
     * @param context Context。
     */
    private void initView(Context context) {
        compositeDisposable = new CompositeDisposable();
        levelTexts.put(1, "太差了");
        levelTexts.put(2, "不太好");
        levelTexts.put(3, "一般般");
        levelTexts.put(4, "很不错");
        levelTexts.put(5, "超赞哦");
        // Inflation must come first, because every findViewById below reads children of the
        // inflated layout attached to this view.
        LayoutInflater.from(context).inflate(R.layout.user_survey_layout, this, true);
        starsLayout = findViewById(R.id.left_layout);
        feedbackEdit = findViewById(R.id.et_feedback);
        submitButton = findViewById(R.id.tv_submit);

        // 初始化各项的文本标签
        if (findViewById(R.id.layout_teacher) != null) {
            // The other four rows are looked up only when layout_teacher exists, and each label is
            // set only if that row's tv_survey is a TextView.
            if (findViewById(R.id.layout_teacher).findViewById(R.id.tv_survey) instanceof TextView) {
                ((TextView) findViewById(R.id.layout_teacher).findViewById(R.id.tv_survey)).setText("老师讲解");
            }
            if (findViewById(R.id.layout_interaction).findViewById(R.id.tv_survey) instanceof TextView) {
                ((TextView) findViewById(R.id.layout_interaction).findViewById(R.id.tv_survey)).setText("课堂互动");
            }
            if (findViewById(R.id.layout_experience).findViewById(R.id.tv_survey) instanceof TextView) {
                ((TextView) findViewById(R.id.layout_experience).findViewById(R.id.tv_survey)).setText("功能体验");
            }
            if (findViewById(R.id.layout_interface).findViewById(R.id.tv_survey) instanceof TextView) {
                ((TextView) findViewById(R.id.layout_interface).findViewById(R.id.tv_survey)).setText("界面美观");
            }
            if (findViewById(R.id.layout_operate).findViewById(R.id.tv_survey) instanceof TextView) {
                ((TextView) findViewById(R.id.layout_operate).findViewById(R.id.tv_survey)).setText("运行流畅");
            }
        }
        // Runs last because it needs starsLayout, feedbackEdit and submitButton, which are looked
        // up above.
        bindListeners();
    }
}
