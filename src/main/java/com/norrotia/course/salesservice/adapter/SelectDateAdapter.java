/*
 * Binds selectable course dates, each a text cell with an optional corner tag. A full date takes
 * precedence over selection for the cell colours and over the rule tag for the corner tag, so a
 * full date never looks selected and never shows the rule tag.
 */
package com.norrotia.course.salesservice.adapter;

import android.graphics.Color;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrotia.course.R;
import com.norrotia.course.salesservice.bean.SelectDateTimeBean;

import java.util.List;

public class SelectDateAdapter extends BaseQuickAdapter<SelectDateTimeBean, BaseViewHolder> {

    public SelectDateAdapter(@Nullable List<SelectDateTimeBean> data) {
        super(R.layout.item_select_date, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SelectDateTimeBean item) {
        // Every space becomes a line break, so a date and time stored as "d t" stack on two lines.
        helper.setText(R.id.date_tv, item.getCourseDate().replace(" ","\n"));
        // isFull is compared with 1; any other value counts as an open date.
        if (item.getIsFull()==1){
            helper.setTextColor(R.id.date_tv, ContextCompat.getColor(mContext, R.color.color_CCCCCC));
            helper.setBackgroundRes(R.id.date_tv,R.drawable.bg_corner_4dp_f6f6f6);
        }else if(item.isSelected()){
            helper.setTextColor(R.id.date_tv, ContextCompat.getColor(mContext, R.color.color_FF5154));
            helper.setBackgroundRes(R.id.date_tv,R.drawable.grade_bg_selected);
        } else {
            helper.setTextColor(R.id.date_tv, Color.BLACK);
            helper.setBackgroundRes(R.id.date_tv,R.drawable.grade_bg_normal);
        }
        if (item.getIsFull()==1){
            helper.setVisible(R.id.date_tag_tv, true);
            helper.setText(R.id.date_tag_tv, "报满");
            helper.setTextColor(R.id.date_tag_tv, Color.WHITE);
            helper.setBackgroundRes(R.id.date_tag_tv, R.drawable.bg_corner_4dp_d8d8d8);
        }else if (item.getCourseRuleTag()==2){
            helper.setVisible(R.id.date_tag_tv, true);
            helper.setText(R.id.date_tag_tv, "整期换");
            helper.setTextColor(R.id.date_tag_tv, Color.WHITE);
            helper.setBackgroundRes(R.id.date_tag_tv, R.drawable.bg_corner_4dp_ff5154);
        } else {
            helper.setVisible(R.id.date_tag_tv, false);
        }

    }
}
