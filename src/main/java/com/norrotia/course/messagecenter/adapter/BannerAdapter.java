/*
 * Pages course items for a ViewPager in one of two modes fixed at construction: a bold two-line
 * TextView whose title is led by a subject icon span, or an inflated course card with title tags,
 * intro, teacher and tutor names. setData swaps the list and calls notifyDataSetChanged, and
 * getCount follows the list size. Each page built in instantiateItem is added to the container and
 * returned as its own key, which isViewFromObject and destroyItem rely on. Only card pages report
 * taps, through BannerItemClickListener.
 */
package com.norrotia.course.messagecenter.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.base.widget.widget.CustomIconTextSpan;
import com.norrotia.course.R;
import com.norrotia.course.messagecenter.bean.LogisticStatusBean;
import com.norrotia.course.util.CourseViewUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {

    /**
     * Starts empty rather than null so getCount returns 0 before setData; setData stores the
     * caller's list reference as given.
     */
    private List<LogisticStatusBean.ProductInfoList> productList = new ArrayList<>();
    /**
     * Held weakly so the adapter does not keep the context alive; only card-mode inflation reads
     * it, while text mode uses the container's context.
     */
    private WeakReference<Context> contextRef;
    /**
     * Read at tap time, so a listener set after pages exist still gets clicks; while null, taps do
     * nothing.
     */
    private BannerItemClickListener itemClickListener;
    /**
     * 是否以纯文本形式显示课程标题
     */
    private boolean useTextView = false;

    public BannerAdapter(Context context, boolean useTextView) {
        this.contextRef = new WeakReference<>(context);
        this.useTextView = useTextView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        YKLogger.i("BannerAdapter", "method destroyItem be calling", new Object[0]);
        // The key is the page view itself, so the cast holds and the page is detached from the
        // pager.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        YKLogger.i("BannerAdapter", "method instantiateItem be calling:" + position, new Object[0]);
        if (useTextView) {
            TextView itemTextView = new TextView(container.getContext());
            // Past the list end, or for a null entry, a blank TextView is returned; for a null
            // entry it is returned without being added to the container.
            if (productList != null && position < productList.size()) {
                LogisticStatusBean.ProductInfoList productInfoList = productList.get(position);
                if (productInfoList == null) {
                    return itemTextView;
                }
                itemTextView.setTextSize(16);
                itemTextView.setTextColor(ContextCompat.getColor(container.getContext(), R.color.black_333));
                itemTextView.setTypeface(Typeface.DEFAULT_BOLD);
                itemTextView.setMaxLines(2);
                itemTextView.setEllipsize(TextUtils.TruncateAt.END);
                itemTextView.setPadding(ScreenUtils.dp2px(10.0F), 0, 0, 0);
                itemTextView.setGravity(Gravity.CENTER_VERTICAL);
                CustomIconTextSpan courseTypeIcon = new CustomIconTextSpan(container.getContext()
                        , R.color.transparent
                        , R.color.red_EF4C4F_60
                        , R.color.red_EF4C4F, productInfoList.getSubject());
                String titleName = productInfoList.getCourseTitle();
                // The leading comma is a placeholder that the span over index 0 to 1 draws as the
                // subject icon; for a title "Math" the text becomes ", Math", so the icon is
                // followed by a space and the title.
                titleName = ", " + titleName;
                SpannableString spannableString = new SpannableString(titleName);
                spannableString.setSpan(courseTypeIcon, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemTextView.setText(spannableString);
                container.addView(itemTextView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            return itemTextView;
        } else {
            // Inflated with attachToRoot false because container.addView attaches it below.
            View view = LayoutInflater.from(contextRef.get()).inflate(R.layout.logistic_course_info_item, container, false);
            TextView courseName = view.findViewById(R.id.tv_course_type_name);
            TextView courseTime = view.findViewById(R.id.tv_course_time);
            TextView teacherName = view.findViewById(com.norrotia.libpro.R.id.tv_teacher_name);
            TextView assistantName = view.findViewById(R.id.tv_assistant_name);

            LogisticStatusBean.ProductInfoList productInfoList = productList.get(position);
            CourseViewUtils.setTwoTagsText(courseName, productInfoList.getCourseTitle(),
                    productInfoList.getSubject(), productInfoList.getCourseLevel());
            courseTime.setText(productInfoList.getCourseIntro());
            teacherName.setText(productInfoList.getTeacherName());
            assistantName.setText(productInfoList.getTutorName());
            container.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // position is the final parameter captured when this page was built, so it
                        // is the page's index in the list at that time.
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            return view;
        }

    }

    @Override
    public int getCount() {
        return productList.size();
    }

    public void setData(List<LogisticStatusBean.ProductInfoList> productList) {
        this.productList = productList;
        notifyDataSetChanged();
    }

    public void setItemClickListener(BannerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface BannerItemClickListener {
        void onItemClick(int position);
    }
}
