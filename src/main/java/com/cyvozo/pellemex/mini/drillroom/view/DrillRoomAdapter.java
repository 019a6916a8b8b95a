/*
 * Shows each seat of a drill room as a list row with name, avatar, seat picture and a gold count
 * whose look depends on whether the seat is occupied. The list itself is the adapter's `mData`.
 * The batch methods each scan every seat against an incoming list, matching by seat name or by
 * user id, and change the matching seat beans in place. Each batch method redraws the whole list
 * with one `notifyDataSetChanged` call, and only when at least one seat changed. Every batch
 * method does nothing when its input or `mData` is null or empty.
 */
package com.cyvozo.pellemex.mini.drillroom.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.DetachDrillRoomUserBean;
import com.cyvozo.pellemex.mini.bean.SeatInfoBean;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.libprotocol.bean.UserInfo;

import java.util.List;
import java.util.Map;

public class DrillRoomAdapter extends BaseQuickAdapter<SeatInfoBean, BaseViewHolder> {

    public DrillRoomAdapter(@Nullable List<SeatInfoBean> data) {
        // Every seat uses the same row layout. The list passed here becomes `mData`, which the
        // batch methods later change in place.
        super(R.layout.item_recycler_student_drill_room, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SeatInfoBean item) {
        // A null item leaves the recycled row showing whatever it last bound.
        if (item == null) {
            return;
        }
        boolean occupied = item.getOccupied();
        TextView tvUserName = helper.getView(R.id.tv_user_name);
        tvUserName.setText(item.getName());
        // Both extra avatar views are toggled by the same `isOnWallOrTable` flag, so they always
        // share one visibility.
        helper.setGone(R.id.iv_user_avatar_other, item.isOnWallOrTable());
        helper.setGone(R.id.iv_user_avatar_table, item.isOnWallOrTable());
        ImageView ivUserIcon = helper.getView(R.id.iv_user_avatar);
        ImageLoaderUtils.loadStudentAvatar(item.getAvatar(), ivUserIcon, R.mipmap.ic_subscript_drop);
        ImageView imageView = helper.getView(R.id.iv_seat_table);
        LinearLayout lrGold = helper.getView(R.id.lr_gold);
        TextView tvGoldCount = helper.getView(R.id.tv_gold_count);
        // An occupied seat gets the filled seat picture, a visible gold row and a white name. An
        // empty seat gets the empty seat picture, a hidden gold row and a grey name.
        if (occupied) {
            imageView.setImageResource(R.drawable.mini_icon_class_seat_drillroom);
            lrGold.setVisibility(View.VISIBLE);
            tvUserName.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            lrGold.setVisibility(View.GONE);
            imageView.setImageResource(R.drawable.mini_icon_class_empty_seat_drillroom);
            tvUserName.setTextColor(mContext.getResources().getColor(R.color.color_9297b4));
        }
        helper.setGone(R.id.iv_user_avatar_self, item.isMySelf());
        tvGoldCount.setText(item.getPraiseCount());
    }

    /**
     * 批量更新座位信息
     */
    public void updateSeats(List<SeatInfoBean> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        if (mData == null) {
            return;
        }
        boolean updated = false;
        int seatCount = mData.size();
        int dataCount = data.size();
        // Each seat is compared with every entry, so the cost is seats times entries. If two
        // entries share a seat name, the later one wins. For example, with entries [A taken by u1,
        // A empty], seat A ends empty.
        for (int i = 0; i < seatCount; i++) {
            SeatInfoBean seatInfoBean = mData.get(i);
            if (seatInfoBean == null) {
                continue;
            }
            for (int j = 0; j < dataCount; j++) {
                SeatInfoBean entity = data.get(j);
                if (entity == null) {
                    continue;
                }
                if (TextUtils.equals(seatInfoBean.getSeatName(), entity.getSeatName())) {
                    // Only occupancy, user id and user info are copied. The seat's name and any
                    // other fields stay as they were.
                    seatInfoBean.setOccupied(entity.getOccupied());
                    seatInfoBean.setUserId(entity.getUserId());
                    seatInfoBean.setUserInfo(entity.getUserInfo());
                    updated = true;
                }
            }
        }
        // One full redraw covers all matches. When nothing matched, no redraw happens.
        if (updated) {
            notifyDataSetChanged();
        }
    }

    /**
     * 批量更新成员信息
     */
    public void refreshUserInfos(boolean uploadSelfVideoIcon, List<UserInfo> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        if (mData == null) {
            return;
        }
        boolean updated = false;
        int seatCount = mData.size();
        int userCount = data.size();
        for (int i = 0; i < seatCount; i++) {
            SeatInfoBean seatInfo = mData.get(i);
            if (seatInfo == null) {
                continue;
            }
            for (int j = 0; j < userCount; j++) {
                UserInfo entity = data.get(j);
                if (entity == null) {
                    continue;
                }
                // `TextUtils.equals` treats two nulls as equal. So an entry with a null id also
                // matches every seat whose user id is null, such as the empty seats that
                // `detachUsers` leaves.
                if (TextUtils.equals(seatInfo.getUserId(), entity.getUserId())) {
                    seatInfo.setUserInfo(entity);
                    updated = true;
                }
            }
        }
        if (updated) {
            notifyDataSetChanged();
        }
    }

    /**
     * 批量更新成员信息 下麦
     */
    public void clearUserPositions(List<String> userInfos) {
        if (userInfos == null || userInfos.isEmpty()) {
            return;
        }
        if (mData == null) {
            return;
        }
        boolean updated = false;
        int seatCount = mData.size();
        int userCount = userInfos.size();
        for (int i = 0; i < seatCount; i++) {
            SeatInfoBean seatInfoBean = mData.get(i);
            if (seatInfoBean == null) {
                continue;
            }
            for (int j = 0; j < userCount; j++) {
                String userId = userInfos.get(j);
                // Null ids are skipped here, so unlike the other batch methods, empty seats with a
                // null user id are never matched.
                if (userId == null) {
                    continue;
                }
                // Only the position inside the seat's existing `UserInfo` is cleared. The seat
                // keeps its occupied flag and user id.
                if (TextUtils.equals(seatInfoBean.getUserId(), userId)) {
                    UserInfo seatInfo = seatInfoBean.getUserInfo();
                    if (seatInfo != null) {
                        // A redraw is counted only when the matched seat has a `UserInfo`. A match
                        // against a seat without one changes nothing.
                        seatInfo.setPosition(null);
                        updated = true;
                    }
                }
            }
        }
        if (updated) {
            notifyDataSetChanged();
        }
    }

    /**
     * 清空已离开用户所占的座位
     */
    public void detachUsers(final List<DetachDrillRoomUserBean.DetachUserInfo> detachUserInfos) {
        if (detachUserInfos == null || detachUserInfos.isEmpty()) {
            return;
        }
        if (mData == null) {
            return;
        }
        boolean updated = false;
        int seatCount = mData.size();
        int userCount = detachUserInfos.size();
        for (int i = 0; i < seatCount; i++) {
            SeatInfoBean seatInfoBean = mData.get(i);
            if (seatInfoBean == null) {
                continue;
            }
            for (int j = 0; j < userCount; j++) {
                DetachDrillRoomUserBean.DetachUserInfo entity = detachUserInfos.get(j);
                if (entity == null) {
                    continue;
                }
                // The seat is reset to empty but keeps its seat name, so a later `updateSeats`
                // call can fill it again by name.
                if (TextUtils.equals(seatInfoBean.getUserId(), entity.getUserId())) {
                    seatInfoBean.setOccupied(false);
                    seatInfoBean.setUserId(null);
                    seatInfoBean.setUserInfo(null);
                    updated = true;
                }
            }
        }
        if (updated) {
            notifyDataSetChanged();
        }
    }

    /**
     * 批量更新成员信息
     */
    public void updateUserInfos(List<UserInfo> userInfos) {
        if (userInfos == null || userInfos.isEmpty()) {
            return;
        }
        if (mData == null) {
            return;
        }
        boolean updated = false;
        int rounds = mData.size();
        int count = userInfos.size();
        for (int i = 0; i < rounds; i++) {
            SeatInfoBean seatInfoBean = mData.get(i);
            if (seatInfoBean == null) {
                continue;
            }
            for (int j = 0; j < count; j++) {
                UserInfo userInfo = userInfos.get(j);
                if (userInfo == null) {
                    continue;
                }
                // Matching works as in `refreshUserInfos`. The whole `UserInfo` is replaced, and a
                // later duplicate id wins.
                if (TextUtils.equals(seatInfoBean.getUserId(), userInfo.getUserId())) {
                    seatInfoBean.setUserInfo(userInfo);
                    updated = true;
                }
            }
        }
        if (updated) {
            notifyDataSetChanged();
        }
    }

    /**
     * `map` maps user ids to frame image addresses. A non-empty value is loaded and shown. A
     * missing key or an empty value shows the built-in own-frame image only when `userId` is the
     * session's user, and hides the view otherwise. For example, for another user mapped to "",
     * the frame is hidden.
     */
    private void showAvatarFrame(ImageView imageView, Map<String, String> map, String userId) {
        boolean isMy = TextUtils.equals(userId, ClassroomSession.getUserId());
        if (map.containsKey(userId)) {
            String dec = map.get(userId);
            if (!StringUtils.isEmpty(dec)) {
                ImageLoaderUtils.loadPic(dec, imageView);
                imageView.setVisibility(View.VISIBLE);
            } else {
                if (isMy) {
                    imageView.setImageResource(R.mipmap.ic_av_own_frame);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        } else {
            if (isMy) {
                imageView.setImageResource(R.mipmap.ic_av_own_frame);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

}
