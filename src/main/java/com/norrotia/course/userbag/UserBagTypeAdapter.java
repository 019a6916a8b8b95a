/*
 * Binds each bag category to a row showing its image or SVGA animation, title, count text and
 * in-use text as supplied by UserPackageBean. Animations start when a row is attached to the
 * window and stop, without clearing the frame, when it is detached, so only rows on screen play.
 */
package com.norrotia.course.userbag;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.course.R;
import com.norrotia.course.userbag.bean.UserPackageBean;

import java.util.List;

public class UserBagTypeAdapter extends BaseQuickAdapter<UserPackageBean, BaseViewHolder> {

    public UserBagTypeAdapter(@Nullable List<UserPackageBean> data) {
        super(R.layout.recycle_item_bag_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserPackageBean item) {
        SVGAImageView view = (SVGAImageView) helper.getView(R.id.svga_display);
        // A URL ending in .svga goes to the SVGA loader, and any other URL is loaded as a static
        // picture into the same view.
        if(item.getImgUrl().endsWith(".svga")) {
            ImageLoaderUtils.loadSVGAPngUrl(mContext,item.getImgUrl(),view);
        }else {
            ImageLoaderUtils.loadPic(item.getImgUrl(), view);
        }
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_count, item.getCountText());
        helper.setText(R.id.tv_used, item.getUsingText());
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // getView returns null when the row layout has no view with this id, so the check skips
        // the animation call.
        SVGAImageView view = (SVGAImageView) holder.getView(R.id.svga_display);
        if(view!=null){
            view.startAnimation();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        SVGAImageView view = (SVGAImageView) holder.getView(R.id.svga_display);
        if(view!=null){
            view.stopAnimation(false);
        }
    }
}
