/*
 * Wraps a ViewPager whose adapter builds one ImageView per entry in the images list. The list, the
 * adapter and the auto-turn runnable all share that list. setImages only replaces the list, and
 * start installs a fresh adapter and schedules the runnable. The runnable advances one page and
 * reposts itself while auto play is on. Page clicks and page changes go to the OnBannerListener.
 */
package com.norrotia.base.widget.customview.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norrotia.base.widget.customview.banner.listener.OnBannerListener;
import com.norrotia.base.widget.customview.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: pages from setImages drawn by the ImageLoader, turning every 3 seconds while
 * auto play is on.
 */
public class Banner extends FrameLayout {

    private static final long DELAY = 3000;

    private final ViewPager pager;
    /**
     * Shared by the adapter and the turn runnable. Changing it without calling start leaves the
     * pager showing stale pages.
     */
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private boolean autoPlay;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // The loop stops rescheduling itself once auto play is off or fewer than two images
            // remain.
            if (autoPlay && images.size() > 1) {
                // The modulo wraps the last page back to the first, so with 3 images page 2 goes
                // to 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size(), true);
                postDelayed(this, DELAY);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Guards against a position beyond the current list. The page id is the image
                // object's text form.
                if (listener != null && position < images.size()) {
                    listener.onPageChanged(position, String.valueOf(images.get(position)));
                }
            }
        });
    }

    public Banner setImages(List<?> list) {
        images.clear();
        if (list != null) {
            images.addAll(list);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoader loader) {
        this.imageLoader = loader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner start() {
        // A new adapter on every start makes the pager rebuild its pages from the current list.
        pager.setAdapter(new Pages());
        startAutoPlay();
        return this;
    }

    public void update(List<?> list) {
        setImages(list);
        start();
    }

    public void startAutoPlay() {
        autoPlay = true;
        // Removing pending callbacks first stops repeated starts from stacking several timers that
        // would turn pages faster.
        removeCallbacks(turn);
        postDelayed(turn, DELAY);
    }

    public void stopAutoPlay() {
        autoPlay = false;
        removeCallbacks(turn);
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            Object path = images.get(position);
            // SVGA is chosen purely by the path text ending in .svga.
            boolean svga = String.valueOf(path).endsWith(".svga");
            // Without a loader the page is a plain, empty ImageView.
            ImageView view = imageLoader != null ? imageLoader.createImageView(getContext(), svga) : new ImageView(getContext());
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), path, view, svga);
            }
            view.setOnClickListener(v -> {
                if (listener != null) {
                    // The position is captured when the page is created, so the click reports that
                    // page's index.
                    listener.OnBannerClick(position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
