/*
 * Shows a two-column grid of knowledge items for one subject and phase, six at a time, and opens a
 * brush-questions web page when one is tapped. initView attaches the presenter. initData2 builds
 * the grid and the change button. initListeners asks the presenter for the list, which comes back
 * through showKnowledgeDetail. nextBatch serves both the first load and every change tap, walking
 * one shared rotateIndex through sourceList so that each batch continues where the last one
 * stopped.
 */
package com.pellemex.exercises.homePage.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pellemex.exercises.R
import com.pellemex.exercises.config.ExerciseUrls
import com.pellemex.exercises.homePage.adapter.KnowledgeAdapter
import com.pellemex.exercises.homePage.bean.HomeExerciseBean
import com.pellemex.exercises.homePage.bean.HomeSimulatePaperBean
import com.pellemex.exercises.homePage.contract.HomeExerciseContract
import com.pellemex.exercises.homePage.presenter.ExercisePresenter
import com.pellemex.exercises.knowledgeModule.bean.KnowledgeDetailListBean
import com.pellemex.exercises.knowledgeModule.bean.KnowledgeDetailListitemBean
import com.pellemex.exercises.webview.WebViewKnowledgeDetailListitemBean
import com.norrotia.base.application.CoreApplication
import com.norrotia.base.mvpbase.BaseProxyMvpFragment
import com.norrotia.base.mvpbase.RequestParams
import com.norrotia.base.mvpbase.UserSourceType
import com.norrotia.lib_aop.click.SingleClick
import com.norrotia.libprotocol.common.AgentConstant
import kotlinx.android.synthetic.main.exe_fragment_knowledge_content.*
import java.util.ArrayList
import java.util.HashMap
import java.util.WeakHashMap

class KnowledgeContentFragment : BaseProxyMvpFragment<ExercisePresenter>(),
    HomeExerciseContract.ExerciseView {


    private lateinit var mRequestMap: Map<String, Any>
    private lateinit var knowledgeAdapter: KnowledgeAdapter
    private lateinit var token: String

    // 轮播
    private var rotateIndex = 0
    /**
     * nextBatch clears and refills this same list object on every call and returns it.
     */
    var displayedItems: MutableList<KnowledgeDetailListitemBean> = ArrayList()
    /**
     * Holds the full list from the last showKnowledgeDetail. It stays empty until that response
     * arrives, so a change tap before then shows nothing.
     */
    private var sourceList = emptyList<KnowledgeDetailListitemBean>()
    private var backupList = emptyList<KnowledgeDetailListitemBean>()
    /**
     * Sets the number of items in each batch. It is also the minimum list size for anything to be
     * shown.
     */
    private var batchSize = 6

    companion object Factory {

        /**
         * These keys are shared by newInstance, buildRequestParams, showKnowledgeDetail and the
         * item click.
         */
        private var subjectIdKey = "subjectId"
        private var subjectUrlKey = "subjectUrl"
        private var phaseIdKey = "phaseId"

        /**
         * subjectId is stored as a string and phaseId as an int. The url is later copied onto
         * every loaded item.
         */
        fun newInstance(subjectId: String, phaseId: Int, url: String): KnowledgeContentFragment {
            val fragment = KnowledgeContentFragment()
            val bundle = Bundle()
            bundle.putString(subjectIdKey, subjectId)
            bundle.putString(subjectUrlKey, url)
            bundle.putInt(phaseIdKey, phaseId)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.exe_fragment_knowledge_content
    }

    override fun initView() {
        presenter = ExercisePresenter()
        presenter!!.attachView(this)
    }

    override fun initData2() {
        // The !! throws if getMobile returns null. initListeners and item clicks read this
        // lateinit token, so this method must run before them.
        token = CoreApplication.getMobile()!!
        konwledge_recyclerView.isNestedScrollingEnabled = false
        konwledge_recyclerView.isFocusable = false
        konwledge_recyclerView.layoutManager = GridLayoutManager(mActivity, 2)
        // The adapter starts with no data and is first filled when showKnowledgeDetail calls
        // nextBatch.
        knowledgeAdapter = KnowledgeAdapter(R.layout.exe_item_knowledge_layout, null)
        konwledge_recyclerView.adapter = knowledgeAdapter

        //换一换
        ll_change
            .setOnClickListener {
                // The event is logged before the null check, so every tap is counted.
                AgentConstant.onEventNormal("find_zhishidian_shuati_change")
                if (knowledgeAdapter.data == null) return@setOnClickListener

                if (knowledgeAdapter.data != null && knowledgeAdapter.data.size > 0) {
                    knowledgeAdapter.data.clear()
                }
                //填充数据

                knowledgeAdapter.setNewData(nextBatch())
            }
        //条目点击
        bindItemClickListener()
    }


    override fun initListeners() {
        // Requests the whole list in one call. Rotation then happens locally without further
        // requests.
        presenter!!.loadKnowledgeDetail(token, buildRequestParams())
    }

    override fun stopLoading() {
        super<HomeExerciseContract.ExerciseView>.stopLoading()
    }

    fun buildRequestParams(): Map<String, Any> {
        val requestMap = WeakHashMap<String, Any>()
        this.mRequestMap = requestMap
        // Page size 60 with page 1 fetches up to 60 items in a single page.
        requestMap["pageSize"] = 60
        requestMap["pageIndex"] = 1
        // phaseId goes in as the Int stored by newInstance, and subjectId as a String.
        requestMap["phaseId"] = arguments!!.get(phaseIdKey)
        requestMap["subjectId"] = arguments!!.get(subjectIdKey)
        // The map returned by RequestParams.buildParams replaces the raw map and is what gets
        // sent.
        this.mRequestMap = RequestParams.buildParams(mActivity, requestMap)
        return this.mRequestMap!!
    }

    override fun showHomeExercise(bean: HomeExerciseBean) {

    }

    override fun showKnowledgeDetail(bean: KnowledgeDetailListBean) {

        sourceList = bean.list
        //算出对应 list 的每个子项 的 url 赋值子项的 url 参数
        for (i in sourceList.indices) {
            val bean = sourceList[i]
            // Every item gets the same subject url. The as String cast throws if that argument is
            // absent.
            bean.url = arguments!!.get(subjectUrlKey) as String
        }
        // 实现轮播功能
        knowledgeAdapter.setNewData(nextBatch())

    }

    override fun showSimulatePapers(list: List<HomeSimulatePaperBean.ListBean>) {

    }

    override fun showMessage(content: String) {

    }

    override fun showErrorMessage(msg: String, type: String) {

    }

    private inner class ItemClickListener : BaseQuickAdapter.OnItemClickListener {

        @SingleClick
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            AgentConstant.onEvent(mActivity, "knowpoint_brush")
            val bundle = Bundle()
            val bean =
                WebViewKnowledgeDetailListitemBean()
            try {
                // position indexes the currently shown batch in the adapter, not sourceList.
                bean.difficulty = knowledgeAdapter.data[position].difficulty
                bean.id = knowledgeAdapter.data[position].id
                bean.accessToken = token
                bean.knowledgeIds = knowledgeAdapter.data[position].knowledgeIds
                bean.from = "knowledge"
                bean.name = knowledgeAdapter.data[position].name
                bean.title = bean.name
                // An empty subjectId gives 0. A non-numeric one makes parseInt throw, which the
                // catch below absorbs, so navigation is skipped.
                bean.subjectId =
                    if (TextUtils.isEmpty(arguments!!.getString(subjectIdKey))) 0 else Integer.parseInt(
                        arguments!!.getString(subjectIdKey)
                    )
                bundle.putSerializable("knowledgeBean", bean)

                // The bean travels in the bundle under "knowledgeBean", together with the
                // brush-problem url and two source types.
                ARouter.getInstance().build("/webview/PellemexExerciseWebViewActivity")
                    .with(bundle)
                    .withString("url", ExerciseUrls.brushProblemUrl())
                    .withSerializable("source", UserSourceType.EXERCISE_REGISTER_USER)
                    .withSerializable(
                        "source_login_register_type",
                        UserSourceType.DISCOVER_KNOWLEDGE_BRUSH_QUESTIONS
                    )
                    .navigation()

                val map: MutableMap<String, Any> = HashMap()
                map["zhishidian_id"] = bean.id
                AgentConstant.onEventNormal("find_zhishidian_shuati_entrance")
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    private fun nextBatch(): List<KnowledgeDetailListitemBean> {
        // With fewer than six items the grid is emptied rather than partly filled. For example,
        // five items show nothing.
        if (sourceList.size < batchSize) {
            return emptyList()
        }
        displayedItems.clear()
        for (i in 0 until batchSize) {
            // The modulo wraps past the end. With ten items the first call takes 0–5, the second
            // takes 6, 7, 8, 9, 0, 1, and rotateIndex ends at 12.
            val content = sourceList[rotateIndex % sourceList.size]
            val kdilBeanList = content
            displayedItems.add(kdilBeanList)
            ++rotateIndex
        }
        return displayedItems
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun bindItemClickListener() {
        knowledgeAdapter.setOnItemClickListener(ItemClickListener())
    }

}
