/*
 * Handles downloading and unlocking an exam paper's PDFs. It checks whether the paper was
 * downloaded before, checks the remaining access, opens DownloadPagerDialog with the collected
 * details, and turns encrypted content into plain text after a coupon or coin step. downloadPaper
 * starts the chain: a hasDownloadedExam reply either opens the dialog in its downloaded state or
 * falls through to checkAccess, which opens it in the not-downloaded state. checkCoupons and
 * deductCoupons each call decodeCipherText once their own request succeeds, and
 * DecodeCipherCallback delivers the first plain text to the MessageView. The token, exam id, name
 * and PDF list are fixed at construction, and the context is held weakly and read again at every
 * step.
 */
package com.pellemex.exercises.examination.presenter

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.pellemex.exercises.examination.DownloadPagerDialog
import com.pellemex.exercises.examination.bean.DecodeUrlBean
import com.pellemex.exercises.examination.bean.PagerAccessBean
import com.pellemex.exercises.examination.bean.PagerCouponsBean
import com.pellemex.exercises.examination.bean.PagerDownloadedBean
import com.pellemex.exercises.examination.view.MessageView
import com.pellemex.exercises.base.ExerciseBasePresenter
import com.norrotia.base.basecomponents.BaseActivity
import com.norrotia.base.mvpbase.ApiObserver
import com.norrotia.base.mvpbase.BaseView
import com.norrotia.base.mvpbase.RequestParams
import com.norrotia.base.utils.ToastUtils
import com.norrotia.libprotocol.common.AgentConstant
import java.lang.ref.WeakReference

class PagerDownloadPresenter: ExerciseBasePresenter<BaseView> {

    private var token: String = ""
    private var pdfList = arrayListOf<String>()
    /**
     * Stays -1 when the no-argument constructor is used, and is then sent as-is as examId and
     * sourceId.
     */
    private var examId = -1
    private var pagerName = ""
    /**
     * Held weakly so the presenter does not keep the Activity reachable. Every use calls get()
     * again, and when that returns null the instance checks fail, so the dialog and loading steps
     * are skipped.
     */
    private var contextRef: WeakReference<Context>? = null

    constructor() : super()

    /**
     * This form leaves pdfList empty and pagerName blank, so dialogs opened from it carry no PDF
     * addresses and no name.
     */
    constructor(ctx: Context, accessToken: String, eid: Int) : this() {
        this.contextRef = WeakReference(ctx)
        token = accessToken
        examId = eid
    }

    constructor(ctx: Context, pdfList: ArrayList<String>, eid: Int, name: String, accessToken: String) : this() {
        this.pdfList = pdfList
        this.contextRef = WeakReference(ctx)
        examId = eid
        pagerName = name
        token = accessToken
    }


    /**
     * Requests the remaining download access with no extra params. A non-null reply dismisses the
     * loading dialog shown by downloadPaper and opens DownloadPagerDialog with download_state
     * false, passing the bean's values under keys such as rainbow_consume_amount and
     * download_coupons.
     */
    fun checkAccess(){
        val params = RequestParams.buildParams(contextRef?.get(), null as Map<String, Any>?)
        subscribeBindDestroy(createApi().getRemainingAccess(token, params), object : ApiObserver<PagerAccessBean>(){
            override fun doNext(bean: PagerAccessBean?) {
                if (this@PagerDownloadPresenter.contextRef?.get() is BaseActivity) {
                    (this@PagerDownloadPresenter.contextRef?.get() as BaseActivity).dismissLoadingDialog()
                }
                // A null bean, or a context that is not a FragmentActivity, ends here with only
                // the loading dialog dismissed.
                if (this@PagerDownloadPresenter.contextRef?.get() is FragmentActivity && bean != null){
                    val args = Bundle()
                    args.putStringArrayList("pager_pdf_address", pdfList)
                    args.putString("pager_name", pagerName)
                    args.putInt("pager_id", examId)
                    args.putInt("rainbow_consume_amount", bean.costCoinNum)
                    args.putInt("rainbow_amount", bean.coinNum)
                    args.putInt("download_coupons", bean.remainTimes)
                    args.putString("download_des", bean.downLoadRule)
                    args.putBoolean("download_state", false)
                    DownloadPagerDialog.show(this@PagerDownloadPresenter
                        .contextRef?.get() as FragmentActivity, args)
                }
            }

            override fun doError(e: Throwable?) {
                if (this@PagerDownloadPresenter.contextRef?.get() is BaseActivity) {
                    (this@PagerDownloadPresenter.contextRef?.get() as BaseActivity).dismissLoadingDialog()
                }
                ToastUtils.showShortToast(e?.message)
            }

            override fun doCompleted() {
            }

        })
    }

    /**
     * Logs an analytics event with the paper name and subject, shows the loading dialog, then asks
     * hasDownloadedExam whether this examId was already downloaded.
     */
    fun downloadPaper(subject: String){
        val map = hashMapOf<String, String>()
        map["shijuan"] = pagerName
        map["subject"] = subject
        AgentConstant.onEventNormal("freedown_shijuan", map)
        if (contextRef?.get() is BaseActivity) {
            (contextRef?.get() as BaseActivity).showLoadingDialog()
        }
        val params = RequestParams.buildParams(contextRef?.get(), mutableMapOf<String, Any>("examId" to examId))
        subscribeBindDestroy(createApi().hasDownloadedExam(token, params), object : ApiObserver<PagerDownloadedBean>(){
            override fun doNext(bean: PagerDownloadedBean?) {
                if (bean != null){
                    if (contextRef?.get() is FragmentActivity) {
                        // The early return skips the dismissal below, so the loading dialog stays
                        // up until checkAccess's callbacks dismiss it.
                        if (!bean.hasDownLoad) {
                            checkAccess()
                            return
                        }
                        // When the paper was already downloaded, the dialog opens with
                        // download_state true and with the bean's type and count as consume_type
                        // and consume_num, and no access check is made.
                        val args = Bundle()
                        args.putStringArrayList("pager_pdf_address", pdfList)
                        args.putBoolean("download_state", true)
                        args.putInt("consume_type", bean.type)
                        args.putInt("consume_num", bean.count)
                        args.putInt("pager_id", examId)
                        args.putString("pager_name", pagerName)
                        DownloadPagerDialog.show(contextRef?.get() as FragmentActivity, args)
                    }
                }
                // Reached for a null bean, for a context that is not a FragmentActivity, or after
                // the downloaded dialog has been shown.
                if (contextRef?.get() is BaseActivity) {
                    (contextRef?.get() as BaseActivity).dismissLoadingDialog()
                }
            }

            override fun doError(e: Throwable?) {
                if (contextRef?.get() is BaseActivity) {
                    (contextRef?.get() as BaseActivity).dismissLoadingDialog()
                }
                ToastUtils.showShortToast(e?.message)
            }

            override fun doCompleted() {

            }

        })
    }

    /**
     * 获取解码字符
     */
    fun decodeCipherText(content: String?, messageView: MessageView?) {
        // The single content string, possibly null, is sent as a one-element cipherTextList.
        val firstMap = mutableMapOf<String, Any?>("cipherTextList" to listOf(content))
        val firstParams = RequestParams.buildParams(contextRef?.get(), firstMap)
        subscribeBindDestroy(createApi().decryptPdfUrl(token, firstParams), DecodeCipherCallback(messageView))
    }

    fun checkCoupons(content: String?, messageView: MessageView?) {
        // Consumes by type for this exam, with sourceId set to examId and sourceType set to the
        // string "0". Only a non-null reply with consumeSuc true goes on to decodeCipherText, and
        // any other reply shows nothing.
        val params =
            RequestParams.buildParams(
                contextRef?.get(), mapOf("sourceId" to examId, "sourceType" to "0")
            )
        subscribeBindDestroy(createApi().getTypeConsume(token, params), object : ApiObserver<PagerCouponsBean>() {

            override fun doError(e: Throwable?) {
                ToastUtils.showShortToast(e?.message)
            }

            override fun doNext(bean: PagerCouponsBean?) {
                if (bean != null && bean.consumeSuc){
                    decodeCipherText(content, messageView)
                }
            }

            override fun doCompleted() {
            }

        })
    }

    /**
     * Charges coins for the exam. Any successful reply, even a null one, goes on to
     * decodeCipherText, so the content is decoded only after the charge request succeeds.
     */
    fun deductCoupons(content: String?, messageView: MessageView?) {
        val params = RequestParams.buildParams(contextRef?.get(), mutableMapOf<String, Any>("examId" to examId))
        subscribeBindDestroy(createApi().coinByExam(token, params), object : ApiObserver<Any>(){
            override fun doError(e: Throwable?) {
                ToastUtils.showShortToast(e?.message)
            }

            override fun doNext(bean: Any?) {
                decodeCipherText(content, messageView)
            }

            override fun doCompleted() {
            }

        })
    }

    /**
     * A nested class rather than an inner one, so it holds only the MessageView and not the
     * presenter.
     */
    class DecodeCipherCallback(private val messageView: MessageView?) : ApiObserver<DecodeUrlBean>(){

        override fun doNext(bean: DecodeUrlBean?) {
            // Only the first plain text is shown, and a null bean or a null list gives showMessage
            // a null.
            messageView?.showMessage(bean?.plainTextList?.get(0)?.plainText)
        }

        override fun doError(e: Throwable?) {
            ToastUtils.showShortToast(e?.message)
        }

        override fun doCompleted() {
        }

    }
}
