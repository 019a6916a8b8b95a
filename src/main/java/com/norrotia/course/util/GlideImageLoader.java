/*
 * Loads banner and ad images, either as SVGA animations or through Glide. displayImage chooses by
 * its isSvga flag: SVGA data is decoded from a URL and played in the view, while other paths load
 * with a rounded placeholder and a thumbnail from loadTransform. loadAdImg chooses by file
 * extension instead and returns early on an empty path, a null view or a dead context.
 */
package com.norrotia.course.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.norrotia.base.imageload.GlideRoundTransform;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.utils.ActivityUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.widget.customview.banner.loader.ImageLoader;
import com.norrotia.course.R;

import java.net.MalformedURLException;
import java.net.URL;

import org.jetbrains.annotations.NotNull;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView, boolean isSvga) {
        // In this branch, path must be a String URL or a ClassCastException is thrown. imageView
        // must be an SVGAImageView, although it is only cast once decoding completes.
        if (isSvga) {
            SVGAParser parser = new SVGAParser(context);
            URL url = null;
            try {
                url = new URL((String) path);
                parser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                        ((SVGAImageView) imageView).setVideoItem(videoItem);
                        ((SVGAImageView) imageView).startAnimation();
                    }

                    // Decode failures are ignored, which leaves the view unchanged, and a
                    // malformed URL is only printed.
                    @Override
                    public void onError() {
                    }
                });
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        } else {
            // The local banner drawable is shown both while loading and on error, and corners are
            // rounded by 8dp converted to pixels.
            RequestOptions options = new RequestOptions().placeholder(R.drawable.home_banner).
                    error(R.drawable.home_banner).transform(new GlideRoundTransform(context, ScreenUtils.dpToPx(8.0F)));

            Glide.with(context).load(path).apply(options).thumbnail(loadTransform(context, R.drawable.home_banner, ScreenUtils.dpToPx(8.0F))).into(imageView);
        }

    }

    /**
     * Builds a Glide request for a drawable resource that is center-cropped and rounded by corner
     * pixels, without choosing a target.
     */
    public static RequestBuilder<Drawable> loadTransform(Context context, @DrawableRes int resourceId, int corner) {
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        options.transform(new GlideRoundTransform(context, corner));
        return Glide.with(context)
                .load(resourceId)
                .apply(options);
    }

    public static void loadAdImg(Context context, String path, SVGAImageView imageView) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (imageView == null) {
            return;
        }
        if (!ActivityUtils.isContextAlive(context)) {
            return;
        }
        // Lowercasing is used only for the extension test, so "AD.SVGA" counts as SVGA while the
        // original path is the one loaded.
        String key = path.toLowerCase();
        if (key.endsWith(".svga")) {
            ImageLoaderUtils.loadSvgaPic(context, path, false, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    // The decoded entity is wrapped in an SVGADrawable and set on the view before
                    // the animation starts; decode errors are ignored.
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    imageView.setImageDrawable(drawable);
                    imageView.startAnimation();
                }

                @Override
                public void onError() {

                }
            });
        } else {
            Glide.with(context).load(path).into(imageView);
        }
    }

}
