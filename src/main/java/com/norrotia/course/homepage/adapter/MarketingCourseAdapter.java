/*
 * Binds each MarketingCourseBean to a home-page card row. The card's rounded corners depend on
 * whether the row opens a module (shows the title) or ends it. The cover is either an animated
 * SVGA image or a plain image. Taps on the "more" text, the card body and the attend button are
 * registered as child clicks, so they reach the base adapter's item-child click listener. The SVGA
 * view keeps its frames after stop and detach, so the attach and detach callbacks can resume and
 * pause its animation as rows scroll on and off screen.
 */
package com.norrotia.course.homepage.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.course.R;
import com.norrotia.course.marketingcourse.bean.MarketingCourseBean;
import com.norrotia.course.util.CourseViewUtils;

import java.util.List;

public class MarketingCourseAdapter extends BaseQuickAdapter<MarketingCourseBean, BaseViewHolder> {

    /**
     * Every row inflates item_marketing_course_home. The list may be null, as the annotation
     * allows.
     */
    public MarketingCourseAdapter(@Nullable List<MarketingCourseBean> data) {
        super(R.layout.item_marketing_course_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketingCourseBean item) {
        // There are four background cases. A row with both title and end is a one-row module and
        // is fully rounded. Title only gets rounded top corners, end only gets rounded bottom
        // corners, and neither gets a plain white middle. A three-row module therefore shows top,
        // plain, bottom.
        if (item.isShowTitle() && item.isModuleEnd()) {
            helper.setBackgroundRes(R.id.v_marketing_course_item, R.drawable.bg_corner_5dp_white);
        } else if (item.isShowTitle() && !item.isModuleEnd()) {
            helper.setBackgroundRes(R.id.v_marketing_course_item, R.drawable.bg_corner_5dp_white_top);
        } else if (!item.isShowTitle() && item.isModuleEnd()) {
            helper.setBackgroundRes(R.id.v_marketing_course_item, R.drawable.bg_corner_5dp_white_bottom);
        } else {
            helper.setBackgroundColor(R.id.v_marketing_course_item, Color.WHITE);
        }
        // The divider is hidden only on a module's last row and keeps its space (INVISIBLE).
        helper.setVisible(R.id.v_marketing_course_line, !item.isModuleEnd());
        // The header views (more link, title text, header strip) take space only on a module's
        // first row; other rows collapse them with GONE.
        helper.setGone(R.id.tv_marketing_course_more, item.isShowTitle());
        helper.setGone(R.id.tv_marketing_course_top_title, item.isShowTitle());
        helper.setGone(R.id.v_marketing_course, item.isShowTitle());
        helper.setText(R.id.tv_marketing_course_top_title, item.getModuleTitle());

        helper.addOnClickListener(R.id.tv_marketing_course_more);
        helper.addOnClickListener(R.id.v_marketing_course_item);

        // Because frames are kept on stop and detach, a recycled holder can resume its animation
        // on reattach without clearing the image.
        SVGAImageView mImage = helper.getView(R.id.riv_marketing_course_cover);
        mImage.setClearsAfterDetached(false);
        mImage.setClearsAfterStop(false);

        ImageView mUrlImage = helper.getView(R.id.iv_marketing_course_cover);
        // The cover is chosen as follows. An empty URL hides both views. A URL ending in ".svga"
        // uses the animated view, and any other URL is center-cropped into the ImageView. The
        // suffix check is case-sensitive, so "x/a.SVGA" takes the plain-image path. Views are
        // hidden with INVISIBLE, so the cover slot keeps its size.
        if (!TextUtils.isEmpty(item.getCourseImg())) {
            if (item.getCourseImg().endsWith(".svga")) {
                mImage.setVisibility(View.VISIBLE);
                mUrlImage.setVisibility(View.INVISIBLE);
                ImageLoaderUtils.loadSVGAPngUrl(mContext,item.getCourseImg(),mImage);
            } else {
                mImage.setVisibility(View.INVISIBLE);
                mUrlImage.setVisibility(View.VISIBLE);
                ImageLoaderUtils.loadCenterCrop(item.getCourseImg(), mUrlImage);
            }
        } else {
            mImage.setVisibility(View.INVISIBLE);
            mUrlImage.setVisibility(View.INVISIBLE);
        }

        helper.setText(R.id.tv_marketing_course_remain_count, mContext.getString(R.string.app_homepage_remain, item.getRemain()));
        helper.setText(R.id.tv_marketing_course_title, item.getCourseTitle());
        helper.setText(R.id.tv_marketing_course_time, item.getCourseIntro());

        helper.addOnClickListener(R.id.tv_marketing_course_attend_now);
        // Pay type 2 shows the points value and the rainbow view and hides the currency and price.
        // Any other value shows the current price with trailing zeros trimmed. Each branch sets
        // all four views, so a recycled row never keeps the other branch's state.
        if (item.getPayType() == 2) {
            helper.setVisible(R.id.tv_marketing_course_currency, false);
            helper.setVisible(R.id.tv_marketing_course_price, false);
            helper.setVisible(R.id.tv_marketing_course_coint, true);
            helper.setText(R.id.tv_marketing_course_coint, String.valueOf(item.getPoints()));
            helper.setVisible(R.id.tv_marketing_course_rainbow, true);
        } else {

            helper.setVisible(R.id.tv_marketing_course_currency, true);
            helper.setVisible(R.id.tv_marketing_course_price, true);
            helper.setText(R.id.tv_marketing_course_price, CourseViewUtils.trimTrailingZeros(item.getCurrentPrice()));
            helper.setVisible(R.id.tv_marketing_course_coint, false);
            helper.setVisible(R.id.tv_marketing_course_rainbow, false);
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        // Starts the cover animation every time a row comes on screen, including rows whose SVGA
        // view is hidden.
        super.onViewAttachedToWindow(holder);
        SVGAImageView mImage = holder.getView(R.id.riv_marketing_course_cover);
        mImage.startAnimation();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        SVGAImageView mImage = holder.getView(R.id.riv_marketing_course_cover);
        // Passing false pauses without clearing, in line with the keep-frames settings made in
        // convert.
        mImage.stopAnimation(false);
    }
}
