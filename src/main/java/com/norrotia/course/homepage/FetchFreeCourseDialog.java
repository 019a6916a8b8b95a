/*
 * A dialog that asks the user to choose a grade and one of its subjects, then submits a free
 * appointment for that pair. Its arguments carry the grade-subject list, an optional starting
 * grade and an optional background image URL; if the arguments or the list are missing, the dialog
 * closes at once. Picking a grade goes through SelectGradeDialog, whose callback edits
 * currentGrade in place, clears the chosen subject and rebuilds the subject grid. SubjectAdapter
 * writes the tapped subject into the outer fields and enables submit. Every close through
 * dismissAllowingStateLoss or onCancel posts a DismissDialogEvent carrying TAG, and onDetach
 * unbinds the views and drops any pending request.
 */
package com.norrotia.course.homepage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.base.widget.widget.RoundImageView;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.homepage.bean.FreeAppointmentBean;
import com.norrotia.course.homepage.bean.GradeBean;
import com.norrotia.course.homepage.bean.GradeSubjectBean;
import com.norrotia.course.homepage.bean.SubjectBean;
import com.norrotia.course.operationaction.DismissDialogEvent;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FetchFreeCourseDialog extends BaseDialogFragment {


    /**
     * TAG is the payload of every DismissDialogEvent this class posts, so listeners can tell which
     * dialog went away.
     */
    public static final String TAG = FetchFreeCourseDialog.class.getSimpleName();
    /**
     * This key and KEY_CURRENT_GRADE are also used to build the bundle handed to
     * SelectGradeDialog.
     */
    public static final String KEY_GRADE_SUBJECT_LIST = "grade_subject_list";
    public static final String KEY_CURRENT_GRADE = "current_grade";
    public static final String KEY_PIC_URL = "picUrl2";
    @BindView(R.id.img_container)
    FrameLayout imgContainer;
    @BindView(R.id.iv_background)
    RoundImageView ivBackground;


    @BindView(R.id.tv_select_grade)
    TextView tvSelectGrade;
    @BindView(R.id.subject_grid_view)
    GridView subjectGridView;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private ArrayList<GradeSubjectBean> gradeSubjects;
    /**
     * Default grade, used only when the arguments carry no current grade.
     */
    private GradeBean currentGrade = new GradeBean(7, "初一");
    /**
     * -1 means no subject is chosen. It is reset to -1 together with subjectName on every grade
     * change.
     */
    private int subjectCode = -1;
    private String subjectName;

    @Override
    public int getLayoutResId() {
        return R.layout.fetch_free_course_diglog;
    }

    @Override
    protected void initData() {
        // Back presses and outside taps will not close the dialog, so closing normally goes
        // through the close button and its confirmation.
        setCancelable(false);
        disposables = new CompositeDisposable();

    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        unbinder = ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        // With no arguments there is nothing to show. The overridden dismissAllowingStateLoss
        // still posts the dismiss event.
        if (arguments == null) {
            dismissAllowingStateLoss();
            return;
        }

        String picUrl2 = arguments.getString(KEY_PIC_URL, null);
        if (picUrl2 != null) {
            ImageLoaderUtils.loadPicForBackground(picUrl2, ivBackground, R.drawable.bg_fetch_free_course);
        } else {
            ivBackground.setBackgroundResource(R.drawable.bg_fetch_free_course);
        }

        gradeSubjects = arguments.getParcelableArrayList(KEY_GRADE_SUBJECT_LIST);
        GradeBean current = arguments.getParcelable(KEY_CURRENT_GRADE);
        if (current != null) {
            // Builds a separate GradeBean, so the grade listener's setters change this dialog's
            // own object and not the one returned from the arguments.
            currentGrade = new GradeBean(current.getGradeCode(), current.getGradeName());
        }

        if (CollectionUtils.isEmpty(gradeSubjects)) {
            dismissAllowingStateLoss();
            return;
        }
        //====根据年级切换显示改变科目列表====
        refreshGradeViews();
        // Subject codes belong to the previous grade's list, so the choice is wiped and submit is
        // disabled until a subject in the new grid is tapped.
        SelectGradeDialog.OnGradeSelectedListener listener = new SelectGradeDialog.OnGradeSelectedListener() {
            @Override
            public void onGradeSelected(int gradeCode, String gradeName) {
                if (currentGrade != null) {
                    currentGrade.setGradeCode(gradeCode);
                    currentGrade.setGradeName(gradeName);
                }
                subjectCode = -1;
                subjectName = null;
                tvSubmit.setEnabled(false);

                refreshGradeViews();
            }
        };
        tvSelectGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putParcelable(KEY_CURRENT_GRADE, currentGrade);
                bundle.putParcelableArrayList(KEY_GRADE_SUBJECT_LIST, gradeSubjects);
                SelectGradeDialog.showDialog(FetchFreeCourseDialog.this, bundle, listener);
            }
        });
    }


    /**
     * Scans gradeSubjects for the first entry whose grade code equals currentGrade's, then shows
     * that entry's name and a fresh adapter for its subjects. The fresh adapter starts with no
     * highlighted cell. If no entry matches, the label and grid keep their previous contents.
     */
    private void refreshGradeViews() {
        //年级切换后，展示的科目
        if (currentGrade != null) {
            for (int i = 0; i < gradeSubjects.size(); i++) {
                if (gradeSubjects.get(i) != null && currentGrade.getGradeCode() == gradeSubjects.get(i).getGradeCode()) {
                    tvSelectGrade.setText(gradeSubjects.get(i).getGradeName());
                    subjectGridView.setAdapter(new SubjectAdapter(getContext(), gradeSubjects.get(i).getSubjects()));
                    break;
                }
            }
        }

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imgContainer.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth();
        // The banner keeps a 375:170 shape. On a 1080-pixel-wide screen, 1080 * 170 / 375 = 489.6,
        // which integer division truncates to 489.
        params.height = ScreenUtils.getScreenWidth() * 170 / 375;
        imgContainer.setLayoutParams(params);
    }

    private CompositeDisposable disposables;

    @OnClick({R.id.iv_close, R.id.tv_submit})
    void clickEvent(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            //关闭
            showLeaveConfirmDialog();
        } else if (id == R.id.tv_submit) {
            //提交
            submitAppointment();
        }
    }

    private void submitAppointment() {

        // Sends the current grade code and name with the chosen subject code and name. The
        // returned Disposable is kept so the request can be dropped on detach.
        Disposable resultObserverDisposable = CourseApi.submitFreeAppointment(getContext(), currentGrade.getGradeCode(), currentGrade.getGradeName(), subjectCode, subjectName, new DisposableObserver<PelleMexBaseResponseBean<FreeAppointmentBean>>() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.showShortToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(PelleMexBaseResponseBean<FreeAppointmentBean> result) {
                // Success requires code "0" and non-null data. Any other non-null result only
                // shows its message as a toast.
                if (result != null && "0".equals(result.getCode())) {
                    if (result.getData() != null) {
                        Context context = getContext();
                        Intent intent = new Intent(context, AppointmentSuccessActivity.class);
                        intent.putExtra("gradeName", currentGrade.getGradeName());
                        intent.putExtra("subjectName", subjectName);
                        // The context is null once the fragment is detached. In that case no
                        // activity starts, but the dialog is still dismissed.
                        if (context != null) {
                            context.startActivity(intent);
                        }
                        dismissAllowingStateLoss();
                    } else {
                        ToastUtils.showShortToast(result.getMessage());
                    }
                } else if (result != null) {
                    ToastUtils.showShortToast(result.getMessage());
                }
            }
        });
        disposables.add(resultObserverDisposable);
    }

    /**
     * 展示离开确认弹窗
     */
    private void showLeaveConfirmDialog() {
        // Only the left button has a callback, and it closes this dialog too. The right button
        // only closes the alert.
        String collectHint = getResources().getString(R.string.appointment_free_course_prompt);
        new AlertFragmentDialog.Builder(getActivity())
                .setContent(collectHint).setContentColor(R.color.black_33).setTitle("")
                .setCancel(true)
                .setFixedWidth(true)
                .setLeftBtnText("确认关闭").setRightBtnText("再想想")
                .setLeftColor(R.color.black_33).setRightColor(R.color.red_ef4c4f)
                .setLeftCallBack(new AlertFragmentDialog.LeftClickCallBack() {
                    @Override
                    public void dialogLeftBtnClick() {
                        dismissAllowingStateLoss();
                    }
                }).build();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        EventBusHelper.postEvent(new DismissDialogEvent(TAG));
        super.onCancel(dialog);
    }

    /**
     * Overridden so that every close path in this class notifies listeners before the fragment is
     * removed.
     */
    @Override
    public void dismissAllowingStateLoss() {
        EventBusHelper.postEvent(new DismissDialogEvent(TAG));
        super.dismissAllowingStateLoss();
    }

    /**
     * A new instance is created for each grade, so the selection state lives per grade list.
     * selectedPosition -1 means no cell is highlighted.
     */
    private class SubjectAdapter extends BaseAdapter {
        private Context context;
        private List<SubjectBean> subjects;
        private int selectedPosition = -1;

        public SubjectAdapter(Context context, List<SubjectBean> subjectList) {
            this.context = context;
            this.subjects = subjectList;
            this.selectedPosition = -1;
        }

        @Override
        public int getCount() {
            return subjects == null ? 0 : subjects.size();
        }

        @Override
        public Object getItem(int position) {
            return subjects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A new cell is inflated only when there is no recycled view. Its holder is stored in
            // the tag and its fixed size is set once.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_subject_label, parent, false);
                holder = new ViewHolder();
                holder.subjectNameView = convertView.findViewById(R.id.tv_subject_name);
                holder.hotLabelView = convertView.findViewById(R.id.iv_hot_label);
                // Two cells share the screen width minus 80dp. For example, with a 1080-pixel
                // screen and dp2px(80) returning 240, each cell is (1080 - 240) / 2 = 420 pixels
                // wide.
                int width = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(80.0F)) / 2;
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, ScreenUtils.dp2px(40.0F));

                convertView.setLayoutParams(params);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.subjectNameView.setText(subjects.get(position).getSubjectName());

            // The listener is set on every call because a recycled view may now stand at another
            // position. It captures this call's position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvSubmit.setEnabled(true);
                    selectedPosition = position;
                    subjectCode = subjects.get(position).getSubjectCode();
                    subjectName = subjects.get(position).getSubjectName();
                    // A redraw is needed so the old cell loses its highlight and the new one gains
                    // it.
                    notifyDataSetChanged();
                }
            });
            //已选择
            if (position == selectedPosition) {
                holder.subjectNameView.setTextColor(context.getResources().getColor(R.color.red_EF4C4F));
                convertView.setBackground(context.getResources().getDrawable(R.drawable.app_shape_corner_4_stroke_1_ffeced));
            } else {
                holder.subjectNameView.setTextColor(context.getResources().getColor(R.color.black_33));
                convertView.setBackground(context.getResources().getDrawable(R.drawable.app_shape_corner_4_solid_f4f5f7));
            }

            // Only subject codes 1 and 2 show the hot label. Every other code, and a null entry,
            // hides it, which clears any label a recycled view still carried.
            if (subjects.get(position) != null && (subjects.get(position).getSubjectCode() == 1 || subjects.get(position).getSubjectCode() == 2)) {
                holder.hotLabelView.setVisibility(View.VISIBLE);
            } else {
                holder.hotLabelView.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView subjectNameView;
            ImageView hotLabelView;

        }


    }


    private Unbinder unbinder;

    /**
     * Releases the view bindings, disposes any unfinished submission and nulls the disposables
     * container.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }
    }

    /**
     * If the host fragment is null, detached or hidden, nothing is shown. The dismiss event is
     * posted anyway, so code waiting for this dialog to close still proceeds. Otherwise the dialog
     * is shown in the host's child fragment manager under the tag "dialog".
     */
    public static void showDialog(Fragment fragment, Bundle bundle) {
        if (fragment == null || fragment.isDetached() || fragment.isHidden()) {
            EventBusHelper.postEvent(new DismissDialogEvent(TAG));
            return;
        }
        FetchFreeCourseDialog fetchFreeCourseDialog = new FetchFreeCourseDialog();
        fetchFreeCourseDialog.setArguments(bundle);
        fetchFreeCourseDialog.show(fragment.getChildFragmentManager(), "dialog");
    }
}
