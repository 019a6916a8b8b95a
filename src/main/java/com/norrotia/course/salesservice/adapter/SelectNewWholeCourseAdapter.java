/*
 * Binds groups of courses, with each outer row holding a nested list of its shown courses that is
 * rebuilt on every bind. Row position drives labelling: row 0 is the current course and later rows
 * alternate between two numbered labels. Select mode, the listener and the related count are
 * fields read during binding, so set them before a refresh. Taps inside the nested list become
 * listener calls carrying the outer row's position, while header, rule, collapse and
 * empty-placeholder taps go to this adapter's own item child click listener.
 */
package com.norrotia.course.salesservice.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrotia.course.R;
import com.norrotia.course.salesservice.bean.SelectCourse;
import com.norrotia.course.salesservice.bean.WholeCourseBean;

import java.util.ArrayList;

public class SelectNewWholeCourseAdapter extends BaseQuickAdapter<WholeCourseBean, BaseViewHolder> {
    /**
     * Optional; each callback is skipped while it is null.
     */
    private OnCourseActionListener listener;
    /**
     * Passed to every nested adapter as its edit mode; it also hides the labels, counts and
     * collapse controls of outer rows.
     */
    private boolean selectMode;
    /**
     * Used only in row 1's related-count text.
     */
    private int relatedCount;

    public SelectNewWholeCourseAdapter(@Nullable ArrayList<WholeCourseBean> data) {
        super(R.layout.item_select_new_whole_course, data);
    }

    public void setListener(OnCourseActionListener listener) {
        this.listener = listener;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setRelatedCount(int relatedCount) {
        this.relatedCount = relatedCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, WholeCourseBean item) {
        RecyclerView recyclerView = helper.getView(R.id.whole_course_rv);
        // Rebuilding the nested adapter on each bind lets its listeners capture the current
        // holder, whose position they report.
        SelectNewCourseAdapter adapter = new SelectNewCourseAdapter(item.getShowSelectCourseList());
        adapter.setEditMode(selectMode);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SelectCourse selectCourse = (SelectCourse) adapter.getItem(position);
                if (selectCourse == null) return;
                if (view.getId() == R.id.course_delete_iv) {
                    if (listener != null) {
                        // Reports the outer row position, not the index of the tapped course.
                        listener.onCourseDeleted(helper.getAdapterPosition());
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SelectCourse selectCourse = (SelectCourse) adapter.getItem(position);
                // Entries without a product id ignore taps.
                if (selectCourse == null || TextUtils.isEmpty(selectCourse.getProdId())) return;
                if (selectMode) {
                    // In select mode a tap on a course that is already selected does nothing.
                    if (listener != null && !selectCourse.isSelect()) {
                        listener.onCourseSelected(helper.getAdapterPosition());
                    }
                } else {
                    if (listener != null) {
                        listener.onCourseDetailClick(selectCourse.getProdId(), selectCourse.getProdVersion());
                    }
                }

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        helper.addOnClickListener(R.id.change_course_empty_bg_v);
        helper.addOnClickListener(R.id.course_callopse_tv);
        helper.addOnClickListener(R.id.course_delete_callopse_iv);
        helper.addOnClickListener(R.id.course_rule_tv);

        // The arrow appears only on odd rows, e.g. rows 1 and 3, and never in select mode.
        helper.setGone(R.id.iv_change_to, helper.getAdapterPosition() % 2 != 0 && !selectMode);
        // Every optional view is reset first because holders are recycled; the branches below turn
        // back on only what this row needs.
        helper.setGone(R.id.divider_v, false);
        helper.setGone(R.id.course_related_count_tv, false);
        helper.setGone(R.id.course_rule_tv, false);
        helper.setGone(R.id.course_callopse_line_v, false);
        helper.setGone(R.id.course_callopse_tv, false);
        helper.setGone(R.id.course_delete_callopse_iv, false);
        helper.setVisible(R.id.course_tag_iv, false);
        helper.setVisible(R.id.course_current_iv, false);
        helper.setVisible(R.id.remain_count_tv, false);
        // A group whose only shown entry has no course config is drawn as the empty placeholder
        // instead of a card.
        if (item.getShowSelectCourseList().size() == 1 &&  item.getShowSelectCourseList().get(0).getCourseInfoConfig() == null) {
            helper.setGone(R.id.course_info_rl, false);
            helper.setGone(R.id.course_border_v, false);
            helper.setGone(R.id.course_border_line_v, false);
            helper.setGone(R.id.whole_course_rv, false);
            helper.setGone(R.id.shadow_empty_s, false);
            helper.setGone(R.id.change_course_empty_group, true);
        } else {
            helper.setGone(R.id.course_info_rl, true);
            helper.setGone(R.id.course_border_v, true);
            helper.setGone(R.id.whole_course_rv, true);
            helper.setGone(R.id.shadow_empty_s, true);
            helper.setGone(R.id.change_course_empty_group, false);
            // The border line marks a group whose first shown course is selected, and only in
            // select mode.
            if (item.getShowSelectCourseList().size() > 0 && item.getShowSelectCourseList().get(0).isSelect() && selectMode) {
                helper.setGone(R.id.course_border_line_v, true);
            } else {
                helper.setGone(R.id.course_border_line_v, false);
            }
            if (item.getShowSelectCourseList().size() > 0) {
                // Tags come from the first shown course: rule 1 gets one icon, and rule 2 gets
                // another unless that course is current.
                if (item.getShowSelectCourseList().get(0).getShowCourseRuleTag() == 1) {
                    helper.setVisible(R.id.course_tag_iv, true);
                    helper.setImageResource(R.id.course_tag_iv, R.drawable.icon_change_course_total);
                } else if (item.getShowSelectCourseList().get(0).getShowCourseRuleTag() == 2) {
                    if (!item.getShowSelectCourseList().get(0).isCurrentCourse()) {
                        helper.setVisible(R.id.course_tag_iv, true);
                        helper.setImageResource(R.id.course_tag_iv, R.drawable.icon_change_course_across);
                        if (!selectMode) {
                            // Only row 1 outside select mode shows the divider, the related count
                            // and the rule link; e.g. a relatedCount of 3 fills the string
                            // resource with "3" plus the fixed suffix.
                            if (helper.getAdapterPosition() == 1) {
                                helper.setGone(R.id.divider_v, true);
                                helper.setGone(R.id.course_related_count_tv, true);
                                helper.setText(R.id.course_related_count_tv, Html.fromHtml(mContext.getString(R.string.change_course_related_course, relatedCount + "个")));
                                helper.setGone(R.id.course_rule_tv, true);
                            }
                        }
                    }
                }
                if (!selectMode) {
                    helper.setBackgroundRes(R.id.course_current_iv, !item.getShowSelectCourseList().get(0).isCurrentCourse()
                            ? R.drawable.icon_change_course_bg_deep : R.drawable.icon_change_course_bg_light);
                    // Rows 0 and 1 get fixed labels. From row 2 on, even rows use one prefix and
                    // odd rows another, numbered by position / 2, so rows 2 and 3 both carry 1 and
                    // rows 4 and 5 both carry 2.
                    helper.setText(R.id.course_current_iv, helper.getAdapterPosition() == 0 ? "当前课程"
                            : helper.getAdapterPosition() == 1 ? "替换课程" : helper.getAdapterPosition() % 2 == 0
                            ? "关联课程" + helper.getAdapterPosition() / 2 : "替换课程" + helper.getAdapterPosition() / 2);
                    helper.setVisible(R.id.course_current_iv, true);
                    // Rule 1 shows the group's minimum remaining count, and any other rule shows
                    // the first course's own count; either is visible only when that course is
                    // current.
                    if (item.getShowSelectCourseList().get(0).getShowCourseRuleTag() == 1) {
                        helper.setText(R.id.remain_count_tv, "余" + item.getMinRemainNum() + "次机会");
                    } else {
                        helper.setText(R.id.remain_count_tv, "余" + item.getShowSelectCourseList().get(0).getCourseBean().getRemainNum() + "次机会");
                    }
                    helper.setVisible(R.id.remain_count_tv, item.getShowSelectCourseList().get(0).isCurrentCourse());
                }
            }
            // Collapse controls appear only when the full list holds more than one course and
            // select mode is off.
            if (item.getHideSelectCourseList().size() > 1 && !selectMode) {
                helper.setGone(R.id.course_callopse_line_v, true);
                helper.setGone(R.id.course_callopse_tv, true);
                TextView courseCallopseTv = helper.getView(R.id.course_callopse_tv);
                // The delete icon beside the toggle is hidden when the first course of the full
                // list is current.
                helper.setGone(R.id.course_delete_callopse_iv, !(item.getHideSelectCourseList().get(0).isCurrentCourse() || selectMode));
                // Fewer courses shown than held means the group is collapsed, so the toggle offers
                // to expand with a downward arrow; otherwise it offers to collapse with an upward
                // one.
                if (item.getShowSelectCourseList().size() < item.getHideSelectCourseList().size()) {
                    courseCallopseTv.setText("展开全部课程");
                    courseCallopseTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_gray_bottom, 0);
                } else {
                    courseCallopseTv.setText("收起");
                    courseCallopseTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_gray_top, 0);
                }
            }
        }
    }

    /**
     * Selection and deletion callbacks receive outer row positions, while detail taps receive the
     * product id and version.
     */
    public interface OnCourseActionListener {
        void onCourseSelected(int position);
        void onCourseDetailClick(String prodId,int prodVersion);
        void onCourseDeleted(int position);
    }
}
