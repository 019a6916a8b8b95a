/*
 * Resolves this module's two data-binding layouts: getDataBinder checks the root view's tag
 * against the layout id and builds the matching binding, getLayoutId maps a tag back to its
 * layout, and convertBrIdToString names the ids from DataBindingIds. Ids or tags it does not know
 * give null or 0.
 */
package com.pellemex.exercises;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pellemex.exercises.databinding.ExeActivityExaminationEntrancePagerBindingImpl;
import com.pellemex.exercises.databinding.ExeItemExamPagerEntranceBindingImpl;

/**
 * Maps this module's data-binding layouts to their binding classes. The root view of each layout
 * carries the tag "layout/NAME_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A view without a tag fails with RuntimeException before the layout id is even compared.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (layoutId == R.layout.exe_activity_examination_entrance_pager) {
            // The tag must match exactly; any other tag on this layout throws
            // IllegalArgumentException naming the received tag.
            if ("layout/exe_activity_examination_entrance_pager_0".equals(tag)) {
                return new ExeActivityExaminationEntrancePagerBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for exe_activity_examination_entrance_pager is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.exe_item_exam_pager_entrance) {
            if ("layout/exe_item_exam_pager_entrance_0".equals(tag)) {
                return new ExeItemExamPagerEntranceBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for exe_item_exam_pager_entrance is invalid. Received: " + tag);
        }
        // An unknown layout id gives null rather than an error.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/exe_activity_examination_entrance_pager_0".equals(tag)) {
            return R.layout.exe_activity_examination_entrance_pager;
        }
        if ("layout/exe_item_exam_pager_entrance_0".equals(tag)) {
            return R.layout.exe_item_exam_pager_entrance;
        }
        // Any other tag gives 0, which is not a valid layout resource.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Rebuilt on every call; 1 returns "bean", and an id outside 0 to 2 returns null.
        SparseArray<String> keys = new SparseArray<>();
        keys.put(DataBindingIds._all, "_all");
        keys.put(DataBindingIds.bean, "bean");
        keys.put(DataBindingIds.paperContent, "paperContent");
        return keys.get(localId);
    }
}
