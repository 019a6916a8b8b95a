/*
 * Shows a three-column grid of auxiliary books for one subject and phase, requesting pages through
 * BookPresenter and reporting load-more state to the hosting TeachingAuxiliaryActivity. The first
 * request goes out when the fragment first becomes visible, or from initListeners if it was
 * already visible and no request has been built. Each request rebuilds its parameters from the
 * fragment arguments and curPage. showBook then adopts the server's pageNo, derives totalPage, and
 * either replaces or extends bookList. loadNextPage and showErrorMessage move curPage forward and
 * back so a failed page can be requested again.
 */
package com.pellemex.exercises.auxiliary.fragment

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.pellemex.exercises.R
import com.pellemex.exercises.auxiliary.activity.TeachingAuxiliaryActivity
import com.pellemex.exercises.auxiliary.adapter.AuxiliaryItemAdapter
import com.pellemex.exercises.auxiliary.bean.AuxiliaryBookBean
import com.pellemex.exercises.auxiliary.contract.AuxiliaryBookContract
import com.pellemex.exercises.auxiliary.presenter.BookPresenter
import com.norrotia.base.application.CoreApplication
import com.norrotia.base.mvpbase.BaseProxyMvpFragment
import com.norrotia.base.mvpbase.RequestParams
import com.norrotia.base.utils.ToastUtils
import com.norrotia.base.widget.customview.loadview.LoadingConfig
import com.norrotia.base.widget.customview.loadview.LoadingLayout
import kotlinx.android.synthetic.main.exe_auxiliary_fragment_layout.*
import java.util.WeakHashMap
import kotlin.math.ceil

class AuxiliaryFragment : BaseProxyMvpFragment<BookPresenter>(), AuxiliaryBookContract.BookView,
    LoadingLayout.onReloadListener {
    private lateinit var mRequestMap: MutableMap<String, Any>
    private lateinit var mAdapter: AuxiliaryItemAdapter
    /**
     * Gates the first load so that it runs only once, on first visibility.
     */
    private var hasBeenVisible = false
    private var curPage = 1
    /**
     * Starts at 1, so loadNextPage before any response moves curPage to 2 and reports no more
     * data.
     */
    private var totalPage = 1
    private val bookList: MutableList<AuxiliaryBookBean.AuxiliaryDetailBean> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.exe_auxiliary_fragment_layout
    }

    /**
     * Restarting at page 1 makes showBook clear the old items before adding the new ones.
     */
    override fun onReload() {
        if (isAdded && !isDetached && !isRemoving) {
            curPage = 1
            loadBook()
        }
    }

    override fun initView() {
        presenter = BookPresenter()
        presenter.attachView(this)
    }

    override fun initData2() {
        cur_loading_lay.setLoadingConfig(
            LoadingConfig.Builder().emptyViewId(R.layout.lay_exercise_auxiliary_empty).builder()
        )
        cur_loading_lay.setOnReloadListener(this)
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        mAdapter =
            AuxiliaryItemAdapter(R.layout.exe_browse_history_item, bookList)
        recyclerView.adapter = mAdapter
        // Throws if the fragment was created without newInstance arguments.
        mAdapter.phaseId = arguments!!.getInt(phaseCodeKey)
    }

    override fun initListeners() {
        if (hasBeenVisible) {
            // Loads only if no request map has been built, so the visibility-triggered load is not
            // repeated.
            if (!::mRequestMap.isInitialized || mRequestMap.isEmpty()) {
                loadBook()
            }
        }
    }

    private fun loadBook() {
        presenter?.loadBook(CoreApplication.getMobile(), buildRequestMap())
    }

    // 组装当前页的请求参数
    private fun buildRequestMap(): MutableMap<String, Any> {
        mRequestMap = WeakHashMap()
        mRequestMap["phaseCode"] = arguments!!.getInt(phaseCodeKey)
        mRequestMap["subjectCode"] = arguments!!.getInt(subjectCodeKey)
        mRequestMap["curPageNum"] = curPage
        mRequestMap["pageSize"] = 15
        // The map returned by buildParams replaces the local one, and initListeners checks that
        // map.
        mRequestMap = RequestParams.buildParams(context, mRequestMap)
        return mRequestMap
    }

    fun loadNextPage() {
        if (isAdded && !isDetached && !isRemoving) {
            val context: Context? = context
            if (context != null) {
                // curPage advances before the request, and showErrorMessage steps it back on
                // failure.
                curPage++
                if (curPage > totalPage) {
                    (context as TeachingAuxiliaryActivity).finishRefreshNoMoreData()
                    return
                }
                loadBook()
            }
        }
    }

    private fun showLoadMoreState() {
        // At or past the last page, the activity is told there is no more data; otherwise
        // finishAllRefresh is called.
        if (curPage >= totalPage) {
            (context as TeachingAuxiliaryActivity).finishRefreshNoMoreData()
        } else {
            (context as TeachingAuxiliaryActivity).finishAllRefresh()
        }
    }

    override fun showBook(auxiliaryBookBean: AuxiliaryBookBean) {
        val list: List<AuxiliaryBookBean.AuxiliaryDetailBean> = auxiliaryBookBean.list
        if (!list.isNullOrEmpty()) {
            cur_loading_lay.setStatus(2)
            this.curPage = auxiliaryBookBean.pageNo
            // For example, total 31 with pageSize 15 gives 31.0 / 15 ≈ 2.07, which rounds up to 3
            // pages. The 1.0 factor avoids integer division, which would give 2.
            this.totalPage = ceil(auxiliaryBookBean.total * 1.0 / auxiliaryBookBean.pageSize).toInt()
            showLoadMoreState()
            // Page 1 replaces the current items, and later pages are appended.
            if (curPage == 1) {
                bookList.clear()
            }
            bookList.addAll(auxiliaryBookBean.list)
            mAdapter.setNewData(bookList)
        } else {
            // An empty first page switches the layout to status 1, which is configured with the
            // empty view. An empty later page keeps the items already shown.
            if (this.curPage == 1) {
                cur_loading_lay.setStatus(1)
            }
            showLoadMoreState()
        }
    }

    override fun showErrorMessage(msg: String, type: String) {
        ToastUtils.showShortToast(msg)
        // The failed page was not loaded, so step back and let the next pull request it again.
        if (curPage > 1) {
            curPage--
        }
        showLoadMoreState()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && !hasBeenVisible) {
            hasBeenVisible = true
            loadBook()
        }
    }

    companion object Factory{
        private const val subjectCodeKey = "subject_code"
        private const val phaseCodeKey = "phase_code"
        /**
         * Both codes go into arguments, which initData2 and buildRequestMap read back.
         */
        fun newInstance(subjectCode: Int, phaseCode:Int): AuxiliaryFragment {
            val fragment = AuxiliaryFragment()
            val bundle = Bundle()
            bundle.putInt(subjectCodeKey,subjectCode)
            bundle.putInt(phaseCodeKey, phaseCode)
            fragment.arguments = bundle
            return fragment
        }
    }
}
