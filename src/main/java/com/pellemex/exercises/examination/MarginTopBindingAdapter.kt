/*
 * Binds android:layout_marginTop to a Float pixel value and rounds it to an int top margin; views
 * without margin-capable layout params are left unchanged.
 */
package com.pellemex.exercises.examination

import android.view.View
import android.view.ViewGroup
import androidx.databinding.BindingAdapter

object MarginTopBindingAdapter {


    @JvmStatic
    @BindingAdapter("android:layout_marginTop")
    fun setMarginTop(view: View, marginTop: Float) {
        // Adding 0.5 before truncating rounds non-negative values to nearest, e.g. 2.6 becomes
        // 3.1, then 3.
        val marginInt = (marginTop + 0.5f).toInt()
        val layoutParams = view.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.topMargin = marginInt
            view.layoutParams = layoutParams
        }
    }


}
