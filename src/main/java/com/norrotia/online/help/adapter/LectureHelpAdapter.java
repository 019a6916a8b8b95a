/*
 * Binds LectureHelpBean items to expandable help rows. The title always shows; an open item also
 * shows its answer text and two feedback buttons whose icons and colors reflect its feedback
 * status. Clicks are not handled here: child view ids are registered on the holder, so whichever
 * item-child click listener is set on the adapter receives them. The two feedback ids are
 * registered only while the item has no feedback yet.
 */
package com.norrotia.online.help.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.pellemex.mini.R;
import com.norrotia.online.help.bean.LectureHelpBean;

import java.util.List;

/**
 * 在线帮助问题Adapter
 */
public class LectureHelpAdapter extends BaseQuickAdapter<LectureHelpBean, BaseViewHolder> {

    /**
     * 没有反馈状态
     */
    public static final int FEEDBACK_NONE = 0;
    /**
     * 未帮助状态
     */
    public static final int FEEDBACK_STATUS_NO_HELP = 1;
    /**
     * 已帮助状态
     */
    public static final int FEEDBACK_STATUS_HAS_HELP = 2;

    public LectureHelpAdapter(int layoutResId) {
        super(layoutResId);
    }


    public LectureHelpAdapter(int layoutResId, @Nullable List<LectureHelpBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final LectureHelpBean item) {

        //设置标题
        helper.setText(R.id.tv_title, item.getTitle());

        // The header is registered for every row, so both open and closed rows report header
        // clicks.
        helper.addOnClickListener(R.id.ll_help);

        //-----------------------------------------------------------

        //设置问题回答按钮 开/关
        if (item.isOpenStatus()) {
            //打开状态
            helper.setImageResource(R.id.iv_open, R.mipmap.icon_open_chat);
            //设置文字内容
            helper.setText(R.id.tv_question_text, item.getContent());
            helper.setVisible(R.id.ll_question_content, item.isOpenStatus());

            //-----------------------------------------------------------
            //设置反馈
            final Resources resources = helper.getView(R.id.has_help_text).getResources();

            // Status 1 highlights the has_help side and dims no_help; any other positive value,
            // such as 2, does the reverse.
            if (item.getFeedBackStatus() > FEEDBACK_NONE) {

                if (item.getFeedBackStatus() == FEEDBACK_STATUS_NO_HELP) {
                    Drawable drawable = resources.getDrawable(R.mipmap.icon_problem_jie_jue_selected);
                    // setCompoundDrawables needs explicit bounds; here they are the drawable's
                    // minimum size, so a 48x48 minimum gives bounds 0,0,48,48.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ((TextView) helper.getView(R.id.has_help_text)).setCompoundDrawables(drawable, null, null, null);

                    Drawable drawable2 = resources.getDrawable(R.mipmap.icon_problem_wei_jie_jue_unselect);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    ((TextView) helper.getView(R.id.no_help_text)).setCompoundDrawables(drawable2, null, null, null);

                    helper.setTextColor(R.id.has_help_text, resources.getColor(R.color.color_F32735));
                    helper.setTextColor(R.id.no_help_text, resources.getColor(R.color.color_white_20));
                } else {
                    Drawable drawable = resources.getDrawable(R.mipmap.icon_problem_jie_jue_unselect);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ((TextView) helper.getView(R.id.has_help_text)).setCompoundDrawables(drawable, null, null, null);

                    Drawable drawable2 = resources.getDrawable(R.mipmap.icon_problem_wei_jie_jue_selected);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    ((TextView) helper.getView(R.id.no_help_text)).setCompoundDrawables(drawable2, null, null, null);

                    helper.setTextColor(R.id.has_help_text, resources.getColor(R.color.color_white_20));
                    helper.setTextColor(R.id.no_help_text, resources.getColor(R.color.color_F32735));
                }

            } else {
                // The feedback targets are registered only while the status is FEEDBACK_NONE; once
                // feedback exists, this method adds no click ids for them.
                helper.addOnClickListener(R.id.tv_has_help);
                helper.addOnClickListener(R.id.tv_no_help);

                Drawable drawable = resources.getDrawable(R.mipmap.icon_problem_jie_jue);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ((TextView) helper.getView(R.id.has_help_text)).setCompoundDrawables(drawable, null, null, null);

                // Same Resources as above, reached through the other TextView.
                Drawable drawable2 = helper.getView(R.id.no_help_text).getResources().getDrawable(R.mipmap.icon_problem_wei_jie_jue);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                ((TextView) helper.getView(R.id.no_help_text)).setCompoundDrawables(drawable2, null, null, null);

                // Both sides share the neutral white_80 color until feedback is given.
                helper.setTextColor(R.id.has_help_text, resources.getColor(R.color.color_white_80));
                helper.setTextColor(R.id.no_help_text, resources.getColor(R.color.color_white_80));


            }

            helper.setVisible(R.id.ll_question_content, true);
        } else {
            //关闭状态
            helper.setImageResource(R.id.iv_open, R.mipmap.icon_close_chat);
            // A closed row only swaps the arrow icon and hides the content; its feedback views
            // keep their previous look.
            helper.setVisible(R.id.ll_question_content, false);
        }
    }
}
