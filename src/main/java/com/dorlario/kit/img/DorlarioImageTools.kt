/*
 * Loads images into an ImageView through Glide. Every public method returns at once when the view
 * is null. Its context is used to obtain the RequestManager. The placeholder resource id also
 * serves as the error image. URL, file and resource loads pass through getBuild, which always
 * skips the memory cache. The blur and GIF loads call Glide directly and keep Glide's default
 * memory caching.
 */
package com.dorlario.kit.img

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dorlario.kit.img.transformation.BlurTransformation
import com.dorlario.kit.img.transformation.GlideCircleTransform
import java.io.File

object DorlarioImageTools {
    /**
     * 构建option
     */
    private fun getOptions(@DrawableRes placeholderId: Int): RequestOptions {
        return RequestOptions()
                .placeholder(placeholderId)
                .error(placeholderId)
    }

    /**
     * 构建option
     */
    private fun getOptions(drawable: Drawable): RequestOptions {
        return RequestOptions()
                .placeholder(drawable)
                .error(drawable)
    }

    /**
     * 构建RequestBuilder
     */
    private fun getBuild(context: Context, url: Any?): RequestBuilder<Drawable> {
        // Both short overloads pass true for skipMemory, so no caller of getBuild reads from the
        // memory cache.
        return getBuild(context, true, null, url)
    }

    /**
     * 构建RequestBuilder
     */
    private fun getBuild(context: Context, transitionOptions: TransitionOptions<*, in Drawable>, url: Any?): RequestBuilder<Drawable> {
        return getBuild(context, true, transitionOptions, url)
    }

    /**
     * 构建RequestBuilder
     */
    private fun getBuild(context: Context, skipMemory: Boolean, transitionOptions: TransitionOptions<*, in Drawable>?, url: Any?): RequestBuilder<Drawable> {
        val builder = Glide
                .with(context)
                .load(url)
                .skipMemoryCache(skipMemory)
        // A null transition leaves Glide's default behaviour, so only loadImage gets a cross-fade.
        return if (transitionOptions != null) builder.transition(transitionOptions) else builder
    }

    /**
     * 普通加载图片
     */
    fun loadImage(url: String?, @DrawableRes placeholderId: Int, imageView: ImageView?) {
        if (imageView != null) {
            // fitCenter is added to the placeholder options, so the whole image fits inside the
            // view without cropping.
            getBuild(imageView.context, DrawableTransitionOptions.withCrossFade(), url)
                    .apply(getOptions(placeholderId).fitCenter()).into(imageView)
        }
    }

    /**
     * 圆图圆角加载图片
     */
    fun loadCircleImage(url: String?, @DrawableRes placeholderId: Int, imageView: ImageView?) {
        if (imageView != null) {
            // The transforms run in order: first a center-crop to the view size, then the circle
            // transform on the cropped result.
            getBuild(imageView.context, url).apply(getOptions(placeholderId).transform(CenterCrop(), GlideCircleTransform())).into(imageView)
        }
    }

    /**
     * 加载本地文件图片
     */
    fun loadFileImage(file: File?, @DrawableRes placeholderId: Int, imageView: ImageView?) {
        if (imageView != null) {
            // No transition or scaling option is added, so only the placeholder and error image
            // apply.
            getBuild(imageView.context, file)
                    .apply(getOptions(placeholderId))
                    .into(imageView)
        }
    }

    /**
     * 加载drawable/mipmaps中的图片
     */
    fun loadResImage(resId: Int? , @DrawableRes placeholderId: Int, imageView: ImageView?) {
        if (imageView != null) {
            // A nullable Int is passed to Glide as the model, so it is treated as a resource id.
            getBuild(imageView.context, resId)
                    .apply(getOptions(placeholderId))
                    .into(imageView)
        }
    }

    /**
     * 模糊加载图片
     */
    fun loadBlurImage(url: Int?, imageView: ImageView?) {
        if (imageView != null) {
            // Goes straight to Glide with no placeholder and a fixed 25f argument to
            // BlurTransformation, and the memory cache stays enabled.
            Glide.with(imageView.context)
                    .load(url)
                    .transform(BlurTransformation(imageView.context, 25f))
                    .into(imageView)
        }
    }

    /**
     * 加载GIF图
     */
    fun loadGifImage(resId: Int, imageView: ImageView?) {
        if (imageView != null) {
            // DiskCacheStrategy.ALL keeps both the source data and the decoded result on disk.
            Glide.with(imageView.context)
                    .load(resId)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(imageView)
        }
    }
}
