/*
 * Declares the binding type for the exe_item_exam_pager_entrance layout. It holds that layout's
 * name, question count and score text views plus the bindable paperContent, and its static
 * factories inflate or bind a view and cast the result to this type. Setting the content is left
 * abstract for the implementation class.
 */
package com.pellemex.exercises.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pellemex.exercises.R;
import com.pellemex.exercises.examination.bean.PagerDetailBean;

public abstract class ExeItemExamPagerEntranceBinding extends ViewDataBinding {

    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView questionCountView;
    @NonNull
    public final TextView scoreView;
    /**
     * Written by the subclass's setPaperContent and read back unchanged by getPaperContent.
     */
    @Bindable
    protected PagerDetailBean.ExamPaperContentBean paperContent;
    /**
     * _localFieldCount is the number of observable fields the binding tracks; the implementation
     * passes 0.
     */
    protected ExeItemExamPagerEntranceBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView nameView, TextView questionCountView, TextView scoreView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameView = nameView;
        this.questionCountView = questionCountView;
        this.scoreView = scoreView;
    }

    public abstract void setPaperContent(@Nullable PagerDetailBean.ExamPaperContentBean paperContent);

    @Nullable
    public PagerDetailBean.ExamPaperContentBean getPaperContent() {
        return paperContent;
    }

    @NonNull
    public static ExeItemExamPagerEntranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which is null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ExeItemExamPagerEntranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds because inflateInternal creates the binding class registered for this
        // layout id.
        return (ExeItemExamPagerEntranceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.exe_item_exam_pager_entrance, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ExeItemExamPagerEntranceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ExeItemExamPagerEntranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, the root view gets no layout params from a container and is not attached
        // anywhere.
        return (ExeItemExamPagerEntranceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.exe_item_exam_pager_entrance, null, false, bindingComponent);
    }

    public static ExeItemExamPagerEntranceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ExeItemExamPagerEntranceBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Expects a view inflated from this layout; the layout id selects which binding class
        // wraps it.
        return (ExeItemExamPagerEntranceBinding)bind(bindingComponent, view, R.layout.exe_item_exam_pager_entrance);
    }
}
