/*
 * Feeds a RecyclerView with homework entries grouped under date headers. appendItems inserts a
 * synthetic header row before the first entry of each new trimmed time string, so one flat items
 * list mixes header and content rows. Each content row stores its adapter position as a tag on the
 * row view and on its online and offline areas. The row listener and the two click listeners read
 * that tag back to set selectedPosition and clickType on this adapter, and OnlineClickListener and
 * OfflineClickListener also read items and submitListener directly. Later calls such as
 * getSelectedItem, clearNewWorkFlag and updateSelectedWorkStatus act on that remembered position.
 */
package com.norrotia.course.homework.center;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.course.R;
import com.norrotia.course.homework.center.bean.HomeworkItemBean;

import java.util.ArrayList;
import java.util.List;

/*
 * 作业RecyclerView适配器
 * **/
public class HomeworkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //Adapter组装内容时分为Header,Content两种类型
    public static final int TYPE_HEADER = 1;//Header
    public static final int TYPE_CONTENT = 2;//Content

    /**
     * Flat list of header and content rows. Positions here are the adapter positions stored in
     * view tags, so they differ from indexes in the list passed to appendItems.
     */
    List<HomeworkItemBean.Data> items = new ArrayList<>();//作业列表
    /**
     * Trimmed time strings that already have a header. appendItems checks this list so that a date
     * arriving again in a later page gets no second header; only replaceItems clears it.
     */
    private List<String> shownTimes = new ArrayList<>();//已经添加过的时间
    Context context;
    int selectedPosition = -1;//选中的作业，此position的值是组装后的列表的position
    int clickType = -1;//点击类型,1:点击区域，2:点击线下,3:点击线上

    public HomeworkListAdapter(Context context) {
        this.context = context;
    }

    public interface OnHomeworkSubmitListener {
        void onHomeworkSubmit(HomeworkItemBean.Data item);
    }

    /**
     * May stay null. Both click listeners check it before calling, and they call it only for work
     * that still needs submitting.
     */
    OnHomeworkSubmitListener submitListener;

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Header rows carry TYPE_HEADER, set in appendItems. Content rows use whatever type the bean
     * reports, and onCreateViewHolder treats any value other than TYPE_HEADER as content.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getRecyclerAdapterType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Tags are set again on every bind because recycled holders get new positions. The
        // listeners cast the tag back to int, so all three views must be tagged before they can be
        // clicked.
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).bind(items.get(position));
        } else {
            ((ContentHolder) holder).bind(items.get(position));
            ((ContentHolder) holder).onlineLayout.setTag(position);
            ((ContentHolder) holder).offlineLayout.setTag(position);
            ((ContentHolder) holder).itemView.setTag(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder viewHolder;
        if (TYPE_HEADER == viewType) {
            View view = layoutInflater.inflate(R.layout.item_homework_list_header, parent, false);
            viewHolder = new HeaderHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.item_homework_list_content, parent, false);
            viewHolder = new ContentHolder(view);
        }
        return viewHolder;
    }


    /**
     * One homework row. Listeners are attached once, at creation, and find the current item
     * through the position tag rather than a captured item, so they still point at the right row
     * after recycling.
     */
    class ContentHolder extends RecyclerView.ViewHolder {

        TextView newLabel, titleView, timeView, onlineDesc, offlineDesc, teacherName, tagView;
        LinearLayout onlineLayout, offlineLayout;
        View bukeLabel, daikeLabel;

        public ContentHolder(View itemView) {
            super(itemView);
            newLabel = itemView.findViewById(R.id.new_label);
            titleView = itemView.findViewById(R.id.title);
            timeView = itemView.findViewById(R.id.time);
            onlineLayout = itemView.findViewById(R.id.homework_online);
            onlineDesc = itemView.findViewById(R.id.homework_online_description);
            offlineLayout = itemView.findViewById(R.id.homework_offline);
            offlineDesc = itemView.findViewById(R.id.homework_offline_description);
            bukeLabel = itemView.findViewById(R.id.tv_label_buke);
            daikeLabel = itemView.findViewById(R.id.tv_label_daike);
            teacherName = itemView.findViewById(com.norrotia.libpro.R.id.tv_teacher_name);
            tagView = itemView.findViewById(R.id.tv_label);
            onlineLayout.setOnClickListener(
                    new OnlineClickListener(this, HomeworkListAdapter.this));
            offlineLayout.setOnClickListener(
                    new OfflineClickListener(this, HomeworkListAdapter.this));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the position set in onBindViewHolder. A whole-row tap records
                    // clickType 1 and opens the lesson detail route with classId and lessonId.
                    int position = (int) v.getTag();
                    selectedPosition = position;
                    clickType = 1;
                    Bundle bundle = new Bundle();
                    bundle.putInt("classId", items.get(position).getClassId());
                    bundle.putInt("lessonId", items.get(position).getLessonId());
                    ARouter.getInstance().build("/checkLogin/LessonDetailActivity").with(bundle).navigation();
                    // Checks the badge view rather than the bean, so the flag is cleared only when
                    // this row is currently showing it.
                    if (newLabel.getVisibility() == View.VISIBLE) {
                        clearNewWorkFlag();
                    }
                }
            });
        }

        @SuppressLint("StringFormatInvalid")
        public void bind(HomeworkItemBean.Data item) {
            bindSubject(item.getSubject(), item.getLessonName(), item.getSubjectId());
            bukeLabel.setVisibility(item.getMarkUp() ? View.VISIBLE : View.GONE);
            //显示代课标签
            if (item.getProxyLesson()) {
                daikeLabel.setVisibility(View.VISIBLE);
                teacherName.setVisibility(View.VISIBLE);
                teacherName.setText(String.format(HomeworkListAdapter.this.context
                        .getString(R.string.app_course_teacher_name), item.getLessonProxyTeaName()));
            } else {
                daikeLabel.setVisibility(View.GONE);
                teacherName.setVisibility(View.GONE);
            }
            timeView.setText(item.getLessonTime());
            newLabel.setVisibility(item.hasNewLabel() ? View.VISIBLE : View.GONE);
            offlineLayout.setVisibility(item.isHasOffLine() ? View.VISIBLE : View.GONE);
            // Online status 0 hides the area, 1 means still to do, and 2 means done. For status 1
            // a positive score shows the coin reward, so score 5 gives "现在做   +5"; otherwise it
            // shows 未完成.
            onlineLayout.setVisibility(item.getOnLineWorkStatus() != 0 ? View.VISIBLE : View.GONE);
            if (item.getOnLineWorkStatus() == 2) {
                onlineDesc.setText("已完成");
                onlineDesc.setTextSize(12);
                onlineDesc.setTextColor(offlineDesc.getResources().getColor(R.color.color_green_2EAC43));
            } else if (item.getOnLineWorkStatus() == 1) {
                if (item.getOnLineScore() > 0) {
                    showScore(onlineDesc, item.getOnLineScore());
                    onlineDesc.setTextColor(offlineDesc.getResources().getColor(R.color.color_FF9B1A));
                } else {
                    onlineDesc.setText("未完成");
                    onlineDesc.setTextColor(offlineDesc.getResources().getColor(R.color.color_999999));
                }
                onlineDesc.setTextSize(11);
            }
            // Offline size and color are reset first and then overridden per status. Status 0
            // shows the reward or 未上传, 1 shows 待批改, and 2 or 3 show 已完成 in green.
            offlineDesc.setTextSize(12);
            offlineDesc.setTextColor(offlineDesc.getResources().getColor(R.color.color_999999));
            if (item.getOffWorkStatus() == 0) {
                if (item.getOffWorkScore() > 0) {
                    showScore(offlineDesc, item.getOffWorkScore());
                    offlineDesc.setTextColor(offlineDesc.getResources().getColor(R.color.color_FF9B1A));
                } else {
                    offlineDesc.setText("未上传");
                }
                offlineDesc.setTextSize(11);
            } else if (item.getOffWorkStatus() == 1) {
                offlineDesc.setText("待批改");
            } else if (item.getOffWorkStatus() == 2 || item.getOffWorkStatus() == 3) {
                offlineDesc.setText("已完成");
                offlineDesc.setTextColor(offlineDesc.getResources().getColor(R.color.color_green_2EAC43));
            }
        }

        /*显示得分 + 金币图标*/
        private void showScore(TextView descView, int score) {
            // The text is 现在做, three spaces, then +score. The span covers index 4 to 5, the middle
            // space, which is drawn as a 12dp coin icon, so one space pads each side of it.
            String str = "现在做   +" + score;
            Spannable spannable = new SpannableString(str);
            Drawable drawableCoinSilver = descView.getResources()
                    .getDrawable(R.mipmap.icon_coin_with_silver);
            drawableCoinSilver.setBounds(0, 0, ScreenUtils.dp2px(12.0F),
                    ScreenUtils.dp2px(12.0F));
            spannable.setSpan(new ImageSpan(drawableCoinSilver), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            descView.setText(spannable);
        }

        private void bindSubject(String subject, String lessonName, int subjectId) {
            titleView.setText(lessonName);
            setLabel(tagView, subject, subjectId);
        }


        /**
         * Subject ids 1 to 6 each get a fixed text color and bordered background; any other id,
         * including 0, gets the 其他科目 style.
         */
        private void setLabel(TextView tagView, String type, int subjectId) {
            tagView.setText(type);
            if (subjectId == 1) {
                tagView.setTextColor(tagView.getResources().getColor(R.color.color_yellow_FF7718));
                tagView.setBackgroundResource(R.drawable.shape_border_spannable_ffc195);
            } else if (2 == subjectId) {
                tagView.setTextColor(tagView.getResources().getColor(R.color.color_green_1DA632));
                tagView.setBackgroundResource(R.drawable.shape_border_spannable);
            } else if (3 == subjectId) {
                tagView.setTextColor(tagView.getResources().getColor(R.color.color_purple_BC3CEE));
                tagView.setBackgroundResource(R.drawable.shape_border_spannable_e08fff);
            } else if (6 == subjectId) {
                tagView.setTextColor(tagView.getResources().getColor(R.color.color_green_21B49C));
                tagView.setBackgroundResource(R.drawable.shape_border_spannable_5bcebb);
            } else if (5 == subjectId) {
                tagView.setTextColor(tagView.getResources().getColor(R.color.color_purple_7B48F4));
                tagView.setBackgroundResource(R.drawable.shape_border_spannable_a582f9);

            } else if (4 == subjectId) {
                tagView.setTextColor(tagView.getResources().getColor(R.color.color_blue_2DA4FF));
                tagView.setBackgroundResource(R.drawable.shape_border_spannable_79c0fb);
            } else {
                //其他科目
                tagView.setTextColor(tagView.getResources().getColor(R.color.color_green_A1ACB9));
                tagView.setBackgroundResource(R.drawable.shape_border_spannable_a1acb9);
            }
        }
    }

    /**
     * Header row for one date group. Either view may be absent from the layout, so both are
     * null-checked before their text is set.
     */
    private class HeaderHolder extends RecyclerView.ViewHolder {

        TextView timeView, weekView;

        public void bind(HomeworkItemBean.Data item) {
            String time = item.getTime();
            if (timeView != null && !TextUtils.isEmpty(time)) {
                timeView.setText(time);
            }
            // The first character of the trimmed time picks the weight: times starting with 今, 昨,
            // 前 or 后 are bold, and all others are normal.
            if (!TextUtils.isEmpty(time)) {
                String tag = item.getTime().trim().substring(0, 1);
                if ("今".equals(tag) || "昨".equals(tag) || "前".equals(tag) || "后".equals(tag)) {
                    timeView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    timeView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
            if (weekView != null) {
                weekView.setText(item.getWeekDay());
            }
        }

        private HeaderHolder(View view) {
            super(view);
            timeView = itemView.findViewById(R.id.header_time);
            weekView = itemView.findViewById(R.id.header_week);
        }
    }

    /**
     * Clears the flag on the row at selectedPosition, so the caller must first point
     * selectedPosition at the clicked row, as all three click paths do. notifyDataSetChanged then
     * rebinds the rows and hides the badge.
     */
    final void clearNewWorkFlag() {
        items.get(selectedPosition).setNewWork(false);
        notifyDataSetChanged();
    }

    /**
     * Last click kind (1 row, 2 offline, 3 online), or -1 before any click. replaceItems does not
     * reset it.
     */
    public int getClickType() {
        return clickType;
    }

    /**
     * 返回当前选中作业的position
     */
    public int getSelectedPosition() {
        // replaceItems leaves this value unchanged, so after a reload it holds the index into the
        // new list.
        return selectedPosition;
    }

    /**
     * 返回当前选中的作业
     */
    public HomeworkItemBean.Data getSelectedItem() {
        // Indexes items directly; a value of -1 or an index past the end makes the list throw
        // IndexOutOfBoundsException.
        return items.get(selectedPosition);
    }

    /**
     * Given entries with times A, A, B, the list grows by header A, A1, A2, header B, B1. A header
     * copies only the time and weekday and is marked TYPE_HEADER. Times are compared trimmed, but
     * the header keeps the untrimmed string. Null lists and null entries are skipped, and
     * notifyDataSetChanged runs even when nothing was added.
     */
    public void appendItems(List<HomeworkItemBean.Data> returnItems) {
        if (returnItems != null) {
            for (HomeworkItemBean.Data returnItem : returnItems) {
                if (returnItem != null) {
                    if (!shownTimes.contains(returnItem.getTime().trim())) {
                        shownTimes.add(returnItem.getTime().trim());
                        //item不存在，组装成header
                        HomeworkItemBean.Data header = new HomeworkItemBean.Data();
                        header.setTime(returnItem.getTime());
                        header.setWeekDay(returnItem.getWeekDay());
                        header.setRecyclerAdapterType(TYPE_HEADER);
                        items.add(header);
                    }
                    items.add(returnItem);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears both the rows and the shown-time set so headers are rebuilt from scratch. Clearing
     * only items would leave the old times marked as shown and drop their headers.
     */
    public void replaceItems(List<HomeworkItemBean.Data> returnItems) {
        items.clear();
        shownTimes.clear();
        appendItems(returnItems);
    }

    /*更新线上或线下作业状态*/
    public void updateSelectedWorkStatus(boolean isOnline) {
        // An out-of-range selection does nothing, not even a notify. Status only moves forward:
        // online 1 becomes 2 and offline 0 becomes 1, and rows already past those states are left
        // as they are.
        if (selectedPosition > -1 && selectedPosition < items.size()) {
            if (isOnline) {
                if (items.get(selectedPosition).getOnLineWorkStatus() == 1) {
                    items.get(selectedPosition).setOnLineWorkStatus(2);//线上作业已完成
                }
            } else {
                if (items.get(selectedPosition).getOffWorkStatus() == 0) {
                    items.get(selectedPosition).setOffWorkStatus(1);//线下作业已上传待批改
                }
            }
            notifyDataSetChanged();
        }
    }

    public void setSubmitListener(OnHomeworkSubmitListener submitListener) {
        this.submitListener = submitListener;
    }
}
