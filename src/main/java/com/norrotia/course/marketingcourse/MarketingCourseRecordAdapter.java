/*
 * Binds each course record into a list row showing the deal time, title, intro, a cover, and
 * either a points price or a currency price. convert picks one of two overlapping cover views by
 * the image URL suffix. The attach and detach overrides start and stop the SVGA cover's animation,
 * so it plays only while the row is on screen. Clicks on the item area and the "see class" button
 * are registered on the holder, so the adapter's child-click listener receives them.
 */
package com.norrotia.course.marketingcourse;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.course.R;
import com.norrotia.course.marketingcourse.bean.MarketingCourseBean;
import com.norrotia.course.util.CourseViewUtils;

import java.util.List;

public class MarketingCourseRecordAdapter extends BaseQuickAdapter<MarketingCourseBean, BaseViewHolder> {
    public MarketingCourseRecordAdapter(@Nullable List<MarketingCourseBean> data) {
        super(R.layout.item_marketing_course_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketingCourseBean item) {

        helper.setText(R.id.tv_marketing_course_record_top_time, TimeFormatUtils.formatTime(item.getDealTime()));
        // setGone with false collapses these three views to GONE in every record row, so they take
        // no layout space.
        helper.setGone(R.id.tv_marketing_course_more, false);
        helper.setGone(R.id.tv_marketing_course_top_title, false);
        helper.setGone(R.id.v_marketing_course, false);
        helper.addOnClickListener(R.id.v_marketing_course_item);
        SVGAImageView rivCourse = helper.getView(R.id.riv_marketing_course_cover);
        // Keeping the frames after detach and stop lets onViewAttachedToWindow restart the same
        // animation on a recycled or re-attached row without loading the file again.
        rivCourse.setClearsAfterDetached(false);
        rivCourse.setClearsAfterStop(false);
        ImageView ivCourse = helper.getView(R.id.iv_marketing_course_cover);

        // Both cover views get a visibility on every bind because holders are recycled. For
        // example, "x.svga" shows the SVGA view, "x.jpg" shows the ImageView with center crop, and
        // a null or empty URL hides both. INVISIBLE is used rather than GONE, so the cover area
        // keeps its size.
        if (!TextUtils.isEmpty(item.getCourseImg())) {
            // svga格式的封面用SVGAImageView显示,其他格式用普通ImageView
            if (item.getCourseImg().endsWith(".svga")) {
                rivCourse.setVisibility(View.VISIBLE);
                ivCourse.setVisibility(View.INVISIBLE);
                ImageLoaderUtils.loadSVGAPngUrl(mContext, item.getCourseImg(), rivCourse);
            } else {
                rivCourse.setVisibility(View.INVISIBLE);
                ivCourse.setVisibility(View.VISIBLE);
                ImageLoaderUtils.loadCenterCrop(item.getCourseImg(), ivCourse);
            }
        } else {
            rivCourse.setVisibility(View.INVISIBLE);
            ivCourse.setVisibility(View.INVISIBLE);
        }
        // setVisible(false) makes the view INVISIBLE rather than GONE, so the remaining-count slot
        // still reserves its space.
        helper.setVisible(R.id.tv_marketing_course_remain_count, false);
        helper.setText(R.id.tv_marketing_course_title, item.getCourseTitle());
        helper.setText(R.id.tv_marketing_course_time, item.getCourseIntro());

        helper.addOnClickListener(R.id.tv_marketing_course_attend_now);
        helper.setText(R.id.tv_marketing_course_attend_now, R.string.marketing_course_record_see_class);

        // Pay type 2 shows the points count and the rainbow label and hides the currency symbol
        // and price. Any other value shows the price with trailing zeros trimmed and hides the
        // points views. Each branch sets all four views, so a recycled row never keeps the
        // previous item's price mode.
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
        super.onViewAttachedToWindow(holder);
        SVGAImageView rivCourse = holder.getView(R.id.riv_marketing_course_cover);
        // Restarts the animation each time the row re-enters the window. This relies on the frames
        // kept by setClearsAfterDetached(false) in convert.
        rivCourse.startAnimation();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        SVGAImageView rivCourse = holder.getView(R.id.riv_marketing_course_cover);
        // stopAnimation(false) stops playback without clearing the loaded frames, matching
        // setClearsAfterStop(false), so a later attach can resume.
        rivCourse.stopAnimation(false);
    }
}
