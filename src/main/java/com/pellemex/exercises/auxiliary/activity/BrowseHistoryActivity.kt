/*
 * Fetches a list of book entries through AuxiliaryBookPresenter and shows them in a three-column
 * grid inside a LoadingLayout that switches among content, empty and error views. Each load starts
 * from onResume or from the layout's reload callback and shows a loading dialog. It ends in
 * showBookDetails or showErrorMessage, and both of these dismiss that dialog. The results arrive
 * through the DetailView callbacks, which is why initData3 attaches this activity to the
 * presenter.
 */
package com.pellemex.exercises.auxiliary.activity

import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pellemex.exercises.R
import com.pellemex.exercises.auxiliary.adapter.AuxiliaryItemAdapter
import com.pellemex.exercises.auxiliary.bean.AuxiliaryBookBean
import com.pellemex.exercises.auxiliary.contract.DetailContract
import com.pellemex.exercises.auxiliary.presenter.AuxiliaryBookPresenter
import com.norrotia.base.application.CoreApplication
import com.norrotia.base.mvpbase.BaseProxyMvpActivity
import com.norrotia.base.mvpbase.RequestParams
import com.norrotia.base.utils.ActivityTracker
import com.norrotia.base.widget.customview.loadview.LoadingConfig
import com.norrotia.base.widget.customview.loadview.LoadingLayout
import kotlinx.android.synthetic.main.exe_activity_browse_history.*
import java.util.WeakHashMap

@Route(
    path = "/exercise/BrowseHistoryActivity",
    extras = 2
)
class BrowseHistoryActivity : BaseProxyMvpActivity<AuxiliaryBookPresenter>(),
    DetailContract.DetailView, LoadingLayout.onReloadListener {

    private lateinit var requestMap: Map<String, Any>
    private lateinit var mAdapter: AuxiliaryItemAdapter
    /**
     * Hands this activity to the presenter as its DetailView, which is how showBookDetails and
     * showErrorMessage get called.
     */
    override fun initData3() {
        (presenter as AuxiliaryBookPresenter).attachView(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.exe_activity_browse_history
    }

    override fun initView() {
        ActivityTracker.applyStatusBarPadding(this, toolbar)
        textViewTitle.text = "教辅浏览历史"
        toolbarBack(toolbar, null)
        cur_loading_lay.setLoadingConfig(LoadingConfig.Builder().emptyViewId(R.layout.lay_loading_browse_history_empty).builder())
        cur_loading_lay.setOnReloadListener(this)
        // The empty view's button opens the teaching-aid screen and forwards the phaseId this
        // activity was started with, or 0 if none was passed.
        cur_loading_lay.setEmptyButtonListener{
            ARouter.getInstance().build("/exercise/TeachingAuxiliaryActivity")
                .withInt("phaseId", intent.getIntExtra("phaseId", 0))
                .navigation()
        }
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        // The adapter starts with no data; rows arrive later through setNewData in
        // showBookDetails.
        mAdapter = AuxiliaryItemAdapter(R.layout.exe_browse_history_item, null)
        recyclerView.adapter = mAdapter
    }

    override fun initListeners() {

    }
    /**
     * The loading layout calls this through the listener set in initView, and it repeats the same
     * request as onResume.
     */
    override fun onReload() {
        loadBrowseHistory()
    }

    /**
     * Loading here rather than once in initView refreshes the list each time the screen comes back
     * to the front, for example after a book opened from the grid is closed.
     */
    override fun onResume() {
        super.onResume()
        loadBrowseHistory()
    }

    private fun loadBrowseHistory() {
        showLoadingDialog()
        presenter?.loadBookDetails(CoreApplication.getMobile(), buildRequestParams())
    }

    /**
     * Each call starts from a new empty WeakHashMap and keeps whatever RequestParams.buildParams
     * returns, so no parameters carry over from an earlier load.
     */
    private fun buildRequestParams(): Map<String, Any> {
        requestMap = WeakHashMap()
        requestMap = RequestParams.buildParams(this, requestMap)
        return requestMap
    }
    override fun showBookDetails(historyBeanList: MutableList<AuxiliaryBookBean.AuxiliaryDetailBean>) {
        this.dismissLoadingDialog()
        // An empty list shows the empty view but leaves the adapter's previous rows in place,
        // hidden behind it.
        if (historyBeanList.isNotEmpty()) {
            // 2: show content
            cur_loading_lay.setStatus(2)
            mAdapter.setNewData(historyBeanList)
        } else {
            // 1: show empty view
            cur_loading_lay.setStatus(1)
        }
    }

    /**
     * msg and type are not used: any failure shows the same error view, whose reload goes back
     * through onReload.
     */
    override fun showErrorMessage(msg: String, type: String) {
        this.dismissLoadingDialog()
        // -1: show error view
        cur_loading_lay.setStatus(-1)
    }

}
