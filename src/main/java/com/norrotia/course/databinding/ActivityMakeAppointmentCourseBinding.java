/*
 * Declares the data-binding class for the make-appointment-course layout: public references to the
 * layout's views that carry ids, four bindable variables, and static factories that inflate the
 * layout or bind an existing view. The setters are abstract, and the generated implementation
 * stores each value, marks it dirty and schedules a rebind. The getters here return the stored
 * field. The overloads without a component use DataBindingUtil's default component and pass
 * through to the deprecated versions that take a component.
 */
package com.norrotia.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.base.widget.widget.RoundImageView;
import com.norrotia.course.R;
import com.norrotia.course.homepage.viewmodel.MakeAppointmentCourseViewModel;

public abstract class ActivityMakeAppointmentCourseBinding extends ViewDataBinding {
    @NonNull
    public final LoadingLayout loadingLayout;
    @NonNull
    public final RoundImageView imvXz;
    @NonNull
    public final RoundImageView imvXzT;
    @NonNull
    public final TextView titXz;
    @NonNull
    public final TextView titXzT;
    @NonNull
    public final TextView txtClick;
    @NonNull
    public final TextView txtClickT;
    /**
     * The subclass setters write these fields, so the getters return the last value set, which the
     * views show only after the next binding pass.
     */
    @Bindable
    protected MakeAppointmentCourseViewModel mViewModel;
    @Bindable
    protected Boolean mShowFirstOption;
    @Bindable
    protected Boolean mShowSecondOption;
    /**
     * A primitive, so it reads as 0 until setCourseNum is called.
     */
    @Bindable
    protected int mCourseNum;

    /**
     * The subclass supplies these views from the array it maps out of the inflated layout.
     * localFieldCount is the number of observable fields the binding watches.
     */
    protected ActivityMakeAppointmentCourseBinding(Object _bindingComponent, View _root, int _localFieldCount, LoadingLayout loadingLayout, RoundImageView imvXz, RoundImageView imvXzT, TextView titXz, TextView titXzT, TextView txtClick, TextView txtClickT) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingLayout = loadingLayout;
        this.imvXz = imvXz;
        this.imvXzT = imvXzT;
        this.titXz = titXz;
        this.titXzT = titXzT;
        this.txtClick = txtClick;
        this.txtClickT = txtClickT;
    }

    public abstract void setViewModel(@Nullable MakeAppointmentCourseViewModel viewModel);

    @Nullable
    public MakeAppointmentCourseViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setShowFirstOption(@Nullable Boolean showFirstOption);

    @Nullable
    public Boolean getShowFirstOption() {
        return mShowFirstOption;
    }

    public abstract void setShowSecondOption(@Nullable Boolean showSecondOption);

    @Nullable
    public Boolean getShowSecondOption() {
        return mShowSecondOption;
    }

    public abstract void setCourseNum(int courseNum);

    public int getCourseNum() {
        return mCourseNum;
    }

    /**
     * attachToRoot decides whether the inflated layout is added to root; root may be null.
     */
    @NonNull
    public static ActivityMakeAppointmentCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMakeAppointmentCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityMakeAppointmentCourseBinding>inflateInternal(inflater, R.layout.activity_make_appointment_course, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * itself.
     */
    @NonNull
    public static ActivityMakeAppointmentCourseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMakeAppointmentCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityMakeAppointmentCourseBinding>inflateInternal(inflater, R.layout.activity_make_appointment_course, null, false, component);
    }

    /**
     * Binds a view already inflated from this layout instead of inflating a new one, and casts the
     * result to this type.
     */
    public static ActivityMakeAppointmentCourseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMakeAppointmentCourseBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ActivityMakeAppointmentCourseBinding)bind(component, view, R.layout.activity_make_appointment_course);
    }
}
