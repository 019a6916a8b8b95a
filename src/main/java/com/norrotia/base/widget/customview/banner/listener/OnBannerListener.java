package com.norrotia.base.widget.customview.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);

    /**
     * {@code pageId} is the page's image (its url as text).
     */
    void onPageChanged(int position, String pageId);
}
