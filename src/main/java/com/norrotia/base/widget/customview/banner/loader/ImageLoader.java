package com.norrotia.base.widget.customview.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * Loads one banner page; SVGA pages (urls ending in .svga) get an SVGAImageView.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView, boolean isSvga);

    public ImageView createImageView(Context context, boolean isSvga) {
        ImageView view = isSvga ? new SVGAImageView(context) : new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }
}
