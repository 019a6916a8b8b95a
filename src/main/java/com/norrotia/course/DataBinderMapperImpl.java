/*
 * Resolves the binding class for the one layout this module registers. getDataBinder checks the
 * layout id and then the root view's tag, getLayoutId turns a tag back into the id, and
 * convertBrIdToString names variable ids. Layouts not listed here give null or 0.
 */
package com.norrotia.course;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norrotia.course.databinding.ActivityMakeAppointmentCourseBindingImpl;

/**
 * Maps this module's data-binding layouts to their binding classes. The root view of each layout
 * carries the tag "layout/NAME_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // An untagged root can't be checked against the layout, so binding fails at once instead
        // of going ahead on the wrong view.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (layoutId == R.layout.activity_make_appointment_course) {
            if ("layout/activity_make_appointment_course_0".equals(tag)) {
                return new ActivityMakeAppointmentCourseBindingImpl(component, view);
            }
            // The id matched but the tag names another layout, so the view was not inflated from
            // this layout.
            throw new IllegalArgumentException("The tag for activity_make_appointment_course is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts whose binding spans several root views are never resolved here; this always
        // returns null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/activity_make_appointment_course_0".equals(tag)) {
            return R.layout.activity_make_appointment_course;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The variable ids that ActivityMakeAppointmentCourseBindingImpl.setVariable takes.
        SparseArray<String> keys = new SparseArray<>();
        // The map is rebuilt on every call; an id not listed, such as 0 or 7, gives null.
        keys.put(3, "showFirstOption");
        keys.put(4, "courseNum");
        keys.put(5, "viewModel");
        keys.put(6, "showSecondOption");
        return keys.get(localId);
    }
}
