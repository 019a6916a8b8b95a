/*
 * Binds each SkinBean to a skin tile: a round colour swatch, a status overlay chosen from the
 * skin's download state, a progress ring, a lock icon and the name. The status comes from
 * SkinLoader.getSkinStatus, and each overlay drawable in the switch is built by
 * SkinManager.createRoundDrawable from a colour. refresh rebinds every tile, so status and
 * progress are read again.
 */
package com.cyvozo.pellemex.mini.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.SkinBean;
import com.cyvozo.pellemex.mini.skin.SkinLoader;
import com.cyvozo.pellemex.mini.skin.SkinManager;
import com.cyvozo.pellemex.mini.skin.SkinStatus;
import com.norrotia.base.widget.customview.CircleProgressBar;

/**
 * 皮肤
 */
public class SkinToolAdapter extends BaseQuickAdapter<SkinBean, BaseViewHolder> {


    public SkinToolAdapter() {
        super(R.layout.item_recycler_skin);
    }

    @Override
    protected void convert(BaseViewHolder helper, SkinBean item) {
        // 锁定图标
        boolean lockVisible = ClassroomSession.isReplayMode();
        // setGone shows the lock view when its flag is true and hides it as GONE otherwise, so the
        // lock appears only in replay mode.
        helper.setGone(R.id.iv_skin_locked, lockVisible);

        ///// 设置皮肤背景颜色
        ImageView mIvDefaultSkinBg = helper.getView(R.id.iv_default_skin_bg);
        // The swatch colour comes from the skin's own draw colour.
        Drawable drawable = SkinManager.getInstance().createRoundDrawable(item.getDrawColor());
        mIvDefaultSkinBg.setBackground(drawable);

        ///// 设置皮肤状态
        ImageView mIvSkinStatus = helper.getView(R.id.iv_skin_status);
        Drawable drawable1 = null;
        //动画进度
        CircleProgressBar mCpbSkinProgress = helper.getView(R.id.cpb_skin_progress);

        // Statuses DOWNING to NORMAL each set both the progress ring and the status icon; any
        // other value changes neither.
        int modelStatus = SkinLoader.getSkinStatus(item);

        switch (modelStatus) {
            case SkinStatus.DOWNING:
                //下载中
                mCpbSkinProgress.setVisibility(View.VISIBLE);
                // The ring is shown and updated only in this state; the others hide it.
                mCpbSkinProgress.update(item.get360Progress());
                drawable1 = SkinManager.getInstance()
                        .createRoundDrawable(mContext.getResources().getColor(R.color.black60));
                mIvSkinStatus.setBackground(drawable1);
                mIvSkinStatus.setImageDrawable(null);
                break;
            // Failed download: a dark backing with a refresh icon, and the ring hidden.
            case SkinStatus.NEED_REFRESH:
                //下载失败
                mCpbSkinProgress.setVisibility(View.GONE);
                drawable1 = SkinManager.getInstance()
                        .createRoundDrawable(mContext.getResources().getColor(R.color.black60));
                mIvSkinStatus.setBackground(drawable1);
                mIvSkinStatus.setImageResource(R.drawable.mini_icon_skin_refresh);
                break;
            // Not downloaded: a dark backing with a download icon, and the ring hidden.
            case SkinStatus.NEED_DOWN:
                //还未下载
                mCpbSkinProgress.setVisibility(View.GONE);
                drawable1 = SkinManager.getInstance()
                        .createRoundDrawable(mContext.getResources().getColor(R.color.black60));
                mIvSkinStatus.setBackground(drawable1);
                mIvSkinStatus.setImageResource(R.drawable.mini_icon_skin_download);
                break;
            case SkinStatus.USING:
                //选中状态
                mCpbSkinProgress.setVisibility(View.GONE);
                // The transparent drawable clears the dark overlay of states DOWNING to
                // NEED_DOWN.
                drawable1 = SkinManager.getInstance().createRoundDrawable(Color.TRANSPARENT);
                mIvSkinStatus.setBackground(drawable1);
                mIvSkinStatus.setImageResource(R.mipmap.mini_icon_theme_selected);
                break;
            case SkinStatus.NORMAL:
                // 已下载设置为空
                mCpbSkinProgress.setVisibility(View.GONE);
                drawable1 = SkinManager.getInstance().createRoundDrawable(Color.TRANSPARENT);
                mIvSkinStatus.setBackground(drawable1);
                mIvSkinStatus.setImageDrawable(null);
                break;
        }

        // 设置皮肤名称
        helper.setText(R.id.tv_skin_name,item.getGoodsName());
    }

    /**
     * Rebinds every tile, which reads each skin's status and progress again.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
