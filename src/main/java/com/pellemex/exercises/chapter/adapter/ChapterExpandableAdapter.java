/*
 * Shows a two-level list in an expandable list view. Each group is an X whose getChildren() holds
 * Children, and rows are inflated through the Activity's inflater and reused when a convertView is
 * passed back. appendGroups and replaceGroups change the group list and then call
 * markSelectedById, which rewrites every showPostion flag from one id and notifies the view. The
 * row methods read those flags to show a position marker, and getGroupView also chooses the icon
 * from the expanded state and whether the group has children.
 */
package com.pellemex.exercises.chapter.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellemex.exercises.R;
import com.pellemex.exercises.chapter.bean.Children;
import com.pellemex.exercises.chapter.bean.X;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节结构展示适配器
 */

public class ChapterExpandableAdapter extends BaseExpandableListAdapter {
    private Activity activity;
    /**
     * These view fields hold only the views of the row bound most recently; each getGroupView or
     * getChildView call overwrites them, so they carry no meaning outside that call.
     */
    private TextView groupTitle,childTitle;
    private ImageView childPositionMarker;
    private ImageView groupPositionMarker;
    private ImageView openIcon;
    /**
     * Owned by the adapter: the append and replace methods copy the given elements in with addAll
     * rather than keeping the caller's list.
     */
    private List<X> groups = new ArrayList<>();

    public ChapterExpandableAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * 刷新新增list
     */
    public void appendGroups(int lastCheckedId,List<X> newGroups) {
        // Marking runs after the add so the new groups take part in the flag reset, and its
        // notifyDataSetChanged also reports the added rows.
        this.groups.addAll(newGroups);
        this.markSelectedById(lastCheckedId);
    }

    /**
     * 替换list
     */
    public void replaceGroups(int lastCheckedId,List<X> groups) {
        this.groups.clear();
        this.groups.addAll(groups);
        this.markSelectedById(lastCheckedId);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int id) {
        // Ids come from the group itself, so an id follows the group, not the slot.
        return groups.get(id).getId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when no recycled view is offered; otherwise an old row is
            // rebound, so every branch below must set the icon and the marker visibility again.
            convertView = this.activity.getLayoutInflater().inflate(R.layout.exe_item_chapter_content_layout, null);
        }
        groupPositionMarker = convertView.findViewById(R.id.parent_postion);
        openIcon = convertView.findViewById(R.id.iv_list_open);

        groupTitle =  convertView.findViewById(R.id.tv_item_title);
        groupTitle.setText(groups.get(groupPosition).getName());
        // An expanded group with children gets the red close icon; a group with null or empty
        // children gets the plain close icon whether it is expanded or not.
        if (isExpanded) {
            if (groups.get(groupPosition).getChildren() != null && groups.get(groupPosition).getChildren().size() > 0) {
                openIcon.setImageResource(R.mipmap.exe_list_close_red);
            }else {
                openIcon.setImageResource(R.mipmap.exe_list_close);
            }
            groupPositionMarker.setVisibility(View.GONE);
        } else {
            if (groups.get(groupPosition).getChildren() != null && groups.get(groupPosition).getChildren().size() != 0) {
                openIcon.setImageResource(R.mipmap.exe_list_open);
            }else {
                openIcon.setImageResource(R.mipmap.exe_list_close);
            }
            groupPositionMarker.setVisibility(groups.get(groupPosition).getShowPostion() ? View.VISIBLE : View.GONE);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null children list or a bad group position throws here, and both cases are reported as
        // zero children.
        try {
            return groups.get(groupPosition).getChildren().size();
        } catch (Exception e) {
            return 0;
        }

    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public Children getChild(int groupPosition, int childPosition) {
        // Returns null instead of throwing for a null children list or a position out of range.
        try {
            return groups.get(groupPosition).getChildren().get(childPosition);
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public X getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if(convertView==null) {
            convertView = this.activity.getLayoutInflater().inflate(R.layout.exe_item_second_chapter_content_layout, null);
        }

        childTitle =  convertView.findViewById(R.id.tv_item_title);
        childTitle.setText(groups.get(groupPosition).getChildren().get(childPosition).getName());
        childPositionMarker =  convertView.findViewById(R.id.postion);
        childPositionMarker.setVisibility(groups.get(groupPosition).getChildren().get(childPosition).getShowPostion() ? View.VISIBLE:View.GONE);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Resets and sets flags in one pass over all groups. A group is flagged when its own id equals
     * lastCheckedId or when one of its children's ids does, and only the matching child is
     * flagged. For example, with lastCheckedId 7 and child 7 under the third group, that group and
     * that child end up true and every other node false, so the third group shows its marker while
     * collapsed. An id that matches nothing clears every marker.
     */
    public void markSelectedById(int lastCheckedId) {
        for (X textbookNode : this.groups) {
            if (textbookNode == null) {
                continue;
            }
            // The group is cleared before its children are scanned, so a matching child can still
            // set it back to true.
            textbookNode.setShowPostion(false);
            if (textbookNode.getId() == lastCheckedId) {
                textbookNode.setShowPostion(true);
            }
            if (textbookNode.getChildren() != null && textbookNode.getChildren().size() > 0) {

                for (Children children : textbookNode.getChildren()) {
                    children.setShowPostion(false);
                    if (children.getId() == lastCheckedId) {
                        textbookNode.setShowPostion(true);
                        children.setShowPostion(true);
                    }
                }
            }

        }
        super.notifyDataSetChanged();
    }



}
