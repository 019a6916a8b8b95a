/*
 * A side dialog that lays out homework questions as a four-column grid of numbers and reports
 * which one the user taps. newInstance stores whether the homework is finished in the arguments;
 * initViews reads that back and binds the adapter. setQuestionData fills the shared item list from
 * either a finished or an unfinished bean. The finished flag decides what each item's boolean
 * means: right or wrong when finished, answered or not when unfinished. Tapping a number passes
 * its zero-based position to the listener and dismisses the dialog.
 */
package com.norrotia.course.homework.webview;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.course.R;
import com.norrotia.course.framework.adapter.BaseRecyclerAdapter;
import com.norrotia.course.framework.adapter.SmartViewHolder;
import com.norrotia.course.homework.webview.bean.QuestionFinishBean;
import com.norrotia.course.homework.webview.bean.QuestionNotFinishBean;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkQuestionDialog extends BaseDialogFragment {
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private BaseRecyclerAdapter<QuestionItem> adapter;
    private QuestionSelectListener selectListener;
    /**
     * Width in dp, converted to pixels in onStart. The height is the screenHeight value from the
     * base dialog.
     */
    private int dialogWidth = 288;
    /**
     * This same list instance is given to the adapter, so setQuestionData clears and refills it
     * rather than replacing it.
     */
    private List<QuestionItem> questionItems = new ArrayList<>();
    public static final String IS_HOMEWORK_FINISHED_KEY = "is_homework_finished";
    private boolean homeworkFinished = false;

    @Override
    protected int getLayoutId() {
        return R.layout.homework_dialog;
    }

    /**
     * The flag travels in the arguments so it is still there when the fragment is recreated.
     */
    public static HomeWorkQuestionDialog newInstance(boolean isFinished) {
        HomeWorkQuestionDialog dialogFragment = new HomeWorkQuestionDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_HOMEWORK_FINISHED_KEY, isFinished);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (window != null) {
            // Anchored to the top and end edge, with the RightDialog window animation.
            window.setGravity(Gravity.TOP | Gravity.END);
            window.setWindowAnimations(R.style.RightDialog);
            window.setLayout(ScreenUtils.dpToPx(getContext(), dialogWidth), screenHeight);
        }
    }

    @Override
    protected void initViews() {
        // getArguments must not be null here; that holds when the dialog is built through
        // newInstance.
        homeworkFinished = getArguments().getBoolean(IS_HOMEWORK_FINISHED_KEY);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new BaseRecyclerAdapter<QuestionItem>(questionItems, R.layout.question_number_item) {
            @Override
            protected void onBindItem(SmartViewHolder holder, QuestionItem model, int position) {
                TextView numberText = (TextView) holder.findView(R.id.tv_question_number);
                // Appending "" turns the int into text; setText with a bare int would be read as a
                // string resource id.
                numberText.setText(model.getNumber() + "");
                // Finished: true uses the green right-answer style and false the red wrong-answer
                // style. Unfinished: true uses the blue outline and false the grey unselected
                // outline.
                if (homeworkFinished) {
                    if (model.isCorrect()) {
                        numberText.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_right_answer));
                        numberText.setTextColor(getResources().getColor(R.color.color_29AB69));
                    } else {
                        numberText.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_wrong_answer));
                        numberText.setTextColor(getResources().getColor(R.color.red_ef4c4f));
                    }
                } else {
                    if (model.isCorrect()) {
                        numberText.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_stroke_circle));
                        numberText.setTextColor(getResources().getColor(R.color.color_3D8FF5));
                    } else {
                        numberText.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_stroke_circle_unselected));
                        numberText.setTextColor(getResources().getColor(R.color.black_33));
                    }
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // selectListener is set only in setQuestionData, so that must run before a
                        // tap. The position passed is one less than the number shown.
                        selectListener.onQuestionSelected(position);
                        dismiss();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * The adapter is not notified here. Items are rebuilt from scratch and numbered position + 1.
     * A value of 0 (completed for unfinished, correct for finished) gives false, and any other
     * value gives true. For example, completed values [0, 1, 2] give 1 false, 2 true, 3 true. Any
     * other object type leaves the list empty.
     */
    public void setQuestionData(Object questionObject, QuestionSelectListener selectListener) {
        questionItems.clear();
        this.selectListener = selectListener;
        if (questionObject instanceof QuestionNotFinishBean) {
            for (int i = 0; i < ((QuestionNotFinishBean) questionObject).getQuestionVOList().size(); i++) {
                if (((QuestionNotFinishBean) questionObject).getQuestionVOList().get(i).getCompleted() == 0) {
                    questionItems.add(new QuestionItem(i + 1, false));
                } else {
                    questionItems.add(new QuestionItem(i + 1, true));
                }
            }
        }
        if (questionObject instanceof QuestionFinishBean) {
            for (int i = 0; i < ((QuestionFinishBean) questionObject).getQuestionVOList().size(); i++) {
                if (((QuestionFinishBean) questionObject).getQuestionVOList().get(i).getCorrect() == 0) {
                    questionItems.add(new QuestionItem(i + 1, false));
                } else {
                    questionItems.add(new QuestionItem(i + 1, true));
                }
            }
        }
    }

    public interface QuestionSelectListener {
        void onQuestionSelected(int position);
    }

    /**
     * Holds the number shown and one flag, whose meaning depends on homeworkFinished.
     */
    class QuestionItem {
        private int number;
        private boolean correct;

        public QuestionItem(int number, boolean correct) {
            this.number = number;
            this.correct = correct;
        }

        public boolean isCorrect() {
            return correct;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setCorrect(boolean correct) {
            this.correct = correct;
        }
    }
}
