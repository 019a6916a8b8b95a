/*
 * Loads slide images into one ImageView and falls back through three hosts when a load fails. Each
 * load posts an "image_load_start" event. It then posts either "image_load_success", or an
 * "image_load_error" that may also start a retry on the next host. The RequestManager and the
 * Handler are created lazily on the first load and reused afterwards. The resId stored by the last
 * load is used again for retries. Glide releases the manager in destory, and the next load creates
 * a new one.
 */
package com.dorlario.kit.img

import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget
import com.dorlario.engine.DorlarioImageEvent
import com.dorlario.engine.event.DorlarioEventBus

/**
 * 类说明：ppt 加载工具
 */
class DorlarioPPTTools(var imgView: ImageView) : IDorlarioImageTools {

    private var glideRequestManager: RequestManager? = null
    private var glideTarget: ViewTarget<ImageView, Drawable>? = null
    var mHandler: Handler? = null
    var resId: Int? = null

    /**
     * 设置三次域名替换
     * @param imgURL 图片路径
     * @return 加载失败信息
     */
    private fun setImgChangDomain(imgURL: String): String {
        // Trace: a failure on a first-level URL reloads the same path on the second-level host
        // with code 400. If that fails, it reloads on the third-level host with code 401. A
        // failure there ends with code 402. A URL matching no host keeps code 0 and an empty
        // message.
        var loadErrorMsg = ""
        var loadErrorCode = 0L
        when {
            imgURL.contains(DorlarioImageConfig.IMAGE_ONE_LEVEL_URL()) -> {
                val twoLevel = imgURL.replace(DorlarioImageConfig.IMAGE_ONE_LEVEL_URL(),
                        DorlarioImageConfig.IMAGE_TWO_LEVEL_URL())
                load(twoLevel, resId)
                loadErrorMsg = "一级域名加载失败，降级加载"
                loadErrorCode = 400
            }
            imgURL.contains(DorlarioImageConfig.IMAGE_TWO_LEVEL_URL()) -> {
                val threeLevel = imgURL.replace(DorlarioImageConfig.IMAGE_TWO_LEVEL_URL(),
                        DorlarioImageConfig.IMAGE_THREE_LEVEL_URL())
                load(threeLevel, resId)
                loadErrorMsg = "二级域名加载失败，降级加载"
                loadErrorCode = 401
            }
            imgURL.contains(DorlarioImageConfig.IMAGE_THREE_LEVEL_URL()) -> {
                loadErrorMsg = "三级域名加载失败，加载结束"
                loadErrorCode = 402
            }
        }

        // This posts after the retry's own "image_load_start", and it is posted even when no host
        // matched.
        DorlarioEventBus.post(DorlarioImageEvent().setAction("image_load_error")
                .setCode(loadErrorCode)
                .setData("errMsg", loadErrorMsg))

        return loadErrorMsg
    }

    override fun destory() {
        // The view is cleared through a fresh Glide.with call, so it happens even when no manager
        // was ever created.
        Glide.with(imgView.context).clear(imgView)
        if (null == glideRequestManager) {
            return
        }
        glideRequestManager!!.onDestroy()
        // 通过反射释放RequestManager持有的context
        try {
            // The context field is set to null by reflection, and any failure there is only
            // printed. The manager is still set to null afterwards.
            val declaredField = glideRequestManager!!.javaClass.getDeclaredField("context")
            declaredField.isAccessible = true
            declaredField[glideRequestManager] = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        glideRequestManager = null
    }

    override fun load(imgURL: String) {
        // A transparent color is used as both placeholder and error image.
        load(imgURL, android.R.color.transparent)
    }

    override fun loadLocal(@DrawableRes resId: Int) {
        // Sets the resource directly on the view, without going through Glide or posting any
        // event.
        imgView.setImageResource(resId)
    }

    override fun showOrHide(isShow: Boolean) {
        imgView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    public override fun load(imgURL: String, @DrawableRes resId: Int?) {
        // Clears the old image and saves resId before anything else, so domain retries reuse the
        // same placeholder.
        imgView.setImageDrawable(null)
        this.resId = resId
        // 开始加载的事件通知
        DorlarioEventBus.post(DorlarioImageEvent().setAction("image_load_start"))
        if (null == mHandler) {
            // Handler() is bound to the calling thread's Looper, and failure retries are posted to
            // that Handler.
            mHandler = Handler()
        }
        if (null == glideRequestManager) {
            glideRequestManager = Glide.with(imgView.context)
        }
        if (null == glideRequestManager) {
            return
        }
        // Clears the previous request's target so that its result cannot land in the view after
        // this new request.
        glideRequestManager!!.clear(glideTarget)
        val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .downsample(DownsampleStrategy.AT_MOST)
                .skipMemoryCache(true)
        // With a null resId, no placeholder or error drawable is set.
        if (null != resId) {
            options
                    .placeholder(resId)
                    .error(resId)
        }

        glideTarget = glideRequestManager!!
                .asDrawable()
                .load(imgURL)
                .apply(options)
                .listener(object : RequestListener<Drawable> {
                    // Returning false lets Glide still show the error drawable. The host fallback
                    // runs later through the Handler, and is skipped if mHandler was set to null.
                    override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        if (null != mHandler) {
                            mHandler!!.post(object : Runnable {
                                override fun run() {
                                    setImgChangDomain(imgURL)
                                }
                            })
                        }
                        return false
                    }

                    // Returning false lets Glide put the drawable into the view as usual.
                    override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        DorlarioEventBus.post(DorlarioImageEvent().setAction("image_load_success"))
                        return false
                    }

                })
                .into(imgView)
    }
}
