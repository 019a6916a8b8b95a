/*
 * Shows a dialog for picking a grade, with grades grouped under parent-grade headers in a
 * three-column grid. Callers pass the data, the listener and the current grade through
 * setGradeData before the view is created, since onViewCreated reads them: setupViews builds the
 * grid and the adapter, then initData fills items. Tapping a grade that differs from the current
 * one logs an analytics event and calls the listener. Every grade tap, the close button and a
 * cancel dismiss the dialog and post a DismissDialogEvent carrying TAG.
 */
package com.norrotia.course.homepage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norrotia.base.basecomponents.RootBaseDialogFragment;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.course.R;
import com.norrotia.course.homepage.adapter.ChildGradeItemViewBinder;
import com.norrotia.course.homepage.adapter.GradeCategoryViewBinder;
import com.norrotia.course.homepage.bean.FatherGradeBean;
import com.norrotia.course.homepage.bean.GradeBean;
import com.norrotia.course.homepage.bean.GradeCategory;
import com.norrotia.course.homepage.bean.response.ResponseCategoryBean;
import com.norrotia.course.operationaction.DismissDialogEvent;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.MultiTypeAsserts;

/**
 * 选择年级弹窗
 */
public class GradeDialog extends RootBaseDialogFragment {
    public static final String TAG = GradeDialog.class.getSimpleName();
    private Unbinder unbinder;

    @BindView(R.id.rv_grade)
    RecyclerView rvGrade;


    @BindView(R.id.iv_close_grade)
    ImageView btnClose;


    /**
     * Child grades keyed by parent-grade name; fatherGrades gives the display order of those keys.
     */
    private Map<String, List<GradeBean>> gradeListMap;
    private FatherGradeBean gradeData;
    private GradeBean selectedGrade; // 当前选中项
    private List<String> fatherGrades;
    private static final int GRID_SPAN_COUNT = 3; // 网格列数
    private GradeDialog.OnGradeSelectedListener gradeSelectedListener;
    MultiTypeAdapter adapter;
    /**
     * Flat list that feeds both the adapter and the span lookup: each GradeCategory header is
     * followed by its GradeBean children.
     */
    Items items = new Items();

    /**
     * 更新数据
     */
    private void initData() {
        // Rebuilt from scratch each time; with null fatherGrades or gradeListMap the grid stays
        // empty, and a parent with no map entry shows only its header.
        items.clear();
        if (null != fatherGrades && null != gradeListMap) {
            // 遍历年级分类，按分类分组显示
            for (String fatherGrade : fatherGrades) {
                items.add(new GradeCategory(fatherGrade));
                List<GradeBean> childGrades = gradeListMap.get(fatherGrade);
                if (null != childGrades) {
                    items.addAll(childGrades);
                }
            }
        }

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // The registration check is skipped for an empty list.
        if (!items.isEmpty()) {
            MultiTypeAsserts.assertAllRegistered(adapter, items);
        }
        rvGrade.setAdapter(adapter);
    }

    /**
     * Must run before initData, which uses the adapter created here.
     */
    private void setupViews() {
        // 配置网格布局
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), GRID_SPAN_COUNT);
        // 处理分组头占满一行（关键：避免网格布局打乱标题位置）
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers take all three spans so each group starts on a new row: a header with
                // five grades gives a header row, then a row of three and a row of two.
                return items.get(position) instanceof GradeCategory ? GRID_SPAN_COUNT : 1;
            }
        });

        // 点击年级：与当前选中项不同时上报并回调，然后关闭弹窗
        ChildGradeItemViewBinder.OnGradeSelectedListener clickListener = new ChildGradeItemViewBinder.OnGradeSelectedListener() {
            @Override
            public void onGradeSelected(int position) {
                if (position < 0) return;

                // Re-picking the current grade, compared by grade code, skips the event and
                // callback but still dismisses; gradeSelectedListener must be set by then.
                if (null == selectedGrade ||
                        selectedGrade.getGradeCode() != ((GradeBean) items.get(position)).getGradeCode()) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("grade", ((GradeBean) items.get(position)).getGradeName());
                    AgentConstant.onEventNormal("change_grade", map);
                    gradeSelectedListener.onGradeSelected((GradeBean) items.get(position));
                }
                GradeDialog.this.dismissAllowingStateLoss();
            }
        };

        rvGrade.setLayoutManager(gridLayoutManager);
        // 初始化MultiType适配器（关键：注册ViewBinder）
        adapter = new MultiTypeAdapter();
        adapter.register(GradeCategory.class, new GradeCategoryViewBinder());
        // The binder is handed selectedGrade as it stands at view creation, so setGradeData has to
        // run before that.
        adapter.register(GradeBean.class, new ChildGradeItemViewBinder(clickListener, selectedGrade));

        btnClose.setOnClickListener(view -> {
            dismissAllowingStateLoss();
        });


    }


    public static GradeDialog newInstance() {
        GradeDialog dialog = new GradeDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Posting before the superclass dismisses tells subscribers about the close; onCancel
        // posts the same event for back presses and outside taps.
        EventBusHelper.postEvent(new DismissDialogEvent(TAG));
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        EventBusHelper.postEvent(new DismissDialogEvent(TAG));
        super.onCancel(dialog);
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No-title style with the MyDialog theme; onCreateView also requests no title on the
        // dialog window.
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_grade, container,false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != unbinder) unbinder.unbind();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Calls the superclass dismissAllowingStateLoss directly, bypassing the override so no
        // second DismissDialogEvent is posted, and only when the dialog is cancelable.
        if (isCancelable())
            super.dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 拉大宽度，否则太窄
        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (null != window) {
                window.setGravity(Gravity.CENTER);
                window.setLayout(ScreenUtils.dpToPx(getContext(), 305.0F), ScreenUtils.dpToPx(getContext(), 435.0F));
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first so rvGrade and btnClose exist for setupViews; the returned Unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        initData();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * 年级选中回调
     */
    public interface OnGradeSelectedListener {
        void onGradeSelected(GradeBean bean);
    }

    /**
     * A null dataBean or missing grades leaves all grade data null, which initData shows as an
     * empty grid; with a null current grade, any tap counts as a change.
     */
    public void setGradeData(ResponseCategoryBean.DataBean dataBean, GradeDialog.OnGradeSelectedListener selectedListener, GradeBean current) {
        this.gradeSelectedListener = selectedListener;
        this.gradeData = (dataBean == null ? null : dataBean.getGrades());
        this.fatherGrades = (this.gradeData == null ? null : this.gradeData.getFatherGrades());
        this.gradeListMap = (this.gradeData == null ? null : this.gradeData.getGradeList());
        this.selectedGrade = current;
    }

}
