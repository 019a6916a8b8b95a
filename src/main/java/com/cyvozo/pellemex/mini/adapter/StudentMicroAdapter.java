/*
 * Keeps one row per userId for the students on the microphone and shows each one's name and last
 * volume level. Adding users skips any userId already in the list, and removing them works by
 * userId. Volume callbacks carry an int uid, which is turned into its decimal string and matched
 * against userId. The level is stored in a side map, so a rebound row reads its last level, or 0
 * if none has been stored.
 */
package com.cyvozo.pellemex.mini.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.RTVoiceUserInfosBean;
import com.cyvozo.pellemex.mini.view.MicroLevelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 连麦中的学生列表，每行显示名字和音量
 */
public class StudentMicroAdapter extends BaseQuickAdapter<RTVoiceUserInfosBean, BaseViewHolder> {
    /**
     * Last volume level per userId; an entry is dropped when its user is removed and the whole map
     * is cleared with the list.
     */
    private final Map<String, Integer> levels = new HashMap<>();

    public StudentMicroAdapter() {
        super(R.layout.mini_item_student_micro, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, RTVoiceUserInfosBean item) {
        // Shows the userId when the name is null or empty.
        helper.setText(R.id.tv_micro_name, TextUtils.isEmpty(item.getName()) ? item.getUserId() : item.getName());
        Integer level = levels.get(item.getUserId());
        MicroLevelView levelView = helper.getView(R.id.micro_level);
        levelView.setMicroLevel(level == null ? 0 : level);
    }

    public List<RTVoiceUserInfosBean> getRTVoiceUsers() {
        // Returns a copy, so callers can iterate it while the adapter's own list keeps changing.
        return new ArrayList<>(getData());
    }

    public void clearVoiceUsers() {
        levels.clear();
        getData().clear();
        notifyDataSetChanged();
    }

    public void setVoiceUsers(List<RTVoiceUserInfosBean> users) {
        // The levels map is left as is, so a user present before and after the reset keeps the
        // last level shown.
        getData().clear();
        addVoiceUsers(users);
    }

    /**
     * 加入新上麦的学生，已在列表里的不重复加入
     */
    public void addVoiceUsers(List<RTVoiceUserInfosBean> users) {
        if (users != null) {
            for (RTVoiceUserInfosBean user : users) {
                // Each accepted user is in the data before the next lookup, so duplicates inside
                // the incoming list are also skipped.
                if (indexOf(user.getUserId()) < 0) {
                    getData().add(user);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 移除下麦的学生；列表空了返回 true
     */
    public boolean updateVoiceUsers(List<RTVoiceUserInfosBean> closedUsers) {
        if (closedUsers != null) {
            for (RTVoiceUserInfosBean user : closedUsers) {
                int index = indexOf(user.getUserId());
                if (index >= 0) {
                    // Removing by index shifts later rows, but every user gets a fresh lookup, so
                    // several removals in one call stay correct.
                    getData().remove(index);
                    levels.remove(user.getUserId());
                }
            }
        }
        notifyDataSetChanged();
        return getData().isEmpty();
    }

    /**
     * 声网音量回调：level 为 0..5，uid 为说话学生的 id
     */
    public void updateItem(int level, int uid) {
        // A uid of 1024 is matched against the row whose userId is "1024"; a uid with no row is
        // ignored and its level is not kept.
        String userId = String.valueOf(uid);
        int index = indexOf(userId);
        if (index >= 0) {
            levels.put(userId, level);
            notifyItemChanged(index);
        }
    }

    /**
     * Linear search with TextUtils.equals, which also treats two null userIds as equal.
     */
    private int indexOf(String userId) {
        List<RTVoiceUserInfosBean> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(data.get(i).getUserId(), userId)) {
                return i;
            }
        }
        return -1;
    }
}
