/*
 * Glide target that, once a bitmap finishes loading, wraps it in a BitmapDrawable and makes it the
 * background of the holder's ll_item_bg view; KnowledgeAdapter creates one for each bound row.
 */
package com.pellemex.exercises.homePage.adapter

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.RelativeLayout
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseViewHolder
import com.pellemex.exercises.R

// Sets the loaded bitmap as the background of the item's ll_item_bg layout
class BackgroundLoadTarget(private val holder: BaseViewHolder):CustomTarget<Bitmap>(){
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The view is looked up through the holder when the bitmap arrives, so the bitmap lands on
        // whatever row view the holder wraps at that moment.
        var view = holder.getView<RelativeLayout>(R.id.ll_item_bg)
        view.background = BitmapDrawable(resource)
    }

    /**
     * Clearing the request leaves the current background unchanged.
     */
    override fun onLoadCleared(placeholder: Drawable?) {

    }
}
