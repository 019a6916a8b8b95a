/*
 * Plain RecyclerView adapter for the same expandable help rows, holding its own list that update
 * refills. Each bind numbers the title from 1 and wires a header click that flips the bean's open
 * flag and redraws the whole list. For an open item with no feedback yet, it also wires the two
 * feedback buttons to set the bean's status and report it once through CallServer. The list holds
 * the caller's bean objects, so these changes alter the caller's beans.
 */
package com.norrotia.online.help.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.pellemex.mini.R;
import com.norrotia.online.help.bean.LectureHelpBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 在线问题帮助Adapter
 */
public class OnlineProblemHelpAdapter extends RecyclerView.Adapter<OnlineProblemHelpAdapter.ViewHolder> {


    /**
     * Receives a feedback choice with the bean already updated: isGood is true from the has-help
     * area and false from the no-help area.
     */
    public interface CallServer{
        void submit(boolean isGood,LectureHelpBean bean);
    }



    /**
     * Null until setCallServer runs; while it is null, feedback clicks do nothing and the status
     * stays unchanged.
     */
    private CallServer mCallServer;
    public void setCallServer(CallServer callServer){
        this.mCallServer =callServer;
    }

    /**
     * An inner, non-static class, so its listeners can call the adapter's notifyDataSetChanged and
     * read its mCallServer.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        private TextView mTvMainTitle;
        private ImageView mTvExpand;
        private TextView mTvDesc;
        private TextView mHasHelp;
        private TextView mNoHelp;
        private LinearLayout mHelpTitle;
        private RelativeLayout mHelpContent;
        private FrameLayout mHelpHasHelp;

        private FrameLayout mHelpNoHelp;


        public ViewHolder(View itemView) {

            super(itemView);

            mTvMainTitle = itemView.findViewById(R.id.tv_title);

            mTvExpand = itemView.findViewById(R.id.iv_open);

            mTvDesc = itemView.findViewById(R.id.tv_question_text);

            mHasHelp = itemView.findViewById(R.id.has_help_text);

            mNoHelp = itemView.findViewById(R.id.no_help_text);

            mHelpTitle = itemView.findViewById(R.id.ll_help);

            mHelpContent = itemView.findViewById(R.id.ll_question_content);

            // The clickable feedback areas are these FrameLayouts, separate from the TextViews
            // that carry the icon and color.
            mHelpHasHelp = itemView.findViewById(R.id.tv_has_help);

            mHelpNoHelp = itemView.findViewById(R.id.tv_no_help);


        }


        private void showItemData(int position, LectureHelpBean item) {
            final LectureHelpBean bean = item;
            // Numbering is position + 1, evaluated before the string concatenation: position 0
            // with title "T" shows "1.T".
            mTvMainTitle.setText(position + 1 + "." + item.getTitle());
            // A new listener is set on each bind, replacing the recycled one, and it captures this
            // bean rather than the position.
            mHelpTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean.setOpenStatus(!bean.isOpenStatus());
                    // Rebinds every row rather than just this one, which also refreshes the
                    // numbering and listeners.
                    notifyDataSetChanged();
                }
            });
            //设置问题回答按钮 开/关
            if (item.isOpenStatus()) {
                //打开状态
                mTvExpand.setImageResource(R.mipmap.icon_open_chat);
                //设置文字内容
                mTvDesc.setText(item.getContent());

                //-----------------------------------------------------------
                //设置反馈
                final Resources resources = mHasHelp.getResources();

                // Once feedback exists, the listeners are cleared so a recycled holder cannot
                // resubmit. Status 1 highlights has_help, and any other positive value highlights
                // no_help.
                if (item.getFeedBackStatus() > FEEDBACK_NONE) {
                    mHelpHasHelp.setOnClickListener(null);
                    mHelpNoHelp.setOnClickListener(null);

                    if (item.getFeedBackStatus() == FEEDBACK_STATUS_NO_HELP) {
                        Drawable drawable = resources.getDrawable(R.mipmap.icon_problem_jie_jue_selected);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mHasHelp.setCompoundDrawables(drawable, null, null, null);

                        Drawable drawable2 = resources.getDrawable(R.mipmap.icon_problem_wei_jie_jue_unselect);
                        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                        mNoHelp.setCompoundDrawables(drawable2, null, null, null);

                        mHasHelp.setTextColor(resources.getColor(R.color.color_F32735));
                        mNoHelp.setTextColor(resources.getColor(R.color.color_white_20));
                    } else {
                        Drawable drawable = resources.getDrawable(R.mipmap.icon_problem_jie_jue_unselect);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mHasHelp.setCompoundDrawables(drawable, null, null, null);

                        Drawable drawable2 = resources.getDrawable(R.mipmap.icon_problem_wei_jie_jue_selected);
                        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                        mNoHelp.setCompoundDrawables(drawable2, null, null, null);

                        mHasHelp.setTextColor(resources.getColor(R.color.color_white_20));
                        mNoHelp.setTextColor(resources.getColor(R.color.color_F32735));
                    }

                } else {

                    // The status is checked again at click time, so a second tap after the first
                    // submit does nothing.
                    mHelpHasHelp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(bean.getFeedBackStatus() == FEEDBACK_NONE && mCallServer!=null){
                                // This area stores FEEDBACK_STATUS_NO_HELP (1) and submits true;
                                // on the next bind, status 1 selects the has_help icon and color.
                                bean.setFeedBackStatus(FEEDBACK_STATUS_NO_HELP);
                                mCallServer.submit(true,bean);
                            }
                        }
                    });
                    mHelpNoHelp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(bean.getFeedBackStatus() == FEEDBACK_NONE && mCallServer!=null){
                                // This area stores FEEDBACK_STATUS_HAS_HELP (2) and submits false.
                                // Neither click redraws the row, so the new look appears only on
                                // the next bind.
                                bean.setFeedBackStatus(FEEDBACK_STATUS_HAS_HELP);
                                mCallServer.submit(false,bean);
                            }
                        }
                    });

                    Drawable drawable = resources.getDrawable(R.mipmap.icon_problem_jie_jue);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mHasHelp.setCompoundDrawables(drawable, null, null, null);

                    Drawable drawable2 = resources.getDrawable(R.mipmap.icon_problem_wei_jie_jue);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    mNoHelp.setCompoundDrawables(drawable2, null, null, null);

                    mHasHelp.setTextColor(resources.getColor(R.color.color_white_80));
                    mNoHelp.setTextColor(resources.getColor(R.color.color_white_80));
                }
                mHelpContent.setVisibility(View.VISIBLE);
            } else {
                //关闭状态
                mTvExpand.setImageResource(R.mipmap.icon_close_chat);
                // A closed row keeps whatever feedback listeners it had; they are out of reach
                // only because the content is GONE.
                mHelpContent.setVisibility(View.GONE);
            }
        }


    }


    /**
     * The adapter's own list: update clears and refills it, so later changes to the caller's list
     * object are not seen, while the beans themselves are shared.
     */
    private List<LectureHelpBean> data = new ArrayList<>();

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Passing null makes addAll throw after the list has already been cleared.
     */
    public void update(List<LectureHelpBean> dataBeans) {
        this.data.clear();
        this.data.addAll(dataBeans);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {//绑定View
        // The position comes straight from the binding and is used only for numbering.
        holder.showItemData(position, data.get(position));
    }

    @Override
    public OnlineProblemHelpAdapter.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, as RecyclerView
        // requires.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.online_help_item, parent, false);
        return new OnlineProblemHelpAdapter.ViewHolder(view);
    }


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
}
