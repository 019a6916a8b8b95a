/*
 * Binds one PagerDetailBean to the exam paper entrance screen. The constructor casts the views
 * found by mapBindings into the base class fields, and every later update goes through a
 * dirtyFlags bit mask. setBean sets bit 0x1 and invalidateAll sets 0x2, and each then asks for a
 * rebind. executeBindings takes and clears the mask under the object lock, turns the bean into
 * texts, visibilities, a rating and a header margin, and writes them to the views only when one of
 * those two bits was set. A bean whose state is above 0 and below 3 counts as in progress.
 */
package com.pellemex.exercises.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.RatingBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pellemex.exercises.DataBindingIds;
import com.pellemex.exercises.R;
import com.pellemex.exercises.examination.MarginTopBindingAdapter;
import com.pellemex.exercises.examination.bean.PagerDetailBean;
import com.norrotia.base.utils.StringUtils;

public class ExeActivityExaminationEntrancePagerBindingImpl extends ExeActivityExaminationEntrancePagerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views found by id land in slots 18 to 27 of the array that mapBindings fills; the
        // private constructor reads them from those same slots, so both lists must change
        // together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollArea, 18);
        sViewsWithIds.put(R.id.topPanel, 19);
        sViewsWithIds.put(R.id.top_texture, 20);
        sViewsWithIds.put(R.id.pager_difficulty, 21);
        sViewsWithIds.put(R.id.pager_year_layout, 22);
        sViewsWithIds.put(R.id.questionType, 23);
        sViewsWithIds.put(R.id.imgDivider,24);
        sViewsWithIds.put(R.id.bottomPanel, 25);
        sViewsWithIds.put(R.id.download_img, 26);
        sViewsWithIds.put(R.id.download_text, 27);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.view.View divider;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2, so the
     * first pass binds everything.
     */
    private long dirtyFlags = -1L;

    public ExeActivityExaminationEntrancePagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the size of the bindings array, and the private constructor reads every slot from
        // 0 to 27.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    @Override
    public void setBean(@Nullable PagerDetailBean bean) {
        // The field is stored before the flag is raised and the rebind requested, so the pass that
        // follows reads the new bean; notifyPropertyChanged tells observers of the bean property.
        this.bean = bean;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(DataBindingIds.bean);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the mask under the lock means a setBean that arrives during this
        // pass sets fresh bits and gets its own pass, instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PagerDetailBean bean = this.bean;
        // bits 0x1/0x2 mark a changed bean or a full rebind; higher bits record which side each condition took
        long beanDirty = dirtyFlags & 0x3L;
        int beanYear;
        boolean started;
        String costTimeText;
        boolean yearUnset;
        String answeredText;
        int provinceVisibility;
        String questionNumText;
        String scoreText;
        String lastTimeText;
        int beanState;
        String beanNameBaseOnState;
        String beanGrade;
        int beanDifficulty;
        String beanName;
        String beanExamPaperType;
        int beanVisibility;
        String beanProvince;
        String beanSubject;
        // When neither 0x1 nor 0x2 is set, every value gets a placeholder and the write block
        // below is skipped, because it tests the same mask.
        if (beanDirty != 0L) {
            String startTime;
            int beanAnsweredQuestionAmount;
            int beanQuestionAmount;
            String beanCostTimeStr;
            double beanScore;
            if (bean != null) {
                // read bean.subject
                beanSubject = bean.getSubject();
                // read bean.difficulty
                beanDifficulty = bean.getDifficulty();
                // read bean.province
                beanProvince = bean.getProvince();
                // read bean.nameBaseOnState
                beanNameBaseOnState = bean.getNameBaseOnState();
                // read bean.grade
                beanGrade = bean.getGrade();
                // read bean.state
                beanState = bean.getState();
                // read bean.score
                beanScore = bean.getScore();
                // read bean.costTimeStr
                beanCostTimeStr = bean.getCostTimeStr();
                // read bean.name
                beanName = bean.getName();
                // read bean.formatStartTime()
                startTime = bean.formatStartTime();
                // read bean.answeredQuestionAmount
                beanAnsweredQuestionAmount = bean.getAnsweredQuestionAmount();
                // read bean.examPaperType
                beanExamPaperType = bean.getExamPaperType();
                // read bean.year
                beanYear = bean.getYear();
                // read bean.questionAmount
                beanQuestionAmount = bean.getQuestionAmount();
            } else {
                // A null bean leaves the strings null and the numbers 0, so started and inProgress
                // are false and the state views get View.GONE through beanVisibility.
                beanCostTimeStr = null;
                beanSubject = null;
                beanProvince = null;
                beanNameBaseOnState = null;
                beanGrade = null;
                beanName = null;
                startTime = null;
                beanExamPaperType = null;
                beanScore = 0.0;
                beanState = 0;
                beanDifficulty = 0;
                beanAnsweredQuestionAmount = 0;
                beanYear = 0;
                beanQuestionAmount = 0;
            }
            // read bean == null
            boolean beanIsNull = bean == null;
            if (beanDirty != 0L) {
                dirtyFlags |= beanIsNull ? 0x8L : 0x4L;
            }
            boolean provinceEmpty = TextUtils.isEmpty(beanProvince);
            // read bean.state > 0
            started = beanState > 0;
            // The score goes through StringUtils.formatDecimal with no extra arguments before it
            // is placed into exe_pager_score_tip.
            String formattedScore = StringUtils.formatDecimal(beanScore, new String[0]);
            // read "总用时 " + bean.costTimeStr
            costTimeText = "总用时 " + beanCostTimeStr;
            // These strings are formatted from each target view's resources, with the start time,
            // answered count and question count as format arguments.
            lastTimeText = lastTimeView.getResources().getString(R.string.exe_pager_last_time, startTime);
            answeredText = answeredView.getResources().getString(R.string.exe_pager_to_which, Integer.valueOf(beanAnsweredQuestionAmount));
            // A year of 0 counts as unset and is later shown as an empty string.
            yearUnset = beanYear == 0;
            questionNumText = questionNumView.getResources().getString(R.string.exe_pager_question_num_tip, Integer.valueOf(beanQuestionAmount));
            // read bean == null ? View.GONE : View.VISIBLE
            beanVisibility = beanIsNull ? View.GONE : View.VISIBLE;
            if ((dirtyFlags & 0x3L) != 0L) {
                dirtyFlags |= provinceEmpty ? 0x20L : 0x10L;
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                // Of the branch bits, only 0x80 here and 0x100 below are read back, to gate
                // inProgress and yearString.
                dirtyFlags |= started ? 0x80L : 0x40L;
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                dirtyFlags |= yearUnset ? 0x200L : 0x100L;
            }
            // read isEmpty(bean.province) ? View.GONE : View.VISIBLE
            provinceVisibility = provinceEmpty ? View.GONE : View.VISIBLE;
            scoreText = scoreView.getResources().getString(R.string.exe_pager_score_tip, formattedScore);
        } else {
            lastTimeText = null;
            beanName = null;
            beanSubject = null;
            beanProvince = null;
            beanNameBaseOnState = null;
            beanGrade = null;
            costTimeText = null;
            answeredText = null;
            questionNumText = null;
            scoreText = null;
            beanExamPaperType = null;
            beanState = 0;
            yearUnset = false;
            beanDifficulty = 0;
            beanVisibility = 0;
            provinceVisibility = 0;
            beanYear = 0;
            started = false;
        }
        // read String.valueOf(bean.year)
        String yearString = (dirtyFlags & 0x100L) != 0L ? String.valueOf(beanYear) : null;
        // read bean.state < 3
        boolean inProgress = (dirtyFlags & 0x80L) != 0L && beanState < 3;
        long progressDirty = dirtyFlags & 0x3L;
        float headerMargin;
        int progressVisibility;
        String yearText;
        if (progressDirty != 0L) {
            if (!started) {
                inProgress = false;
            }
            // read bean.year == 0 ? "" : String.valueOf(bean.year)
            yearText = yearUnset ? "" : yearString;
            if (progressDirty != 0L) {
                if (inProgress) {
                    dirtyFlags |= 0x800L | 0x2000L;
                } else {
                    dirtyFlags |= 0x400L | 0x1000L;
                }
            }
            // In progress, the header image's top margin uses the exe_dp_63 dimension and the cost
            // time, last time and answered rows are shown; otherwise it uses exe_dp_6 and all
            // three rows are gone.
            headerMargin = headerImage.getResources().getDimension(inProgress ? R.dimen.exe_dp_63 : R.dimen.exe_dp_6);
            progressVisibility = inProgress ? View.VISIBLE : View.GONE;
        } else {
            yearText = null;
            headerMargin = 0.0F;
            progressVisibility = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0L) {
            // All views are written together, and only on a pass where the bean changed or a full
            // rebind was asked for.
            MarginTopBindingAdapter.setMarginTop(headerImage, headerMargin);
            TextViewBindingAdapter.setText(stateNameView, beanNameBaseOnState);
            // The state name and the state layout both follow beanVisibility, so both are hidden
            // while the bean is null.
            stateNameView.setVisibility(beanVisibility);
            TextViewBindingAdapter.setText(costTimeView, costTimeText);
            costTimeView.setVisibility(progressVisibility);
            TextViewBindingAdapter.setText(lastTimeView, lastTimeText);
            lastTimeView.setVisibility(progressVisibility);
            TextViewBindingAdapter.setText(answeredView, answeredText);
            answeredView.setVisibility(progressVisibility);
            // The divider shares the province visibility, so it disappears when the province is
            // empty or null.
            this.divider.setVisibility(provinceVisibility);
            stateLayout.setVisibility(beanVisibility);
            TextViewBindingAdapter.setText(provinceView, beanProvince);
            provinceView.setVisibility(provinceVisibility);
            RatingBarBindingAdapter.setRating(difficultyBar, beanDifficulty);
            TextViewBindingAdapter.setText(gradeView, beanGrade);
            TextViewBindingAdapter.setText(nameView, beanName);
            TextViewBindingAdapter.setText(subjectView, beanSubject);
            TextViewBindingAdapter.setText(paperTypeView, beanExamPaperType);
            TextViewBindingAdapter.setText(yearView, yearText);
            TextViewBindingAdapter.setText(questionNumView, questionNumText);
            TextViewBindingAdapter.setText(scoreView, scoreText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit still set, including a pending 0x1 or 0x2, means a pass is owed.
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any pending branch bits are dropped; 0x2 alone is enough
            // for executeBindings to recompute and write everything.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        // Only the bean variable is accepted; any other id returns false, and a value of the wrong
        // type throws ClassCastException at the cast.
        if (DataBindingIds.bean == variableId) {
            setBean((PagerDetailBean) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private ExeActivityExaminationEntrancePagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is a slot of the bindings array cast to its view type, in the order the
        // base constructor takes them; 0 is passed as the number of observed local fields.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[25], (ImageView) bindings[1], (ImageView) bindings[26], (TextView) bindings[27],
                (TextView) bindings[10], (ImageView) bindings[24], (TextView) bindings[12], (TextView) bindings[11], (TextView) bindings[13],
                (RelativeLayout) bindings[14], (TextView) bindings[6], (TextView) bindings[21], (AppCompatRatingBar) bindings[4],
                (TextView) bindings[8], (TextView) bindings[3], (TextView) bindings[9], (TextView) bindings[2], (TextView) bindings[5],
                (LinearLayout) bindings[22], (TextView) bindings[15], (LinearLayout) bindings[23], (NestedScrollView) bindings[18],
                (LinearLayout) bindings[17], (RelativeLayout) bindings[19], (ImageView) bindings[20], (TextView) bindings[16]);
        // Clearing the tags removes the markers that mapBindings used to find these views.
        headerImage.setTag(null);
        stateNameView.setTag(null);
        costTimeView.setTag(null);
        lastTimeView.setTag(null);
        answeredView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.divider = (View) bindings[7];
        this.divider.setTag(null);
        stateLayout.setTag(null);
        provinceView.setTag(null);
        difficultyBar.setTag(null);
        gradeView.setTag(null);
        nameView.setTag(null);
        subjectView.setTag(null);
        paperTypeView.setTag(null);
        yearView.setTag(null);
        questionNumView.setTag(null);
        footerLayout.setTag(null);
        scoreView.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then schedules the
        // first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable local fields are registered, so a field change never triggers a rebind.
        return false;
    }
}
