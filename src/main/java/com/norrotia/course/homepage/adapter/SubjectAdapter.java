/*
 * Feeds an AdapterView with subject names, one item_subject row per SubjectBean in the list. Rows
 * are recycled: a row is inflated only when no convertView is passed in, and its holder rides in
 * the view tag, so later binds just set the name text.
 */
package com.norrotia.course.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrotia.course.R;
import com.norrotia.course.homepage.bean.SubjectBean;

import java.util.List;

/**
 * 课程项目adapter
 */

public class SubjectAdapter extends BaseAdapter {
    private Context context;

    private List<SubjectBean> subjects;


    public SubjectAdapter(Context context, List<SubjectBean> subjects) {
        this.context = context;
        this.subjects = subjects;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero items, so the widget requests no rows.
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public Object getItem(int i) {
        return subjects.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the row id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        SubjectViewHolder viewHolder;
        if (view == null) {
            // Inflated against the parent without attaching, so the AdapterView adds the row
            // itself.
            view = LayoutInflater.from(context).inflate(R.layout.item_subject, parent, false);
            viewHolder = new SubjectViewHolder();
            viewHolder.nameView = view.findViewById(R.id.tv_subject_name);
            view.setTag(viewHolder);
        } else {
            // A recycled row carries the holder that was stored in its tag when it was first
            // inflated.
            viewHolder = (SubjectViewHolder) view.getTag();
        }
        viewHolder.nameView.setText(subjects.get(i).getSubjectName());

        return view;
    }

    class SubjectViewHolder {
        private TextView nameView;
    }
}
