/*
 * RecyclerView adapter that binds MarketingCourseBean rows. Each row shows a cover, which is an
 * SVGA animation when the URL ends in ".svga" and a center-cropped image otherwise, along with the
 * remaining count, title, intro and either a points price or a currency price. Row and attend-now
 * clicks are registered as child clicks, which the hosting screen handles. The SVGA animation is
 * started when a row attaches to the window and stopped when it detaches.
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
import com.norrotia.course.R;
import com.norrotia.course.marketingcourse.bean.MarketingCourseBean;
import com.norrotia.course.util.CourseViewUtils;

import java.util.List;

public class MarketingCourseFragAdapter extends BaseQuickAdapter<MarketingCourseBean, BaseViewHolder> {

    /**
     * Uses the caller's list, so callers change that list and then call notifyDataSetChanged.
     */
    public MarketingCourseFragAdapter(@Nullable List<MarketingCourseBean> data) {
        super(R.layout.item_marketing_course_fragment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketingCourseBean item) {
        // These three views are hidden with setGone(id, false) on every bind, because holders are
        // reused.
        helper.setGone(R.id.tv_marketing_course_more, false);
        helper.setGone(R.id.tv_marketing_course_top_title, false);
        helper.setGone(R.id.v_marketing_course, false);
        // Both this id and the attend-now id below reach the host's onItemChildClick, which treats
        // them the same way.
        helper.addOnClickListener(R.id.v_marketing_course_item);

        SVGAImageView svgaImageView = helper.getView(R.id.riv_marketing_course_cover);
        // Loaded SVGA content is kept on detach and stop, so onViewAttachedToWindow can restart it
        // without reloading.
        svgaImageView.setClearsAfterDetached(false);
        svgaImageView.setClearsAfterStop(false);
        ImageView imageView = helper.getView(R.id.iv_marketing_course_cover);

        // With an empty image URL, both cover views are hidden.
        if (!TextUtils.isEmpty(item.getCourseImg())) {
            // The choice rests only on the ".svga" suffix; for example, "a.svga" goes to the SVGA
            // view and "a.png" goes to the image view.
            if (item.getCourseImg().endsWith(".svga")) {
                svgaImageView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.INVISIBLE);
                ImageLoaderUtils.loadSVGAPngUrl(mContext, item.getCourseImg(),  svgaImageView);
            } else {
                svgaImageView.setVisibility(View.INVISIBLE);
                imageView.setVisibility(View.VISIBLE);
                ImageLoaderUtils.loadCenterCrop(item.getCourseImg(), imageView);
            }
        } else {
            svgaImageView.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.INVISIBLE);
        }
        // The remaining count is formatted into the app_homepage_remain string resource.
        helper.setText(R.id.tv_marketing_course_remain_count,
                mContext.getString(R.string.app_homepage_remain, item.getRemain()));
        helper.setText(R.id.tv_marketing_course_title, item.getCourseTitle());
        helper.setText(R.id.tv_marketing_course_time, item.getCourseIntro());
        helper.addOnClickListener(R.id.tv_marketing_course_attend_now);

        // payType 2 shows the points value and the rainbow view and hides the currency and price;
        // any other value shows the current price through trimTrailingZeros.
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

    /**
     * Runs for every row that attaches, including rows whose SVGA view is invisible.
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        SVGAImageView svgView = holder.getView(R.id.riv_marketing_course_cover);
        svgView.startAnimation();
    }
    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        // Passing false leaves the loaded content in place, consistent with the clear flags set in
        // convert.
        super.onViewDetachedFromWindow(holder);
        SVGAImageView svgView = holder.getView(R.id.riv_marketing_course_cover);
        svgView.stopAnimation(false);
    }
}
