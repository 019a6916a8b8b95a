/*
 * Shows a knowledge-point list for one subject and phase, with a summary of question count and
 * correct rate, loaded through a KnowledgeDetailPresenter. Lifecycle hooks, pull-to-refresh and
 * the first visible hint all send the same two presenter requests, each built fresh from the
 * fragment arguments. An event bus message reloads only the summary. The presenter answers through
 * showDetailList, showSubjectAnswer or showErrorMessage. Tapping a row packs that row into a
 * serializable bean and opens a web view route. The token is lateinit and only assigned in
 * initData2, so any load reached before that call throws.
 */
package com.pellemex.exercises.knowledgeModule.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.norrotia.base.managers.EventBusHelper
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.pellemex.exercises.R
import com.pellemex.exercises.config.ExerciseUrls
import com.pellemex.exercises.knowledge.contract.KnowledgeDetailContract
import com.pellemex.exercises.knowledge.presenter.KnowledgeDetailPresenter
import com.pellemex.exercises.knowledgeModule.adapter.KnowledgeDetailAdapter
import com.pellemex.exercises.knowledgeModule.bean.KnowledgeDetailListBean
import com.pellemex.exercises.knowledgeModule.bean.KnowledgeSubjectAnswerBean
import com.pellemex.exercises.webview.RefreshNotificationEvent
import com.pellemex.exercises.webview.WebViewKnowledgeDetailListitemBean
import com.norrotia.base.application.CoreApplication
import com.norrotia.base.mvpbase.BaseProxyMvpFragment
import com.norrotia.base.mvpbase.RequestParams
import com.norrotia.base.utils.StringUtils
import com.norrotia.base.utils.ToastUtils
import com.norrotia.base.widget.customview.loadview.LoadingConfig

import java.util.WeakHashMap

import kotlinx.android.synthetic.main.exe_fragment_knowledge_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class KnowledgeDetailFragment : BaseProxyMvpFragment<KnowledgeDetailPresenter>(), KnowledgeDetailContract.KnowledgeDetailView {
    private lateinit var knowledgeDetailAdapter: KnowledgeDetailAdapter
    private lateinit var token: String
    private var questionNumberView: TextView? = null
    private var questionRateView: TextView? = null

    private lateinit var requestMap: MutableMap<String, Any>
    private lateinit var requestTwoMap: MutableMap<String, Any>
    /**
     * Cleared after the first visible load in setUserVisibleHint, so later visibility changes do
     * not reload.
     */
    private var needsInitialLoad = true

    private fun setupRefresh() {
        smartRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // Both responses call finishRefresh, so the spinner stops as soon as the first one
                // arrives.
                presenter!!.loadDetailList(token, buildRequestMap())
                presenter!!.loadSubjectAnswer(token, buildRequestTwoMap())
            }
        })

    }


    private fun buildRequestMap(): Map<String, Any> {
        // A new map is built on every call, so pageIndex is always 1. Since load more is disabled
        // in initData2, a refresh always reloads the first 15 rows. The field is then replaced by
        // whatever RequestParams.buildParams returns.
        requestMap = WeakHashMap()
        requestMap["pageSize"] = 15
        requestMap["pageIndex"] = 1
        // arguments!! throws unless the fragment has arguments, as newInstance provides; phaseId
        // comes from the int stored under the "parseId" key.
        requestMap["phaseId"] = arguments!!.get(PARSE_ID_KEY)
        requestMap["subjectId"] = arguments!!.get(SUBJECT_ID_KEY)
        requestMap = RequestParams.buildParams(mActivity, requestMap)
        return requestMap
    }
    private fun buildRequestTwoMap():Map<String, Any>{
        requestTwoMap= WeakHashMap()
        requestTwoMap["phaseId"] = arguments!!.get(PARSE_ID_KEY)
        requestTwoMap["subjectId"] = arguments!!.get(SUBJECT_ID_KEY)
        requestTwoMap["sourceFlag"] = 1
        requestTwoMap["userId"] = CoreApplication.getUserId2()
        requestTwoMap = RequestParams.buildParams(mActivity, requestTwoMap)
        return requestTwoMap
    }

    private fun setupItemClick() {
        // Every field is read from the tapped row of the adapter's current data, so the bean
        // always matches what was last passed to setNewData.
        knowledgeDetailAdapter.setOnItemClickListener { adapter, view, position ->
            val bundle = Bundle()
            val bean = WebViewKnowledgeDetailListitemBean()
            bean.difficulty = knowledgeDetailAdapter.data[position].difficulty
            bean.id = knowledgeDetailAdapter.data[position].id
            bean.accessToken = token
            bean.knowledgeIds = knowledgeDetailAdapter.data[position].knowledgeIds
            bean.from = "knowledge"
            bean.name = knowledgeDetailAdapter.data[position].name
            bean.title = bean.name
            bean.gradeId = 0
            // The subjectId argument is stored as a string and parsed here, for example "12"
            // becomes 12. A missing or empty value gives 0, and a non-numeric string makes
            // parseInt throw.
            bean.subjectId = if (TextUtils.isEmpty(arguments!!.getString(SUBJECT_ID_KEY)))
                0
            else
                Integer.parseInt(arguments!!.getString(SUBJECT_ID_KEY))
            bundle.putSerializable("knowledgeBean", bean)
            ARouter.getInstance()
                    .build("/webview/PellemexExerciseWebViewActivity")
                    .with(bundle)
                    .withString("url",ExerciseUrls.brushProblemUrl())
                    .navigation()

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.exe_fragment_knowledge_detail
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerIfNotRegistered in initData2, so events stop once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this)

    }

    override fun initView() {
        presenter = KnowledgeDetailPresenter()
        presenter!!.attachView(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(refreshNotificationEvent: RefreshNotificationEvent) {
       // Only the answer summary is reloaded on this event; the knowledge list stays as it is.
       presenter!!.loadSubjectAnswer(token, buildRequestTwoMap())
    }

    override fun initData2() {
        EventBusHelper.registerIfNotRegistered(this)
        // The !! throws if no mobile value is stored; the value is sent as the token with every
        // request and copied into the row bean.
        token = CoreApplication.getMobile()!!
        smartRefresh.setEnableLoadMore(false)
        load_layout.setLoadingConfig(LoadingConfig.Builder().builder())
        exercise_recyclerView.layoutManager = LinearLayoutManager(mActivity)
        // The adapter starts with no data and is filled only by showDetailList.
        knowledgeDetailAdapter = KnowledgeDetailAdapter(R.layout.exe_item_knowledge_detail_layout, null)
        exercise_recyclerView.adapter = knowledgeDetailAdapter

        setupItemClick()
        setupRefresh()
    }

    override fun initListeners() {
        // The load layout status set here changes to 2 only when the summary arrives; an error
        // leaves it unchanged.
        load_layout.setStatus(0)
        presenter!!.loadDetailList(token, buildRequestMap())
        presenter!!.loadSubjectAnswer(token, buildRequestTwoMap())
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A null view means the layout is not created yet, so the views and presenter setup this
        // path needs are not ready.
        if (view == null) {
            return
        }
        // load only the first time the page becomes visible
        if (needsInitialLoad && isVisibleToUser) {
            presenter!!.loadDetailList(token, buildRequestMap())
            presenter!!.loadSubjectAnswer(token, buildRequestTwoMap())
            needsInitialLoad = false
        }
    }

    override fun showDetailList(bean: KnowledgeDetailListBean) {
        smartRefresh.finishRefresh()
        // On an empty list, setNewData is skipped, so earlier rows stay in the adapter but the
        // list is hidden behind empty_layout.
        if (!bean.list.isEmpty()) {
            knowledgeDetailAdapter.setNewData(bean.list)
            exercise_recyclerView.visibility = View.VISIBLE
            empty_layout.visibility = View.GONE
        } else {
            empty_layout.visibility = View.VISIBLE
            exercise_recyclerView.visibility = View.GONE
        }

    }

    override fun showSubjectAnswer(bean: KnowledgeSubjectAnswerBean) {
        smartRefresh.finishRefresh()
        load_layout.setStatus(2)
        tv_question_number?.text = bean.questionCount.toString()
        // The formatted rate gets a literal percent sign, so the bean's value is shown as is, not
        // scaled.
        tv_question_rate?.text = StringUtils.formatNumber(bean.questionCorrectRate) + "%"
    }

    override fun showMessage(content: String) {
    }

    /**
     * Errors only stop the refresh and toast the message; the list, empty view and load layout
     * keep their state.
     */
    override fun showErrorMessage(msg: String, type: String) {
        smartRefresh.finishRefresh()
        ToastUtils.showShortToast(msg)
    }


    companion object FACTORY {
        private const val SUBJECT_ID_KEY = "subjectId"
        private const val PARSE_ID_KEY = "parseId"

        /**
         * Stores subjectId as a string and parseId as an int, matching how the request builders
         * and the item click handler read them back.
         */
        fun newInstance(subjectId: String, parseId: Int): KnowledgeDetailFragment {
            val fragment: KnowledgeDetailFragment = KnowledgeDetailFragment()
            val bundle = Bundle()
            bundle.putString(SUBJECT_ID_KEY, subjectId)
            bundle.putInt(PARSE_ID_KEY, parseId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
