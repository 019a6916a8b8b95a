/*
 * Shows a bottom dialog for downloading an exam paper's PDFs, driven mostly by the Bundle passed
 * to show(). When download_state is false, it offers paying with download coupons or rainbow
 * coins, or a friend-help path that posts a mini-program launch event. Picking a payment records
 * consumeType and swaps to the purchase layout. That layout lets the user pick one of up to three
 * PDF variants (selectedType 1–3, backed by list indices 0–2) and a share channel, and
 * startDownload hands the chosen URL to a new PagerDownloadPresenter. The presenter answers
 * through shareCallback, which shares the returned URL with a dated file name over the channel
 * stored in shareMedia.
 */
package com.pellemex.exercises.examination

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.umeng.socialize.bean.SHARE_MEDIA
import com.pellemex.exercises.BuildConfig
import com.pellemex.exercises.EnvironmentConfig
import com.pellemex.exercises.R
import com.pellemex.exercises.examination.bean.LaunchMiniProgramEvent
import com.pellemex.exercises.examination.presenter.PagerDownloadPresenter
import com.pellemex.exercises.examination.view.MessageView
import com.norrotia.base.application.CoreApplication
import com.norrotia.base.basecomponents.BaseDialogFragment
import com.norrotia.base.constants.EnvConfig
import com.norrotia.base.managers.EventBusHelper
import com.norrotia.base.share.ShareUtils
import com.norrotia.base.utils.ScreenUtils
import com.norrotia.base.utils.ViewUtils2
import com.norrotia.base.widget.customview.TextViewBgAlpha
import com.norrotia.libprotocol.common.AgentConstant
import java.util.Date
import java.util.Locale

/**
 * Every view lookup goes through rootView, which initView sets, so no other method here may run
 * before initView.
 */
class DownloadPagerDialog : BaseDialogFragment() {

    /**
     * Copy of the fragment's arguments taken in onCreate. Inside this class it shadows
     * Fragment.arguments.
     */
    private var arguments: Bundle? = null
    private lateinit var rootView: View
    /**
     * Channel of the last share button tapped. startDownload writes it and shareCallback reads it
     * later, when the presenter answers, so it stays WEIXIN until a button is pressed.
     */
    private var shareMedia = SHARE_MEDIA.WEIXIN

    companion object {
        const val TAG = "DownloadPagerDialog"
        /**
         * Arguments are attached before the fragment is shown so onCreate can read them. When the
         * activity is null, finishing or destroyed, the dialog is built but never shown, and the
         * caller is not told.
         */
        fun show(activity: FragmentActivity?, param: Bundle) {
            val dialog = DownloadPagerDialog()
            dialog.setArguments(param)
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                dialog.show(activity.supportFragmentManager, TAG)
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.exe_dialog_download_pager
    }

    /**
     * Stores the root for later lookups, starts the slide-in animation, wires the close button and
     * picks the first layout from download_state.
     */
    override fun initView(view: View) {
        rootView = view
        mContentArea = view.findViewById<RelativeLayout>(R.id.coupon_code_layout)

        // Posting defers the animation until the view is attached; the activity check skips it if
        // the host went away in the meantime.
        mContentArea.post(object : Runnable {
            override fun run() {
                if(isActivityDestroyed()){
                    return
                }
                val animation = AnimationUtils.loadAnimation(activity, R.anim.dialog_bottom_in)
                mContentArea.startAnimation(animation)
                // Drops any further queued copy of this runnable before the content area is made
                // visible.
                mContentArea.removeCallbacks(this)
                mContentArea.visibility = View.VISIBLE
            }
        })

        view.findViewById<ImageView>(R.id.close)
            .setOnClickListener { dismissAllowingStateLoss() }

        // The !! relies on onCreate having cached the arguments; a missing download_state reads as
        // false and leads to the free-download layout.
        val downloadState = arguments!!.getBoolean("download_state", false)

        if(downloadState){
            showPurchasedLayout()
        }else{
            showFreeDownloadLayout()
        }
    }

    /**
     * Payment chosen on the free-download layout: 1 for a download coupon, 2 for rainbow coins, -1
     * until a button is tapped. updateShareTip and startDownload read it; with -1, startDownload
     * sends nothing for an unpaid paper.
     */
    private var consumeType = -1
    /**
     * Result callback handed to every presenter call. showMessage receives the URL to share, and a
     * null or empty URL shares nothing. It is nullable so onDestroyView can drop it.
     */
    private var shareCallback: MessageView? = object : MessageView {
            override fun showMessage(pdfUrl: String?) {
                val pdfName = arguments?.getString("pager_name")
                if (!pdfUrl.isNullOrEmpty()) {
                    // extension after the last '.', or the whole url when there is none
                    var entryName: String = pdfUrl
                    // Scans from the end, so the first '.' found is the last one: for "a/b.pdf"
                    // entryName becomes "pdf", and a URL ending in '.' yields an empty extension.
                    for ((i,char) in pdfUrl.withIndex().reversed()){
                        if(char=='.'){
                            entryName = pdfUrl.substring(i+1,pdfUrl.lastIndex+1)
                            break
                        }
                    }
                    // %tF formats today as yyyy-MM-dd, so the file name built next is that date, a
                    // dot and the upper-cased extension, for example the date followed by ".PDF"
                    // for a .pdf URL.
                    val title = String.format("%tF", Date())
                    val fileName = StringBuilder().append(title).append('.').append(entryName.uppercase(Locale.getDefault())).toString()
                    // Shares the URL itself as a web link, with the paper name (null when
                    // pager_name is absent) and the dated file name, over the channel last stored
                    // by startDownload.
                    ShareUtils.shareWeb(activity, shareMedia, pdfUrl, pdfName, fileName, null)
                }
            }
        }

    /**
     * Shows the payment choices. A paid button gets a click listener only when the user can afford
     * it; otherwise it is dimmed to 30% alpha and left without a listener.
     */
    private fun showFreeDownloadLayout() {
        rootView.findViewById<LinearLayout>(R.id.not_meet_condition_layout).visibility=View.VISIBLE
        rootView.findViewById<TextView>(R.id.title).text="免费下载试卷"
        val rainbow_amount = arguments?.getInt("rainbow_amount")?:0
        val rainbow_consume_amount = arguments?.getInt("rainbow_consume_amount")?:0
        rootView.findViewById<TextView>(R.id.rainbowBtn).text="${rainbow_consume_amount}彩虹币下载 (剩余${rainbow_amount}彩虹币)"
        // Rainbow coins are usable only when the balance is positive and covers the price: balance
        // 5 with price 10 dims the button, while balance 10 with price 10 enables it.
        if(rainbow_amount==0||rainbow_amount<rainbow_consume_amount){
            rootView.findViewById<TextView>(R.id.rainbowBtn).alpha=0.3F
        }else{
            rootView.findViewById<TextView>(R.id.rainbowBtn).isEnabled=true
            rootView.findViewById<TextView>(R.id.rainbowBtn).setOnClickListener {
                // Must be set before showPurchasedLayout, because updateShareTip reads it to build
                // the deduction notice.
                consumeType = 2
                AgentConstant.onEvent("freedown_shijuan_rainbow")
                showPurchasedLayout()
            }

        }
        val download_coupon = arguments?.getInt("download_coupons")?:0
        rootView.findViewById<TextView>(R.id.couponBtn).text="使用下载券 (剩余${download_coupon}张)"
        // A count of zero or below dims the coupon button; any positive count enables it, and the
        // later notice speaks of one coupon per download.
        if(download_coupon<=0){
            rootView.findViewById<TextView>(R.id.couponBtn).alpha=0.3F
        }else{
            rootView.findViewById<TextView>(R.id.couponBtn).isEnabled=true
            rootView.findViewById<TextView>(R.id.couponBtn).setOnClickListener {
                consumeType = 1
                AgentConstant.onEvent("freedown_shijuan_xiazaiquan")
                showPurchasedLayout()
            }
        }

        // Friend help is always clickable; its listener is a stateless object that holds no
        // reference to this dialog.
        rootView.findViewById<TextView>(R.id.freeDownloadBtn)
            .setOnClickListener(FriendHelpClickListener)
        // download_des defaults to an empty string when absent.
        rootView.findViewById<TextView>(R.id.downloadDes).text = arguments?.getString("download_des","")
    }



    /**
     * Reached directly when download_state is true, or from a payment button on the free layout.
     * The share tip is built before the PDF cards, and the share buttons are wired last. Each
     * button only records its channel and downloads whichever card is selected at tap time.
     */
    private fun showPurchasedLayout() {
        rootView.findViewById<LinearLayout>(R.id.not_meet_condition_layout).visibility=View.GONE
        rootView.findViewById<ConstraintLayout>(R.id.meet_condition_layout).visibility=View.VISIBLE
        rootView.findViewById<TextView>(R.id.title).text="请选择试卷组合"

        updateShareTip()

        updatePdfMarks()


        rootView.findViewById<TextViewBgAlpha>(R.id.weichat)
            .setOnClickListener { startDownload(SHARE_MEDIA.WEIXIN) }
        rootView.findViewById<TextViewBgAlpha>(R.id.moments)
            .setOnClickListener { startDownload(SHARE_MEDIA.WEIXIN_CIRCLE) }
        rootView.findViewById<TextViewBgAlpha>(R.id.qq)
            .setOnClickListener { startDownload(SHARE_MEDIA.QQ) }
        rootView.findViewById<TextViewBgAlpha>(R.id.weibo)
            .setOnClickListener {  startDownload(SHARE_MEDIA.SINA) }
    }

    /**
     * Selected PDF variant: 1, 2 or 3 for the cards backed by list indices 0, 1 and 2. It stays -1
     * when none of the first three URLs is non-empty.
     */
    private var selectedType = -1
    /**
     * Builds the three PDF cards from pager_pdf_address. A card with a non-empty URL gets a click
     * listener; the first such card starts selected with a red border and a visible mark, and the
     * others get a grey border with the mark hidden. A card without a URL gets grey text, an
     * unavailable top icon, the no-PDF mark and no listener. Example: ["", "b", "c"] greys card 1,
     * selects card 2 and shows card 3 as available but unselected.
     */
    private fun updatePdfMarks() {

        // Border of 1 dp and corner radius of 8 dp for every card; setSelectedType uses the same
        // values so borders match when the selection moves.
        val boarder = ScreenUtils.dpToPx(1f)
        val round = ScreenUtils.dpToPx(8f)*1f

        val divideUrlList = arguments?.getStringArrayList("pager_pdf_address")
        if (divideUrlList != null) {
            // the first available pdf becomes the selected one
            var hasSelected = false
            if (divideUrlList.size >= 1 && !TextUtils.isEmpty(divideUrlList.get(0))) {
                selectedType = 1
                hasSelected = true



                rootView.findViewById<RelativeLayout>(R.id.question_result_layout).background =ViewUtils2.createGradientDrawable(
                    activity, R.color.white_fff, R.color.red_fef4c4e, boarder, round)

                updateMarkImage(
                    rootView.findViewById<ImageView>(R.id.questionResultImg),
                    show = true,
                    selected = true
                )
                rootView.findViewById<RelativeLayout>(R.id.question_result_layout)
                    .setOnClickListener { setSelectedType(1) }
            } else {
                // No URL at index 0, or an empty list: card 1 is greyed and gets no listener, so
                // setSelectedType(1) cannot be triggered.
                rootView.findViewById<TextView>(R.id.question_result).setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.icon_no_timudaan),null,null)
                rootView.findViewById<TextView>(R.id.question_result).setTextColor(resources.getColor(R.color.black_ddd))

                updateMarkImage(
                    rootView.findViewById<ImageView>(R.id.questionResultImg),
                    show = false,
                    selected = false
                )

                rootView.findViewById<RelativeLayout>(R.id.question_result_layout).background =ViewUtils2.createGradientDrawable(
                    activity, R.color.white_fff, R.color.black_ddd, boarder, round)
                rootView.findViewById<TextView>(R.id.question_result).setTextColor(resources.getColor(R.color.black_ddd))
            }

            if (divideUrlList.size >= 2 && !TextUtils.isEmpty(divideUrlList.get(1))) {
                // Takes the selection only when card 1 did not; the border colour and the mark
                // follow the same flag, so only the first available card is highlighted.
                if (!hasSelected) {
                    selectedType = 2
                }
                updateMarkImage(
                    rootView.findViewById<ImageView>(R.id.questionImg),
                    show = true,
                    selected = !hasSelected
                )

                rootView.findViewById<RelativeLayout>(R.id.question_layout).background =ViewUtils2.createGradientDrawable(
                    activity, R.color.white_fff, if (hasSelected) R.color.black_ddd else R.color.red_fef4c4e, boarder, round)
                rootView.findViewById<RelativeLayout>(R.id.question_layout)
                    .setOnClickListener { setSelectedType(2) }
                // Set here so card 3 knows an earlier card already holds the selection.
                hasSelected = true
            } else {
                rootView.findViewById<TextView>(R.id.question).setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.icon_no_daan_pdf),null,null)
                rootView.findViewById<TextView>(R.id.question).setTextColor(resources.getColor(R.color.black_ddd))

                updateMarkImage(
                    rootView.findViewById<ImageView>(R.id.questionImg),
                    show = false,
                    selected = false
                )
                rootView.findViewById<RelativeLayout>(R.id.question_layout).background =ViewUtils2.createGradientDrawable(
                    activity, R.color.white_fff, R.color.black_ddd, boarder, round)
            }
            if (divideUrlList.size >= 3 && !TextUtils.isEmpty(divideUrlList.get(2))) {
                if (!hasSelected) {
                    selectedType = 3
                }
                updateMarkImage(
                    rootView.findViewById<ImageView>(R.id.resultImg),
                    show = true,
                    selected = !hasSelected
                )
                rootView.findViewById<RelativeLayout>(R.id.result_layout).background =ViewUtils2.createGradientDrawable(
                    activity, R.color.white_fff, if (hasSelected) R.color.black_ddd else R.color.red_fef4c4e, boarder, round)
                rootView.findViewById<RelativeLayout>(R.id.result_layout)
                    .setOnClickListener { setSelectedType(3) }
            } else {
                rootView.findViewById<TextView>(R.id.result).setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.icon_no_timu_pdf),null,null)
                rootView.findViewById<TextView>(R.id.result).setTextColor(resources.getColor(R.color.black_ddd))

                updateMarkImage(
                    rootView.findViewById<ImageView>(R.id.resultImg),
                    show = false,
                    selected = false
                )
                rootView.findViewById<RelativeLayout>(R.id.result_layout).background =ViewUtils2.createGradientDrawable(
                    activity, R.color.white_fff, R.color.black_ddd, boarder, round)

            }
        } else {
            // Without any list, all three cards are drawn as unavailable and selectedType stays
            // -1.
            rootView.findViewById<RelativeLayout>(R.id.question_result_layout).background =ViewUtils2.createGradientDrawable(
                activity, R.color.white_fff, R.color.black_ddd, boarder, round)
            rootView.findViewById<RelativeLayout>(R.id.question_layout).background =ViewUtils2.createGradientDrawable(
                activity, R.color.white_fff, R.color.black_ddd, boarder, round)
            rootView.findViewById<RelativeLayout>(R.id.result_layout).background =ViewUtils2.createGradientDrawable(
                activity, R.color.white_fff, R.color.black_ddd, boarder, round)

            updateMarkImage(
                rootView.findViewById<ImageView>(R.id.resultImg),
                show = false,
                selected = false
            )
            updateMarkImage(
                rootView.findViewById<ImageView>(R.id.questionImg),
                show = false,
                selected = false
            )
            updateMarkImage(
                rootView.findViewById<ImageView>(R.id.questionResultImg),
                show = false,
                selected = false
            )
            rootView.findViewById<TextView>(R.id.result).setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.icon_no_timu_pdf),null,null)
            rootView.findViewById<TextView>(R.id.result).setTextColor(resources.getColor(R.color.black_ddd))
            rootView.findViewById<TextView>(R.id.question).setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.icon_no_daan_pdf),null,null)
            rootView.findViewById<TextView>(R.id.question).setTextColor(resources.getColor(R.color.black_ddd))
            rootView.findViewById<TextView>(R.id.question_result).setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.icon_no_timudaan),null,null)
            rootView.findViewById<TextView>(R.id.question_result).setTextColor(resources.getColor(R.color.black_ddd))
        }
    }

    /**
     * With show true, the card has a URL: the selection mark sits 4 dp in from the top and right
     * and is visible only when selected. With show false, the no-PDF mark sits flush in the corner
     * and is always visible. Margins are written into the view's existing layout params object.
     */
    private fun updateMarkImage(view: ImageView, show: Boolean, selected: Boolean) {
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        if (show) {
            layoutParams.topMargin = ScreenUtils.dpToPx(4f)
            layoutParams.rightMargin = ScreenUtils.dpToPx(4f)
            view.setImageResource(R.mipmap.icon_xuanzhongshijaunleixing)
            view.visibility = if (selected) View.VISIBLE else View.GONE
        } else {
            layoutParams.topMargin = 0
            layoutParams.rightMargin = 0
            view.setImageResource(R.mipmap.icon_no_pager_pdf_mark)
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Chooses the line above the share buttons. With no usable URL anywhere in the list (null,
     * empty, or every entry empty), it shows a not-yet-available notice and hides the share title
     * and all four buttons, so in that case startDownload cannot be reached.
     */
    private fun updateShareTip() {
        val downloadState = arguments?.getBoolean("download_state") ?: false
        // These values come from the arguments and describe an earlier payment. The local
        // consumeType shadows the field, so the field is read below as this.consumeType.
        val consumeType = arguments?.getInt("consume_type", 0)
        val consume_num = arguments?.getInt("consume_num", 0)
        val pdfList = arguments?.getStringArrayList("pager_pdf_address")
        val hasPdfNull = pdfList == null || !pdfList.any { !TextUtils.isEmpty(it) }
        if (hasPdfNull) {
            rootView.findViewById<TextView>(R.id.share_tip).setText("当前试卷暂未开放下载方式，请等待开放后再来下载～")
            rootView.findViewById<TextView>(R.id.share_title).visibility = View.GONE
            rootView.findViewById<TextViewBgAlpha>(R.id.weichat).visibility = View.GONE
            rootView.findViewById<TextViewBgAlpha>(R.id.moments).visibility = View.GONE
            rootView.findViewById<TextViewBgAlpha>(R.id.qq).visibility = View.GONE
            rootView.findViewById<TextViewBgAlpha>(R.id.weibo).visibility = View.GONE
        } else {
            // For a paper already bought, the notice repeats what was spent: consume_type 1 means
            // consume_num coupons, 2 means consume_num rainbow coins, and any other value shows
            // the plain free-download text.
            if (downloadState) {
                if (consumeType == 1) {
                    rootView.findViewById<TextView>(R.id.share_tip)
                        .setText("你已使用过${consume_num}张下载券，可免费继续下载")
                } else if(consumeType == 2) {
                    rootView.findViewById<TextView>(R.id.share_tip)
                        .setText("你已使用过${consume_num}彩虹币，可免费继续下载")
                }else{
                    rootView.findViewById<TextView>(R.id.share_tip)
                        .setText("可免费继续下载")
                }
            } else {
                val rainbow_consume_amount = arguments?.getInt("rainbow_consume_amount")?:0
                // For an unpaid paper, the field set by the payment button decides the notice:
                // coupons always say 1, rainbow coins use rainbow_consume_amount, and -1 falls
                // back to the bare prefix.
                val text = when (this.consumeType) {
                    1 -> "下载成功后将扣除1张下载券"
                    2 -> "下载成功后将扣除${rainbow_consume_amount}彩虹币"
                    else->"下载成功后将扣除 "
                }
                // highlight everything after the fixed 8-character prefix
                val spanTxt = SpannableString(text)
                // For "下载成功后将扣除1张下载券" the span covers "1张下载券"; with the fallback text, length 9,
                // only the trailing space is coloured. No text is shorter than 8, so the span
                // start stays in range.
                spanTxt.setSpan(ForegroundColorSpan(resources.getColor(R.color.red_fef4c4e)), 8,text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                rootView.findViewById<TextView>(R.id.share_tip).setText(spanTxt)
            }
        }
    }

    /**
     * Moves the highlight from the current card to card t. The old card is reset to a grey border
     * with its mark hidden, then the new card gets a red border and a visible mark. Tapping the
     * selected card again returns early, and an old value of -1 matches no branch, so nothing is
     * reset.
     */
    private fun setSelectedType(t: Int) {
        if (selectedType == t) {
            return
        }
        val boarder = ScreenUtils.dpToPx(1f)
        val round = ScreenUtils.dpToPx(8f)*1f
        when (selectedType) {
            1 -> {
                rootView.findViewById<RelativeLayout>(R.id.question_result_layout).background =ViewUtils2.createGradientDrawable(
                    activity, R.color.white_fff, R.color.black_ddd, boarder, round)
                rootView.findViewById<ImageView>(R.id.questionResultImg).visibility = View.GONE
            }
            2 -> {
                rootView.findViewById<RelativeLayout>(R.id.question_layout).background =ViewUtils2.createGradientDrawable(
                    activity, R.color.white_fff, R.color.black_ddd, boarder, round)
                rootView.findViewById<ImageView>(R.id.questionImg).visibility = View.GONE
            }
            3 -> {
                rootView.findViewById<RelativeLayout>(R.id.result_layout).background =ViewUtils2.createGradientDrawable(
                    activity, R.color.white_fff, R.color.black_ddd, boarder, round)
                rootView.findViewById<ImageView>(R.id.resultImg).visibility = View.GONE
            }
        }
        // Updated between the two when blocks, so the first block clears the old card and the
        // second paints the new one.
        selectedType = t
        when (selectedType) {
            1 -> {
                rootView.findViewById<RelativeLayout>(R.id.question_result_layout).background =ViewUtils2.createGradientDrawable(
                    activity, R.color.white_fff, R.color.red_fef4c4e, boarder, round)
                rootView.findViewById<ImageView>(R.id.questionResultImg).visibility =
                    View.VISIBLE
            }
            2 -> {
                rootView.findViewById<RelativeLayout>(R.id.question_layout).background =ViewUtils2.createGradientDrawable(
                    activity, R.color.white_fff, R.color.red_fef4c4e, boarder, round)
                rootView.findViewById<ImageView>(R.id.questionImg).visibility =
                    View.VISIBLE
            }
            3 -> {
                rootView.findViewById<RelativeLayout>(R.id.result_layout).background =ViewUtils2.createGradientDrawable(
                    activity, R.color.white_fff, R.color.red_fef4c4e, boarder, round)
                rootView.findViewById<ImageView>(R.id.resultImg).visibility =
                    View.VISIBLE
            }
        }
    }

    /**
     * Runs on every share-button tap and builds a new PagerDownloadPresenter each time.
     * Bundle.getInt returns 0 for a missing pager_id, so -1 appears only when the arguments
     * themselves are null.
     */
    private fun startDownload(shareMedia: SHARE_MEDIA) {
        // Stored before the request so shareCallback, which runs when the presenter answers,
        // shares through this channel.
        this.shareMedia = shareMedia
        val pagerId = arguments?.getInt("pager_id") ?: -1
        val downloadState = arguments?.getBoolean("download_state") ?: false
        val divideUrlList = arguments?.getStringArrayList("pager_pdf_address")

        // selectedType 1–3 maps to indices 0–2; when the list is null, pdfUrl is null and is still
        // passed on.
        val pdfUrl = divideUrlList?.get(selectedType - 1)
        // A paper already bought only needs its stored URL decoded. Otherwise consumeType 1 goes
        // through checkCoupons and 2 through deductCoupons, and any other value sends no request.
        if (downloadState) {
            PagerDownloadPresenter(activity!!, CoreApplication.getToken(), pagerId)
                .decodeCipherText(pdfUrl, shareCallback)
        } else {
            if (this.consumeType == 1) {
                PagerDownloadPresenter(activity!!, CoreApplication.getToken(), pagerId)
                    .checkCoupons(pdfUrl, shareCallback)
            }else if(this.consumeType == 2){
                PagerDownloadPresenter(activity!!, CoreApplication.getToken(), pagerId)
                    .deductCoupons(pdfUrl, shareCallback)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView dereferences this cached copy with !!, so it must run after this assignment.
        arguments = getArguments()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Presenters that startDownload builds after this point receive null instead of the
        // callback.
        shareCallback = null
    }

    /**
     * Single listener instance shared by every dialog; it reads only build and environment flags.
     */
    private object FriendHelpClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            AgentConstant.onEvent("freedown_shijuan_friendshelp")
            // mini program type: 0 for release builds, 2 otherwise
            val miniProgramType = when (BuildConfig.BUILD_TYPE) {
                "release" -> 0
                else -> 2
            }
            // The mini-program id comes from EnvironmentConfig only in debug mode; otherwise the
            // fixed literal below is sent.
            val env = if (EnvConfig.isDebugMode()) {
                EnvironmentConfig.miniProgramId
            } else {
                "YOUR_MINI_PROGRAM_ID"
            }
            // The page path carries a channel query parameter; the event is only posted on the
            // bus, and launching is left to its subscribers.
            val event =
                LaunchMiniProgramEvent(env, "pages/index/index?channel=示例APP", miniProgramType)
            EventBusHelper.postEvent(event)
        }
    }




}
