/*
 * Shows an answer sheet as a popup at the bottom of the screen: a five-column grid of question
 * numbers built from an AnswerSheetInfo, plus a close icon and a submit button. The constructor
 * stores the mode, sheet and listener, then bindView fills the views of the layout supplied by
 * onCreateContentView. In mode 1 each number gets a right or wrong style chosen by isCompleted.
 * Any other mode styles it as answered or unanswered, and the submit button is shown only in mode
 * 0. Tapping a number reports its grid position, submitting calls onSubmit, and both also dismiss
 * the popup. Dismissal clears the listener, so later callbacks are dropped.
 */
package com.norrotia.course.homework.webview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.course.R;
import com.norrotia.course.framework.adapter.BaseRecyclerAdapter;
import com.norrotia.course.framework.adapter.SmartViewHolder;
import com.norrotia.course.homework.webview.bean.AnswerSheetInfo;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * description  答题卡
 */
public class AnswerSheetPopup extends BasePopupWindow implements View.OnClickListener {
    private Context context;
    // 0：答题模式（可交卷），1：结果模式（显示对错）
    private int mode;
    private TextView titleText;

    private RecyclerView questionGrid;
    private TextView submitButton; // 提交答案
    private AnswerSheetListener listener; // 点击题号和交卷后的回调监听器
    private AnswerSheetInfo answerSheet; // 答题卡信息
    /**
     * Taken from answerSheet at construction and given to the grid adapter as its items.
     */
    List<AnswerSheetInfo.Question> questions;

    /**
     * answerSheet must not be null, because its list, title and submit flag are read here and in
     * bindView without checks. bindView comes last because it reads every field set above.
     */
    public AnswerSheetPopup(Context context, int mode, AnswerSheetInfo answerSheet, AnswerSheetListener listener) {
        super(context);
        this.context = context;
        this.mode = mode;
        this.listener = listener;
        this.answerSheet = answerSheet;
        questions = answerSheet.getList();
        // Bottom gravity matches the vertical slide animations defined below.
        setPopupGravity(Gravity.BOTTOM);
        //关闭之后的清空监听操作处理
        setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //进行清空操作
                AnswerSheetPopup.this.listener = null;
            }

            @Override
            public boolean onBeforeDismiss() {
                return true;
            }
        });
        bindView();
    }

    private void bindView() {
        titleText = (TextView) findViewById(R.id.tv_lesson_name);
        questionGrid = (RecyclerView) findViewById(R.id.rv_question_grid);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        titleText.setText(answerSheet.getTitle());
        // isCanSubmit only enables the button; it is visible only in mode 0, so no other mode can
        // submit.
        submitButton.setEnabled(answerSheet.isCanSubmit());
        submitButton.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        questionGrid.setLayoutManager(new GridLayoutManager(getContext(), 5));
        questionGrid.setAdapter(new BaseRecyclerAdapter<AnswerSheetInfo.Question>(questions, R.layout.question_number_item) {
            @Override
            protected void bindItem(SmartViewHolder holder, final AnswerSheetInfo.Question model, final int position) {
                TextView numberText = (TextView) holder.findView(R.id.tv_question_number);
                // getIndex is zero-based, so index 0 is shown as "1".
                numberText.setText("" + (model.getIndex() + 1));
                // Mode 1 is the result view: right or wrong backgrounds and colours are chosen by
                // isCompleted. Otherwise the styles mark answered versus unanswered.
                if (AnswerSheetPopup.this.mode == 1) {
                    if (model.isCompleted()) {
                        numberText.setBackground(AnswerSheetPopup.this.getContext().getResources().getDrawable(R.drawable.bg_right_answer));
                        numberText.setTextColor(AnswerSheetPopup.this.context.getResources().getColor(R.color.color_29AB69));
                    } else {
                        numberText.setBackground(AnswerSheetPopup.this.getContext().getResources().getDrawable(R.drawable.bg_wrong_answer));
                        numberText.setTextColor(AnswerSheetPopup.this.context.getResources().getColor(R.color.red_ef4c4f));
                    }
                } else {
                    if (model.isCompleted()) {
                        numberText.setBackground(AnswerSheetPopup.this.getContext().getResources().getDrawable(R.drawable.bg_stroke_circle));
                        numberText.setTextColor(AnswerSheetPopup.this.context.getResources().getColor(R.color.color_3D8FF5));
                    } else {
                        numberText.setBackground(AnswerSheetPopup.this.getContext().getResources().getDrawable(R.drawable.bg_stroke_circle_unselected));
                        numberText.setTextColor(AnswerSheetPopup.this.context.getResources().getColor(R.color.black_33));
                    }
                }

                // Reports the adapter position, not model.getIndex(). The null check covers a
                // listener that was already cleared on dismissal.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnswerSheetPopup.this.dismiss();
                        if (AnswerSheetPopup.this.listener != null) {
                            AnswerSheetPopup.this.listener.onItemClick(position);
                        }
                    }
                });
            }
        });
        findViewById(R.id.iv_close_window).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close_window) {
            AnswerSheetPopup.this.dismiss();
        } else if (v.getId() == R.id.tv_submit) {
            // onSubmit runs before dismiss, so it reaches the listener before the dismiss listener
            // clears it.
            if (listener != null) {
                listener.onSubmit();
            }
            AnswerSheetPopup.this.dismiss();
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.homework_question_window);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides up from one full height below (1f) to rest (0f) over 300 ms. The dismiss
        // animation runs the same path in reverse.
        return getTranslateVerticalAnimation(1f, 0f, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1f, 300);
    }

    /**
     * Callbacks from the sheet: onSubmit from the submit button, and onItemClick with the tapped
     * grid position.
     */
    public interface AnswerSheetListener {
        void onSubmit();

        void onItemClick(int index);
    }
}
