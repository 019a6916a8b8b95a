/*
 * Shows a dialog with an exam-completion card that can be cycled through four colour themes and
 * shared as an image to social platforms. onCreate keeps the arguments bundle and registers the
 * dialog on the event bus. initView assigns rootView and wires the buttons. initData fills in the
 * report text, posts a UserInfoReqEvent and applies the first theme. onEventMainThread later fills
 * in the user's nickname and photo from the reply. rootView is only assigned in initView, so
 * initData, showNextPager and the event handler depend on initView having run first.
 */
package com.pellemex.exercises.examination

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.umeng.socialize.bean.SHARE_MEDIA
import com.pellemex.exercises.R
import com.pellemex.exercises.examination.bean.UserInfoReqEvent
import com.pellemex.exercises.examination.bean.UserInfoResEvent
import com.norrotia.base.basecomponents.BaseDialogFragment
import com.norrotia.base.managers.EventBusHelper
import com.norrotia.base.share.ShareUtils
import com.norrotia.base.utils.ScreenUtils
import com.norrotia.base.utils.ViewUtils2
import kotlinx.android.synthetic.main.exe_dialog_share_pager.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SharePagerDialog : BaseDialogFragment() {

    private lateinit var rootView: View
    private var bundle: Bundle? = null

    /**
     * These six resource arrays and slogans run in parallel and are indexed together by pageIndex,
     * so each must hold exactly four entries to match the modulo in showNextPager.
     */
    private val pagerImages = arrayOf(R.mipmap.pic_daka_yellow, R.mipmap.pic_daka_red, R.mipmap.pic_daka_zise, R.mipmap.pic_daka_blue)
    private val photoBackgrounds = arrayOf(R.mipmap.bg_pager_share_blue, R.mipmap.bg_pager_share_green, R.mipmap.bg_pager_share_yellow, R.mipmap.bg_pager_share_red)
    private val photoOutlines = arrayOf(R.mipmap.bg_photo_yellow, R.mipmap.bg_photo_red, R.mipmap.bg_photo_purple, R.mipmap.bg_photo_blue)
    private val dividerColors = arrayOf(R.color.exe_color_ffb33b, R.color.exe_color_3ff549, R.color.exe_color_ab97ff, R.color.exe_color_ff6e97)
    private val textBackgrounds = arrayOf(R.mipmap.rectangle_yellow, R.mipmap.rectangle_red, R.mipmap.rectangle_purple, R.mipmap.rectangle_blue)
    private val textColors = arrayOf(R.color.exe_color_ff9f07, R.color.exe_color_ef4c4f, R.color.exe_color_7a5bff, R.color.exe_color_3fbfff)
    private val slogans = arrayOf(
            "学习从来无捷径，作弊小抄学不会",
            "只要功夫深，铁杵磨成废杵",
            "学如逆水行舟，不进则退退退",
            "卷子太难了不信你来你来你来")
    private val difficultyIcons = arrayOf(R.mipmap.icon_nandu_fenxiang_yellow, R.mipmap.icon_nandu_fenxiang_red, R.mipmap.icon_nandu_fenxiang_zise, R.mipmap.icon_nandu_fenxiang_blue)
    /**
     * Index of the theme applied on the next showNextPager call, not the one on screen; after the
     * first call it is already 1.
     */
    private var pageIndex = 0

    companion object LAUNCHER {

        const val TAG = "SharePagerDialog"

        /**
         * The arguments are attached either way, but the dialog is only shown while the activity
         * is neither finishing nor destroyed, so a call with a null or dying activity does nothing
         * visible.
         */
        fun show(activity: FragmentActivity?, param: Bundle) {
            val dialog = SharePagerDialog()
            dialog.arguments = param
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                dialog.show(activity.supportFragmentManager, TAG)
            }

        }

    }


    /**
     * Applies every themed element for the current index and then advances it, wrapping from 3 to
     * (3 + 1) % 4 = 0.
     */
    private fun showNextPager() {
        rootView.pagerImg.setImageResource(pagerImages[pageIndex])
        rootView.photoBg.setImageResource(photoBackgrounds[pageIndex])
        rootView.photoOutline.setImageResource(photoOutlines[pageIndex])
        rootView.dashDivider.updateColor(dividerColors[pageIndex])
        rootView.text_bg.setImageResource(textBackgrounds[pageIndex])
        rootView.text_bg_text.setTextColor((resources.getColor(textColors[pageIndex])))
        rootView.text_bg_text.text = slogans[pageIndex]
        // Difficulty falls back to 0 when there is no bundle or no "difficulty" key.
        rootView.ratingBar.setRating(bundle?.getFloat("difficulty", 0F) ?: 0F, difficultyIcons[pageIndex])

        pageIndex = (pageIndex + 1) % 4
    }

    override fun getLayoutResId(): Int {
        return R.layout.exe_dialog_share_pager
    }

    override fun initData() {
        super.initData()
        rootView.pager_complete_time.text = bundle?.getString("report_time")
        rootView.pager_name.text = bundle?.getString("pager_name")
        // The fallback of 1 applies only when the bundle is null; a bundle without "total" yields
        // 0 from getInt.
        rootView.pagerNum.text = "完成模拟试卷 ${(bundle?.getInt("total") ?: 1)} 套"
        EventBusHelper.postEvent(UserInfoReqEvent())
        showNextPager()
    }

    override fun initView(view: View) {
        rootView = view
        // dp2px is multiplied by 1f to get the Float radius that the corner arrays need.
        val topCornerRadius: Float = ScreenUtils.dp2px(12f) * 1f
        val bottomCornerRadius: Float = ScreenUtils.dp2px(8f) * 1f

        // The first four values use the 12dp radius and the last four the 8dp radius.
        val corners = floatArrayOf(topCornerRadius, topCornerRadius, topCornerRadius, topCornerRadius, bottomCornerRadius, bottomCornerRadius, bottomCornerRadius, bottomCornerRadius)
        rootView.pagerImgLayout.background = ViewUtils2.createGradientDrawable(activity, R.color.white_fff, corners)

        rootView.changeBtn.background = ViewUtils2.createGradientDrawable(activity, R.color.white_fff, ScreenUtils.dp2px(14f) * 1f)
        // The share panel gets rounded 12dp values in its first four entries and square corners in
        // the rest.
        val corners2 = floatArrayOf(topCornerRadius, topCornerRadius, topCornerRadius, topCornerRadius, 0F, 0F, 0F, 0F)
        rootView.sharePanel.background = ViewUtils2.createGradientDrawable(activity, R.color.white_fff, corners2)
        rootView.close.setOnClickListener {
            dismissAllowingStateLoss()
        }
        rootView.changeBtn.setOnClickListener {
            showNextPager()
        }
        rootView.weichat.setOnClickListener {
            shareCapturedImage(SHARE_MEDIA.WEIXIN)
        }
        rootView.moments.setOnClickListener {
            shareCapturedImage(SHARE_MEDIA.WEIXIN_CIRCLE)
        }
        rootView.qq.setOnClickListener {
            shareCapturedImage(SHARE_MEDIA.QQ)
        }
        rootView.weibo.setOnClickListener {
            shareCapturedImage(SHARE_MEDIA.SINA)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Taps that reach the root view itself cancel the dialog.
        setOutsideTouchCancel(rootView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bundle = arguments
        // Registration here is paired with the unregister in onDestroyView, so the handler that
        // writes into rootView stops receiving events once the views are gone.
        EventBusHelper.registerIfNotRegistered(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHelper.unregisterIfRegistered(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UserInfoResEvent) {
        rootView.userName.text = event.nikename
        Glide.with(this)
                .load(event.photoLink)
                .into(rootView.photo)
    }

    private fun setOutsideTouchCancel(view: View) {
        // The touch is consumed and the dialog cancelled only when it is cancelable; otherwise
        // false lets the touch pass on.
        view.setOnTouchListener { _, event ->
            if (isCancelable) {
                dialog!!.cancel()
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }
    }

    // Captures the pager card as a bitmap and shares it to the chosen platform
    private fun shareCapturedImage(media: SHARE_MEDIA) {
        // Enabling the drawing cache lets drawingCache render the card; the bitmap is built from
        // it before destroyDrawingCache releases the cache.
        rootView.pagerImgLayout.isDrawingCacheEnabled = true
        val bitmap = Bitmap.createBitmap(rootView.pagerImgLayout.drawingCache)
        rootView.pagerImgLayout.destroyDrawingCache()
        ShareUtils.shareImage(activity, media, bitmap)
    }
}
