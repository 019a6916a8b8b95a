/*
 * Pager adapter that shows one card per ActivityInfo, with a discount badge, a name and a
 * description, and reports card taps by page position to OnActivityClickListener. instantiateItem
 * inflates a fresh page, adds it to the container and binds it, and destroyItem removes it again.
 * The page view itself is the key object, so isViewFromObject is an identity check. With more than
 * one entry, each page is narrower than the pager so the next card shows at the edge.
 */
package com.norrotia.course.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norrotia.course.R;
import com.norrotia.course.payment.bean.ActivityInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ActivityPagerAdapter extends PagerAdapter {

    private List<ActivityInfo> activities;
    private LayoutInflater inflater;
    private OnActivityClickListener listener;

    public ActivityPagerAdapter(Context context, List<ActivityInfo> activities, OnActivityClickListener listener) {
        this.activities = activities;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public void destroyItem(@NotNull ViewGroup container, final int position, @NotNull Object object) {
        // Casts the container to ViewPager, so this adapter only works inside a ViewPager.
        View view = (View) object;
        ((ViewPager) container).removeView(view);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return activities == null ? 0 : activities.size();
    }

    @Override
    public float getPageWidth(int position) {
        // Example: two entries give each page 0.85 of the pager width; a single entry gets the
        // full width.
        if (activities.size() > 1) {
            return 0.85f;
        }
        return 1.0f;
    }

    @NotNull
    @Override
    public Object instantiateItem(@NotNull ViewGroup container, final int position) {
        View view = inflater.inflate(R.layout.course_activity_item, container, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed when the page is built; the size check skips the callback if
                // the list has since shrunk below it.
                if (listener != null && position < activities.size()) {
                    listener.onActivityClick(position);
                }
            }
        });
        container.addView(view);
        bindActivity(activities.get(position), view);
        return view;
    }

    private void bindActivity(ActivityInfo info, View view) {
        TextView tvDiscountType = view.findViewById(R.id.tv_discount_type);
        // Type 2 shows 减 and type 3 shows 折; any other value leaves the badge text from the
        // layout.
        if (info.getDiscountType() == 2) {
            tvDiscountType.setText("减");
        } else if (info.getDiscountType() == 3) {
            tvDiscountType.setText("折");
        }
        TextView tvLessonName = view.findViewById(R.id.tv_lesson_name);
        tvLessonName.setText(info.getName());
        TextView tvDiscountDesc = view.findViewById(R.id.tv_discount_desc);
        tvDiscountDesc.setText(info.getInfo());
    }

    @Override
    public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
        return view == object;
    }

    public interface OnActivityClickListener {
        void onActivityClick(int position);
    }
}
