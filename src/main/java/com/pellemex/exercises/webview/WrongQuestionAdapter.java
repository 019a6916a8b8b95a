/*
 * Binds each question entry of the wrong-question directory to one grid cell, showing its number
 * and styling the cell by answer status. The list it is built on belongs to
 * WrongPageWebViewActivity, which refills it and calls notifyDataSetChanged.
 */
package com.pellemex.exercises.webview;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellemex.exercises.R;
import com.pellemex.exercises.webview.bean.KnowledgeH5TitleBean;

import java.util.List;

/**
 * 错题
 */
public class WrongQuestionAdapter extends BaseQuickAdapter<KnowledgeH5TitleBean.QuestionListCollection, BaseViewHolder> {

    public WrongQuestionAdapter(@Nullable List<KnowledgeH5TitleBean.QuestionListCollection> data) {
        super(R.layout.exe_item_recyclerview_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KnowledgeH5TitleBean.QuestionListCollection item) {
        // Null entries are left unbound, so a recycled cell keeps whatever text and style it last
        // had.
        if (item == null)
            return;
        // The question number is shown exactly as the page sent it.
        helper.setText(R.id.content, item.getQuestionNumber());
        //答题状态 "0":未做 "1":正确 "3":部分正确 其他:错误
        if ("0".equals(item.getAnswerStatus())) {
            //未做
            helper.setBackgroundRes(R.id.content, R.drawable.exe_shape_circle_solid_f8f8f8);
            helper.setTextColor(R.id.content, ContextCompat.getColor(mContext, R.color.exe_text_333333));
        } else if ("1".equals(item.getAnswerStatus())) {
            //正确
            helper.setBackgroundRes(R.id.content, R.mipmap.exe_icon_question_right);
            helper.setTextColor(R.id.content, ContextCompat.getColor(mContext, R.color.exe_color_58D26D));
        } else if ("3".equals(item.getAnswerStatus())) {
            //部分正确
            helper.setBackgroundRes(R.id.content, R.mipmap.exe_icon_question_right_half);
            helper.setTextColor(R.id.content, ContextCompat.getColor(mContext, R.color.exe_color_FFBE31));
        } else {
            //错误
            helper.setBackgroundRes(R.id.content, R.mipmap.exe_icon_question_wrong);
            // Reached by any status other than "0", "1" and "3", including null or, for example,
            // "2"; all of these get the wrong-answer icon and red text, and comparing against the
            // constant keeps a null status from throwing.
            helper.setTextColor(R.id.content, ContextCompat.getColor(mContext, R.color.exe_bg_red_FF5154));
        }
    }
}
