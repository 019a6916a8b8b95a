/*
 * Binds one ExamPaperContentBean to a row of three text views. setPaperContent sets dirty bit 0x1
 * and invalidateAll sets 0x2. executeBindings takes and clears the mask under the lock and, when
 * either bit was set, writes the paper name, the question count through
 * exe_pager_question_num_tip, and the formatted score followed by 分. Null content gives a null
 * name, a count of 0 and a score of 0.0 formatted the same way.
 */
package com.pellemex.exercises.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pellemex.exercises.DataBindingIds;
import com.pellemex.exercises.R;
import com.pellemex.exercises.examination.bean.PagerDetailBean;

public class ExeItemExamPagerEntranceBindingImpl extends ExeItemExamPagerEntranceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No extra views are mapped by id, so the four slots read in the constructor are all that the
     * array holds.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public ExeItemExamPagerEntranceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: slot 0 is the root LinearLayout, and slots 1 to 3 are the name, question count
        // and score views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void setPaperContent(@Nullable PagerDetailBean.ExamPaperContentBean paperContent) {
        this.paperContent = paperContent;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(DataBindingIds.paperContent);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a concurrent setPaperContent sets new bits and
        // gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PagerDetailBean.ExamPaperContentBean beanPaperContent = this.paperContent;
        // These defaults stand when the content is null, so the views show a 0 count and a
        // formatted 0 score rather than keeping old text.
        double beanPaperContentScore = 0.0;
        java.lang.String javaLangStringFormat2cadacef51 = null;
        java.lang.String beanPaperContentName = null;
        int beanPaperContentQuestionAmount = 0;
        java.lang.String stringFormatScore = null;
        android.content.res.Resources cGetResources = null;

        if ((dirtyFlags & 0x3L) != 0L) {

                if (beanPaperContent != null) {
                    // read bean.name
                    beanPaperContentName = beanPaperContent.getName();
                    // read bean.questionAmount
                    beanPaperContentQuestionAmount = beanPaperContent.getQuestionAmount();
                    // read bean.score
                    beanPaperContentScore = beanPaperContent.getScore();
                }


                // read questionCountView.getResources()
                cGetResources = questionCountView.getResources();
                // read questionCountView.getResources().getString(R.string.exe_pager_question_num_tip, bean == null ? 0 : bean.questionAmount)
                javaLangStringFormat2cadacef51 = cGetResources.getString(R.string.exe_pager_question_num_tip, beanPaperContentQuestionAmount);
                // read StringUtils.formatDecimal(bean.score)+"分"
                stringFormatScore = (com.norrotia.base.utils.StringUtils.formatDecimal(beanPaperContentScore, new String[]{})) + ("分");
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Writes happen only on passes where the content changed or a full rebind was asked
            // for.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, beanPaperContentName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.questionCountView, javaLangStringFormat2cadacef51);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scoreView, stringFormatScore);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        // Replaces the mask with 0x2, so the next pass rewrites all three views even when the
        // content is unchanged.
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        // Only the paperContent id is accepted; other ids return false, and a value of another
        // type throws ClassCastException at the cast.
        if (DataBindingIds.paperContent == variableId) {
            setPaperContent((PagerDetailBean.ExamPaperContentBean) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private ExeItemExamPagerEntranceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView.setTag(null);
        this.questionCountView.setTag(null);
        this.scoreView.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll schedules the first
        // full pass, replacing the initial -1 mask.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
