/*
 * Lists reward or praise rows in a RecyclerView. setData replaces the rows and stores one
 * packetType and one praiseType that apply to every row. The inner ViewHolder reads them in
 * bindData to pick the icon, while the name, avatar and +count come from each bean. The row list
 * is guarded by its own lock in getItemCount, setData and onBindViewHolder; getItemCount and
 * onBindViewHolder also lock the adapter first.
 */
package com.cyvozo.pellemex.mini.chat.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.ChatInfo;
import com.cyvozo.pellemex.mini.bean.PraiseListInfoBean;

import java.util.ArrayList;
import java.util.List;

public class RedPacketAdapter extends RecyclerView.Adapter<RedPacketAdapter.ViewHolder> {
    private final List<PraiseListInfoBean> items = new ArrayList<>();


    /**
     * Set once per setData call, not per row. bindData branches on RED_PACKET or PRAISE.
     */
    private String packetType;
    private int praiseType;

    @Override
    public synchronized int getItemCount() {
        // Takes the adapter lock, then the items lock. setData takes only the items lock.
        synchronized (items) {
            return items.size();
        }
    }

    /**
     * 往list 添加数据
     */
    public void setData(List<PraiseListInfoBean> data, String packetType, int praiseType) {
        // Null data just clears the list. The refresh is notified while the lock is still held.
        synchronized (items) {
            this.packetType = packetType;
            this.praiseType = praiseType;
            items.clear();
            if (data != null) {
                items.addAll(data);
            }
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_red_packet, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public synchronized void onBindViewHolder(ViewHolder holder, int position) {
        synchronized (items) {
            PraiseListInfoBean packetInfoBean = items.get(position);
            holder.bindData(packetInfoBean);
        }
    }

    /**
     * ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private TextView nameView;
        private ImageView iconView;
        private TextView countView;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_photo);
            nameView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_icon);
            countView = itemView.findViewById(R.id.tv_count);
        }

        /**
         * 绑定数据
         */
        @SuppressLint("DefaultLocale")
        private void bindData(PraiseListInfoBean itemBean) {
            // The name is set for every row. For any packetType other than the two below, the
            // icon, avatar and count keep the holder's previous binding.
            nameView.setText(itemBean.getName());
            if ("RED_PACKET".equals(packetType)) {
                iconView.setImageResource(R.mipmap.ic_gold_count);
                Glide.with(avatarView).asBitmap().load(itemBean.getAvatar()).into(avatarView);
                // The count shows as a signed number; for example, a coin amount of 5 gives +5.
                countView.setText(String.format("+%d", itemBean.getCoinAmount()));
            } else if ("PRAISE".equals(packetType)) {
                // praiseType FLOWER to CANDY picks the icon. Any other value falls back to the
                // thumb-up icon, the same as THUMB_UP.
                switch (praiseType) {
                    case ChatInfo.FLOWER:
                        iconView.setImageResource(R.drawable.icon_chat_praise_flower);
                        break;
                    case ChatInfo.THUMB_UP:
                        iconView.setImageResource(R.drawable.icon_chat_praise_thumb_up);
                        break;
                    case ChatInfo.CROWN:
                        iconView.setImageResource(R.drawable.icon_chat_praise_crown);
                        break;
                    case ChatInfo.CANDY:
                        iconView.setImageResource(R.drawable.icon_chat_praise_candy);
                        break;
                    default:
                        iconView.setImageResource(R.drawable.icon_chat_praise_thumb_up);
                        break;
                }
                // Praise rows also show the avatar and the coin amount.
                Glide.with(avatarView).asBitmap().load(itemBean.getAvatar()).into(avatarView);
                countView.setText(String.format("+%d", itemBean.getCoinAmount()));
            }
        }
    }
}
