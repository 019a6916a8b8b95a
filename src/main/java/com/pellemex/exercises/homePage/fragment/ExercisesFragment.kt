/*
 * Runs the exercise home screen, which shows a four-column subject grid, a two-column grid of mock
 * papers, a wrong-question count and a tab pager with one knowledge page per subject.
 * initListeners asks the presenter for home data and mock papers using maps from
 * buildRequestParams and buildSimulateParams, and the presenter answers through showHomeExercise,
 * showSimulatePapers or showErrorMessage. classId is shared state: it is read from the application
 * at setup, and grade events or updateClassId replace it before the data is loaded again. The
 * presenter is created in initView, and the other methods dereference it with !!, so they rely on
 * initView having run first. The nested listener classes keep a reference to the fragment and open
 * other screens with its phaseId, gradeId or wrongCount.
 */
package com.pellemex.exercises.homePage.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.pellemex.exercises.R
import com.pellemex.exercises.homePage.contract.HomeExerciseContract
import com.pellemex.exercises.homePage.presenter.ExercisePresenter
import com.pellemex.exercises.state.PageState
import com.pellemex.exercises.homePage.adapter.SectionTotalAdapter
import com.pellemex.exercises.homePage.adapter.SimulatePaperHomeAdapter
import com.pellemex.exercises.homePage.adapter.ViewPagerAdapter
import com.pellemex.exercises.homePage.bean.HomeExerciseBean
import com.pellemex.exercises.homePage.bean.HomeSimulatePaperBean
import com.pellemex.exercises.homePage.bean.Subject
import com.pellemex.exercises.knowledgeModule.bean.KnowledgeDetailListBean
import com.norrotia.base.application.CoreApplication
import com.norrotia.base.event.CountEvent
import com.norrotia.base.event.MessageEvent
import com.norrotia.base.event.MessageType
import com.norrotia.base.managers.EventBusHelper
import com.norrotia.base.mvpbase.BaseProxyMvpFragment
import com.norrotia.base.mvpbase.RequestParams
import com.norrotia.base.mvpbase.UserSourceType
import com.norrotia.base.utils.ActivityTracker
import com.norrotia.base.utils.SharedPrefsUtils
import com.norrotia.base.utils.StringUtils
import com.norrotia.lib_aop.click.SingleClick
import com.norrotia.lib_aop.network.CheckNetwork
import com.norrotia.libprotocol.common.AgentConstant
import kotlinx.android.synthetic.main.exe_fragment_homepage.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExercisesFragment : BaseProxyMvpFragment<ExercisePresenter>(), HomeExerciseContract.ExerciseView {

    /**
     * Each builder call replaces this map with a new one, so keys from an earlier request never
     * carry over.
     */
    private lateinit var requestMap: MutableMap<String, Any>
    private lateinit var requestSimulateMap: MutableMap<String, Any>

    private lateinit var accessToken: String
    private lateinit var sectionAdapter: SectionTotalAdapter
    private lateinit var simulateAdapter: SimulatePaperHomeAdapter
    /**
     * A value of 0 means no class is known, and the builders add class or grade keys only when
     * this is positive.
     */
    private var classId: Int = 0
    /**
     * gradeId and phaseId come from the last home response and stay 0 until one arrives, so
     * screens opened before that receive 0.
     */
    private var gradeId: Int = 0
    private var phaseId: Int = 0
    private var wrongCount: Int = 0

    /**
     * fragments and subjectNames are parallel lists in which index i of each refers to the i-th
     * subject of the last response.
     */
    private val fragments: ArrayList<Fragment> = arrayListOf()
    private val subjectNames: ArrayList<String> = arrayListOf()

    override fun getLayoutId(): Int = R.layout.exe_fragment_homepage

    override fun initView() {
        presenter = ExercisePresenter()
        // Attaching the view lets the presenter call back into the show methods below.
        presenter!!.attachView(this)
    }

    override fun initData2() {
        // The fragment is unregistered in onDestroy rather than when the view goes away, so events
        // can arrive with no view, and onErrorCountRefreshEvent checks for that.
        EventBus.getDefault().register(this)
        ActivityTracker.applyStatusBarPadding(mActivity, toolbar)
        textViewTitle.text = "发现"
        // Only pull-to-refresh is used, and each refresh reruns initListeners to reload both
        // sections.
        smartRefresh.setEnableLoadMore(false)
        initRefreshListener()
        accessToken = CoreApplication.getMobile()
        classId = CoreApplication.getState()

        // Nested scrolling is off for both grids so that they move with the outer scrolling
        // container instead of scrolling on their own.
        exercise_recyclerView.isNestedScrollingEnabled = false
        exercise_recyclerView.setHasFixedSize(true)
        exercise_recyclerView.isFocusable = false
        exercise_recyclerView.layoutManager = GridLayoutManager(mActivity, 4)
        // The adapter starts with no data, and showHomeExercise fills it with setNewData.
        sectionAdapter = SectionTotalAdapter(R.layout.exe_item_section_layout, null)
        exercise_recyclerView.adapter = sectionAdapter

        simulate_recyclerView.isNestedScrollingEnabled = false
        simulate_recyclerView.setHasFixedSize(true)
        simulate_recyclerView.isFocusable = false
        simulate_recyclerView.layoutManager = GridLayoutManager(mActivity, 2)
        simulateAdapter = SimulatePaperHomeAdapter(R.layout.exe_item_simulate_home, null)
        simulate_recyclerView.adapter = simulateAdapter

        sectionAdapter.setOnItemClickListener(ChapterItemClickListener(this))
        initClickListeners()
    }

    private fun initRefreshListener() {
        smartRefresh.setOnRefreshListener { _: RefreshLayout ->
            initListeners()
        }
    }

    override fun initListeners() {
        // The auxiliary section stays hidden until showHomeExercise makes it visible again, so it
        // is not shown when a load fails.
        auxiliary_layout.visibility = View.GONE
        presenter!!.loadHomeExercise(CoreApplication.getMobile(), buildRequestParams())
        // Both loads start together, and this call asserts that getMobile() is not null, so a null
        // value throws here.
        presenter!!.loadSimulatePapers(CoreApplication.getMobile()!!, buildSimulateParams())
    }

    override fun enableRecordTimeTrack(): Boolean = true

    private fun initClickListeners() {
        rl_browse_history.setOnClickListener(BrowseHistoryClickListener(this))
        rl_all_material.setOnClickListener(TeachingAssistantClickListener(this))
        // Opens the knowledge page with the current phaseId and records three analytics events.
        tv_more.setOnClickListener {
            ARouter.getInstance()
                .build("/exercise/KnowledgePageActivity")
                .withInt("phaseId", phaseId)
                .withSerializable("source", UserSourceType.EXERCISE_REGISTER_USER)
                .withSerializable("source_login_register_type", UserSourceType.DISCOVER_KNOWLEDGE_BRUSH_QUESTIONS)
                .navigation()

            AgentConstant.onEvent(mActivity, "knowpoint_brush")
            AgentConstant.onEvent(mActivity, "chapter_brush")
            AgentConstant.onEventNormal("find_zhishidian_shuati_more")
        }
        rl_go_mistakes.setOnClickListener(ErrorBookClickListener(this))
        tv_simulate_more.setOnClickListener(SimulateMoreClickListener(this))
        simulateAdapter.setOnItemClickListener { _, _, position ->
            val simulatePaper = simulateAdapter.getItem(position) ?: return@setOnItemClickListener
            val bundle = Bundle().apply {
                putInt("pager_id", simulatePaper.id)
                putSerializable("source_login_register_type", UserSourceType.DISCOVER_EXAM_PAPER)
            }
            ARouter.getInstance()
                .build("/exercise/examination/ExaminationEntranceActivity")
                .with(bundle)
                .navigation()
            AgentConstant.onEvent("shuati_shijuan")
        }
    }

    /**
     * 首页组装参数
     * @return 参数
     */
    private fun buildRequestParams(): MutableMap<String, Any> {
        // The map starts empty, and classId is added only when a mobile is stored and classId is
        // positive. With classId 0, buildParams receives an empty map.
        requestMap = mutableMapOf()
        if (!StringUtils.isBlank(CoreApplication.getMobile())) {
            if (classId > 0 && classId > 0) {
                requestMap["classId"] = classId
            }
        }
        requestMap = RequestParams.buildParams(mActivity, requestMap)
        return requestMap
    }

    /**
     * 模拟试卷组装参数
     * @return 参数
     */
    private fun buildSimulateParams(): MutableMap<String, Any> {
        // With a mobile stored and classId 5, the map holds gradeId=5, pageIndex=1 and hotNumber=2
        // before buildParams runs. Otherwise it stays empty. The gradeId key carries the classId
        // value.
        requestSimulateMap = mutableMapOf()
        if (!StringUtils.isBlank(CoreApplication.getMobile())) {
            if (classId > 0) {
                if (classId > 0) {
                    requestSimulateMap["gradeId"] = classId
                }
                requestSimulateMap["pageIndex"] = 1
                requestSimulateMap["hotNumber"] = 2
            }
        }
        requestSimulateMap = RequestParams.buildParams(mActivity, requestSimulateMap)
        return requestSimulateMap
    }

    override fun showSimulatePapers(list: List<HomeSimulatePaperBean.ListBean>) {
        // An empty list leaves the papers already in the adapter in place.
        if (list.isEmpty()) {
            return
        }
        // 首张试卷与上次记录不同时显示“新”标签
        if (list[0].id == SharedPrefsUtils.getInt(mActivity, SharedPrefsUtils.keyFirstPaperNew)) {
            list[0].isNewTag = false
        } else {
            SharedPrefsUtils.applyInt(mActivity, SharedPrefsUtils.keyFirstPaperNew, list[0].id)
            list[0].isNewTag = true
        }
        simulateAdapter.setNewData(list)
        simulateAdapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onErrorCountRefreshEvent(errorCountEvent: PageState) {
        // Events that arrive after the view is gone are dropped, because the load would update
        // views that no longer exist.
        if (view == null) {
            return
        }
        // Only an event with enabled set reloads the home data, which refreshes the wrong-question
        // count.
        if (errorCountEvent.enabled) {
            presenter!!.loadHomeExercise(CoreApplication.getMobile(), buildRequestParams())
        }
    }

    /**
     * 年级变化后重新加载首页数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGradeRefreshEvent(gradeEvent: CountEvent) {
        // A count of 0 is ignored. Any other count becomes classId, and only the home data
        // reloads, not the mock papers.
        if (gradeEvent.count != 0) {
            classId = gradeEvent.count
            presenter!!.loadHomeExercise(CoreApplication.getMobile(), buildRequestParams())
        }
    }

    /**
     * 显示状态切换时通知弹框开关
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing the fragment posts false and stores a non-blank value. When it is hidden, true
        // is posted only if that value is still blank, so after the first showing, hiding always
        // posts false.
        if (!hidden) {
            EventBusHelper.postEvent(MessageEvent(MessageType.SwitchPopup, false))
            SharedPrefsUtils.applyString(context, SharedPrefsUtils.keyShowRainbowPop, "firstShow")
        } else if (StringUtils.isBlank(SharedPrefsUtils.getString(context, SharedPrefsUtils.keyShowRainbowPop))) {
            EventBusHelper.postEvent(MessageEvent(MessageType.SwitchPopup, true))
        } else {
            EventBusHelper.postEvent(MessageEvent(MessageType.SwitchPopup, false))
        }
    }

    /**
     * 刷新 classId 并重新加载
     */
    fun updateClassId(classId: Int, token: String) {
        // Calls made while the fragment is not attached, or is being detached or removed, change
        // nothing.
        if (!isAdded || isDetached || isRemoving) {
            return
        }
        this.classId = classId
        // The new classId is used in both request maps when initListeners rebuilds them.
        initListeners()
    }

    @CheckNetwork
    internal fun gotoChapter(position: Int) {
        // The position indexes sectionAdapter.data and is cast to Subject, so the list must still
        // hold the item that was tapped. phaseId and gradeId come from the last home response.
        ARouter.getInstance()
            .build("/exercise/ChapterActivity")
            .withInt("phaseId", phaseId)
            .withInt("gradeId", gradeId)
            .withInt("subjectId", (sectionAdapter.data[position] as Subject).id)
            .withSerializable("source", UserSourceType.EXERCISE_REGISTER_USER)
            .withSerializable("source_login_register_type", UserSourceType.DISCOVER_CHAPTER_BRUSH_QUESTIONS)
            .navigation()

        AgentConstant.onEvent(mActivity, "chapter_brush")
        val hashMap = HashMap<String, Any>().apply {
            put("subject_id", (sectionAdapter.data[position] as Subject).id)
        }
        AgentConstant.onEventNormal("find_chapter_shuati_entrance", hashMap)
    }

    override fun showHomeExercise(bean: HomeExerciseBean) {
        // Ends the pull-to-refresh animation whether the load came from a refresh or not.
        smartRefresh!!.finishRefresh()
        auxiliary_layout.visibility = View.VISIBLE
        // Both lists are cleared and refilled inside one lock so that they stay the same length
        // and in the same order.
        synchronized(fragments) {
            fragments.clear()
            subjectNames.clear()

            phaseId = bean.phaseId
            gradeId = bean.id
            sectionAdapter.setNewData(bean.subjects)

            wrongCount = bean.wrongCount
            tv_error_number.text = "共${bean.wrongCount}道错题"

            // subjects and each name are asserted non-null, so a response without them throws
            // here.
            for (i in 0 until bean.subjects!!.size) {
                subjectNames.add(bean.subjects[i].name!!)
            }

            // Each subject gets a KnowledgeContentFragment built from its id, the phaseId and its
            // background icon URL, which must not be null.
            for (i in 0 until bean.subjects!!.size) {
                fragments.add(
                    KnowledgeContentFragment.newInstance(
                        bean.subjects[i].id.toString(),
                        phaseId,
                        bean.subjects[i].subjectBackIconUrl!!
                    )
                )
            }

            // A new adapter is made on every response using the child fragment manager, and the
            // tab strip is then bound to the pager.
            viewpager.adapter = ViewPagerAdapter(childFragmentManager, subjectNames, fragments)
            tabLayout.setViewPager(viewpager)
            viewpager.currentItem = 0
            // The limit equals the number of subjects, so with 6 subjects all 6 pages are kept
            // alive while the user swipes.
            viewpager.offscreenPageLimit = fragments.size
        }
    }

    override fun showKnowledgeDetail(bean: KnowledgeDetailListBean) {
        smartRefresh!!.finishRefresh()
    }

    override fun showErrorMessage(msg: String, type: String) {
        // Errors also stop the refresh animation so that the user can pull again.
        smartRefresh!!.finishRefresh()
    }

    override fun showMessage(content: String) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initData2.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Records the tap. A logged-in user goes to browse history with the current phaseId, while
     * others get a login event that carries the source type.
     */
    class BrowseHistoryClickListener(private val fragment: ExercisesFragment) : View.OnClickListener {
        @SingleClick
        override fun onClick(v: View?) {
            AgentConstant.onEventNormal("find_jiaofu_view_history")
            if (CoreApplication.hasMobile()) {
                ARouter.getInstance()
                    .build("/exercise/BrowseHistoryActivity")
                    .withInt("phaseId", fragment.phaseId)
                    .navigation()
            } else {
                CoreApplication.postNormalLoginEvent(Bundle().apply {
                    putSerializable("source_login_register_type", UserSourceType.DISCOVER_TEACHING_ASSISTANT)
                })
            }
        }
    }

    /**
     * Opens the teaching-assistant screen with no login check, unlike browse history.
     */
    class TeachingAssistantClickListener(private val fragment: ExercisesFragment) : View.OnClickListener {
        @SingleClick
        override fun onClick(v: View?) {
            AgentConstant.onEventNormal("find_jiaofu_data_center")
            ARouter.getInstance()
                .build("/exercise/TeachingAuxiliaryActivity")
                .withInt("phaseId", fragment.phaseId)
                .withSerializable("source_login_register_type", UserSourceType.DISCOVER_TEACHING_ASSISTANT)
                .navigation()
        }
    }

    /**
     * Passes the wrongCount from the last home response to the error-book screen.
     */
    class ErrorBookClickListener(private val fragment: ExercisesFragment) : View.OnClickListener {
        @SingleClick
        override fun onClick(v: View?) {
            ARouter.getInstance()
                .build("/exercise/ErrorTopicPageActivity")
                .withInt("wrongCount", fragment.wrongCount)
                .withSerializable("source", UserSourceType.EXERCISE_REGISTER_USER)
                .withSerializable("source_login_register_type", UserSourceType.DISCOVER_WRONG_BOOK)
                .navigation()

            AgentConstant.onEvent(fragment.mActivity, "error_book")
            AgentConstant.onEventNormal("find_wrong_book_entrance")
        }
    }

    /**
     * The mock-paper list opens with the grade from the last home response as its default.
     */
    class SimulateMoreClickListener(private val fragment: ExercisesFragment) : View.OnClickListener {
        @SingleClick
        override fun onClick(v: View?) {
            AgentConstant.onEventNormal("find_monishijuan_more")
            ARouter.getInstance()
                .build("/exercise/SimulatePaperPageActivity")
                .withInt("defaultGradeId", fragment.gradeId)
                .navigation()
        }
    }

    /**
     * Forwards the tapped position to gotoChapter, which looks the subject up in sectionAdapter.
     */
    class ChapterItemClickListener(private val fragment: ExercisesFragment) : BaseQuickAdapter.OnItemClickListener {
        @SingleClick
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            fragment.gotoChapter(position)
        }
    }
}
