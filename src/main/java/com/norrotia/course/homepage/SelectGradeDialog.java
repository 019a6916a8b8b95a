/*
 * Wheel picker that chooses a grade from a list passed in the arguments, starting at a grade that
 * defaults to code 7. initData reads the list and the start grade, drops null entries, finds the
 * wheel row whose code matches the start and takes the initial selection from it; the wheel
 * listener then updates the selection as the user scrolls. Confirm reports the selected code and
 * name to the listener. Cancel, confirm, a back-cancel and bad arguments each post a
 * DismissDialogEvent with this class's tag.
 */
package com.norrotia.course.homepage;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.loopview.LoopView;
import com.norrotia.base.widget.customview.loopview.OnItemSelectedListener;
import com.norrotia.course.R;
import com.norrotia.course.homepage.bean.GradeBean;
import com.norrotia.course.homepage.bean.GradeSubjectBean;
import com.norrotia.course.operationaction.DismissDialogEvent;

import java.util.ArrayList;
import java.util.Collections;

public class SelectGradeDialog extends BaseDialogFragment {

    public static final String tag = SelectGradeDialog.class.getSimpleName();
    /**
     * 默认选中的年级
     */
    private GradeBean currentGrade = new GradeBean(7, "初一");
    /**
     * 弹框中包含的年级
     */
    private ArrayList<GradeSubjectBean> gradeSubjects;
    /**
     * Set by showDialog before the dialog is shown; when it is null, confirm only closes the
     * dialog.
     */
    private OnGradeSelectedListener listener;

    private Unbinder unbinder;
    /**
     * 选中的年级
     */
    private int selectedCode;
    /**
     * 选中的年级
     */
    private String selectedName;
    @BindView(R.id.loopView)
    LoopView loopView;

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_confirm:
                if (null != listener) {
                    // If the wheel is never scrolled, this reports the grade the wheel starts at.
                    listener.onGradeSelected(selectedCode, selectedName);
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        EventBusHelper.postEvent(new DismissDialogEvent(tag));
        super.dismissAllowingStateLoss();
    }

    @Override
    protected void initData() {
        // Missing arguments or an empty grade list close the dialog before the wheel is filled.
        final Bundle arguments = getArguments();
        if (arguments == null) {
            dismissAllowingStateLoss();
            return;
        }
        GradeBean passIn = arguments.getParcelable("current_grade");
        gradeSubjects = arguments.getParcelableArrayList("grade_subject_list");
        if (CollectionUtils.isEmpty(gradeSubjects)) {
            ToastUtils.showShortToast("数据错误");
            dismissAllowingStateLoss();
            return;
        }
        // Nulls are removed before the loop so each wheel row's index equals its index in
        // gradeSubjects, which onItemSelected relies on. If every entry was null the list ends up
        // empty, the check below fails and the selection stays on currentGrade.
        gradeSubjects.removeAll(Collections.singleton(null));
        // Copied into the default object field by field, so a passed grade replaces code 7 and its
        // name.
        if (passIn != null) {
            currentGrade.setGradeCode(passIn.getGradeCode());
            currentGrade.setGradeName(passIn.getGradeName());
        }
        selectedCode = currentGrade.getGradeCode();
        selectedName = currentGrade.getGradeName();
        ArrayList<String> stringArrayList = new ArrayList<>();
        // Stays 0 when no code matches, and the last match wins if codes repeat. E.g. grades 7, 8
        // and 9 with a passed code of 8 give position 1, while a passed code of 12 gives position
        // 0 and selects the first row.
        int position = 0;
        for (int i = 0, size = gradeSubjects.size(); i < size; i++) {
            GradeSubjectBean bean = gradeSubjects.get(i);
            if (bean != null) {
                stringArrayList.add(bean.getGradeName());
                if (currentGrade.getGradeCode() == bean.getGradeCode()) {
                    position = i;
                }
            }
        }
        // The selection is read again from the list, so its name is the row's name and not the
        // passed-in name.
        if (position < gradeSubjects.size()) {
            selectedCode = gradeSubjects.get(position).getGradeCode();
            selectedName = gradeSubjects.get(position).getGradeName();
        }
        loopView.setItems(stringArrayList);
        loopView.setInitPosition(position);
        setCancelable(true);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        unbinder = ButterKnife.bind(this, view);
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // An index outside the list, or a null row, keeps the previous selection.
                if (!CollectionUtils.isEmpty(gradeSubjects) &&
                        index < gradeSubjects.size()) {
                    final GradeSubjectBean bean = gradeSubjects.get(index);
                    if (bean != null) {
                        selectedCode = bean.getGradeCode();
                        selectedName = bean.getGradeName();
                    }
                }
            }
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        EventBusHelper.postEvent(new DismissDialogEvent(tag));
        super.onCancel(dialog);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the views and click bindings made in initView.
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cancelable, so back and outside taps end in onCancel, which posts the dismiss event.
        setCancelable(true);
        getDialog().getWindow();
    }

    /**
     * Posts the dismiss event instead of showing when the parent is null, detached or hidden. The
     * bundle is read for the grade list under grade_subject_list and, optionally, the start grade
     * under current_grade.
     */
    public static void showDialog(Fragment parent, Bundle bundle, OnGradeSelectedListener listener) {
        if (parent == null || parent.isDetached() || parent.isHidden()) {
            EventBusHelper.postEvent(new DismissDialogEvent(tag));
        } else {
            SelectGradeDialog dialog = new SelectGradeDialog();
            dialog.setOnGradeSelectedListener(listener);
            dialog.setArguments(bundle);
            dialog.show(parent.getChildFragmentManager(), "dialog");
        }
    }

    public void setOnGradeSelectedListener(OnGradeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.popup_select_grade;
    }

    public interface OnGradeSelectedListener {
        void onGradeSelected(int gradeId, String gradeName);
    }
}
