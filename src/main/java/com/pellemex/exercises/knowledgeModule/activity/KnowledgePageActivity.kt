/*
 * Shows knowledge-point practice pages for one school phase, with one tab and one
 * KnowledgeDetailFragment per subject. The presenter loads the subjects of all three phases into
 * showGradeSubjects, which sorts each list by id and builds pages for the phase given by the
 * routed phaseId. A popup under the toolbar's right label switches phase by rebuilding the pages,
 * keeping currentPage when it still fits. A floating questionnaire image on the right edge can be
 * dragged vertically, slides out while content scrolls and back in on release, and opens its URL
 * through a sticky event. initListeners reads token, which initView assigns, so initView must run
 * first.
 */
package com.pellemex.exercises.knowledgeModule.activity

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pellemex.exercises.R
import com.pellemex.exercises.homePage.adapter.ViewPagerAdapter
import com.pellemex.exercises.knowledge.contract.GradeSubjectContract
import com.pellemex.exercises.knowledge.presenter.GradeSubjectPresenter
import com.pellemex.exercises.knowledgeModule.bean.KnowledgeGradeSubjectBean
import com.pellemex.exercises.knowledgeModule.bean.SubjectsBean
import com.pellemex.exercises.knowledgeModule.fragment.KnowledgeDetailFragment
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
import com.norrotia.base.widget.tablayout.SlidingTabLayout
import com.norrotia.libprotocol.common.AgentConstant

import java.util.WeakHashMap

/**
 * @desc      :知识点刷题 年级联动页面
 */
@Route(path = "/exercise/KnowledgePageActivity", extras = 1)
class KnowledgePageActivity : BaseProxyMvpActivity<GradeSubjectPresenter>(), GradeSubjectContract.GradeSubjectView {
    /**
     * Phase to open: 1 primary, 2 junior, 3 senior, matching the keys read in showGradeSubjects
     * and restoreGradeSelection; other values highlight no phase and pick no subject list.
     */
    @Autowired(name = "phaseId")
    @JvmField
    var phaseId = 0
    private var questionnaire: QuestionnaireBean? = null
    /**
     * Set by the float click before leaving for the questionnaire; onResume clears it and
     * refetches once.
     */
    private var needsQuestionnaireReload = false
    /**
     * Raw Y of the last ACTION_DOWN, used to measure how far a move has scrolled.
     */
    private var touchDownRawY = 0f
    /**
     * True once a move lands over the float image; it stops the slide-out and is cleared on up or
     * cancel without sliding back in.
     */
    private var floatDragging = false
    /**
     * Last selected tab, reused when pages are rebuilt for another phase and reset to 0 if the new
     * list is shorter.
     */
    private var currentPage = 0
    //----窗口弹出视图------
    private var popupWindow: PopupWindow? = null
    private lateinit var tvSmall: TextView
    private lateinit var tvMiddle: TextView
    private lateinit var tvHigh: TextView
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    //全学期小学科目
    private var smallGradeSubjects: MutableList<SubjectsBean> = ArrayList()
    //全学期初中科目
    private var middleGradeSubjects: MutableList<SubjectsBean> = ArrayList()
    //全学期高中科目
    private var highGradeSubjects: MutableList<SubjectsBean> = ArrayList()
    private var pendingIndex = 0
    /**
     * True while the label shows the down arrow; a click clears it and shows the up arrow, and the
     * popup's dismiss listener sets it back.
     */
    private var dropdownOpen = true
    /**
     * Flipped by every animateFloatButton call, so slideFloatButton can tell whether the image is
     * in or out.
     */
    private var floatVisible = true
    private var currentSubjects: List<SubjectsBean>? = null
    private lateinit var token: String
    private var requestMap: Map<String, Any>? = null

    override fun getLayoutResId(): Int {
        return R.layout.exe_activity_knowledge_page
    }

    override fun initListeners() {
        presenter.loadGradeSubjects(token, buildRequestParams())
    }

    override fun initData3() {
        presenter.attachView(this)
    }

    /**
     * Sees each touch before child views do, so scrolling anywhere can hide the float image. A
     * move counts as over the float when rawX is within 50dp of the right edge and rawY falls
     * between the image's translationY and translationY plus its height.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> touchDownRawY = ev.rawY
            MotionEvent.ACTION_MOVE -> {
                // 检测是否滑到浮标上 → 让 onTouch 处理浮标拖动
                if (findViewById<View?>(R.id.ivFloatQuestionnaire) != null && findViewById<View>(R.id.ivFloatQuestionnaire).visibility == View.VISIBLE && ev.rawX > ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(50f) && ev.rawY > findViewById<View>(R.id.ivFloatQuestionnaire).translationY && ev.rawY < findViewById<View>(R.id.ivFloatQuestionnaire).translationY + findViewById<View>(R.id.ivFloatQuestionnaire).height) {
                    floatDragging = true
                } else if (!floatDragging && Math.abs(touchDownRawY - ev.rawY) >= ViewConfiguration.get(this).scaledTouchSlop) {
                    slideFloatButton(true)
                }
            }
            // Ending a gesture that did not drag the float slides it back in; slideFloatButton
            // does nothing if it is already in.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (floatDragging) {
                floatDragging = false
            } else {
                slideFloatButton(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun initView() {
        token = CoreApplication.getMobile()
        ActivityTracker.applyStatusBarPadding(this@KnowledgePageActivity, findViewById(R.id.toolbar))
        findViewById<TextView>(R.id.textViewTitle).text = "知识点刷题"
        toolbarBack(findViewById(R.id.toolbar), null)
        // The popup must be built first: restoreGradeSelection colors tvSmall, tvMiddle and
        // tvHigh, which are lateinit and assigned here.
        setupGradePopup()
        restoreGradeSelection()
        setupPageListener()
        setupFloatButton()
    }

    override fun onResume() {
        super.onResume()
        if (needsQuestionnaireReload) {
            needsQuestionnaireReload = false
            checkQuestionnaire()
        }
    }

    /**
     * Keys 1, 2 and 3 of the map hold the primary, junior and senior subjects; each list with two
     * or more entries is sorted by ascending id before phaseId picks one to show.
     */
    override fun showGradeSubjects(bean: KnowledgeGradeSubjectBean) {
        val map = bean.subjectByKnoledge
        smallGradeSubjects = map[1] as MutableList<SubjectsBean>
        if (smallGradeSubjects.size > 1) {
            smallGradeSubjects.sortWith(SmallGradeComparator())
        }
        middleGradeSubjects = map!![2] as MutableList<SubjectsBean>
        if (middleGradeSubjects.size > 1) {
            middleGradeSubjects.sortWith(MiddleGradeComparator())
        }
        highGradeSubjects = map[3] as MutableList<SubjectsBean>
        if (highGradeSubjects.size > 1) {
            highGradeSubjects.sortWith(HighGradeComparator())
        }

        if (phaseId == 1) {
            currentSubjects = smallGradeSubjects
        } else if (phaseId == 2) {
            currentSubjects = middleGradeSubjects
        } else if (phaseId == 3) {
            currentSubjects = highGradeSubjects
        }
        setupPages(currentSubjects!!, phaseId)
    }

    /**
     * Errors are not shown; the pages stay as they were.
     */
    override fun showErrorMessage(msg: String, type: String) {

    }

    /**
     * Uses the view contract's default implementation instead of the base activity's.
     */
    override fun showMessage(content: String) {
        super<GradeSubjectContract.GradeSubjectView>.showMessage(content)
    }

    override fun stopLoading() {
        super<GradeSubjectContract.GradeSubjectView>.stopLoading()
    }

    //选择年级刷题页 :1:小学,2:初中,3:高中
    private fun restoreGradeSelection() {
        if (phaseId == 1) {
            tvSmall.setTextColor(resources.getColor(R.color.exe_bg_red_EF4C4F));
            findViewById<TextView>(R.id.textViewRight).text = "小学";
        } else if (phaseId == 2) {
            tvMiddle.setTextColor(resources.getColor(R.color.exe_bg_red_EF4C4F));
            findViewById<TextView>(R.id.textViewRight).text = "初中";
        } else if (phaseId == 3) {
            tvHigh.setTextColor(resources.getColor(R.color.exe_bg_red_EF4C4F));
            findViewById<TextView>(R.id.textViewRight).text = "高中";
        }
    }

    /**
     * Drags the float image and decides whether a release counts as a click. On ACTION_UP it
     * returns true, consuming the event so the click listener does not fire, when the raw distance
     * from down to up is at least 15px. For example, down at (1000,600) and up at (1003,610) give
     * about 10.4, so false is returned and the click goes through.
     */
    private val floatTouchListener = object : View.OnTouchListener {
        private var upRawX = 0f
        private var upRawY = 0f
        private var downY = 0f
        private var downRawX = 0f
        private var downRawY = 0f

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downY = event.y
                    downRawX = event.rawX
                    downRawY = event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    val toolbar = findViewById<Toolbar>(R.id.toolbar)
                    val statusHeight = toolbar.height
                    // New top is the current y plus the finger's offset from where it first
                    // touched inside the image; it is applied only while it stays below the
                    // toolbar and keeps the whole image on screen.
                    val moveY = findViewById<ImageView>(R.id.ivFloatQuestionnaire).y + (event.y - downY)
                    if (moveY > statusHeight && moveY < ScreenUtils.getScreenHeight() - findViewById<ImageView>(R.id.ivFloatQuestionnaire).height) findViewById<ImageView>(R.id.ivFloatQuestionnaire).translationY = moveY
                }
                MotionEvent.ACTION_UP -> {
                    upRawX = event.rawX
                    upRawY = event.rawY
                    val dX = Math.abs(downRawX - upRawX)
                    val dY = Math.abs(downRawY - upRawY)
                    return Math.sqrt((dX * dX + dY * dY).toDouble()) >= 15
                }
            }
            return false
        }
    }

    /**
     * The image gets both a touch listener and a click listener; the touch listener returns false
     * except for a long enough ACTION_UP, so short taps still reach onClick.
     */
    private fun setupFloatButton() {
        findViewById<ImageView>(R.id.ivFloatQuestionnaire).setOnTouchListener(floatTouchListener)
        findViewById<ImageView>(R.id.ivFloatQuestionnaire).setOnClickListener(View.OnClickListener {
            needsQuestionnaireReload = true
            // The image is only visible after refreshQuestionnaireEntry found a questionnaire,
            // which this click relies on; the sticky event carries its URL for whoever opens it.
            EventBusHelper.postStickyEvent(AdJumpBean(questionnaire!!.questionnaireUrl, false, true, "0"))
        })
        // Posted so the image has been measured; it starts 212dp above the bottom, less its own
        // height, plus the status bar height.
        findViewById<ImageView>(R.id.ivFloatQuestionnaire).post(Runnable { findViewById<ImageView>(R.id.ivFloatQuestionnaire).translationY = (ScreenUtils.getScreenHeight() - findViewById<ImageView>(R.id.ivFloatQuestionnaire).height - ScreenUtils.dp2px(212f) + ScreenUtils.getStatusBarHeight(this)).toFloat() })
        refreshQuestionnaireEntry()
    }

    private fun setupPageListener() {
        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                currentPage = position
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * The popup is created focusable (last argument true), so touching outside dismisses it and
     * triggers the dismiss listener below.
     */
    private fun setupGradePopup() {
        val popupView = LayoutInflater.from(this).inflate(R.layout.exe_popup_layout, null, false)
        popupWindow = PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true)
        tvSmall = popupView.findViewById(R.id.tv_small)
        tvMiddle = popupView.findViewById(R.id.tv_middle)
        tvHigh = popupView.findViewById(R.id.tv_high)

        findViewById<TextView>(R.id.textViewRight).visibility = View.VISIBLE
        findViewById<TextView>(R.id.textViewRight).setTextColor(resources.getColor(R.color.black_333))
        val drawable: Drawable = resources.getDrawable(R.mipmap.exe_class_choose_down_icon)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        findViewById<TextView>(R.id.textViewRight).setCompoundDrawables(null, null, drawable, null)
        findViewById<TextView>(R.id.textViewRight).setOnClickListener {
            if (dropdownOpen) {
                dropdownOpen = false
                //弹窗开启，修改Drawable为箭头向上
                val dropDrawable: Drawable = resources.getDrawable(R.mipmap.exe_class_choose_up_icon)
                dropDrawable.setBounds(0, 0, dropDrawable.minimumWidth, dropDrawable.minimumHeight)
                findViewById<TextView>(R.id.textViewRight).setCompoundDrawables(null, null, dropDrawable, null)
            } else {
                dropdownOpen = true
                val dropDrawable: Drawable = resources.getDrawable(R.mipmap.exe_class_choose_down_icon)
                dropDrawable.setBounds(0, 0, dropDrawable.minimumWidth, dropDrawable.minimumHeight)
                findViewById<TextView>(R.id.textViewRight).setCompoundDrawables(null, null, dropDrawable, null)
            }
            // showPopupBelow does nothing while the popup is already showing.
            showPopupBelow(findViewById(R.id.textViewRight))
        }

        // Any dismissal, by an option click or a touch outside, restores the down arrow and the
        // flag.
        popupWindow!!.setOnDismissListener {
            dropdownOpen = true
            val dropdown: Drawable = resources.getDrawable(R.mipmap.exe_class_choose_down_icon)
            dropdown.setBounds(0, 0, dropdown.minimumWidth, dropdown.minimumHeight)
            findViewById<TextView>(R.id.textViewRight).setCompoundDrawables(null, null, dropdown, null)
        }
        bindGradeClicks()
    }

    /**
     * Each option highlights itself in red, resets the other two, rebuilds the pages for its
     * phase, closes the popup, updates the label and logs the same analytics event. The phaseId
     * field is left unchanged.
     */
    private fun bindGradeClicks() {
        tvSmall.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                tvSmall.setTextColor(resources.getColor(R.color.exe_bg_red_EF4C4F));
                tvMiddle.setTextColor(resources.getColor(R.color.black_333));
                tvHigh.setTextColor(resources.getColor(R.color.black_333));
                setupPages(smallGradeSubjects, 1)
                popupWindow?.dismiss()
                findViewById<TextView>(R.id.textViewRight).text = "小学";
                AgentConstant.onEventNormal("find_zhishidian_shuati_change_grade")
            }
        })
        tvMiddle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                tvSmall.setTextColor(resources.getColor(R.color.black_333));
                tvMiddle.setTextColor(resources.getColor(R.color.exe_bg_red_EF4C4F));
                tvHigh.setTextColor(resources.getColor(R.color.black_333));
                setupPages(middleGradeSubjects, 2)
                popupWindow?.dismiss()
                findViewById<TextView>(R.id.textViewRight).text = "初中";
                AgentConstant.onEventNormal("find_zhishidian_shuati_change_grade")
            }
        })
        tvHigh.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                tvSmall.setTextColor(resources.getColor(R.color.black_333));
                tvMiddle.setTextColor(resources.getColor(R.color.black_333));
                tvHigh.setTextColor(resources.getColor(R.color.exe_bg_red_EF4C4F));
                setupPages(highGradeSubjects, 3)
                popupWindow?.dismiss()
                findViewById<TextView>(R.id.textViewRight).text = "高中";
                AgentConstant.onEventNormal("find_zhishidian_shuati_change_grade")
            }
        })
    }

    /**
     * Runs on return from the questionnaire: success re-reads the entry for this page, failure
     * hides the image.
     */
    private fun checkQuestionnaire() {
        QuestionnaireManager.getInstance().fetchQuestionnaires(CoreApplication.getMobile()
        ) { success, message -> if (success) refreshQuestionnaireEntry() else {
            findViewById<ImageView>(R.id.ivFloatQuestionnaire).clearAnimation()
            findViewById<ImageView>(R.id.ivFloatQuestionnaire).visibility = View.GONE
        } }
    }

    private fun refreshQuestionnaireEntry() {
        // Looks up the questionnaire for page 12; the image shows only when one exists and has an
        // entry image URL.
        questionnaire = QuestionnaireManager.getInstance().getQuestionnaireByPage(12)
        if (questionnaire != null && !TextUtils.isEmpty(questionnaire!!.entryImgUrl)) {
            findViewById<ImageView>(R.id.ivFloatQuestionnaire).visibility = View.VISIBLE
            ImageLoaderUtils.loadBottomTabPng(this, questionnaire!!.entryImgUrl, findViewById(R.id.ivFloatQuestionnaire))
        } else {
            findViewById<ImageView>(R.id.ivFloatQuestionnaire).clearAnimation()
            findViewById<ImageView>(R.id.ivFloatQuestionnaire).visibility = View.GONE
        }
    }

    /**
     * 填充科目标签与页面
     */
    private fun setupPages(choiceSubjectByTermBeans: List<SubjectsBean>, phaseId: Int) {
        // Titles and fragments are cleared and refilled in the same order, so tab i always matches
        // subject i. If currentPage is beyond the new list, say 5 with 4 subjects, it becomes 0;
        // an empty list adds nothing and leaves currentPage as it was.
        titles.clear()
        fragments.clear()
        for (i in choiceSubjectByTermBeans.indices) {
            titles.add(choiceSubjectByTermBeans[i].name!!)
        }
        val size = choiceSubjectByTermBeans.size
        for (i in 0 until size) {
            if (currentPage > choiceSubjectByTermBeans.size - 1) {
                currentPage = 0
            }
            fragments.add(KnowledgeDetailFragment.FACTORY.newInstance(choiceSubjectByTermBeans[i].id.toString(), phaseId))
        }
        // A new adapter replaces every page, and the tab layout is bound again so its tabs match
        // the new titles.
        findViewById<ViewPager>(R.id.viewpager).adapter = ViewPagerAdapter(supportFragmentManager, titles, fragments)
        findViewById<SlidingTabLayout>(R.id.tabLayout).setViewPager(findViewById(R.id.viewpager))
        //设置标签当前第几个
        findViewById<ViewPager>(R.id.viewpager).currentItem = currentPage

    }

    /**
     * Fills a new map through RequestParams.buildParams and keeps the result in requestMap as well
     * as returning it.
     */
    private fun buildRequestParams(): Map<String, Any> {
        requestMap = WeakHashMap<String, Any>()
        requestMap = RequestParams.buildParams(this, requestMap!!)
        return requestMap!!
    }

    private fun showPopupBelow(anchor: View) {
        if (popupWindow != null && popupWindow!!.isShowing) {
            return
        }
        popupWindow!!.showAsDropDown(anchor)
    }

    /**
     * Animates only on a change of state, so the stream of move events starts one slide-out and
     * one slide-in at most.
     */
    private fun slideFloatButton(hide: Boolean) {
        if (hide) {
            if (floatVisible) animateFloatButton(R.anim.exe_bottom_slide_out)
        } else {
            if (!floatVisible) animateFloatButton(R.anim.exe_bottom_slide_in)
        }
    }

    private fun animateFloatButton(animResId: Int) {
        val animation = AnimationUtils.loadAnimation(this, animResId) as Animation
        // fillAfter keeps the image at the animation's end position, out of sight after a
        // slide-out.
        animation.fillAfter = true
        if (findViewById<ImageView>(R.id.ivFloatQuestionnaire) != null && findViewById<ImageView>(R.id.ivFloatQuestionnaire).visibility == View.VISIBLE) {
            findViewById<ImageView>(R.id.ivFloatQuestionnaire).startAnimation(animation)
        }
        // The flag flips even when the image is hidden and no animation started.
        floatVisible = !floatVisible
    }

    //小学学期科目排序
    class SmallGradeComparator<T> : Comparator<T> {
        /**
         * Orders subjects by ascending id using compareValues, which places a null id before any
         * other value.
         */
        override fun compare(firstSub: T, lastSub: T): Int {
            return compareValues((firstSub as SubjectsBean).id, (lastSub as SubjectsBean).id)
        }
    }

    //初中学期科目排序
    class MiddleGradeComparator<T> : Comparator<T> {
        /**
         * Same ascending-id order as SmallGradeComparator, used for the junior list.
         */
        override fun compare(firstSub: T, lastSub: T): Int {
            return compareValues((firstSub as SubjectsBean).id, (lastSub as SubjectsBean).id)
        }
    }

    //高中学期科目排序
    class HighGradeComparator<T> : Comparator<T> {
        /**
         * Same ascending-id order again, used for the senior list.
         */
        override fun compare(firstSub: T, lastSub: T): Int {
            return compareValues((firstSub as SubjectsBean).id, (lastSub as SubjectsBean).id)
        }
    }
}
