/*
 * Binds each SelectDialogItem into an item_select_grade_subject row. The main text view always
 * shows the item's label, and its color, background and the small tag view are chosen from the
 * item's flags. A full item takes precedence over a selected one, so an item that is both full and
 * selected renders as full.
 */
package com.norrotia.course.salesservice.adapter;

import android.graphics.Color;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrotia.course.R;
import com.norrotia.course.salesservice.bean.SelectDialogItem;

import java.util.List;

/**
 * @description 年级科目等选择列表Adapter
 */
public class SourceDataAdapter extends BaseQuickAdapter<SelectDialogItem, BaseViewHolder> {

    /**
     * Fixes the row layout for every position; the given list is the data the rows are bound from.
     */
    public SourceDataAdapter(@Nullable List<SelectDialogItem> data) {
        super(R.layout.item_select_grade_subject, data);
    }

    /**
     * Runs for each bound row, including recycled views. Every branch sets text color, background
     * and tag visibility, so nothing from a previously bound item stays on a reused view.
     */
    @Override
    protected void convert(BaseViewHolder helper, SelectDialogItem item) {
        helper.setText(R.id.grade_subject_tv, item.getItem());
        // Full items get gray text and a tag reading 报满 on a gray background.
        if (item.isItemIsFull()) {
            helper.setTextColor(R.id.grade_subject_tv, ContextCompat.getColor(mContext, R.color.color_CCCCCC));
            helper.setBackgroundRes(R.id.grade_subject_tv, R.drawable.bg_corner_4dp_f6f6f6);
            helper.setVisible(R.id.grade_subject_tag_tv, true);
            helper.setText(R.id.grade_subject_tag_tv, "报满");
            helper.setTextColor(R.id.grade_subject_tag_tv, Color.WHITE);
            helper.setBackgroundRes(R.id.grade_subject_tag_tv, R.drawable.bg_corner_4dp_d8d8d8);
        } else if (item.isItemSelected()) {
            helper.setTextColor(R.id.grade_subject_tv, ContextCompat.getColor(mContext, R.color.color_FF5154));
            helper.setBackgroundRes(R.id.grade_subject_tv, R.drawable.grade_bg_selected);
            helper.setVisible(R.id.grade_subject_tag_tv, false);
        } else {
            helper.setTextColor(R.id.grade_subject_tv, Color.BLACK);
            helper.setBackgroundRes(R.id.grade_subject_tv, R.drawable.grade_bg_normal);
            helper.setVisible(R.id.grade_subject_tag_tv, false);
        }
    }
}
