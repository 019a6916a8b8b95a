/*
 * A full-screen dialog that pages through homework images with an index label. newInstance creates
 * the dialog without arguments and leaves the count, start index and list in static fields.
 * initData copies the list into the instance, clears the static slot and builds the pager. Each
 * page is a zoomable PhotoView showing the uploaded or the corrected image depending on status.
 * Tapping a page or the root dismisses the dialog.
 */
package com.norrotia.course.homework.submit;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.PhotoView;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.widget.viewpages.jzviewpager.JazzyViewPager;
import com.norrotia.base.widget.viewpages.jzviewpager.OutlineContainer;
import com.norrotia.course.R;
import com.norrotia.course.homework.webview.BaseDialogFragment;
import com.norrotia.course.mycourse.bean.UkeHworkUploadUrl;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewDialog extends BaseDialogFragment {
    final String tag = ImagePreviewDialog.class.getSimpleName();
    /**
     * These static fields are shared by every instance. They carry state from newInstance to the
     * next dialog's initData and are not stored in arguments.
     */
    private static int totalCount;
    private static int currentIndex;
    private static List<UkeHworkUploadUrl> pendingUrls;

    @BindView(R.id.jazzy_pager)
    JazzyViewPager viewPager;
    @BindView(R.id.tv_homework_index)
    TextView tvHomeworkIndex;
    private List<UkeHworkUploadUrl> urls = new ArrayList<>();
    private PreviewPagerAdapter pagerAdapter;

    /**
     * position must be a valid index into items, because setupViewPager reads
     * urls.get(currentIndex) directly.
     */
    public static ImagePreviewDialog newInstance(int homeworkCount, int position, List<UkeHworkUploadUrl> items) {
        totalCount = homeworkCount;
        currentIndex = position;
        pendingUrls = items;
        return new ImagePreviewDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.picture_preview_dialog;
    }

    @OnClick({R.id.root_layout})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.root_layout:
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Clearing first keeps a repeated initData from doubling the pages.
        urls.clear();
        if (pendingUrls != null) {
            urls.addAll(pendingUrls);
            // The static list is used up here, so a later initData finds null and leaves the pager
            // unset.
            pendingUrls = null;
            setupViewPager();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.style_dialog_rank);
        dialog.setCancelable(true);
        return dialog;
    }


    @Override
    public void onStart() {
        // window, screenWidth and screenHeight come from BaseDialogFragment. They are used after
        // super.onStart has created the window.
        super.onStart();
        //Window 设置
        if (window != null) {
            //居中显示
            window.setGravity(Gravity.CENTER);
            //设置屏幕大小
            window.setLayout(screenWidth, screenHeight);
        }
    }


    @Override
    protected void initViews() {
        super.initViews();

    }

    private void setupViewPager() {
        viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
        // Keeps up to totalCount pages alive on each side of the current one. With 5 images and a
        // count of 5, every page stays instantiated.
        viewPager.setOffscreenPageLimit(totalCount);
        pagerAdapter = new PreviewPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // Selected only after the adapter is set, so the index exists in the pager.
        viewPager.setCurrentItem(currentIndex);
        // For titleNum 3 and totalCount 5 the argument is "3/5", formatted into the homework_index
        // string.
        tvHomeworkIndex.setText(getContext().getString(R.string.homework_index, urls.get(currentIndex).getTitleNum() + "/" + totalCount));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The size check guards the list lookup, and the null check skips updates after
                // unbind has cleared the label.
                if (position < urls.size()) {
                    if (tvHomeworkIndex != null) {
                        tvHomeworkIndex.setText(getContext().getString(R.string.homework_index, urls.get(position).getTitleNum() + "/" + totalCount));
                    }
                }
            }
        });
    }

    private class PreviewPagerAdapter extends PagerAdapter {
        public PreviewPagerAdapter() {

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Looks up the page view for this position in the pager and removes it from the
            // container.
            container.removeView(viewPager.findViewFromObject(position));
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        /**
         * The pager may wrap a page in an OutlineContainer, so the wrapper's first child is
         * compared with the page object; otherwise the view itself is compared.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            if (view instanceof OutlineContainer) {
                return ((OutlineContainer) view).getChildAt(0) == object;
            } else {
                return view == object;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // PhotoView gives each page pinch zoom.
            ImageView imageView = new PhotoView(getContext());
            // Status 0 shows the uploaded image; any other status shows the corrected one.
            if (urls.get(position).getStatus() == 0) {
                ImageLoaderUtils.loadPicFitSize(urls.get(position).getUploadUrl(), imageView);
            } else {
                ImageLoaderUtils.loadPicFitSize(urls.get(position).getCorrectUrl(), imageView);
            }
            container.addView(imageView, ViewPager.LayoutParams.WRAP_CONTENT,
                    ViewPager.LayoutParams.WRAP_CONTENT);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a page dismisses the dialog, the same as tapping the root.
                    dismissAllowingStateLoss();
                }
            });

            // The ImageView itself is the page key that isViewFromObject matches.
            return imageView;
        }

    }
}
