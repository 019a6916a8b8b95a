/*
 * Shows one teacher introduction image inside a fragment. newInstance stores the image URL in the
 * fragment's arguments, and initData2 reads it back and loads it with Glide, scaled to the screen
 * width.
 */
package com.norrotia.course.homepage

import android.os.Build
import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.pellemex.exercises.homePage.presenter.ExercisePresenter
import com.norrotia.base.mvpbase.BaseProxyMvpFragment
import com.norrotia.base.utils.ScreenUtils
import com.norrotia.course.R
import kotlinx.android.synthetic.main.fragment_teacher_intro_layout.*

class TeacherIntroFragment : BaseProxyMvpFragment<ExercisePresenter>() {

    override fun getLayoutId() = R.layout.fragment_teacher_intro_layout

    override fun initView() {
    }

    override fun initListeners() {
    }

    override fun initData2() {
        // Arguments are force-unwrapped, so the fragment must be created through newInstance; one
        // built any other way throws here.
        arguments!!.run {
            loadImage(getString(imgUrlKey))
        }
    }

    private fun loadImage(url: String?) {
        // Width is fixed to the screen width and height is left at the original size; one drawable
        // serves as both placeholder and error image, and all cache variants are kept on disk.
        val options = RequestOptions()
                .placeholder(R.drawable.icon_cyvozo)
                .error(R.drawable.icon_cyvozo)
                .override(ScreenUtils.getScreenWidth(), Target.SIZE_ORIGINAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)

        val request = Glide.with(this).load(url)
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            request.thumbnail(0.5f)
        }
        request.apply(options).into(iv_teacher_intro)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * The same key is used for writing in newInstance and for reading in initData2.
         */
        private const val imgUrlKey = "imgUrl"
        fun newInstance(imgUrl: String?) : TeacherIntroFragment {
            val fragment = TeacherIntroFragment()
            val bundle = Bundle()
            bundle.putString(imgUrlKey, imgUrl)
            fragment.arguments = bundle
            return fragment
        }
    }
}
