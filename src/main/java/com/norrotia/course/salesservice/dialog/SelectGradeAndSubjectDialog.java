/*
 * Lets the user pick a grade and then one of that grade's subjects, then asks the server for
 * bookable times and opens a SelectNewCourseDialog with the result. onAttach turns the
 * grade/subject data passed in the arguments into selectable items. A grade or subject is
 * preselected when it matches the passed course and is not full. onViewCreated shows both item
 * lists in three-column grids. selectGrade and selectSubject change these lists in place and keep
 * gradeId/subjectId in step, with -1 meaning nothing is chosen. The next button calls
 * requestCourses. On success the follow-up dialog opens, and a course confirmed there is passed to
 * the listener given to show.
 */
package com.norrotia.course.salesservice.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrotia.base.basecomponents.BaseAppCompatActivity;
import com.norrotia.base.basecomponents.RootBaseDialogFragment;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.ButtonBgAlpha;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.salesservice.adapter.SourceDataAdapter;
import com.norrotia.course.salesservice.bean.CourseBean;
import com.norrotia.course.salesservice.bean.SelectDateTimeBean;
import com.norrotia.course.salesservice.bean.SelectDialogItem;
import com.norrotia.course.salesservice.bean.SelectGradeSubjectBean;
import com.norrotia.course.salesservice.bean.WholeCourseBean;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectGradeAndSubjectDialog extends RootBaseDialogFragment {
    private static final String TAG = SelectGradeAndSubjectDialog.class.getSimpleName();
    private RecyclerView gradeRecyclerView,subjectRecyclerView;
    private SourceDataAdapter gradeAdapter,subjectAdapter;

    private TextView subjectTipView,subjectLabel,gradeTipView;
    private ButtonBgAlpha nextButton;
    private ImageView closeButton;

    /**
     * The adapters are built around these same list objects. The lists are cleared and refilled,
     * never replaced, so notifyDataSetChanged is enough to redraw them.
     */
    private ArrayList<SelectDialogItem> subjectItems = new ArrayList<>();
    private ArrayList<SelectDialogItem> gradeItems = new ArrayList<>();
    /**
     * Raw grade entries from the "data" argument. Each grade carries its own subject list.
     */
    private ArrayList<SelectGradeSubjectBean> gradeSubjects;

    /**
     * -1 marks "no grade" or "no subject". allowExchangeCount defaults to 0 and is sent both to
     * the query and to the follow-up dialog.
     */
    private int gradeId=-1,subjectId=-1,allowExchangeCount;
    /**
     * Display names of the current choices. They are reset to "" whenever the grade changes.
     */
    private String grade="",subject="";
    /**
     * Not read here, only forwarded to the follow-up dialog.
     */
    private String selectedProdIds;

    //预约时间弹窗
    private SelectNewCourseDialog selectNewCourseDialog;
    /**
     * When true, the subject hint is hidden. gradeFlag does the same for the grade hint.
     */
    private boolean subjectFlag;
    private boolean gradeFlag;
    /**
     * These three values are only passed through to the time query, and termRuleSwitch also goes
     * to the follow-up dialog.
     */
    private boolean relateCourseFlag;
    private boolean termRuleSwitch;
    private int masterCoursePeriod;

    /**
     * Never null after onAttach. Its grade and subject ids decide which items start selected.
     */
    private CourseBean selectCourse;
    private ArrayList<String> ruleFields;
    /**
     * Holds the pending request so it can be cancelled before a new query starts and when the
     * fragment detaches.
     */
    private Disposable requestDisposable;

    //数据确认回调
    private OnCourseSelectedListener courseSelectListener;

    /**
     * Cancels a query that is still running, so only the latest tap's result opens a dialog. It
     * stops without a request if the fragment has no context, and shows the host's loading
     * indicator until a callback hides it.
     */
    private void requestCourses() {
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        if (getContext() == null) {
            return;
        }
        toggleLoading(true);
        requestDisposable = CourseApi.querySelectDateTimes(
                getContext(),
                gradeId,
                subjectId,
                ruleFields,
                selectCourse,
                termRuleSwitch,
                allowExchangeCount,
                relateCourseFlag,
                masterCoursePeriod,
                new ApiObserver<PelleMexBaseResponseBean<List<SelectDateTimeBean>>>() {
                    // On a failure the indicator is hidden and the exception message is shown as a
                    // toast.
                    @Override public void doError(Throwable e) {
                        toggleLoading(false);
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public boolean hookCodeHandle(String code, PelleMexBaseResponseBean data) {
                        toggleLoading(false);
                        ToastUtils.showShortToast(data.getMessage());
                        return true;
                    }

                    @Override
                    public void doNext(PelleMexBaseResponseBean<List<SelectDateTimeBean>> selectTimeBeanPelleMexBaseResponseBean) {
                        toggleLoading(false);
                        if (selectNewCourseDialog != null) {
                            selectNewCourseDialog.dismiss();
                            selectNewCourseDialog = null;
                        }
                        selectNewCourseDialog = new SelectNewCourseDialog();
                        Bundle bundle = new Bundle();
                        // The cast needs the runtime list returned by getData to be Serializable.
                        bundle.putSerializable("data", (Serializable) selectTimeBeanPelleMexBaseResponseBean.getData());
                        bundle.putString("grade", grade);
                        bundle.putString("subject", subject);
                        bundle.putInt("gradeId",gradeId);
                        bundle.putInt("subjectId",subjectId);
                        bundle.putBoolean("termRuleSwitch", termRuleSwitch);
                        bundle.putString("selectedProdIds", selectedProdIds);
                        bundle.putSerializable("selectCourse", selectCourse);
                        bundle.putInt("allowExchangeCount", allowExchangeCount);
                        bundle.putStringArrayList("ruleFields", ruleFields);
                        selectNewCourseDialog.setArguments(bundle);
                        // The dialog is shown in the same fragment manager as this one. A
                        // confirmed course and its time position are passed straight to
                        // courseSelectListener, if one is set.
                        selectNewCourseDialog.showDialog(getParentFragmentManager(), new SelectNewCourseDialog.CourseConfirmListener() {
                            @Override
                            public void onCourseConfirmed(WholeCourseBean course, int timePosition) {
                                if (courseSelectListener != null) {
                                    courseSelectListener.onCourseSelected(course, timePosition);
                                }
                            }
                        });
                    }

                    @Override public void doCompleted() {

                    }
                });
    }

    /**
     * Also closes the follow-up dialog, so the two sheets close together.
     */
    @Override
    public void dismiss() {
        if (selectNewCourseDialog != null) {
            selectNewCourseDialog.dismiss();
        }
        super.dismiss();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            gradeSubjects = (ArrayList<SelectGradeSubjectBean>) getArguments().getSerializable("data");
            // Missing int or boolean arguments become 0 or false.
            allowExchangeCount = getArguments().getInt("allowExchangeCount",0);
            subjectFlag = getArguments().getBoolean("subjectFlag");
            gradeFlag = getArguments().getBoolean("gradeFlag");
            relateCourseFlag = getArguments().getBoolean("relateCourseFlag");
            masterCoursePeriod = getArguments().getInt("masterCoursePeriod");
            selectCourse = (CourseBean) getArguments().getSerializable("selectCourse");
            ruleFields = getArguments().getStringArrayList("ruleFields");
            selectedProdIds = getArguments().getString("selectedProdIds");
            termRuleSwitch = getArguments().getBoolean("termRuleSwitch");
        }
        if (selectCourse == null) {
            selectCourse = new CourseBean();
        }
        if (ruleFields == null) {
            ruleFields = new ArrayList<>();
        }
        if (gradeSubjects == null) {
            gradeSubjects = new ArrayList<>();
        }
        // Cleared so that attaching again does not duplicate items.
        gradeItems.clear();
        subjectItems.clear();
        // Example: a passed course with grade 3 and subject 5. If grade 3 is not full, it is
        // selected, gradeId becomes 3, and its subjects are built. Subject 5 is marked only if it
        // is also not full, otherwise subjectId stays -1. If grade 3 is full, nothing is selected
        // and the subject list stays empty.
        for (SelectGradeSubjectBean value : gradeSubjects) {
            // This local variable shadows the field, hence this.grade below.
            SelectDialogItem grade = new SelectDialogItem();
            grade.setItem(value.getGrade());
            grade.setItemId(value.getGradeId());
            grade.setItemIsFull(value.isGradeIsFull());
            grade.setSubjectVOList(value.getSubjectVOList());
            if (selectCourse.getGradeId() == grade.getItemId() && !grade.isItemIsFull()) {
                grade.setItemSelected(true);
                gradeId = grade.getItemId();
                this.grade = grade.getItem();
                // Only the preselected grade's subjects are built here. Those of other grades are
                // built in selectGrade when that grade is tapped.
                for (SelectGradeSubjectBean.SubjectVOListBean subjectVOListBean : grade.getSubjectVOList()) {
                    SelectDialogItem subject = new SelectDialogItem();
                    subject.setItem(subjectVOListBean.getSubject());
                    subject.setItemId(subjectVOListBean.getSubjectId());
                    subject.setItemIsFull(subjectVOListBean.isSubjectIsFull());
                    if (selectCourse.getSubjectId() == subject.getItemId() && !subject.isItemIsFull()) {
                        subject.setItemSelected(true);
                        subjectId = subject.getItemId();
                        this.subject = subject.getItem();
                    }
                    subjectItems.add(subject);
                }

            }
            gradeItems.add(grade);

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_select_grade_subject, container, false);
        gradeRecyclerView = inflate.findViewById(R.id.select_grade_rv);
        subjectRecyclerView = inflate.findViewById(R.id.select_subject_rv);
        gradeTipView = inflate.findViewById(R.id.select_grade_tip_tv);
        subjectTipView = inflate.findViewById(R.id.select_subject_tip_tv);
        // A true flag hides its hint text.
        gradeTipView.setVisibility(gradeFlag?View.GONE:View.VISIBLE);
        subjectTipView.setVisibility(subjectFlag?View.GONE:View.VISIBLE);
        // The subject section starts hidden. onViewCreated or selectGrade shows it once a grade is
        // chosen.
        subjectRecyclerView.setVisibility(View.GONE);
        subjectLabel = inflate.findViewById(R.id.select_subject_tv);
        subjectLabel.setVisibility(View.GONE);
        nextButton = inflate.findViewById(R.id.btn_next);
        // Every tap starts a new query with the current choices.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                requestCourses();
            }
        });
        closeButton = inflate.findViewById(R.id.close_dialog_iv);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });
        return inflate;
    }

    /**
     * Disposing stops a pending query from delivering callbacks to a detached fragment.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
    }

    /**
     * Uses the same bottom-sheet sizing as the course detail dialog: full screen width, and a
     * height equal to the larger of the content and screen heights minus the status bar and 48dp.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        if (getDialog().getWindow() == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.BottomDialog);
        int screentHeight = ScreenUtils.getScreenHeight();
        //底部弹窗高度，需获取屏幕可见区域
        int activityDecorHeight = 0;
        Window window = getActivity().getWindow();
        if (window != null) {
            View decorView = getActivity().getWindow().getDecorView();
            if (decorView != null) {
                View content = decorView.findViewById(Window.ID_ANDROID_CONTENT);
                if (content != null) {
                    activityDecorHeight = content.getHeight();//全屏时可见区域高度
                }
            }
        }
        int dialogHeight = Math.max(activityDecorHeight, screentHeight)
                - ScreenUtils.getStatusBarHeight(getActivity())
                - ScreenUtils.dp2px(48);
        getDialog().getWindow().setLayout(ScreenUtils.getScreenWidth(), dialogHeight);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gradeAdapter = new SourceDataAdapter(gradeItems);
        // Full grades are ignored. The current grade is ignored too, because reselecting it would
        // clear the chosen subject.
        gradeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SelectDialogItem selectDialogItem = (SelectDialogItem) adapter.getItem(position);
                if (selectDialogItem == null || selectDialogItem.isItemIsFull() || selectDialogItem.isItemSelected()) {
                    return;
                }
                selectGrade(selectDialogItem);
            }
        });
        // Grades are laid out three per row.
        gradeRecyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 3));
        gradeRecyclerView.setAdapter(gradeAdapter);
        subjectAdapter = new SourceDataAdapter(subjectItems);
        // Same guard for subjects: full or already chosen items do nothing.
        subjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SelectDialogItem selectDialogItem = (SelectDialogItem) adapter.getItem(position);
                if (selectDialogItem == null || selectDialogItem.isItemIsFull() || selectDialogItem.isItemSelected()) {
                    return;
                }
                selectSubject(selectDialogItem);
            }
        });
        subjectRecyclerView.setLayoutManager(new GridLayoutManager(view.getContext(),3));
        subjectRecyclerView.setAdapter(subjectAdapter);
        // Applies a preselection from onAttach. The subject grid appears if a grade was found, and
        // next is enabled only when a subject was found as well.
        if (gradeId != -1) {
            subjectLabel.setVisibility(View.VISIBLE);
            subjectRecyclerView.setVisibility(View.VISIBLE);
            if (subjectId != -1) {
                nextButton.setEnabled(true);
                nextButton.setAlpha(1);
            }
        }
    }

    /**
     * Only a host extending BaseAppCompatActivity gets a loading indicator. With any other host
     * this does nothing.
     */
    private void toggleLoading(boolean loading) {
        if (getActivity() instanceof BaseAppCompatActivity) {
            if (loading) {
                ((BaseAppCompatActivity) getActivity()).showLoadingDialog();
            } else {
                ((BaseAppCompatActivity) getActivity()).dismissLoadingDialog();
            }
        }
    }

    /**
     * Single choice: only the tapped item, matched by reference, stays selected. Picking a subject
     * always enables next at full opacity.
     */
    private void selectSubject(SelectDialogItem selectSubject) {
        for (SelectDialogItem subjectItem : subjectItems) {
            subjectItem.setItemSelected(subjectItem == selectSubject);
        }
        subjectId = selectSubject.getItemId();
        this.subject = selectSubject.getItem();
        subjectAdapter.notifyDataSetChanged();
        nextButton.setEnabled(true);
        nextButton.setAlpha(1);
    }

    /**
     * Changing the grade resets the subject to -1 and "" and rebuilds the subject list from that
     * grade's own list. Next is disabled and dimmed to 0.3 until a subject is picked.
     */
    private void selectGrade(SelectDialogItem selectGrade) {
        for (SelectDialogItem gradeItem : gradeItems) {
            gradeItem.setItemSelected(gradeItem == selectGrade);
        }
        this.gradeId = selectGrade.getItemId();
        this.grade = selectGrade.getItem();
        subjectId = -1;
        this.subject = "";
        gradeAdapter.notifyDataSetChanged();
        subjectLabel.setVisibility(View.VISIBLE);
        subjectRecyclerView.setVisibility(View.VISIBLE);
        subjectItems.clear();
        for (SelectGradeSubjectBean.SubjectVOListBean subjectVOListBean:selectGrade.getSubjectVOList()) {
            SelectDialogItem selectDialogItem = new SelectDialogItem();
            selectDialogItem.setItem(subjectVOListBean.getSubject());
            selectDialogItem.setItemId(subjectVOListBean.getSubjectId());
            selectDialogItem.setItemIsFull(subjectVOListBean.isSubjectIsFull());
            subjectItems.add(selectDialogItem);
        }
        subjectAdapter.notifyDataSetChanged();
        nextButton.setEnabled(false);
        nextButton.setAlpha(0.3f);

    }

    /**
     * The listener is stored after show is called. It is read only in the confirm callback, which
     * needs user action first.
     */
    public void show(FragmentManager fragmentManager, OnCourseSelectedListener listener) {
        this.show(fragmentManager, TAG);
        this.courseSelectListener = listener;
    }

    /**
     * selectIndex receives the time position reported by the follow-up dialog.
     */
    public interface OnCourseSelectedListener {
        void onCourseSelected(WholeCourseBean course, int selectIndex);
    }
}
