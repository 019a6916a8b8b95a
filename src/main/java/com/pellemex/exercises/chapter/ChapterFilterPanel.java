/*
 * Drives a two-level tag picker inside a caller-supplied root view: an upper grid of grades or
 * textbook versions, and a lower grid of teaching nodes for the chosen version. Both grids use the
 * same flat list format, in which a title String sits at index 0 and SelectedTagBean tags follow
 * from index 1. showGradeList and showTextbookList rebuild the upper list and set gradeMode.
 * gradeMode decides whether a tap in the upper grid is reported at once through onGradeSelected,
 * or instead swaps the lower grid to the child list stored under selectedSubjectId. Reset and
 * confirm work on that keyed map, and confirm reports the first selected id at each level, or -1
 * where none is selected.
 */
package com.pellemex.exercises.chapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellemex.exercises.R;
import com.pellemex.exercises.chapter.adapter.ChildGradeItemViewBinder;
import com.pellemex.exercises.chapter.adapter.GradeTitleViewBinder;
import com.pellemex.exercises.chapter.bean.ChapterSubjectVersionTypeBean;
import com.pellemex.exercises.chapter.bean.SelectedTagBean;
import com.pellemex.exercises.chapter.bean.Textbook;
import com.pellemex.exercises.knowledgeModule.bean.ChapterSubject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 章节筛选面板 - 封装筛选UI和业务逻辑
 */
public class ChapterFilterPanel {

    /**
     * Callbacks to the host. Every call site checks the listener for null first, so a null
     * listener simply drops the events.
     */
    public interface ChapterFilterListener {
        void onGradeSelected(int gradeId, String gradeName, int phaseId);
        void onFilterConfirmed(int gradeId, int textbookId);
        void onLessonStateClick();
    }

    private Context context;
    private View rootView;
    private ChapterFilterListener listener;

    // 视图组件
    private RecyclerView itemSelector;
    private RecyclerView childItemSelector;
    private LinearLayout operationLayout;
    private TextView resetButton;
    private TextView sureButton;
    private RelativeLayout emptyLayout;

    // 数据结构
    private MultiTypeAdapter itemAdapter;
    private MultiTypeAdapter childItemAdapter;
    /**
     * Upper grid data. It is cleared and refilled in place by the show methods and passed to
     * itemAdapter again after each rebuild.
     */
    private Items items = new Items();
    /**
     * Lower grid lists keyed by textbook version id, each starting with its title String. Only
     * showTextbookList fills this map, and it stores a title-only list under key 0 when there are
     * no versions.
     */
    private Map<Integer, Items> childItemsMap = new HashMap<>();
    /**
     * Starts true, but items is empty at first, so the first showGradeList call still builds the
     * list.
     */
    private boolean gradeMode = true; // true为年级模式，false为教材版本模式
    /**
     * Key into childItemsMap for the list shown in the lower grid. The lower span lookup, child
     * taps, reset and confirm all read the list stored under this key.
     */
    private int selectedSubjectId = 0;

    /**
     * Position of the first tag in every list, because index 0 always holds the title String.
     */
    private static final int headerIndex = 1;
    private static final int gridSpanCount = 3;
    private static final int childGridSpanCount = 3;

    /**
     * Views are looked up and handlers attached right away, so rootView must already contain every
     * id that initViews uses.
     */
    public ChapterFilterPanel(Context context, View rootView, ChapterFilterListener listener) {
        this.context = context;
        this.rootView = rootView;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        itemSelector = rootView.findViewById(R.id.item_selector);
        childItemSelector = rootView.findViewById(R.id.child_item_selector);
        initItemSelector();
        initChildItemSelector();
        operationLayout = rootView.findViewById(R.id.operation_layout);
        resetButton = rootView.findViewById(R.id.operation_reset);
        sureButton = rootView.findViewById(R.id.operation_sure);
        emptyLayout = rootView.findViewById(R.id.activity_empty_layout);

        // 课程状态按钮
        rootView.findViewById(R.id.lesson_state_btn).setOnClickListener(v -> {
            if (listener != null) {
                listener.onLessonStateClick();
            }
        });

        // Runs after the button lookups above, because bindListeners attaches handlers to those
        // fields.
        bindListeners();
    }

    private void bindListeners() {
        // 重置按钮点击事件
        resetButton.setOnClickListener(v -> {
            // 重置所有选中状态
            for (Object obj : items) {
                if (obj instanceof SelectedTagBean) {
                    ((SelectedTagBean) obj).setSelected(false);
                    int id = ((SelectedTagBean) obj).getId();
                    // The child list of each version is cleared too, looked up by the tag's own
                    // id.
                    for (Object o1 : childItemsMap.get(id)) {
                        if (o1 instanceof SelectedTagBean) {
                            ((SelectedTagBean) o1).setSelected(false);
                        }
                    }
                }
            }

            // 选中第一个年级/教材版本
            if (items.size() > headerIndex) {
                ((SelectedTagBean) items.get(headerIndex)).setSelected(true);
                // Example: with items ["教材版本", A(id 5), B(id 7)], reset selects A, sets
                // selectedSubjectId to 5, marks the first node in childItemsMap.get(5) and shows
                // that list.
                selectedSubjectId = ((SelectedTagBean) items.get(headerIndex)).getId();

                // 选中教学节点的第一个
                if (childItemsMap.get(selectedSubjectId).size() > headerIndex) {
                    ((SelectedTagBean) childItemsMap.get(selectedSubjectId).get(headerIndex)).setSelected(true);
                }

                // 更新教学节点列表
                childItemAdapter.setItems(childItemsMap.get(selectedSubjectId));
            } else {
                // Key 0 is the key that showTextbookList uses for its title-only list when the
                // version list is empty.
                selectedSubjectId = 0;
            }

            // 通知UI更新
            itemAdapter.notifyDataSetChanged();
            // The lower adapter is refreshed in both branches, so cleared child selections are
            // redrawn even when no list was swapped.
            childItemAdapter.notifyDataSetChanged();
        });

        // 确定按钮点击事件
        sureButton.setOnClickListener(v -> {
            // 找到选中的年级/教材版本ID
            int gradeId = -1;
            // Scans in list order and stops at the first selected tag. The title String fails the
            // instanceof test and is skipped.
            for (Object obj : items) {
                if (obj instanceof SelectedTagBean && ((SelectedTagBean) obj).getSelected()) {
                    gradeId = ((SelectedTagBean) obj).getId();
                    break;
                }
            }

            // 找到选中的教学节点ID
            int textbookId = -1;
            // Only the list under selectedSubjectId is searched, so the reported node always
            // belongs to the version chosen last.
            for (Object obj : childItemsMap.get(selectedSubjectId)) {
                if (obj instanceof SelectedTagBean && ((SelectedTagBean) obj).getSelected()) {
                    textbookId = ((SelectedTagBean) obj).getId();
                    break;
                }
            }

            if (listener != null) {
                listener.onFilterConfirmed(gradeId, textbookId);
            }
        });
    }

    /**
     * 初始化上方的Item选择器 - 年级/教材版本
     */
    private void initItemSelector() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, gridSpanCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A title String takes all 3 spans, so it fills its own row, and the tags below it
                // flow three to a row.
                return (items.get(position) instanceof String) ? gridSpanCount : 1;
            }
        });

        ChildGradeItemViewBinder.OnItemClickListener itemClickListener = new ChildGradeItemViewBinder.OnItemClickListener() {
            @Override
            public void onItemClick(int clickPosition) {
                // Taps outside the current list are ignored, which covers a stale position after
                // the list has been rebuilt.
                if (clickPosition < 0 || items == null || items.isEmpty()) {
                    return;
                }
                if (clickPosition >= items.size()) {
                    return;
                }

                // 取消之前的选中状态
                SelectedTagBean selectedBean = (SelectedTagBean) items.get(clickPosition);
                // Single selection: every tag is cleared before the tapped one is set.
                for (Object object : items) {
                    if (object instanceof SelectedTagBean) {
                        ((SelectedTagBean) object).setSelected(Boolean.FALSE);
                    }
                }

                // 设置新的选中状态
                selectedBean.setSelected(Boolean.TRUE);
                itemAdapter.notifyDataSetChanged();

                // In grade mode the selection goes straight to the host; no child list is
                // involved.
                if (gradeMode) {
                    // 年级模式下，通知监听器
                    if (listener != null) {
                        listener.onGradeSelected(selectedBean.getId(), selectedBean.getName(), selectedBean.getPhaseId());
                    }
                } else {
                    // 教材版本模式下，更新子项目列表
                    selectedSubjectId = selectedBean.getId();

                    // 检查子项目选中状态
                    boolean hasSelectedChildItem = false;
                    // A child list keeps its earlier selection when the user switches versions,
                    // because the lists live in childItemsMap and are not rebuilt on a tap.
                    for (Object object : childItemsMap.get(selectedSubjectId)) {
                        if (object instanceof SelectedTagBean && ((SelectedTagBean) object).getSelected()) {
                            hasSelectedChildItem = true;
                            break;
                        }
                    }

                    // 如果没有选中的子项目，默认选中第一个
                    if (!hasSelectedChildItem && childItemsMap.get(selectedSubjectId).size() > 1) {
                        ((SelectedTagBean) childItemsMap.get(selectedSubjectId).get(1)).setSelected(true);
                    }

                    // 更新子项目列表
                    childItemAdapter.setItems(childItemsMap.get(selectedSubjectId));
                    childItemAdapter.notifyDataSetChanged();
                }
            }
        };

        itemSelector.setLayoutManager(gridLayoutManager);
        itemAdapter = new MultiTypeAdapter();
        itemAdapter.register(String.class, new GradeTitleViewBinder());
        itemAdapter.register(SelectedTagBean.class, new ChildGradeItemViewBinder(itemClickListener));
        itemSelector.setAdapter(itemAdapter);
    }

    /**
     * 初始化下方的ChildItem选择器 - 教学节点
     */
    private void initChildItemSelector() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, childGridSpanCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the list under selectedSubjectId, which is the same list last handed to
                // childItemAdapter, so positions line up with what is shown.
                return (childItemsMap.get(selectedSubjectId).get(position) instanceof String) ? childGridSpanCount : 1;
            }
        });

        ChildGradeItemViewBinder.OnItemClickListener itemClickListener = new ChildGradeItemViewBinder.OnItemClickListener() {
            @Override
            public void onItemClick(int clickPosition) {
                Items childTags = childItemsMap.get(selectedSubjectId);
                // Ignores taps when no list is stored for the current key or the position is out
                // of range.
                if (childTags == null || clickPosition <= -1 || clickPosition >= childTags.size()) {
                    return;
                }

                // 取消之前的选中状态
                SelectedTagBean selectedItem = (SelectedTagBean) childTags.get(clickPosition);
                // Clears selection only within the current version's list; the lists of other
                // versions keep their own selected nodes.
                for (Object o : childTags) {
                    if (o instanceof SelectedTagBean) {
                        ((SelectedTagBean) o).setSelected(Boolean.FALSE);
                    }
                }

                // 设置新的选中状态
                selectedItem.setSelected(Boolean.TRUE);
                childItemAdapter.notifyDataSetChanged();
            }
        };

        childItemSelector.setLayoutManager(gridLayoutManager);
        childItemAdapter = new MultiTypeAdapter();
        childItemAdapter.register(String.class, new GradeTitleViewBinder());
        childItemAdapter.register(SelectedTagBean.class, new ChildGradeItemViewBinder(itemClickListener));
        childItemSelector.setAdapter(childItemAdapter);
    }

    /**
     * 显示年级列表
     */
    public void showGradeList(int currentGradeId, List<ChapterSubject> subjectList) {
        itemSelector.setVisibility(View.VISIBLE);
        operationLayout.setVisibility(View.GONE);
        childItemSelector.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);

        // A title plus at least one grade means the list is already built. The early return keeps
        // the user's selection and ignores the new arguments, while the visibility changes above
        // still apply.
        if (gradeMode && items.size() > headerIndex) {
            // 如果已经是年级模式，就不重置数据
            return;
        }

        gradeMode = true;
        childItemSelector.setVisibility(View.GONE);

        items.clear();
        items.add("年级");

        if (subjectList != null && subjectList.size() > 0) {
            for (ChapterSubject subject : subjectList) {
                SelectedTagBean tag = new SelectedTagBean();
                tag.setId(subject.getId());
                tag.setName(subject.getName());
                tag.setPhaseId(subject.getPhaseId());

                // Only the tag whose id equals currentGradeId is preselected. If no id matches, no
                // grade shows as selected.
                if (currentGradeId == subject.getId()) {
                    tag.setSelected(true);
                }

                items.add(tag);
            }
        }

        // itemAdapter shares its data with the upper grid's span lookup, which reads the same
        // items list.
        itemAdapter.setItems(items);
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * 显示教材版本列表
     */
    public void showTextbookList(int gradeId, int textbookId, List<ChapterSubjectVersionTypeBean> versionList) {
        itemSelector.setVisibility(View.VISIBLE);
        operationLayout.setVisibility(View.VISIBLE);
        childItemSelector.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);

        // Leaving grade mode makes the next showGradeList call rebuild the grade list instead of
        // returning early.
        gradeMode = false;

        items.clear();
        childItemsMap.clear();

        // 添加教材版本标题
        items.add("教材版本");

        // The title-only lists keep both grids consistent, so the lower span lookup and confirm
        // still find a list under key 0.
        if (versionList == null || versionList.isEmpty()) {
            // 没有教材版本数据
            itemAdapter.setItems(items);
            itemAdapter.notifyDataSetChanged();

            Items defaultItems = new Items();
            defaultItems.add("教学节点");
            childItemsMap.put(0, defaultItems);
            // 默认列表以0为键保存，需同步当前选中的键
            selectedSubjectId = 0;
            childItemAdapter.setItems(defaultItems);
            childItemAdapter.notifyDataSetChanged();
            return;
        }

        SelectedTagBean selectTextbook = null;

        // 填充教材版本项
        for (ChapterSubjectVersionTypeBean version : versionList) {
            SelectedTagBean tag = new SelectedTagBean();
            tag.setId(version.getId());
            tag.setName(version.getName());
            tag.setPhaseId(version.getPhaseId());

            // A version is preselected when its id equals the gradeId argument. With no match, the
            // first version is chosen below.
            if (gradeId == version.getId()) {
                tag.setSelected(true);
                selectTextbook = tag;
            }

            items.add(tag);
        }

        // 如果没有选中的教材版本，默认选中第一个
        if (selectTextbook == null) {
            // Index 1 is the first version, because the title occupies index 0.
            selectTextbook = (SelectedTagBean) items.get(headerIndex);
            selectTextbook.setSelected(true);
        }

        selectedSubjectId = selectTextbook.getId();

        // 为每个教材版本创建子项目列表
        for (ChapterSubjectVersionTypeBean version : versionList) {
            Items childList = new Items();
            childList.add("教学节点");

            // Each version gets its own list, and its first textbook is preselected as that
            // version's default.
            for (Textbook textbook : version.getTextbook()) {
                SelectedTagBean tag = new SelectedTagBean();
                tag.setId(textbook.getId());
                tag.setName(textbook.getName());
                childList.add(tag);
            }

            // 默认选中第一个教材
            if (childList.size() > headerIndex) {
                ((SelectedTagBean) childList.get(headerIndex)).setSelected(true);
            }

            childItemsMap.put(version.getId(), childList);
        }

        // 尝试选中当前教材
        boolean hasSelected = false;
        // Example: with nodes [title, T1(11), T2(12), T3(13)] and textbookId 12, T1 is cleared, T2
        // is selected and the loop stops. If no id matches, every node is cleared and the first is
        // reselected below.
        for (Object o : childItemsMap.get(selectedSubjectId)) {
            if (o instanceof SelectedTagBean) {
                SelectedTagBean tag = (SelectedTagBean) o;
                tag.setSelected(false);

                if (tag.getId() == textbookId) {
                    tag.setSelected(true);
                    hasSelected = true;
                    break;
                }
            }
        }

        if (!hasSelected && childItemsMap.get(selectedSubjectId).size() > 1) {
            ((SelectedTagBean) childItemsMap.get(selectedSubjectId).get(1)).setSelected(true);
        }

        itemAdapter.setItems(items);
        itemAdapter.notifyDataSetChanged();

        // Shows the list of the selected version. The other versions' lists wait in the map until
        // a version tap swaps them in.
        childItemAdapter.setItems(childItemsMap.get(selectedSubjectId));
        childItemAdapter.notifyDataSetChanged();
    }

    /**
     * 显示空状态
     */
    public void showEmptyState() {
        // Only visibility changes here. The lists, selections and gradeMode stay as they were for
        // the next show call.
        emptyLayout.setVisibility(View.VISIBLE);
        operationLayout.setVisibility(View.GONE);
        childItemSelector.setVisibility(View.GONE);
        itemSelector.setVisibility(View.GONE);
    }
}
