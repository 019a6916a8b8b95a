/*
 * Shows one group's courses as a vertical list of shadowed cards, where tapping a card's select
 * icon selects that course and deselects all the others. newInstance packs a title, a source page
 * and the course list into the fragment arguments, and onCreate unpacks them. onActivityCreated
 * then builds the adapter over that list. After a tap, the list is redrawn and the hosting
 * CombineCourseListActivity is asked to recompute the price for the tapped course's group number.
 */
package com.norrotia.course.usercoupon;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norrotia.base.utils.BitmapUtils2;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.course.R;
import com.norrotia.course.framework.BaseButterKnifeFragment;
import com.norrotia.course.framework.adapter.BaseRecyclerAdapter;
import com.norrotia.course.framework.adapter.SmartViewHolder;
import com.norrotia.course.usercoupon.bean.CombinationCourseBean;
import com.norrotia.course.util.CourseViewUtils;

import java.util.ArrayList;

public class CombineCourseListFragment extends BaseButterKnifeFragment {

    /**
     * Argument keys shared by newInstance and onCreate. The source page uses the literal key
     * "source_page" in both places rather than a constant, so the two literals must stay equal.
     */
    private static final String ARG_COMBINE_TITLE = "combine_title";
    private static final String ARG_COURSE_LIST = "course_list";

    private String combineTitle;
    private CombineCourseListActivity.SourcePage sourcePage;
    /**
     * The same list backs the adapter and is walked by the select handler, so setSelected calls on
     * its items change what the adapter draws.
     */
    private ArrayList<CombinationCourseBean.CourseInfo> courseList;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    private BaseRecyclerAdapter<CombinationCourseBean.CourseInfo> adapter;

    private void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new BaseRecyclerAdapter<CombinationCourseBean.CourseInfo>(courseList, R.layout.combine_course_list_item2, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        }) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, CombinationCourseBean.CourseInfo model, int position) {
                // Selected cards use the red_FFA9AB color with a dp2px(1.0F) stroke, while
                // unselected ones use black_ddd with a fixed width of 1. The card border therefore
                // also shows the selection.
                int strokeColor = getResources().getColor(model.isSelected() ? R.color.red_FFA9AB : R.color.black_ddd);
                int strokeWidth = model.isSelected() ? ScreenUtils.dp2px(1.0F) : 1;
                // The card background is rebuilt on every bind, because its stroke depends on the
                // current selection state.
                CourseViewUtils.applyShadowBackground(holder.itemView, getResources().getColor(R.color.white), getResources().getColor(R.color.color_shadow_blur), ScreenUtils.dp2px(10.0F), ScreenUtils.dp2px(6.0F), strokeColor, strokeWidth,
                        ScreenUtils.dp2px(20.0F), ScreenUtils.dp2px(0.0F), ScreenUtils.dp2px(20.0F), ScreenUtils.dp2px(16.0F), ScreenUtils.dp2px(8.0F));

                TextView tvCourseType = (TextView) holder.findView(R.id.tv_course_type_name);
                CourseViewUtils.setTwoTagsText(tvCourseType, model.getCourseTitle(), model.getSubject(), model.getCourseLevel());
                holder.setText2(R.id.tv_course_time, model.getCourseIntro());
                holder.setText2(com.norrotia.libpro.R.id.tv_teacher_name, model.getTeacherName());
                holder.setText2(R.id.tv_assistant_name, model.getTutorName());
                CourseViewUtils.loadBitmapResource(BitmapUtils2.normalizeUrl(model.getTeacherAvatar()), holder.findView(R.id.iv_teacher_avatar));
                CourseViewUtils.loadBitmapResource(BitmapUtils2.normalizeUrl(model.getTutorAvatar()), holder.findView(R.id.iv_assistant_avatar));
                if (model.isSelected()) {
                    holder.setImageResource2(R.id.iv_select, R.drawable.icon_course_selected);
                } else {
                    holder.setImageResource2(R.id.iv_select, R.drawable.icon_course_unselected);
                }
                // The listener is set again on every bind, so a recycled holder always acts on the
                // model of its current position. The handler casts getActivity() to
                // CombineCourseListActivity, so a tap throws ClassCastException if the fragment is
                // hosted by any other activity.
                holder.findView(R.id.iv_select).setOnClickListener(v -> {
                    //已经选中的直接返回，不可取消
                    if (model.isSelected()) {
                        return;
                    }
                    // Single selection: every course is cleared, then the tapped one is set. For
                    // example, with three courses and the second selected, tapping the third
                    // leaves only the third selected.
                    for (CombinationCourseBean.CourseInfo courseInfo : courseList) {
                        courseInfo.setSelected(false);
                    }
                    model.setSelected(true);
                    // The whole list is refreshed, because the previously selected card, wherever
                    // it is, has to redraw its icon and stroke.
                    adapter.notifyListDataChanged();
                    ((CombineCourseListActivity)getActivity()).calcGroupPrice(model.getGroupNo());
                });
                holder.setText2(R.id.tv_current_price, StringUtils.formatPrice(model.getCurrentPrice()));

            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData uses recyclerView, so it runs here rather than in onCreate, which comes before
        // the fragment's view is created.
        initData();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, all three fields stay null, including the list that is handed to the
        // adapter.
        if (getArguments() != null) {
            this.combineTitle = getArguments().getString(ARG_COMBINE_TITLE);
            this.courseList = getArguments().getParcelableArrayList(ARG_COURSE_LIST);
            this.sourcePage = (CombineCourseListActivity.SourcePage) getArguments().getSerializable("source_page");
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment CombineCourseListFragment.
     */
    public static CombineCourseListFragment newInstance(String combineTitle, CombineCourseListActivity.SourcePage sourcePage, ArrayList<CombinationCourseBean.CourseInfo> courseInfoList) {
        // Values go through the arguments Bundle rather than a constructor, so they are restored
        // when the system recreates the fragment.
        CombineCourseListFragment fragment = new CombineCourseListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COMBINE_TITLE, combineTitle);
        args.putSerializable("source_page", sourcePage);
        args.putParcelableArrayList(ARG_COURSE_LIST, courseInfoList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Layout supplied to BaseButterKnifeFragment. It must contain the R.id.recycler view that
        // the binding requires.
        return R.layout.fragment_combine_course_list;
    }
}
