/*
 * Abstract binding for the paper entrance screen: it keeps a final reference to each named view of
 * the layout, all set once by the constructor, plus the bound PagerDetailBean. The concrete
 * binding that DataBinderMapperImpl creates for this layout supplies setBean; this class only
 * stores what it is handed.
 */
package com.pellemex.exercises.databinding;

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
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pellemex.exercises.examination.bean.PagerDetailBean;

/**
 * Binding for exe_activity_examination_entrance_pager: the paper's header, its details and the
 * progress of the current attempt, from a PagerDetailBean.
 */
public abstract class ExeActivityExaminationEntrancePagerBinding extends ViewDataBinding {

    /**
     * Every view field is public and final, so callers reach views directly, such as
     * binding.scoreView, and none can be swapped after construction.
     */
    @NonNull
    public final ConstraintLayout bottomPanel;
    @NonNull
    public final ImageView headerImage;
    @NonNull
    public final ImageView downloadImg;
    @NonNull
    public final TextView downloadText;
    @NonNull
    public final TextView stateNameView;
    @NonNull
    public final ImageView imgDivider;
    @NonNull
    public final TextView lastTimeView;
    @NonNull
    public final TextView costTimeView;
    @NonNull
    public final TextView answeredView;
    @NonNull
    public final RelativeLayout stateLayout;
    @NonNull
    public final TextView paperTypeView;
    @NonNull
    public final TextView pagerDifficulty;
    @NonNull
    public final AppCompatRatingBar difficultyBar;
    @NonNull
    public final TextView provinceView;
    @NonNull
    public final TextView gradeView;
    @NonNull
    public final TextView yearView;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView subjectView;
    @NonNull
    public final LinearLayout pagerYearLayout;
    @NonNull
    public final TextView questionNumView;
    @NonNull
    public final LinearLayout questionType;
    @NonNull
    public final NestedScrollView scrollArea;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final RelativeLayout topPanel;
    @NonNull
    public final ImageView topTexture;
    @NonNull
    public final TextView scoreView;
    /**
     * Matches the variable id DataBindingIds.bean (1), which convertBrIdToString names "bean"; it
     * is null until a value is stored.
     */
    @Bindable
    protected PagerDetailBean bean;

    /**
     * Parameters arrive in a fixed order from the concrete binding; since many share a type, such
     * as the TextViews, reordering them here without the caller would silently attach views to the
     * wrong fields.
     */
    protected ExeActivityExaminationEntrancePagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout bottomPanel, ImageView headerImage, ImageView downloadImg, TextView downloadText,
            TextView stateNameView, ImageView imgDivider, TextView lastTimeView, TextView costTimeView, TextView answeredView,
            RelativeLayout stateLayout, TextView paperTypeView, TextView pagerDifficulty, AppCompatRatingBar difficultyBar,
            TextView provinceView, TextView gradeView, TextView yearView, TextView nameView, TextView subjectView,
            LinearLayout pagerYearLayout, TextView questionNumView, LinearLayout questionType, NestedScrollView scrollArea,
            LinearLayout footerLayout, RelativeLayout topPanel, ImageView topTexture, TextView scoreView) {
        // The base class keeps the component, root view and local field count for its own binding
        // work.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomPanel = bottomPanel;
        this.headerImage = headerImage;
        this.downloadImg = downloadImg;
        this.downloadText = downloadText;
        this.stateNameView = stateNameView;
        this.imgDivider = imgDivider;
        this.lastTimeView = lastTimeView;
        this.costTimeView = costTimeView;
        this.answeredView = answeredView;
        this.stateLayout = stateLayout;
        this.paperTypeView = paperTypeView;
        this.pagerDifficulty = pagerDifficulty;
        this.difficultyBar = difficultyBar;
        this.provinceView = provinceView;
        this.gradeView = gradeView;
        this.yearView = yearView;
        this.nameView = nameView;
        this.subjectView = subjectView;
        this.pagerYearLayout = pagerYearLayout;
        this.questionNumView = questionNumView;
        this.questionType = questionType;
        this.scrollArea = scrollArea;
        this.footerLayout = footerLayout;
        this.topPanel = topPanel;
        this.topTexture = topTexture;
        this.scoreView = scoreView;
    }

    /**
     * Abstract, so the concrete binding decides how a new bean, or null to clear it, reaches the
     * views.
     */
    public abstract void setBean(@Nullable PagerDetailBean bean);

    /**
     * Returns whatever was last stored in bean, possibly null, without reading any view.
     */
    @Nullable
    public PagerDetailBean getBean() {
        return bean;
    }
}
