/*
 * Glide target that puts the decoded bitmap, or a non-null error drawable, into a ShadowImageView.
 */
package com.pellemex.exercises.auxiliary.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.norrotia.base.widget.customview.imageshadow.ShadowImageView

class ShadowImageTarget(private val imageView: ShadowImageView) : SimpleTarget<Bitmap>() {
    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        // A null error drawable leaves whatever the view showed before.
        if (null != errorDrawable) {
            imageView.setImageDrawable(errorDrawable)
        }
    }

    /**
     * The transition is ignored, so the bitmap appears without animation.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        imageView.setImageBitmap(resource)
    }
}
