/*
 * Binds parent-class album items: the title, the stat info and a cover loaded from the normalized
 * URL, with a default cover drawable. A playing overlay shows only for items flagged as playing,
 * and the "living" GIF is loaded into the running icon on every row.
 */
package com.norrotia.course.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.utils.BitmapUtils2;
import com.norrotia.course.R;
import com.norrotia.course.homepage.bean.HomeAlbumDataBean;

public class ParentClassAdapter extends BaseQuickAdapter<HomeAlbumDataBean.ParentClassBean, BaseViewHolder> {
    Context context;

    /**
     * The caller supplies the row layout; the adapter starts with no data.
     */
    public ParentClassAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, HomeAlbumDataBean.ParentClassBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_state_info, item.getStatInfo());
        ImageView coverView = (ImageView) helper.itemView.findViewById(R.id.iv_cover);
        ImageLoaderUtils.loadPic(BitmapUtils2.normalizeUrl(item.getPicUrl()),coverView,R.drawable.bg_video_cover_default);
        // setVisible switches between VISIBLE and INVISIBLE, so the overlay's space is kept on
        // rows that are not playing.
        if (item.isPlaying()) {
            helper.setVisible(R.id.layout_playing, true);
        } else {
            helper.setVisible(R.id.layout_playing, false);
        }
        ImageView runningView = helper.getView(R.id.iv_class_running);
        // The GIF is loaded on each bind, even when its overlay is hidden.
        ImageLoaderUtils.loadGif(context, runningView, R.drawable.living);
    }

    @Override
    public int addFooterView(View footer, int index) {
        return super.addFooterView(footer, index);
    }
}
