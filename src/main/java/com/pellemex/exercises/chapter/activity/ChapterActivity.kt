/*
 * Shows chapter practice for one grade: a tab per subject, each backed by a ChapterDetailFragment,
 * with a right-side drawer for choosing grade or textbook and a draggable floating questionnaire
 * icon. initListeners sends the first request, and showSubject consumes a map of grades to
 * subjects: it fills chapterSubjects, builds the pager and requests version types.
 * showVersionTypes and onFilterConfirmed each post a ChapterStats event with the current ids and
 * tab index. Tab and grade changes go through currentSubjects and buildSubjectTypeMap to request
 * version types again, while dispatchTouchEvent and the icon's touch listener share touchDownY,
 * draggingFloat and floatShown.
 */
package com.pellemex.exercises.chapter.activity

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pellemex.exercises.R
import com.pellemex.exercises.chapter.ChapterFilterPanel
import com.pellemex.exercises.chapter.bean.ChapterSubjectVersionTypeBean
import com.pellemex.exercises.chapter.contract.KnowledgeGradeContract.KnowledgeGradeView
import com.pellemex.exercises.chapter.fragment.ChapterDetailFragment
import com.pellemex.exercises.chapter.presenter.ChapterGradePresenter
import com.pellemex.exercises.chapter.stats.ChapterStats
import com.pellemex.exercises.homePage.adapter.ViewPagerAdapter
import com.pellemex.exercises.knowledgeModule.bean.ChapterSubject
import com.pellemex.exercises.knowledgeModule.bean.KnowledgeGradeSubjectBean
import com.pellemex.exercises.knowledgeModule.bean.SubjectsBean
import com.pellemex.exercises.questionnaire.QuestionnaireCallback
import com.pellemex.exercises.questionnaire.QuestionnaireManager
import com.pellemex.exercises.questionnare.bean.QuestionnaireBean
import com.norrotia.base.application.CoreApplication
import com.norrotia.base.event.AdJumpBean
import com.norrotia.base.imageload.ImageLoaderUtils
import com.norrotia.base.managers.EventBusHelper
import com.norrotia.base.mvpbase.BaseProxyMvpActivity
import com.norrotia.base.mvpbase.RequestParams
import com.norrotia.base.utils.ActivityTracker
import com.norrotia.base.utils.ScreenUtils
import com.norrotia.base.utils.ToastUtils
import com.norrotia.base.widget.tablayout.SlidingTabLayout
import com.norrotia.base.widget.tablayout.listener.OnTabSelectListener
import com.norrotia.libprotocol.common.AgentConstant
import kotlinx.android.synthetic.main.exe_activity_chapter.*
import org.greenrobot.eventbus.EventBus
import java.util.Collections
import java.util.WeakHashMap
import kotlin.math.sqrt

/**
 * Registered with ARouter under this path so it can be opened by route.
 */
@Route(extras = 1, path = "/exercise/ChapterActivity")
class ChapterActivity : BaseProxyMvpActivity<ChapterGradePresenter>(), KnowledgeGradeView,
    ChapterFilterPanel.ChapterFilterListener {
    /**
     * Set from CoreApplication.getMobile() in initView and passed with every presenter request.
     */
    private lateinit var token: String
    private lateinit var requestMap: Map<String, Any>
    /**
     * Rebuilt from scratch by buildSubjectTypeMap for each version-type request.
     */
    private lateinit var requestSubjectTypeMap: Map<String, Any>
    /**
     * Overwritten in initView from the intent (-1 when absent), then replaced by the grade's
     * phaseId in showSubject and onGradeSelected.
     */
    @Autowired(name = "phaseId")
    @JvmField
    var phaseId: Int? = null
    /**
     * Read from the intent in initView, where -1 matches no tab so setupPagers falls back to the
     * first subject; afterwards it follows the selected tab.
     */
    @Autowired(name = "subjectId")
    @JvmField
    var subjectId: Int? = null
    /**
     * Current version and textbook; -1 means none is selected.
     */
    var versionTypeId: Int? = null
    var textbookId: Int? = null
    var selectedTabIndex = 0
    private var filterPanel: ChapterFilterPanel? = null
    private var questionnaire: QuestionnaireBean? = null
    /**
     * Set when the icon is clicked so onResume refetches questionnaires once after the jump.
     */
    private var needsQuestionnaireReload = false
    private var touchDownY = 0f
    /**
     * True once a move lands over the floating icon; it stops that gesture from sliding the icon
     * out or back in.
     */
    private var draggingFloat = false

    /**
     * Rebuilt with titles in setupPagers, so index i of both matches index i of currentSubjects().
     */
    private val fragments: MutableList<Fragment> = ArrayList()
    private val titles: MutableList<String> = ArrayList()
    /**
     * Grades in ascending key order from showSubject; currentSubjects picks one by matching its id
     * against gradeId.
     */
    private var chapterSubjects: MutableList<ChapterSubject> = ArrayList()
    @Autowired(name = "gradeId")
    @JvmField
    var gradeId = 1
    /**
     * Filled by showVersionTypes; when empty the filter button opens the empty state.
     */
    private var versionTypes: MutableList<ChapterSubjectVersionTypeBean> = ArrayList()

    override fun getLayoutResId() = R.layout.exe_activity_chapter

    override fun initData3() {
        presenter.attachView(this)
    }

    override fun initView() {
        phaseId = intent.getIntExtra("phaseId", -1)
        gradeId = intent.getIntExtra("gradeId", -1)
        subjectId = intent.getIntExtra("subjectId", -1)
        token = CoreApplication.getMobile()
        ActivityTracker.applyStatusBarPadding(this, toolbar)
        textViewTitle.text = "章节刷题"
        toolbarBack(toolbar, null)
        initTitleActions()
        filterPanel = ChapterFilterPanel(this, drawer_right, this)

        chapterTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {}
            override fun onTabReselect(position: Int) {}
        })

        chapterViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // currentSubjects() sorts by id just as in setupPagers, so position names the same
            // subject as the tab. Example: ids 2, 5, 7 and position 1 set subjectId to 5 and
            // request its version types.
            override fun onPageSelected(position: Int) {
                selectedTabIndex = position
                val subjectSubs: MutableList<SubjectsBean> = currentSubjects()
                val subject = subjectSubs[position]
                subjectId = subject.id
                val map = buildSubjectTypeMap()
                presenter.getRequest(token, map)
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })
        initFloatQuestionnaire()
    }
    override fun initListeners() {
        // The first request carries only what RequestParams.buildParams adds to an empty map.
        val requestMap1 = this.buildRequestMap()
        presenter.postRequest(token, requestMap1)
    }

    override fun stopLoading() {
        // Delegates to the default body declared by KnowledgeGradeView, named explicitly with
        // super<...>.
        super<KnowledgeGradeView>.stopLoading()
    }

    override fun showMessage(content: String) {
        super<KnowledgeGradeView>.showMessage(content)
    }

    /**
     * 标准方法拦截，正常传递
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> touchDownY = ev.rawY
            // A release that ends a drag over the icon only clears the flag; any other release
            // plays the slide-in if the icon was slid out.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (draggingFloat) draggingFloat = false else slideBottomBar(false)
            MotionEvent.ACTION_MOVE -> {
                // The icon counts as touched when the finger is in the rightmost 50dp and its raw
                // Y lies between the icon's translationY and translationY plus its height.
                if (ivFloatQuestionnaire != null && ivFloatQuestionnaire.visibility == View.VISIBLE
                    && ev.rawX > ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(50f)
                    && ev.rawY > ivFloatQuestionnaire.translationY
                    && ev.rawY < ivFloatQuestionnaire.translationY + ivFloatQuestionnaire.height) {
                    draggingFloat = true
                } else if (!draggingFloat) {
                    // Vertical travel since ACTION_DOWN. Example: down at 800, now at 780, with a
                    // slop of 24 gives 20, so nothing plays yet; at 770 it reaches 30 and the
                    // slide-out starts.
                    @Suppress("NAME_SHADOWING") val offsetX = Math.abs(touchDownY - ev.rawY)
                    if (offsetX >= ViewConfiguration.get(this).scaledTouchSlop) slideBottomBar(true)
                }
            }
        }
        // The event is always passed on, so the pager and fragments keep scrolling normally.
        return super.dispatchTouchEvent(ev)
    }

    var slideEnabled = true
    private var floatShown = true

    /**
     * true plays the slide-out only while floatShown, false plays the slide-in only while not, so
     * repeated moves never restart an animation.
     */
    private fun slideBottomBar(show: Boolean) {
        if (show) {
            if (floatShown) playFloatAnimation(R.anim.exe_bottom_slide_out)
        } else {
            if (!floatShown) playFloatAnimation(R.anim.exe_bottom_slide_in)
        }
    }

    private fun playFloatAnimation(animRes: Int) {
        val animation = AnimationUtils.loadAnimation(this, animRes)
        // Keeps the icon at the animation's end state, which is why the hide paths call
        // clearAnimation first.
        animation.fillAfter = true
        if (ivFloatQuestionnaire != null && ivFloatQuestionnaire.visibility == View.VISIBLE) {
            ivFloatQuestionnaire.startAnimation(animation)
        }
        // Toggled even when the icon is not visible, so the flag records which animation comes
        // next, not whether one ran.
        floatShown = !floatShown
    }

    /**
     * Moves the floating icon vertically with the finger and consumes the release of a drag so it
     * is not taken as a click.
     */
    private val touchListener: View.OnTouchListener = object : View.OnTouchListener {
        private var downRawX = 0f
        private var upRawX = 0f
        private var downRawY = 0f
        private var upRawY = 0f
        private var downY = 0f
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // View-relative Y drives the move offset; the raw coordinates measure total
                    // travel for the click test.
                    downY = event.y
                    downRawX = event.rawX
                    downRawY = event.rawY
                }
                MotionEvent.ACTION_UP -> {
                    upRawX = event.rawX
                    upRawY = event.rawY
                    val moveDistanceX =  (downRawX - upRawX).toDouble()
                    val moveDistanceY = (downRawY - upRawY).toDouble()
                    // Straight-line distance in screen pixels. Example: 9 px across and 12 px up
                    // give 15, enough to consume the release, so the click listener does not run.
                    val moveDistance = sqrt(moveDistanceX * moveDistanceX + moveDistanceY * moveDistanceY)
                    // 移动距离足够大时视为拖动，拦截点击
                    if (moveDistance >= 15) return true
                }
                MotionEvent.ACTION_MOVE -> {
                    val statusHeight = toolbar.height
                    var cursorDest = ivFloatQuestionnaire.y + (event.y - downY)
                    // Positions outside the band between the toolbar height and the screen bottom
                    // minus the icon height are ignored, leaving the icon where it is.
                    if (cursorDest > statusHeight && cursorDest < ScreenUtils.getScreenHeight() - ivFloatQuestionnaire.height) {
                        ivFloatQuestionnaire.translationY = cursorDest
                    }
                }
            }
            // Returning false lets the view's own handling run, which fires the click listener
            // after a short tap.
            return false
        }
    }

    private fun initFloatQuestionnaire() {
        ivFloatQuestionnaire.setOnTouchListener(touchListener)
        // Flags a refresh for onResume and posts a sticky jump event with the questionnaire URL.
        ivFloatQuestionnaire.setOnClickListener {
            needsQuestionnaireReload = true
            EventBusHelper.postStickyEvent(AdJumpBean(questionnaire!!.questionnaireUrl, false, true, "0"))
        }
        // Deferred with post so the icon's height is measured before the start position is
        // computed.
        ivFloatQuestionnaire.post {
            val bottomTabHeight = ScreenUtils.dp2px(212f)
            val maxDest = ScreenUtils.getScreenHeight() - ivFloatQuestionnaire.height
            // Example: screen 2000 px, icon 100 px, 212dp = 636 px and status bar 72 px give 2000
            // - 100 - 636 + 72 = 1336.
            val cursorDest = maxDest - bottomTabHeight + (ScreenUtils.getStatusBarHeight(this@ChapterActivity))
            ivFloatQuestionnaire.translationY = cursorDest.toFloat()
        }
        updateFloatQuestionnaire()
    }

    private fun updateFloatQuestionnaire() {
        // The icon is shown only when page 11 has a questionnaire with a non-empty entry image.
        questionnaire = QuestionnaireManager.getInstance().getQuestionnaireByPage(11)
        if (questionnaire != null && !TextUtils.isEmpty(questionnaire!!.entryImgUrl)) {
            ivFloatQuestionnaire.visibility = View.VISIBLE
            ImageLoaderUtils.loadBottomTabPng(this, questionnaire!!.entryImgUrl, ivFloatQuestionnaire)
        } else {
            // Drops the end state kept by fillAfter before the icon is hidden.
            ivFloatQuestionnaire.clearAnimation()
            ivFloatQuestionnaire.visibility = View.GONE
        }
    }

    private fun fetchQuestionnaire() {
        QuestionnaireManager.getInstance().fetchQuestionnaires(CoreApplication.getMobile(), object : QuestionnaireCallback {
            override fun onResult(isSuccess: Boolean, message: String?) {
                // Success re-reads the questionnaire through updateFloatQuestionnaire; failure
                // hides the icon.
                if (isSuccess) updateFloatQuestionnaire() else {
                    ivFloatQuestionnaire.clearAnimation()
                    ivFloatQuestionnaire.visibility = View.GONE
                }
            }
        })
    }

    private fun initTitleActions() {
        textViewRight.visibility = View.VISIBLE
        textViewRight.text = ""
        textViewRight.setTextColor(resources.getColor(R.color.black_333))
        val drawable = resources.getDrawable(R.mipmap.grade_indicator)
        // setCompoundDrawables uses the bounds as given, so they are set to the drawable's minimum
        // size first.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        textViewRight.setCompoundDrawables(null, null, drawable, null)
        textViewRight.setOnClickListener {
            // With no grades loaded the drawer opens on the empty state instead of the grade list.
            if (chapterSubjects.isEmpty()) filterPanel?.showEmptyState()
            else filterPanel?.showGradeList(gradeId, chapterSubjects)
            dl_main.openDrawer(Gravity.RIGHT)
            AgentConstant.onEventNormal("find_chapter_shuati_change_grade")
        }
        subjectIndicator.setOnClickListener {
            if (versionTypes.isEmpty()) filterPanel?.showEmptyState()
            else filterPanel?.showTextbookList(
                versionTypeId ?: -1,
                textbookId ?: -1,
                versionTypes
            )
            dl_main.openDrawer(Gravity.RIGHT)
            AgentConstant.onEventNormal("find_chapter_shuati_change_screen")
        }
    }

    private fun buildRequestMap(): Map<String, Any> {
        // A new map on every call; the map returned by buildParams is what gets stored and sent.
        requestMap = WeakHashMap()
        requestMap = RequestParams.buildParams(this, requestMap)
        return requestMap
    }

    /**
     * 设置请求参数的方法，将里面的参数清空
     *
     * @return 返回所有的请求参数
     */
    @Suppress("UNCHECKED_CAST")
    private fun buildSubjectTypeMap(): Map<String, Any> {
        // A new map per call so no earlier ids remain; the three ids may be null and are stored as
        // such.
        requestSubjectTypeMap = WeakHashMap()
        (requestSubjectTypeMap as WeakHashMap<String, Any?>)["phaseId"] = phaseId
        (requestSubjectTypeMap as WeakHashMap<String, Any?>)["subjectId"] = subjectId
        (requestSubjectTypeMap as WeakHashMap<String, Any?>)["gradeId"] = gradeId
        requestSubjectTypeMap = RequestParams.buildParams(this, requestSubjectTypeMap)
        return requestSubjectTypeMap
    }

    override fun showSubject(knowledgeGrade: KnowledgeGradeSubjectBean?) {
        // 与Activity相关性很大的一些处理
        if (knowledgeGrade == null || knowledgeGrade.subjectByChapter == null || knowledgeGrade.subjectByChapter.isEmpty()) {
            ToastUtils.showShortToast("服务繁忙，请稍后重试")
            return
        }
        val subjectByChapter = knowledgeGrade.subjectByChapter
        // toSortedMap orders grades by key before they are appended to chapterSubjects.
        for (subject in subjectByChapter.toSortedMap().values) {
            chapterSubjects.add(subject)
        }
        // Title and phaseId come from the entry keyed by gradeId; if there is none, both become
        // null.
        textViewRight.text = subjectByChapter[gradeId]?.name
        phaseId = subjectByChapter[gradeId]?.phaseId
        // Pagers are built first so subjectId already names the selected tab's subject when
        // buildSubjectTypeMap reads it.
        setupPagers()
        presenter.getRequest(token, buildSubjectTypeMap())
    }

    private fun setupPagers() {
        val subjectList = currentSubjects()
        titles.clear()
        fragments.clear()
        selectedTabIndex = 0
        for (i in subjectList.indices) {
            titles.add(subjectList[i].name)
            fragments.add(ChapterDetailFragment.newInstance( subjectList[i].id, gradeId,phaseId))
            // Example: ids 2, 5, 7 with subjectId 5 select tab 1; subjectId -1 matches nothing and
            // leaves tab 0.
            if (subjectId!=null&&subjectList[i].id == subjectId) selectedTabIndex = i
        }
        // Tab 0 means no match or a match at the first subject; either way subjectId becomes the
        // first subject's id.
        if (selectedTabIndex == 0 && subjectList.isNotEmpty()) subjectId = subjectList[0].id
        chapterViewpager.adapter = ViewPagerAdapter(supportFragmentManager, titles, fragments)
        chapterTabLayout.setViewPager(chapterViewpager)
        chapterTabLayout.currentTab = selectedTabIndex
    }

    override fun showVersionTypes(versionTypes: MutableList<ChapterSubjectVersionTypeBean>?) {
        this.versionTypes.clear()
        // No version types resets both ids to -1, and that value is what the event then carries.
        if (versionTypes.isNullOrEmpty()) {
            versionTypeId = -1
            textbookId = -1
        } else {
            this.versionTypes.addAll(versionTypes)
            versionTypeId = this.versionTypes[0].id
            // Defaults to the first version and its first textbook, or -1 when that version has no
            // textbooks.
            textbookId = if (this.versionTypes[0].textbook.isNotEmpty()) this.versionTypes[0].textbook[0].id else -1
        }
        // 通知选择器更改数据
        val chapterStats = ChapterStats()
        // Filled in a fixed order (gradeId, phaseId, subjectId, versionTypeId, textbookId,
        // selectedTabIndex) and posted on the default EventBus; onFilterConfirmed builds the same
        // shape.
        chapterStats.setWrongCount(gradeId)
        chapterStats.setCorrectCount(phaseId)
        chapterStats.setUnansweredCount(subjectId)
        chapterStats.setRank(versionTypeId)
        chapterStats.setTimeSpent(textbookId)
        chapterStats.setAnswered(selectedTabIndex)
        EventBus.getDefault().post(chapterStats)
    }

    override fun showErrorMessage(msg: String, type: String) {
        ToastUtils.showShortToast(msg)
    }

    override fun onResume() {
        super.onResume()
        // Runs once per click on the icon, then clears the flag.
        if (needsQuestionnaireReload) {
            needsQuestionnaireReload = false
            fetchQuestionnaire()
        }
    }

    /**
     * 年级选择回调，从侧滑面板回传
     */
    override fun onGradeSelected(gradeIdn: Int, gradeName: String, phaseIdn: Int) {
        // Picking the current grade only closes the drawer, with no reload.
        if (gradeIdn == gradeId) {
            dl_main.closeDrawer(Gravity.RIGHT)
            return
        }
        textViewRight.text = gradeName
        // 获取科目及教材版本
        gradeId= gradeIdn
        phaseId = phaseIdn
        dl_main.closeDrawer(Gravity.RIGHT)
        // The rebuild uses the new gradeId and keeps the current subject's tab if the new grade
        // has that subject.
        setupPagers()
        presenter.getRequest(token, buildSubjectTypeMap())
    }

    override fun onFilterConfirmed(versionIdn: Int, textbookIdn: Int) {
        versionTypeId  = versionIdn
        textbookId= textbookIdn
        dl_main.closeDrawer(Gravity.RIGHT)

        val chapterStats = ChapterStats()
        chapterStats.setWrongCount(gradeId)
        chapterStats.setCorrectCount(phaseId)
        chapterStats.setUnansweredCount(subjectId)
        // The chosen ids are sent directly instead of the list defaults used by showVersionTypes.
        chapterStats.setRank(versionIdn)
        chapterStats.setTimeSpent(textbookIdn)
        chapterStats.setAnswered(selectedTabIndex)
        EventBus.getDefault().post(chapterStats)
    }

    override fun onLessonStateClick() {
        dl_main.closeDrawer(Gravity.RIGHT)
    }

    /**
     * Orders subjects by ascending id using compareValues.
     */
    private class SubjectIdComparator : Comparator<SubjectsBean> {
        override fun compare(o1: SubjectsBean, o2: SubjectsBean): Int {
            return compareValues(o1.id, o2.id)
        }
    }

    /**
     * Returns the subjects list of the grade whose id equals gradeId, or a new empty list when
     * none matches. The grade's own list is sorted in place, so setupPagers and onPageSelected
     * always see the same order.
     */
    fun currentSubjects(): MutableList<SubjectsBean> {
        var subjectList: MutableList<SubjectsBean> = ArrayList()
        for (bean in chapterSubjects) {
            if (bean.id == gradeId) {
                subjectList = bean.subjects
                break
            }
        }
        if (subjectList.size > 1) Collections.sort(subjectList, SubjectIdComparator())
        return subjectList
    }
}
