/*
 * Binds each bag item to a row showing a preview image or SVGA animation, the item name and a use
 * button whose text, color and background follow the item's use status. The first row also shows
 * the tip set from the loaded bag's remark. Animations start when a row is attached to the window
 * and stop when it is detached.
 */
package com.norrotia.course.userbag;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.course.R;
import com.norrotia.course.userbag.bean.UserPackageItem;

import java.util.List;

public class UserBagContentListAdapter extends BaseQuickAdapter<UserPackageItem, BaseViewHolder> {

    /**
     * Set by the activity before it notifies the adapter, so rows bound after a load show the new
     * remark.
     */
    private String tip;

    public UserBagContentListAdapter(@Nullable List<UserPackageItem> data) {
        super(R.layout.recycle_item_bag_content, data);
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserPackageItem item) {
        // Only the row at adapter position 0 shows the tip view; every other row hides it.
        helper.setGone(R.id.tv_title_tip, helper.getAdapterPosition() == 0);
        helper.setText(R.id.tv_title_tip, "" + tip);
        SVGAImageView view = (SVGAImageView) helper.getView(R.id.svga_display);
        // A URL ending in .svga goes to the SVGA loader, and any other URL is loaded as a static
        // picture into the same view.
        if(item.getPreviewImg().endsWith(".svga")) {
            ImageLoaderUtils.loadSVGAPngUrl(mContext,item.getPreviewImg(),view);
        }else {
            ImageLoaderUtils.loadPic(item.getPreviewImg(), view);
        }
        helper.setText(R.id.tv_title, item.getGoodsName());
        // use status 1 means the item is currently in use
        boolean isUsing = item.getUseStatus() == 1;
        helper.setVisible(R.id.tv_used, isUsing);
        // Registering tv_use sends its clicks to the activity's item child click listener together
        // with the row position.
        helper.addOnClickListener(R.id.tv_use);
        helper.setText(R.id.tv_use, isUsing ? R.string.bag_center_unuse : R.string.bag_center_use);
        helper.setTextColor(R.id.tv_use, ContextCompat.getColor(mContext, isUsing?R.color.color_999999:R.color.white));
        helper.setBackgroundRes(R.id.tv_use, isUsing ? R.drawable.app_shape_corner_25_stroke_999999_white : R.drawable.bg_corner_25dp_solid_red);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Starting here and stopping on detach means only rows on screen play their animation.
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
