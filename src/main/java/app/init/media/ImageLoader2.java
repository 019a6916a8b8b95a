/*
 * Loads a drawable resource into an ImageView through Glide as a bitmap, with no animation and
 * with both memory and disk caching turned off. Before any request is made, isInvalidTarget checks
 * the view. A null view returns at once, and so does a view whose hosting Activity is destroyed or
 * finishing. On success the decoded bitmap is set on the view. On failure the view falls back to
 * setting the same resource id directly.
 */
package app.init.media;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageLoader2 {

    public static void loadImage(@DrawableRes final Integer resId, final ImageView imageView) {
        if (isInvalidTarget(imageView)) {
            return;
        }

        // Each load decodes the resource again, because skipMemoryCache(true) and
        // DiskCacheStrategy.NONE stop Glide from reusing an earlier result.
        RequestOptions requestOptions = new RequestOptions().dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(imageView.getContext())
                .asBitmap()
                .load(resId)
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (imageView != null) {
                            // The fallback uses setImageResource with the same id, so the view can
                            // still show the drawable when Glide's bitmap decode fails.
                            imageView.setImageResource(resId);
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (imageView != null) {
                            imageView.setImageBitmap(resource);
                        }
                    }
                });
    }

    private static boolean isActivityDestroyed(View target) {
        Activity activity = null;
        if (target != null) {
            Context context = target.getContext();
            // A view's context may be a wrapper around its Activity, so the base contexts are
            // followed until an Activity is found or a context that is not a ContextWrapper ends
            // the walk.
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    activity = (Activity) context;
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        // When no Activity is found, for example with an application context, the target counts as
        // live and the load goes ahead.
        if (activity == null) {
            return false;
        } else if (activity.isDestroyed() || activity.isFinishing()) {
            return true;
        }
        return false;
    }

    private static boolean isInvalidTarget(View target) {
        return target == null || isActivityDestroyed(target);
    }
}
