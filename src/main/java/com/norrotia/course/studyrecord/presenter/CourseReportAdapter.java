/*
 * Shows a lesson's log entries as a vertical timeline in a RecyclerView, one row per entry.
 * getItemViewType maps each entry's operType to a join, exam or leave type. onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder sets the connecting dash lines, the icon, the
 * time and the text. The list is held by reference and read on each call; the view type is decided
 * per position when a holder is created and read back from the holder at bind time.
 */
package com.norrotia.course.studyrecord.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.base.widget.widget.VerticalDashLine;
import com.norrotia.course.R;
import com.norrotia.course.studyrecord.bean.ResponseCourseReportBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CourseReportAdapter extends RecyclerView.Adapter<CourseReportAdapter.TrackViewHolder>{

    /**
     * Held by reference, not copied. Must not be null: getItemCount calls size() on it without the
     * null check that getItemViewType makes.
     */
    private final List<ResponseCourseReportBean.DataBean.ContentBean.StuLessonLogsBean> items;

    public CourseReportAdapter(List<ResponseCourseReportBean.DataBean.ContentBean.StuLessonLogsBean> items) {
        this.items = items;
    }


    /**
     * Every layout this holder is given must contain all five ids, since onBindViewHolder uses
     * each view without a null check.
     */
    class TrackViewHolder extends RecyclerView.ViewHolder {
        protected TextView time;
        protected ImageView icon;
        protected TextView content;
        protected VerticalDashLine topLine;
        protected VerticalDashLine bottomLine;

        public TrackViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.tv_track_time);
            icon = (ImageView) itemView.findViewById(R.id.iv_track_icon);
            content = (TextView) itemView.findViewById(R.id.tv_track_content);
            topLine = (VerticalDashLine) itemView.findViewById(R.id.line_top);
            bottomLine = (VerticalDashLine) itemView.findViewById(R.id.line_bottom);
        }
    }

    /**
     * The three subclasses add nothing; they only tag a holder with its kind.
     */
    class JoinViewHolder extends TrackViewHolder{

        public JoinViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ExamViewHolder extends TrackViewHolder{

        public ExamViewHolder(View itemView) {
            super(itemView);
        }
    }

    class LeaveViewHolder extends TrackViewHolder{

        public LeaveViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * An unknown or missing operType falls back to super.getItemViewType, which returns 0 and so
     * matches none of these.
     */
    private static final int TYPE_JOIN = 1;
    private static final int TYPE_EXAM = 2;
    private static final int TYPE_LEAVE = 3;



    @Override
    public void onBindViewHolder(@NonNull TrackViewHolder holder, int position) {
        int itemViewType = holder.getItemViewType();
        // the timeline line is hidden above the first and below the last entry
        if(position == 0){
            holder.topLine.setVisibility(View.INVISIBLE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
        }
        if(position == getItemCount()-1){
            holder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        ResponseCourseReportBean.DataBean.ContentBean.StuLessonLogsBean logsBean = items.get(position);
        if(itemViewType == TYPE_JOIN){
            holder.icon.setImageResource(R.mipmap.jinruketang);
        } else if(itemViewType == TYPE_EXAM){
            // The cast has no type check, so for EXAM rows averCorrectRate must be a Double; 60.0
            // gives the high-rate icon and 59.9 gives the low one.
            Object correctRateObj = logsBean.getAverCorrectRate();
            double averCorrectRate = (Double) correctRateObj;
            if(averCorrectRate >= 60){
                holder.icon.setImageResource(R.mipmap.gaozhengquelv);
            } else {
                holder.icon.setImageResource(R.mipmap.dizhengquelv);
            }
        } else if(itemViewType == TYPE_LEAVE){
            holder.icon.setImageResource(R.mipmap.tuichujiaoshi);
        }
        long ts = logsBean.getTs();
        // A new formatter is made on each bind. HH:mm gives 24-hour time in the device's default
        // time zone, so a ts at 14:05 local time shows as 14:05.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE);
        holder.time.setText(formatter.format(new Date(ts)));
        String track = logsBean.getTrack();
        holder.content.setText(track);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end, and null entries, get the default type.
        if(items!= null && items.size()>position){
            if(items.get(position) != null){
                String operType = items.get(position).getOperType();
                if("JOIN".equals(operType)){
                    return TYPE_JOIN;
                } else if("EXAM".equals(operType)){
                    return TYPE_EXAM;
                } else if("LEAVE".equals(operType)){
                    return TYPE_LEAVE;
                } else{
                    return super.getItemViewType(position);
                }
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    @NonNull
    public TrackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Because the join layout is the default, type 0 rows look like join rows but get a plain
        // TrackViewHolder and no icon from onBindViewHolder.
        int layoutId = R.layout.lesson_track_join;
        if(viewType == TYPE_JOIN){
            layoutId = R.layout.lesson_track_join;
        } else if(viewType == TYPE_EXAM){
            layoutId = R.layout.lesson_track_exam;
        } else if(viewType == TYPE_LEAVE){
            layoutId = R.layout.lesson_track_leave;
        }

        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent,false);
        if(viewType == TYPE_JOIN){
            return new JoinViewHolder(view);
        } else if(viewType == TYPE_EXAM){
            return new ExamViewHolder(view);
        } else if(viewType == TYPE_LEAVE){
            return new LeaveViewHolder(view);
        }
        return new TrackViewHolder(view);
    }

}
