/*
 * Shows a horizontal row with a score button and a rank button and forwards their clicks, with a
 * stored exam info bean, to a MineActionCallback. The rank button's visibility is fixed from
 * ClassroomSession when the view is built.
 */
package com.cyvozo.pellemex.mini.examination;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.ExaminationBasicInfoBean;
import com.cyvozo.pellemex.mini.ClassroomSession;

public class ExaminationUserClickView extends LinearLayout {

    /**
     * Clicks do nothing until setCallback supplies this.
     */
    private MineActionCallback callback;

    private ExaminationBasicInfoBean basicInfo;

    public ExaminationUserClickView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ExaminationUserClickView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExaminationUserClickView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.examination_user_click_view, this);
        // The inflated children are added straight to this layout, so this horizontal orientation
        // places them side by side.
        setOrientation(LinearLayout.HORIZONTAL);
        View tvMineScore = findViewById(R.id.tv_mine_score);
        tvMineScore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback){
                    callback.callMyScore(basicInfo);
                }
            }
        });
        View tvMineRank = findViewById(R.id.tv_mine_rank);
        tvMineRank.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback){
                    callback.callMyRank(basicInfo);
                }
            }
        });
        // Rank is hidden when ClassroomSession reports ranks hidden; this is checked only once, at
        // construction.
        tvMineRank.setVisibility(ClassroomSession.isRankHidden() ? GONE : VISIBLE);
    }

    /**
     * Callback and bean are set together; the bean is passed back as given on each click, null if
     * none was supplied.
     */
    public void setCallback(MineActionCallback callback, ExaminationBasicInfoBean basicInfo) {
        this.callback = callback;
        this.basicInfo = basicInfo;
    }

    public interface MineActionCallback {
        void callMyScore(ExaminationBasicInfoBean basicInfo);
        void callMyRank(ExaminationBasicInfoBean basicInfo);
    }
}
