/*
 * Shows teaching-aid books for a school phase picked from a dropdown popup: a recommended list
 * sits above a tab pager with one fragment per subject. Picking a phase restyles the popup options
 * and calls requestData. requestData asks the presenter for the recommendations and the subjects,
 * and the presenter answers through showDetails, showSubjects or showErrorMessage. showSubjects
 * rebuilds the tabs, and pull-to-refresh and load-more go to the fragment at currentPosition,
 * which tab taps and page swipes keep current. A draggable floating questionnaire button slides
 * out while the screen scrolls and slides back in when the touch ends; it is checked again on
 * resume after a tap.
 */
package com.pellemex.exercises.auxiliary.activity

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.pellemex.exercises.R
import com.pellemex.exercises.auxiliary.adapter.RecommendAuxiliaryAdapter
import com.pellemex.exercises.auxiliary.bean.AuxiliaryBookBean
import com.pellemex.exercises.auxiliary.bean.SheldSubjectBean
import com.pellemex.exercises.auxiliary.fragment.AuxiliaryFragment
import com.pellemex.exercises.homePage.adapter.ViewPagerAdapter
import com.pellemex.exercises.questionnaire.QuestionnaireCallback
import com.pellemex.exercises.questionnaire.QuestionnaireManager
import com.pellemex.exercises.questionnare.bean.QuestionnaireBean
import com.pellemex.exercises.auxiliary.contract.SubjectContract
import com.pellemex.exercises.auxiliary.presenter.SubjectPresenter
import com.norrotia.base.application.CoreApplication
import com.norrotia.base.event.AdJumpBean
import com.norrotia.base.imageload.ImageLoaderUtils
import com.norrotia.base.managers.EventBusHelper
import com.norrotia.base.mvpbase.BaseProxyMvpActivity
import com.norrotia.base.mvpbase.RequestParams
import com.norrotia.base.utils.ActivityTracker
import com.norrotia.base.utils.ScreenUtils
import com.norrotia.base.utils.ToastUtils
import com.norrotia.base.widget.customview.loadview.LoadingConfig
import com.norrotia.base.widget.customview.loadview.LoadingLayout
import com.norrotia.base.widget.tablayout.listener.OnTabSelectListener
import com.norrotia.libprotocol.common.AgentConstant
import kotlinx.android.synthetic.main.exe_activity_teaching_auxiliary.*
import kotlin.math.sqrt

/**
 * 教辅列表
 */
@Route(path = "/exercise/TeachingAuxiliaryActivity", extras = 2)
class TeachingAuxiliaryActivity : BaseProxyMvpActivity<SubjectPresenter>(), SubjectContract.SubjectView, LoadingLayout.onReloadListener {

    /**
     * Tab that setupTabs selects after rebuilding the pager; if it is past the new fragment count,
     * tab 0 is used.
     */
    private var currentTab = 0
    /**
     * 1, 2 and 3 select primary, junior and senior in updateGradeStyle; the intent default of 0
     * highlights no option.
     */
    private var phaseId = 0
    private lateinit var juniorGradeText: TextView
    private lateinit var primaryGradeText: TextView
    private lateinit var seniorGradeText: TextView
    private lateinit var popWindowLayout: PopupWindow
    private lateinit var recommendAuxiliaryAdapter: RecommendAuxiliaryAdapter
    /**
     * Index of the subject page on screen, which the refresh and load-more callbacks use to pick
     * the fragment to forward to.
     */
    private var currentPosition = 0
    /**
     * Replaced with a fresh map on each build call, so it holds only the parameters built last.
     */
    private lateinit var requestMap: MutableMap<String, Any>
    private val tabTitles = ArrayList<String>()
    private val fragments = ArrayList<Fragment>()
    /**
     * Held in a field so setupTabs can remove it before adding it again, which keeps one copy per
     * pager across rebuilds.
     */
    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            currentPosition = position
        }
    }

    /**
     * Questionnaire for page 9, or null when there is none; the float button's click handler reads
     * its URL.
     */
    private var questionnaire: QuestionnaireBean? = null
    /**
     * Set when the float button is tapped, so the next onResume fetches questionnaires again.
     */
    private var needsRecheck = false


    override fun getLayoutResId(): Int {
        return R.layout.exe_activity_teaching_auxiliary
    }

    override fun initView() {
        phaseId = intent.getIntExtra("phaseId", 0)
        ActivityTracker.applyStatusBarPadding(this, toolbar)
        // Swaps in a custom empty view, which shows when showSubjects sets status 1.
        cur_loading_lay.setLoadingConfig(LoadingConfig.Builder().emptyViewId(R.layout.lay_homepage_loading_empty_class).builder())
        cur_loading_lay.setOnReloadListener(this@TeachingAuxiliaryActivity)
        // Starts with no data; showDetails fills it.
        recommendAuxiliaryAdapter = RecommendAuxiliaryAdapter(R.layout.exe_auxiliary_recommend_item, null)
        recyclerView.layoutManager = LinearLayoutManager(this)

        recyclerView.adapter = recommendAuxiliaryAdapter
        recommendAuxiliaryAdapter.phaseId = phaseId

        val contentView = LayoutInflater.from(this).inflate(R.layout.exe_study_phase_pop, null)
        // The popup is made with focus on, then lines below turn focus and outside touch off, so
        // taps outside it reach the activity, where view_mask closes it.
        popWindowLayout = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popWindowLayout.animationStyle = R.style.exe_PopDialogAnim

        popWindowLayout.isFocusable = false
        popWindowLayout.isOutsideTouchable = false
        primaryGradeText = contentView.findViewById(R.id.tv_primary_grade)
        juniorGradeText = contentView.findViewById(R.id.tv_junior_grade)
        seniorGradeText = contentView.findViewById(R.id.tv_senior_grade)


        // Highlights the starting phase and, through requestData inside updateGradeStyle, makes
        // the first network load.
        updateGradeStyle(phaseId)

        // Must run after the three grade TextViews are looked up, because it sets click listeners
        // on them.
        bindClickListeners()
        initFloatButton()
    }

    /**
     * 封装的点击事件、回调、关联视图联动
     */
    private fun bindClickListeners() {

        layout_grade_phase.setOnClickListener {
            // isVisable tracks whether the popup is open, so this toggles between showing and
            // dismissing it.
            isVisable = !isVisable
            if (isVisable) {
                popWindowLayout.showAsDropDown(toolbar)
                // Moves the mask below the toolbar so it dims only the content and leaves the
                // toolbar and this toggle uncovered.
                val layoutParams: FrameLayout.LayoutParams = view_mask.layoutParams as FrameLayout.LayoutParams
                layoutParams.topMargin = toolbar.height
                view_mask.layoutParams = layoutParams
                view_mask.visibility = View.VISIBLE
                iv_select_grade.setImageResource(R.mipmap.exe_class_choose_up_icon)

            } else {
                iv_select_grade.setImageResource(R.mipmap.exe_class_choose_down_icon)
                popWindowLayout.dismiss()
            }
            AgentConstant.onEventNormal("find_jiaofu_change_grade")
        }

        view_mask.setOnClickListener {
            isVisable = false
            popWindowLayout.dismiss()
            iv_select_grade.setImageResource(R.mipmap.exe_class_choose_down_icon)
            view_mask.visibility = View.GONE
        }

        // Runs however the popup closes, including a grade pick, so the mask and isVisable reset
        // on every path.
        popWindowLayout.setOnDismissListener {
            isVisable = false
            view_mask.visibility = View.GONE
        }

        iv_browse_history.setOnClickListener {
            AgentConstant.onEventNormal("find_jiaofu_history_icon")

            // Closes the popup before opening history and passes the current phase along.
            popWindowLayout.dismiss()
            iv_select_grade.setImageResource(R.mipmap.exe_class_choose_down_icon)
            ARouter.getInstance().build("/exercise/BrowseHistoryActivity").withInt("phaseId", phaseId).navigation()
        }
        iv_return.setOnClickListener {
            finish()
        }
        primaryGradeText.setOnClickListener {
            // Tapping the phase already selected does nothing, so there is no reload and the popup
            // stays open.
            if (phaseId != 1) {
                phaseId = 1
                updateGradeStyle(1)
                popWindowLayout.dismiss()
            }
        }
        juniorGradeText.setOnClickListener {
            if (phaseId != 2) {
                phaseId = 2
                updateGradeStyle(2)
                popWindowLayout.dismiss()
            }
        }
        seniorGradeText.setOnClickListener {
            if (phaseId != 3) {
                phaseId = 3
                updateGradeStyle(3)
                popWindowLayout.dismiss()
            }
        }

        ivFloatQuestionnaire.setOnClickListener {
            needsRecheck = true
            // The button is set visible only in updateQuestionnaireEntry after a questionnaire
            // with an entry image is found, so questionnaire is non-null when it can be tapped.
            EventBusHelper.postStickyEvent(AdJumpBean(questionnaire!!.questionnaireUrl, false, true, "0"))
        }

        slidingTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                currentPosition = position
            }

            override fun onTabReselect(position: Int) {

            }
        })

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // With no fragments yet (for example currentPosition 0 and an empty list), the
                // spinner is stopped right away so it does not keep spinning.
                if (currentPosition < fragments.size) {
                    val fragment = fragments[currentPosition] as AuxiliaryFragment
                    fragment.onReload()
                } else {
                    refresh_layout.finishRefresh()
                }


            }

            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // Same guard as onRefresh: the fragment loads the next page, or load-more finishes
                // at once.
                if (currentPosition < fragments.size) {
                    val fragment = fragments[currentPosition] as AuxiliaryFragment
                    fragment.loadNextPage()
                } else {
                    refresh_layout.finishLoadMore()
                }
            }

        })
    }

    private var isVisable = false;

    /**
     * Drags the float button up and down and tells a tap from a drag, so a drag does not also
     * count as a click.
     */
    private val floatTouchListener = object : View.OnTouchListener {
        private var mDownX = 0f
        private var mUpX = 0f
        private var mDownY = 0f
        private var mUpY = 0f
        // y of the finger inside the button when it went down
        private var mTouchOffsetY = 0f

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, ev: MotionEvent): Boolean {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Finger position inside the button, used to keep that same point under the
                    // finger while dragging.
                    mTouchOffsetY = ev.y
                    mDownX = ev.rawX
                    mDownY = ev.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    val statusBarHeight = toolbar.height
                    // ev.y is relative to the moving view, so this is the button's y plus the
                    // finger's shift. For example, y 500, down at 20 and move to 50 gives 530.
                    val tempY = ivFloatQuestionnaire.y + (ev.y - mTouchOffsetY)
                    // Moves apply only while the button stays below the toolbar and fully above
                    // the screen bottom; moves outside that range are dropped.
                    if (tempY > statusBarHeight && tempY < ScreenUtils.getScreenHeight() - ivFloatQuestionnaire.height) {
                        ivFloatQuestionnaire.translationY = tempY
                    }
                }
                MotionEvent.ACTION_UP -> {
                    mUpX = ev.rawX
                    mUpY = ev.rawY

                    val dx: Float = Math.abs(mDownX - mUpX)
                    val dy: Float = Math.abs(mDownY - mUpY)
                    val tempAdd = sqrt(dx * dx + dy * dy)
                    // A move of 15 px or more counts as a drag and consumes UP, so the click does
                    // not fire. For example, dx 9 and dy 12 give exactly 15, so it is consumed.
                    // Shorter moves return false, so the tap goes through.
                    return tempAdd >= 15
                }
            }
            return false
        }
    }

    /**
     * Raw y of the latest ACTION_DOWN, compared on each move to detect a scroll.
     */
    private var touchStartRawY = 0f
    /**
     * Set while a move lands on the float button's strip, so scroll-hiding and re-showing are
     * skipped for that gesture.
     */
    private var floatDragging = false
    /**
     * 浮窗按钮是否展示状态
     */
    private var floatButtonVisible: Boolean = true


    private fun initFloatButton() {
        ivFloatQuestionnaire.setOnTouchListener(floatTouchListener)
        // Posted so the button's height is measured. This places it 212 dp above the screen
        // bottom, shifted down by the status bar height.
        ivFloatQuestionnaire.post {
            val i = ScreenUtils.getScreenHeight() - ivFloatQuestionnaire.height - ScreenUtils.dp2px(212f) + ScreenUtils.getStatusBarHeight(this@TeachingAuxiliaryActivity)
            val translationY = i
            ivFloatQuestionnaire.translationY = translationY.toFloat()
        }
        updateQuestionnaireEntry()
    }

    private fun requestData() {
        // The loading dialog shows only on the first request; showSubjects or showErrorMessage
        // dismisses it.
        if (firstLoad) {
            showLoadingDialog()
            firstLoad = false
        }
        // Two requests run with the same phaseCode parameters, one for recommendations and one for
        // subjects.
        presenter?.loadDetails(CoreApplication.getMobile(), buildPhaseParams())
        presenter?.loadSubjects(CoreApplication.getMobile(), buildPhaseParamsAlt())
    }

    private var firstLoad = true
    private fun buildPhaseParams(): Map<String, Any> {
        requestMap = LinkedHashMap()
        requestMap["phaseCode"] = phaseId
        requestMap = RequestParams.buildParams(this, requestMap)
        return requestMap
    }

    private fun buildPhaseParamsAlt(): Map<String, Any> {
        requestMap = LinkedHashMap()
        requestMap["phaseCode"] = phaseId
        requestMap = RequestParams.buildParams(this, requestMap)
        return requestMap
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the listener, which refers to this activity and its fragments.
        refresh_layout?.setOnRefreshLoadMoreListener(null)
    }

    /**
     * Called from the loading layout's reload action after an error; repeats both requests.
     */
    override fun onReload() {
        requestData()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        ev?.let {
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchStartRawY = it.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    if (ivFloatQuestionnaire != null && ivFloatQuestionnaire.visibility == View.VISIBLE) {
                        // A move in the right 50 dp strip, between the button's translationY and
                        // translationY plus its height, counts as dragging the button, and the
                        // rest of this handler is skipped.
                        if (it.rawX > ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(50f) && it.rawY > ivFloatQuestionnaire.translationY && it.rawY < ivFloatQuestionnaire.translationY + ivFloatQuestionnaire.height) {
                            floatDragging = true
                            return super.dispatchTouchEvent(it)
                        }
                    }

                    // A move beyond the system touch slop from the down point hides the button.
                    // For example, with a 24 px slop, a 30 px scroll hides it. Repeated moves only
                    // animate once because of animateFloatButton's guard.
                    if (!floatDragging && Math.abs(touchStartRawY - it.rawY) >= ViewConfiguration.get(this).scaledTouchSlop) {

                        animateFloatButton(true)

                    }
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    // Ending a button drag only clears the flag; any other gesture end slides the
                    // button back in.
                    if (floatDragging) {
                        floatDragging = false
                    } else {
                        animateFloatButton(false)
                    }
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    private fun animateFloatButton(hide: Boolean) {
        if (hide) {
            // Runs only on a change of state, so a stream of move events triggers one slide-out.
            if (floatButtonVisible) startFloatAnimation(R.anim.exe_bottom_slide_out)
        } else {
            if (!floatButtonVisible) startFloatAnimation(R.anim.exe_bottom_slide_in)
        }
    }

    private fun startFloatAnimation(animResId: Int) {

        val hiddenAnimation = AnimationUtils.loadAnimation(this, animResId)
        // fillAfter keeps the button at the animation's end position, for example slid out, until
        // the next animation or clearAnimation.
        hiddenAnimation.fillAfter = true

        if (ivFloatQuestionnaire != null && ivFloatQuestionnaire.visibility == View.VISIBLE) {
            ivFloatQuestionnaire.startAnimation(hiddenAnimation)

        }
        // Flips even when the button is hidden and no animation ran, so the flag always matches
        // the last direction asked.
        floatButtonVisible = !floatButtonVisible
    }

    /**
     * 加载调查问卷
     */
    private fun updateQuestionnaireEntry() {
        questionnaire = QuestionnaireManager.getInstance().getQuestionnaireByPage(9)
        questionnaire?.let {
            if (!TextUtils.isEmpty(it.entryImgUrl)) {
                ivFloatQuestionnaire.visibility = View.VISIBLE
                ImageLoaderUtils.loadBottomTabPng(this, it.entryImgUrl, ivFloatQuestionnaire)
                return
            }
        }
        // Clears any kept slide state before hiding, so a later show starts from the plain
        // position.
        ivFloatQuestionnaire.clearAnimation()
        ivFloatQuestionnaire.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        if (needsRecheck) {
            needsRecheck = false
            loadQuestionnaire()
        }
    }

    private fun loadQuestionnaire() {
        // The result string is not read; success re-reads the cached questionnaire, and failure
        // hides the button.
        QuestionnaireManager.getInstance().fetchQuestionnaires(CoreApplication.getMobile(), object : QuestionnaireCallback {
            override fun onResult(success: Boolean, result: String?) {
                if (success) {
                    updateQuestionnaireEntry()
                } else {
                    ivFloatQuestionnaire.clearAnimation()
                    ivFloatQuestionnaire.visibility = View.GONE
                }
            }
        })
    }

    private fun updateGradeStyle(phaseId: Int) {
        // Resets all three options to grey with no stroke (width 0 skips setStroke), then
        // highlights only the chosen one.
        iv_select_grade.setImageResource(R.mipmap.exe_class_choose_down_icon)

        primaryGradeText.background = createRoundedBackground(ScreenUtils.dp2px(4f), ScreenUtils.dp2px(0f), 0, resources.getColor(R.color.exe_color_f4f5f7))
        juniorGradeText.background = createRoundedBackground(ScreenUtils.dp2px(4f), ScreenUtils.dp2px(0f), 0, resources.getColor(R.color.exe_color_f4f5f7))
        seniorGradeText.background = createRoundedBackground(ScreenUtils.dp2px(4f), ScreenUtils.dp2px(0f), 0, resources.getColor(R.color.exe_color_f4f5f7))
        primaryGradeText.setTextColor(resources.getColor(R.color.black_333))
        juniorGradeText.setTextColor(resources.getColor(R.color.black_333))
        seniorGradeText.setTextColor(resources.getColor(R.color.black_333))
        // A phaseId outside 1 to 3 leaves every option unselected and tv_grade_phase unchanged,
        // but still reloads.
        when (phaseId) {
            1 -> {
                primaryGradeText.background = createRoundedBackground(ScreenUtils.dp2px(4f), ScreenUtils.dp2px(0.5f), resources.getColor(R.color.red_EF4C4F),
                        resources.getColor(R.color.exe_color_ffeced))
                primaryGradeText.setTextColor(resources.getColor(R.color.red_EF4C4F))
                tv_grade_phase.text = "小学"
            }
            2 -> {
                juniorGradeText.background = createRoundedBackground(ScreenUtils.dp2px(4f), ScreenUtils.dp2px(0.5f), resources.getColor(R.color.red_EF4C4F),
                        resources.getColor(R.color.exe_color_ffeced))

                juniorGradeText.setTextColor(resources.getColor(R.color.red_EF4C4F))
                tv_grade_phase.text = "初中"
            }
            3 -> {
                seniorGradeText.background = createRoundedBackground(ScreenUtils.dp2px(4f), ScreenUtils.dp2px(0.5f), resources.getColor(R.color.red_EF4C4F),
                        resources.getColor(R.color.exe_color_ffeced))

                seniorGradeText.setTextColor(resources.getColor(R.color.red_EF4C4F))
                tv_grade_phase.text = "高中"
            }
        }
        // Every phase change reloads both lists with the new phaseCode.
        requestData()
    }

    private fun createRoundedBackground(cornerRadius: Int, strokeWidth: Int, strokeColor: Int, solidColor: Int): GradientDrawable {
        return GradientDrawable().apply {
            this.cornerRadius = cornerRadius.toFloat()
            // A width of 0 or less leaves the drawable with no border.
            if (strokeWidth > 0) setStroke(strokeWidth, strokeColor)
            setColor(solidColor)
        }
    }

    override fun initData3() {
        // Attaches the view so the presenter's show and error callbacks reach this activity.
        presenter.attachView(this)
    }

    override fun initListeners() {
    }

    /**
     * Stops both the refresh and load-more indicators.
     */
    fun finishAllRefresh() {
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
    }

    fun finishRefreshNoMoreData() {
        refresh_layout.finishRefresh()
        // Ends the refresh and marks load-more as having no more data.
        refresh_layout.finishLoadMoreWithNoMoreData()
    }

    override fun showDetails(auxiliaryList: MutableList<AuxiliaryBookBean.AuxiliaryDetailBean>) {
        // An empty list hides the header and leaves the adapter's old rows in place.
        if (auxiliaryList.isNotEmpty()) {
            head_layout.visibility = View.VISIBLE
            recommendAuxiliaryAdapter.setNewData(auxiliaryList)
        } else {
            head_layout.visibility = View.GONE
        }
    }

    override fun showSubjects(subjectBeanList: MutableList<SheldSubjectBean>) {
        if (subjectBeanList.isNotEmpty()) {
            // Status 2 shows the content, and 1 shows the custom empty view; the loading dialog
            // closes in both cases.
            cur_loading_lay.setStatus(2)
            setupTabs(subjectBeanList)
        } else {
            cur_loading_lay.setStatus(1)
        }
        dismissLoadingDialog()
    }

    override fun showErrorMessage(msg: String, type: String) {
        // Type "1" hides the recommendations header, and "2" puts the loading layout into its
        // error state; any other type only shows the toast.
        when (type) {
            "1" -> {// 推荐接口出错
                head_layout.visibility = View.GONE
            }
            "2" -> {// 科目接口
                cur_loading_lay.setStatus(-1)
            }
        }
        ToastUtils.showShortToast(msg)
        dismissLoadingDialog()
    }

    private fun setupTabs(subjectBeanList: MutableList<SheldSubjectBean>) {
        // Each call builds fresh fragments with the current phaseId, so a phase change gives new
        // subject pages.
        tabTitles.clear()
        fragments.clear()
        for (bean in subjectBeanList) {
            tabTitles.add(bean.subjectName)
            fragments.add(AuxiliaryFragment.newInstance(bean.subjectCode, phaseId))
        }
        viewPager.adapter = ViewPagerAdapter(supportFragmentManager, tabTitles, fragments)
        slidingTabLayout.setViewPager(viewPager)
        // Restores currentTab if the new list still has that many subjects; otherwise it falls
        // back to the first tab.
        if (currentTab < fragments.size) {
            slidingTabLayout.currentTab = currentTab
        } else {
            slidingTabLayout.currentTab = 0
        }
        // Syncs currentPosition, since selecting a tab in code may not go through the tab or page
        // listeners.
        currentPosition = slidingTabLayout.currentTab
        viewPager.removeOnPageChangeListener(pageChangeListener)
        viewPager.addOnPageChangeListener(pageChangeListener)
    }

    fun setNoMoreData2(hasMoreData: Boolean) {
        // Passes the flag straight to setNoMoreData, where true stops further load-more.
        refresh_layout.setNoMoreData(hasMoreData)
    }

    fun setFirstLoad(loaded: Boolean) {
        // Setting this to true makes the next requestData show the loading dialog again.
        firstLoad = loaded
    }

    fun isFirstLoad(): Boolean {
        return firstLoad
    }
}
