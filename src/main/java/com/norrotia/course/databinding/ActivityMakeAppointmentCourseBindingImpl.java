/*
 * Generated data binding for the make-appointment-course layout that tracks which inputs changed
 * in a bit mask and applies only those changes to the views. Each setter sets its bit under the
 * object lock, notifies listeners and requests a rebind. executeBindings then snapshots and clears
 * the mask, computes text, visibility and click listeners for the changed inputs, and writes them
 * to the views. Views with ids are found through sViewsWithIds, and the id-less views at array
 * slots 0 to 4 are reached by their fixed positions.
 */
package com.norrotia.course.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.norrotia.course.R;

public class ActivityMakeAppointmentCourseBindingImpl extends ActivityMakeAppointmentCourseBinding  {

    /**
     * The layout includes no other layouts, so mapBindings has nothing extra to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slots 0 to 4 are left for views found by their
     * binding tags, and the array has 12 slots to cover 0 through 11.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_option_container, 5);
        sViewsWithIds.put(R.id.imv_xz_t, 6);
        sViewsWithIds.put(R.id.tit_xz_t, 7);
        sViewsWithIds.put(R.id.txt_click_t, 8);
        sViewsWithIds.put(R.id.imv_xz, 9);
        sViewsWithIds.put(R.id.tit_xz, 10);
        sViewsWithIds.put(R.id.txt_click, 11);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * These id-less views are what the expressions write to: mboundView1 is the first option,
     * mboundView3 is the second option, mboundView2 shows and hides with the second option, and
     * mboundView4 holds the course count text.
     */
    @NonNull
    private final ConstraintLayout mboundView1;
    @NonNull
    private final View mboundView2;
    @NonNull
    private final ConstraintLayout mboundView3;
    @NonNull
    private final TextView mboundView4;
    // listeners
    private OnConfirmClickListener mViewModelOpenSelfRoomBookingAndroidViewViewOnClickListener;
    /**
     * Both listener fields are created the first time a non-null view model is bound and are
     * reused afterwards; only their target view model changes.
     */
    private OnSelectClickListener mViewModelOpenCookBookingAndroidViewViewOnClickListener;

    public ActivityMakeAppointmentCourseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree from root and fills the 12 slots by tag and by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityMakeAppointmentCourseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero is the number of observable local fields; none are watched, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (com.norrotia.base.widget.customview.loadview.LoadingLayout) bindings[5]
            , (com.norrotia.base.widget.widget.RoundImageView) bindings[9]
            , (com.norrotia.base.widget.widget.RoundImageView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing each tag removes the binding marker that mapBindings used to find the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // setRootTag stores this binding on the root view, and invalidateAll then schedules the
        // first full binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is part of every mask that executeBindings tests (0x11, 0x12, 0x14,
                // 0x18), so it forces each block to run. The field starts with every bit set, and
                // this assignment replaces that with 0x10 alone.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the mask under the same lock the setters use, so a value set just before this call
        // is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These numbers are the variable ids that the setters also pass to notifyPropertyChanged.
        // An unknown id changes nothing and returns false.
        if (5 == variableId) {
            setViewModel((com.norrotia.course.homepage.viewmodel.MakeAppointmentCourseViewModel) variable);
        }
        else if (3 == variableId) {
            setShowFirstOption((java.lang.Boolean) variable);
        }
        else if (6 == variableId) {
            setShowSecondOption((java.lang.Boolean) variable);
        }
        else if (4 == variableId) {
            setCourseNum((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.norrotia.course.homepage.viewmodel.MakeAppointmentCourseViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // Bits: 0x1 is the view model, 0x2 the first option, 0x4 the second option and 0x8 the
        // course count. The lock matches the one executeBindings holds when it takes and clears
        // the mask.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers under the same id that setVariable maps to this property.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setShowFirstOption(@Nullable java.lang.Boolean ShowFirstOption) {
        this.mShowFirstOption = ShowFirstOption;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setShowSecondOption(@Nullable java.lang.Boolean ShowSecondOption) {
        this.mShowSecondOption = ShowSecondOption;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setCourseNum(int CourseNum) {
        this.mCourseNum = CourseNum;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and reset in one locked step, so a setter that runs during binding
        // leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norrotia.course.homepage.viewmodel.MakeAppointmentCourseViewModel viewModel = mViewModel;
        java.lang.Boolean showFirstOption = mShowFirstOption;
        java.lang.Boolean showSecondOption = mShowSecondOption;
        int courseNum = mCourseNum;
        java.lang.String mboundView4AndroidStringYeyueCourseNumCourseNum = null;
        OnConfirmClickListener viewModelOpenSelfRoomBookingAndroidViewViewOnClickListener = null;
        OnSelectClickListener viewModelOpenCookBookingAndroidViewViewOnClickListener = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowFirstOption = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowSecondOption = false;
        boolean courseNumGt0 = false;
        int showFirstOptionViewVISIBLEViewGONE = 0;
        int showSecondOptionViewVISIBLEViewGONE = 0;
        int courseNumGt0ViewVISIBLEViewINVISIBLE = 0;

        if ((dirtyFlags & 0x11L) != 0) {

                // With a null view model both listener locals stay null, so the apply step below
                // removes the views' click listeners.
                if (viewModel != null) {
                    // read viewModel::openSelfRoomBooking
                    if (mViewModelOpenSelfRoomBookingAndroidViewViewOnClickListener == null) {
                        mViewModelOpenSelfRoomBookingAndroidViewViewOnClickListener = new OnConfirmClickListener();
                    }
                    // setValue points the shared listener at the current view model and returns
                    // the listener itself, because the value is non-null here.
                    viewModelOpenSelfRoomBookingAndroidViewViewOnClickListener = mViewModelOpenSelfRoomBookingAndroidViewViewOnClickListener.setValue(viewModel);
                    // read viewModel::openCookBooking
                    if (mViewModelOpenCookBookingAndroidViewViewOnClickListener == null) {
                        mViewModelOpenCookBookingAndroidViewViewOnClickListener = new OnSelectClickListener();
                    }
                    viewModelOpenCookBookingAndroidViewViewOnClickListener = mViewModelOpenCookBookingAndroidViewViewOnClickListener.setValue(viewModel);
                }
        }
        // safeUnbox turns a null Boolean into false, so an unset option ends up GONE.
        if ((dirtyFlags & 0x12L) != 0) {

                // read ViewDataBinding.safeUnbox(showFirstOption)
                androidxDatabindingViewDataBindingSafeUnboxShowFirstOption = androidx.databinding.ViewDataBinding.safeUnbox(showFirstOption);
            if((dirtyFlags & 0x12L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxShowFirstOption) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read showFirstOption ? View.VISIBLE : View.GONE
                showFirstOptionViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxShowFirstOption) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x14L) != 0) {

                // read ViewDataBinding.safeUnbox(showSecondOption)
                androidxDatabindingViewDataBindingSafeUnboxShowSecondOption = androidx.databinding.ViewDataBinding.safeUnbox(showSecondOption);
            if((dirtyFlags & 0x14L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxShowSecondOption) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read showSecondOption ? View.VISIBLE : View.GONE
                showSecondOptionViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxShowSecondOption) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // courseNum drives both the text and its visibility. For example, 3 formats
        // yeyue_course_num with 3 and shows the text; 0 still formats the text but makes it
        // INVISIBLE, which keeps its space in the layout.
        if ((dirtyFlags & 0x18L) != 0) {

                // read courseNum > 0
                courseNumGt0 = (courseNum) > (0);
                // read @string/yeyue_course_num
                mboundView4AndroidStringYeyueCourseNumCourseNum = mboundView4.getResources().getString(R.string.yeyue_course_num, courseNum);
            if((dirtyFlags & 0x18L) != 0) {
                if(courseNumGt0) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read courseNum > 0 ? View.VISIBLE : View.INVISIBLE
                courseNumGt0ViewVISIBLEViewINVISIBLE = ((courseNumGt0) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }


        // A view is written only when the bit for its input, or the full-rebind bit 0x10, was set.
        if ((dirtyFlags & 0x18L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, mboundView4AndroidStringYeyueCourseNumCourseNum);
            this.mboundView4.setVisibility(courseNumGt0ViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // The first option container forwards clicks to openSelfRoomBooking, and the second to
            // openCookBooking.
            this.mboundView1.setOnClickListener(viewModelOpenSelfRoomBookingAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(viewModelOpenCookBookingAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.mboundView1.setVisibility(showFirstOptionViewVISIBLEViewGONE);
        }
        // mboundView2 and the second option container share one visibility value, so they appear
        // and disappear together.
        if ((dirtyFlags & 0x14L) != 0) {

            this.mboundView2.setVisibility(showSecondOptionViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(showSecondOptionViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class OnConfirmClickListener implements android.view.View.OnClickListener{
        /**
         * Holds the view model that a click forwards to; onClick calls openSelfRoomBooking on it
         * with the clicked view.
         */
        private com.norrotia.course.homepage.viewmodel.MakeAppointmentCourseViewModel value;
        public OnConfirmClickListener setValue(com.norrotia.course.homepage.viewmodel.MakeAppointmentCourseViewModel value) {
            this.value = value;
            // Returning null for a null value lets the caller clear the view's click listener in
            // the same assignment.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openSelfRoomBooking(arg0); 
        }
    }
    public static class OnSelectClickListener implements android.view.View.OnClickListener{
        private com.norrotia.course.homepage.viewmodel.MakeAppointmentCourseViewModel value;
        /**
         * Same pattern as OnConfirmClickListener, but clicks are forwarded to openCookBooking.
         */
        public OnSelectClickListener setValue(com.norrotia.course.homepage.viewmodel.MakeAppointmentCourseViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openCookBooking(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
