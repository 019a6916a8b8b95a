/*
 * Binds each emoticon row. It takes the alt text and image source from the item's concrete class,
 * shows the text, and loads the image as a bitmap with Glide.
 */
package com.cyvozo.pellemex.mini.chat.adapter;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.AbEmoticons;
import com.cyvozo.pellemex.mini.bean.EmoticonsResponseBean;
import com.cyvozo.pellemex.mini.bean.EmoticonsVirtualGoodsBean;

import java.util.List;

public class QuickReplyEmoticonsAdapter<T extends AbEmoticons> extends BaseQuickAdapter<T, BaseViewHolder> {

    public QuickReplyEmoticonsAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // Items of neither known type keep empty text and an empty image source.
        String altStr = "";
        String previewImg = "";
        if (item instanceof EmoticonsResponseBean.EmoticonsBean) {
            EmoticonsResponseBean.EmoticonsBean emoticonsBean = (EmoticonsResponseBean.EmoticonsBean) item;
            altStr = emoticonsBean.getAlt();
            // Plain emoticons use their content as the image source.
            previewImg = emoticonsBean.getContent();
        } else if (item instanceof EmoticonsVirtualGoodsBean.EmoticonsDTO) {
            EmoticonsVirtualGoodsBean.EmoticonsDTO emoticonsBean = (EmoticonsVirtualGoodsBean.EmoticonsDTO) item;
            altStr = emoticonsBean.getAlt();
            // Virtual-goods emoticons use their preview content instead.
            previewImg = emoticonsBean.getPreviewContent();
        }
        helper.setText(R.id.rv_item_emoticons_tv, altStr);
        ImageView emoticon = helper.getView(R.id.rv_item_emoticons_iv);
        // Shows the loading placeholder until the image arrives, without an animation, and caches
        // the decoded resource on disk.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.pic_emoj_loading)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(mContext).asBitmap().load(previewImg).apply(options).into(emoticon);
    }
}
