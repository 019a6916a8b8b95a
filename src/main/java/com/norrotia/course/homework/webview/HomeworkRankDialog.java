/*
 * Shows a homework score ranking in a centered dialog of fixed size. newInstance stores the ids in
 * the arguments, and onActivityCreated reads them back, sizes the root layout, then calls
 * setupRankList. That method builds the list adapter over the shared students list and asks the
 * presenter to load the ranking. Results arrive through the HomeworkRankView callback showRank,
 * which on code "0" refills the list, refreshes the adapter and sets the own-rank text.
 * ButterKnife binds the views in onCreateView and releases them in onDestroyView.
 */
package com.norrotia.course.homework.webview;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.course.R;
import com.norrotia.course.framework.adapter.BaseRecyclerAdapter;
import com.norrotia.course.framework.adapter.SmartViewHolder;
import com.norrotia.course.homework.webview.bean.HWorkRankBean;
import com.norrotia.course.homework.webview.bean.request.RequestHomeWorkRankBean;
import com.norrotia.course.homework.webview.bean.response.ResponseHomeWorkRankBean;
import com.norrotia.course.homework.webview.presenter.HomeworkRankPresenter;
import com.norrotia.course.homework.webview.presenter.HomeworkRankPresenterImpl;
import com.norrotia.course.homework.webview.view.HomeworkRankView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomeworkRankDialog extends DialogFragment implements HomeworkRankView {
    /**
     * Bundle keys are written by newInstance and read by onActivityCreated, so both sides must use
     * the same key for a value to round-trip.
     */
    static String classIdKey = "class_id";
    static String prodIdKey = "prod_id";
    static String groupIdKey = "group_id";
    static String lessonIdKey = "lesson_id";

    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_my_rank)
    TextView tvMyRank;

    private Unbinder unbinder;

    /**
     * Created in setupRankList; bindRankData calls refresh on it, so a result can only be shown
     * after setupRankList has run.
     */
    private BaseRecyclerAdapter<HWorkRankBean.StudentsRankData> adapter;

    private int classId;
    private String prodId;
    private int groupId;
    private int lessonId;

    /**
     * The adapter's backing list. It is cleared and refilled in place on each successful load,
     * then passed to refresh.
     */
    private List<HWorkRankBean.StudentsRankData> students = new ArrayList<>();



    /**
     * The ids go into the arguments Bundle rather than fields, so the platform keeps them when it
     * recreates the fragment; onActivityCreated reads them back.
     */
    public static HomeworkRankDialog newInstance(int classId, int lessonId, String prodId, int groupId) {
        HomeworkRankDialog rankDialog = new HomeworkRankDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(classIdKey, classId);
        bundle.putString(prodIdKey, prodId);
        bundle.putInt(groupIdKey, groupId);
        bundle.putInt(lessonIdKey, lessonId);
        rankDialog.setArguments(bundle);
        return rankDialog;
    }


    private void setupRankList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BaseRecyclerAdapter<HWorkRankBean.StudentsRankData>(students, R.layout.homework_rank_item) {
            @Override
            protected void onBindItem(SmartViewHolder holder, HWorkRankBean.StudentsRankData model, int position) {
                holder.setText2(R.id.tv_student_name, model.getStudentName());
                // The cast truncates the score, so 87.9 is shown as 87 followed by the suffix.
                holder.setText2(R.id.tv_student_score, (int) model.getActualScore() + "分");
                // The top three ranks show a medal icon instead of the rank number
                if (model.getRankingNum() <= 3) {
                    holder.findView(R.id.tv_student_rank).setVisibility(View.GONE);
                    holder.findView(R.id.iv_student_rank).setVisibility(View.VISIBLE);
                    if (model.getRankingNum() == 1) {
                        holder.setImageResource2(R.id.iv_student_rank, R.drawable.course_icon_first);
                    } else if (model.getRankingNum() == 2) {
                        holder.setImageResource2(R.id.iv_student_rank, R.drawable.course_icon_second);
                    } else if (model.getRankingNum() == 3) {
                        holder.setImageResource2(R.id.iv_student_rank, R.drawable.course_icon_third);
                    }
                } else {
                    // Both visibilities are set in each branch because row views are reused;
                    // without this, a row that once showed a medal would keep the image hidden
                    // text layout.
                    holder.findView(R.id.tv_student_rank).setVisibility(View.VISIBLE);
                    holder.findView(R.id.iv_student_rank).setVisibility(View.GONE);
                    // For example, rank 7 is shown as "No.7".
                    holder.setText2(R.id.tv_student_rank, "No." + model.getRankingNum());
                }
            }
        };
        recyclerView.setAdapter(adapter);
        // The dialog is handed over inside a WeakReference, so this reference alone does not keep
        // the dialog reachable.
        presenter = new HomeworkRankPresenterImpl(new WeakReference<>(this));
        // The request is sent only after the adapter exists, which bindRankData needs when the
        // result comes back.
        presenter.loadRank(getContext(), new RequestHomeWorkRankBean(classId, lessonId, prodId, groupId));
    }

    @OnClick({R.id.iv_close_window})
    void clickEvent(View view) {
        int id = view.getId();
        if (id == R.id.iv_close_window) {
            this.dismiss();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast holds only if the root view's parent in the dialog is a FrameLayout. The fixed
        // 300 by 400 dp size, together with the wrap-content window set in onStart, decides the
        // dialog's size.
        ViewGroup.LayoutParams params =  rootLayout.getLayoutParams();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
        layoutParams.width = ScreenUtils.dp2px(getContext(), 300.0F);
        layoutParams.height = ScreenUtils.dp2px(getContext(), 400.0F);
        // getArguments is non-null only when the dialog was made by newInstance. The ids must be
        // read here, before setupRankList builds the request from them.
        classId = getArguments().getInt(classIdKey);
        prodId = getArguments().getString(prodIdKey);
        groupId = getArguments().getInt(groupIdKey);
        lessonId = getArguments().getInt(lessonIdKey);

        setupRankList();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setCancelable(true) lets the back key dismiss the dialog.
        Dialog dialog = new Dialog(getActivity(), R.style.style_dialog_rank);
        dialog.setCancelable(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.homework_rank_layout,container,false);
        // Runs before the fragment gives this view to the dialog, which is needed because a window
        // feature must be requested before content is added. The transparent background lets the
        // layout's own shape show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Kept so onDestroyView can undo the bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, tvMyRank is null, which showRank checks to drop late responses.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        Window window = getDialog().getWindow();
        // Set before super.onStart shows the dialog, so it appears centered at the root layout's
        // fixed size.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.gravity = Gravity.CENTER;
        window.setAttributes(attr);
        super.onStart();
    }

    private HomeworkRankPresenter presenter;

    private void bindRankData(HWorkRankBean data) {
        students.clear();
        students.addAll(data.getStudentHworkRanks());
        adapter.refresh(students);
        // If getMyRanking returns 5, the label shows 5 between the prefix and suffix.
        tvMyRank.setText("我的排名：" +  data.getMyRanking() + "名");
    }

    @Override
    public void showRank(ResponseHomeWorkRankBean bean) {
        YKLogger.e("hello", "接收到数据", new Object[0]);
        // Only code "0" is handled. Any other code, or null data, leaves the list and label
        // unchanged.
        if ("0".equals(bean.getCode())) {
            // A null tvMyRank means the view has already been unbound, so a response that arrives
            // after the dialog closes is ignored.
            if (bean.getData() != null && tvMyRank != null) {
                bindRankData(bean.getData());
            }
        }
    }
}
