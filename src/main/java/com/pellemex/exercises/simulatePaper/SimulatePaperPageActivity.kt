/*
 * Runs a screen of papers: a ViewPager whose first page is a SimulateHotOneFragment and whose
 * other pages each show one paper type, plus a side drawer that narrows papers by grade, subject,
 * year and area. The presenter's two responses feed it: showHomeChoose supplies a grade → subject
 * → year → area tree, and showTitleItems builds the pages, where any page i above 0 maps to
 * titleTypeIdList[i - 1]. Taps in the drawer mark items in four adapters and set gradeKey,
 * subjectKey, yearKey and areaKey. The confirm button posts these keys as a Tally on the default
 * EventBus. A floating questionnaire icon can be dragged, slides out while the screen is dragged
 * and reloads its data after the user returns from it.
 */
package com.pellemex.exercises.simulatePaper

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AnimationUtils
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellemex.exercises.R
import com.pellemex.exercises.homePage.adapter.ViewPagerAdapter
import com.pellemex.exercises.questionnaire.QuestionnaireCallback
import com.pellemex.exercises.questionnaire.QuestionnaireManager
import com.pellemex.exercises.questionnare.bean.QuestionnaireBean
import com.pellemex.exercises.simulatePaper.adapter.AreaItemAdapter
import com.pellemex.exercises.simulatePaper.adapter.GradeItemAdapter
import com.pellemex.exercises.simulatePaper.adapter.SubjectItemAdapter
import com.pellemex.exercises.simulatePaper.adapter.YearItemAdapter
import com.pellemex.exercises.simulatePaper.bean.Data
import com.pellemex.exercises.simulatePaper.bean.DataX
import com.pellemex.exercises.simulatePaper.bean.DataY
import com.pellemex.exercises.simulatePaper.bean.SimulateHomeChooseBean
import com.pellemex.exercises.simulatePaper.bean.SimulateTitleItemBean
import com.pellemex.exercises.simulatePaper.contract.ChooseContract
import com.pellemex.exercises.simulatePaper.model.Tally
import com.pellemex.exercises.simulatePaper.fragment.SimulateContentFragment
import com.pellemex.exercises.simulatePaper.fragment.SimulateHotOneFragment
import com.pellemex.exercises.simulatePaper.presenter.SimulateHomePresenter
import com.norrotia.base.application.CoreApplication
import com.norrotia.base.event.AdJumpBean
import com.norrotia.base.imageload.ImageLoaderUtils
import com.norrotia.base.managers.EventBusHelper
import com.norrotia.base.mvpbase.BaseProxyMvpActivity
import com.norrotia.base.mvpbase.RequestParams
import com.norrotia.base.utils.ActivityTracker
import com.norrotia.base.utils.ScreenUtils
import com.norrotia.base.utils.SharedPrefsUtils
import com.norrotia.base.utils.ToastUtils
import com.norrotia.base.utils.YKLogger
import com.norrotia.libprotocol.common.AgentConstant
import kotlinx.android.synthetic.main.exe_activity_simulate_page.*
import org.greenrobot.eventbus.EventBus

@Route(path = "/exercise/SimulatePaperPageActivity")
class SimulatePaperPageActivity : BaseProxyMvpActivity<SimulateHomePresenter>(), ChooseContract.View {
    /**
     * Last page other than 0 that the user selected. showTitleItems reopens this page after
     * rebuilding the pager. Selecting page 0 never writes it, so it keeps the earlier type page.
     */
    private var mTitlePagerPosition = 0
    /**
     * True from a move that lands on the floating icon's area until the next up or cancel. While
     * it is set, drags do not hide the icon and the release does not slide it back in.
     */
    private var isTouchQuestionnaireView = false
    /**
     * Whether the floating icon is meant to be on screen. It starts true and every
     * startFloatAnimation call flips it, so slideFloatImg can skip an animation that would repeat
     * the current state.
     */
    private var isQuestionnaireShow: Boolean = true

    /**
     * 年级的参数
     */
    private var gradeKey = 0

    /**
     * 科目的参数
     */
    private  var subjectKey = 0

    /**
     * 地域的参数
     */
    private  var areaKey = 0

    /**
     * 年份的参数
     */
    private  var yearKey = 0

    /**
     * 科目的position
     */
    private var subjectPosition = 0

    /**
     * 年份的position
     */
    private var yearPosition = 0

    /**
     * 地域的position
     */
    private var areaPosition = 0

    /**
     * Each build*Params call replaces this with a new map, so it holds only the parameters of the
     * last request built.
     */
    private var requestMap: MutableMap<String, Any> = java.util.LinkedHashMap()
    private lateinit var gradeItemAdapter: GradeItemAdapter
    private lateinit var subjectItemAdapter: SubjectItemAdapter
    private lateinit var yearItemAdapter: YearItemAdapter
    /**
     * Set once showHomeChoose has run. Until then, a tap on the filter icon skips resetChoose.
     */
    private var isLoadedPager = false
    /**
     * Grade tree from the last showHomeChoose. resetChoose searches it for the default grade.
     */
    private var gradeList: List<SimulateHomeChooseBean> = ArrayList()
    /**
     * Page fragments. Index 0 is created by the first non-empty showTitleItems and kept across
     * later calls; the rest are rebuilt on every call.
     */
    private val mFragments = java.util.ArrayList<Fragment>()
    /**
     * Tab titles, rebuilt in full by showTitleItems with the same indexing as mFragments.
     */
    private val mTitles = java.util.ArrayList<String>()
    /**
     * typeIds of the paper types in response order. Only the first non-empty showTitleItems fills
     * it; reportPaperTypeEvent reads it.
     */
    private val typeIdList = java.util.ArrayList<Int>()
    /**
     * Gate for the filter icon's title request. onPageScrolled sets it true and a tap that sends
     * the request sets it false, so further taps without any page movement send nothing.
     */
    private var canPost = true
    /**
     * Years gathered from every subject of the current grade by deal_yearList and deduplicated in
     * place. Subject unmarking restores the grade-wide year grid from it.
     */
    private var yearListTemp = java.util.ArrayList<DataX>()
    /**
     * Areas gathered for the current grade by deal_yearList. Unmarking a subject or a year
     * restores the area grid from it.
     */
    private var areaListTemp = java.util.ArrayList<DataY>()
    /**
     * Years of the tapped subject without entries named "全部"; deal_areaList refills it.
     */
    private var yearList = java.util.ArrayList<DataX>()
    /**
     * Areas shown after a subject or year tap; deal_areaList and deal_areaListCtrType clear and
     * refill it.
     */
    private var areaList = java.util.ArrayList<DataY>()

    /**
     * Holds the first three years when there are more than three, so the collapsed year grid shows
     * only those.
     */
    private var yearListShow = mutableListOf<DataX>()
    /**
     * Holds the first three areas when there are more than three, for the collapsed area grid.
     */
    private var areaListShow = mutableListOf<DataY>()

    /**
     * Full deduplicated area list behind the area expand toggle. Every deal_* method clears and
     * refills it.
     */
    private var areaListTempShow = mutableListOf<DataY>()

    /**
     * Attaches this activity to the presenter so its responses reach the ChooseContract.View
     * methods below.
     */
    override fun initData3() {
        presenter.attachView(this)
    }

    /**
     * Page 0 hides the filter icon and locks the drawer closed. Any other page shows the icon,
     * unlocks the drawer and is saved in mTitlePagerPosition. Because of this lock, the confirm
     * button cannot run on page 0, where currentItem - 1 would be -1.
     */
    private fun initViewPager() {
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Fires for any scroll, settling included, so each page movement allows one more
                // title request from the filter icon.
                canPost = true
            }

            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    iv_choose_image.visibility = View.GONE
                    drawerlayout_main.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                } else {
                    iv_choose_image.visibility = View.VISIBLE
                    mTitlePagerPosition = position
                    drawerlayout_main.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    override fun initListeners() {
        // getMobile() is forced non-null here, so a null value throws. The call below passes it
        // unchanged.
        presenter.requestHomeChoose(CoreApplication.getMobile()!!, buildRequestParams())
        // The paper types make the pages; the filter icon that also asks for them shows only past page 0.
        presenter.requestTitleItems(CoreApplication.getMobile(), buildPaperRequestParams())
    }

    override fun getLayoutResId(): Int {
        return R.layout.exe_activity_simulate_page
    }

    override fun initView() {
        ActivityTracker.applyStatusBarPadding(this@SimulatePaperPageActivity, toolbar)
        textViewTitle.text = "模拟试卷"
        imageViewRight.apply {
            setImageResource(R.mipmap.exe_icon_my_paper_image)
            visibility = View.VISIBLE
        }
        toolbarBack(toolbar, null)
        initViewPager()
        // The pager starts on page 0, so the drawer starts locked closed, as onPageSelected would
        // set it.
        drawerlayout_main.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        if (viewpager.getCurrentItem() == 0) {
            iv_choose_image.visibility= View.GONE
        }
        // The guide overlay shows while keyFirstSubmitPaper is true. showFirstExamTips clears the
        // flag, so the overlay appears once until something sets the flag true again.
        if (SharedPrefsUtils.getBoolean(SharedPrefsUtils.keyFirstSubmitPaper)) {
            showFirstExamTips()
        } else {
            iv_first_exam_tips.setVisibility(View.GONE)
        }
        // initRecyclerViews creates the lateinit adapters that initClickListeners registers on, so
        // it must run first.
        initRecyclerViews()
        initClickListeners()
        initFloatQuestionnaire()
    }

    /**
     * Raw Y of the last ACTION_DOWN seen by dispatchTouchEvent; move distance is measured from it.
     */
    private var touchStartRawY = 0f
    /**
     * Set when the floating icon is tapped. The next onResume clears it and calls
     * loadQuestionnaire, so questionnaires are fetched again after returning.
     */
    private var mGoToQuestionnaireTag = false
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Repeats initView's guide check each time the activity comes back from being stopped.
     */
    override fun onRestart() {
        super.onRestart()
        if (SharedPrefsUtils.getBoolean(SharedPrefsUtils.keyFirstSubmitPaper)) {
            showFirstExamTips()
        } else {
            iv_first_exam_tips.setVisibility(View.GONE)
        }
    }

    override fun onResume() {
        super.onResume()
        if (mGoToQuestionnaireTag) {
            mGoToQuestionnaireTag = false
            loadQuestionnaire()
        }
    }

    /**
     * Sees every touch before the views do and always passes it on. A move inside the right 50 dp
     * strip and within the icon's vertical span marks the gesture as being on the icon. Any other
     * move farther than the touch slop from the down point hides the icon. The up or cancel of a
     * gesture that was not on the icon brings the icon back.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> touchStartRawY = ev.rawY
            MotionEvent.ACTION_MOVE -> {
                if (ivFloatQuestionnaire != null && ivFloatQuestionnaire.getVisibility() == View.VISIBLE) {
                    if (ev.rawX > ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(50f)) { //右侧悬浮问卷区域内的触摸
                        // The span is measured from translationY, not from the view's Y. For
                        // example, translationY 1200 and height 150 accept raw Y strictly between
                        // 1200 and 1350.
                        if (ev.rawY > ivFloatQuestionnaire.getTranslationY() && ev.rawY < ivFloatQuestionnaire.getTranslationY() + ivFloatQuestionnaire.getHeight()) {
                            isTouchQuestionnaireView = true
                            // Returns before the slop check so that dragging the icon itself does
                            // not hide it.
                            return super.dispatchTouchEvent(ev)
                        }
                    }
                }
                if (!isTouchQuestionnaireView) {
                    val touchDistance = Math.abs(touchStartRawY - ev.rawY)
                    val touchSlop = ViewConfiguration.get(this).scaledTouchSlop
                    if (touchDistance >= touchSlop) {
                        slideFloatImg(true)
                    }
                }
            }
            // Release clears the icon flag. Only gestures that were not on the icon slide it back
            // in.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isTouchQuestionnaireView) {
                    isTouchQuestionnaireView = false
                } else {
                    slideFloatImg(false)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Chooses by state: isDown plays the slide-out only if the icon is shown, and otherwise the
     * slide-in plays only if it is hidden. Repeated moves past the slop therefore start the
     * animation once.
     */
    private fun slideFloatImg(isDown: Boolean) {
        if (isDown) {
            if (isQuestionnaireShow) {
                startFloatAnimation(R.anim.exe_bottom_slide_out)
            }
        } else {
            if (!isQuestionnaireShow) {
                startFloatAnimation(R.anim.exe_bottom_slide_in)
            }
        }
    }

    /**
     * fillAfter keeps the view in the animation's end state. The flag flips even when the icon is
     * not visible and nothing plays.
     */
    private fun startFloatAnimation(animId: Int) {
        val anim = AnimationUtils.loadAnimation(this, animId)
        anim.fillAfter = true
        if (ivFloatQuestionnaire != null && ivFloatQuestionnaire.getVisibility() == View.VISIBLE) {
            ivFloatQuestionnaire.startAnimation(anim)
        }
        isQuestionnaireShow = !isQuestionnaireShow
    }

    /**
     * 点击事件的初始化
     */
    private fun initClickListeners() {
        // Registers handlers for the drawer buttons, the two expand toggles and the four filter
        // grids, reading the lateinit adapters. In each grid, chooseSubject and isCurrentIndex are
        // set together, and isCurrentIndex decides whether a tap marks or unmarks an item.
        iv_choose_image.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The drawer opens on every tap. The reset and the title request happen only when
                // canPost allows, and resetChoose runs only after the grade tree has arrived.
                drawerlayout_main.openDrawer(rl_dl_content)
                if (canPost) {
                    if (isLoadedPager) {
                        resetChoose()
                    }
                    presenter.requestTitleItems(CoreApplication.getMobile(), buildPaperRequestParams())
                    canPost = false
                }
            }
        })
        tv_operation_sure.setOnClickListener(object  : View.OnClickListener{
            override fun onClick(v: View?) {
                // viewpager.currentItem - 1 picks this page's paper type. The drawer unlocks only
                // on pages above 0, so this index is at least 0. A key of 0 is what unmarking or a
                // reset leaves.
                EventBus.getDefault().post(Tally(titleTypeIdList.get(viewpager.getCurrentItem() - 1).typeId, gradeKey, subjectKey, yearKey, areaKey))
                drawerlayout_main.closeDrawers();
            }
        })
        tv_operation_reset.setOnClickListener(object  : View.OnClickListener{
            override fun onClick(v: View?) {
                resetChoose()
            }
        })
        tv_year_all.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                year_jx()
            }
        })
        tv_area_all.setOnClickListener(object  : View.OnClickListener{
            override fun onClick(v: View?) {
                // Switches between the full area list and its first three entries. The first
                // three are copied out of areaListTempShow, not kept as a view.
                if (!areaFlag) {
                    iv_area_arrow.setImageResource(R.mipmap.exe_icon_simulate_arrow_up)
                    areaFlag = true
                    areaItemAdapter.setNewData(areaListTempShow)
                } else {
                    iv_area_arrow.setImageResource(R.mipmap.exe_icon_simulate_arrow_down)
                    areaFlag = false
                    // With three or more entries, the collapsed view shows indices 0 to 2. With
                    // fewer entries, the list is shown whole.
                    if (areaListTempShow.size >= 3) {
                        var  list = areaListTempShow.subList(0, 3).toMutableList();
                        areaItemAdapter.setNewData(list)
                    } else {
                        areaItemAdapter.setNewData(areaListTempShow)
                    }
                }
            }
        })
        imageViewRight.setOnClickListener(MySimulatePaperClickListener)


        // Picking a grade clears every mark in all four grids and zeroes the subject, year and
        // area keys. It then rebuilds the subject, year and area lists from the grade's subjects
        // through deal_yearList. grade_i is updated before the view id is checked, so year_jx
        // works from this grade.
        gradeItemAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val itemBean: SimulateHomeChooseBean = adapter.getItem(position) as SimulateHomeChooseBean
                grade_i  = itemBean
                when (view.id) {
                    R.id.tv_item ->{
                        for (i in 0 until gradeItemAdapter.data.size) {
                            val itemBeanData: SimulateHomeChooseBean = gradeItemAdapter.data[i] as SimulateHomeChooseBean
                            itemBeanData.chooseGrade =false
                        }
                        itemBean.chooseGrade =true
                        gradeKey =itemBean.key!!
                        subjectKey = 0
                        yearKey = 0
                        areaKey = 0
                        //处理科目属性
                        for (i in 0 until subjectItemAdapter.data.size) {
                            var itemBeanData: Data = subjectItemAdapter.data[i] as Data
                            itemBeanData.chooseSubject =false
                            itemBeanData.isCurrentIndex = false
                        }
                        //处理年份属性
                        for (i in 0 until yearItemAdapter.data.size) {
                            var itemBeanData: DataX = yearItemAdapter.data[i] as DataX
                            itemBeanData.chooseSubject =false
                            itemBeanData.isCurrentIndex = false
                        }
                        //处理地区属性
                        try {
                            // A failing cast in the area rows is logged, and the notifications and
                            // rebuild below still run.
                            for (i in 0 until areaItemAdapter.data.size) {
                                var itemBeanData: DataY = areaItemAdapter.data[i] as DataY
                                itemBeanData.chooseSubject =false
                                itemBeanData.isCurrentIndex = false
                            }
                        }catch (e:Exception){
                            YKLogger.exc(e)
                        }
                        subjectItemAdapter.notifyDataSetChanged()
                        yearItemAdapter.notifyDataSetChanged()
                        areaItemAdapter.notifyDataSetChanged()
                        gradeItemAdapter.notifyDataSetChanged()
                        // dataList is forced non-null, so a grade without a subject list throws
                        // here.
                        deal_yearList(itemBean.dataList!!)
                        iv_year_arrow.setImageResource(R.mipmap.exe_icon_simulate_arrow_down)
                        yearFlag =false
                        iv_area_arrow.setImageResource(R.mipmap.exe_icon_simulate_arrow_down)
                        areaFlag =false
                    }
                }
            }
        })

        // A tap on a different subject first clears all subject marks. A repeat tap on the same
        // position keeps the marks, so the toggle below sees isCurrentIndex. The year and area
        // grids are always refilled from the tapped subject by deal_areaList, and both keys are
        // reset before the toggle sets subjectKey.
        subjectItemAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                if (position != subjectPosition) {
                    for (i in 0 until subjectItemAdapter.data.size) {
                        var itemBeanData: Data = subjectItemAdapter.data[i] as Data
                        itemBeanData.chooseSubject =false
                        itemBeanData.isCurrentIndex = false
                    }
                }
                val itemBean: Data = adapter.getItem(position) as Data
                deal_areaList(itemBean.dataList!!)
                yearKey = 0
                areaKey = 0
                subjectPosition = position
                when (view.id) {
                    R.id.tv_item ->{
                        // Example: a first tap on the subject at position 2 sets subjectKey to its
                        // key. A second tap at 2 finds isCurrentIndex true and sets subjectKey to
                        // 0. It then replaces the years and areas that deal_areaList just showed
                        // with the grade-wide lists yearListTemp and areaListTemp.
                        if (!itemBean.isCurrentIndex) {
                            itemBean.chooseSubject =true
                            itemBean.isCurrentIndex =true
                            subjectKey =itemBean.key!!
                        } else {
                            itemBean.chooseSubject =false
                            itemBean.isCurrentIndex =false
                            subjectKey = 0
                            if (yearListTemp.isNullOrEmpty()) {
                                ll_year.visibility = View.GONE
                            } else {
                                ll_year.visibility = View.VISIBLE
                                // deleteRepeat_yearList returns yearListTemp itself after removing
                                // its duplicates in place.
                                yearItemAdapter.setNewData(deleteRepeat_yearList(yearListTemp))
                            }
                            if (areaListTemp.isEmpty()) {
                                ll_area.visibility = View.GONE
                            } else {
                                ll_area.visibility = View.VISIBLE
                                areaItemAdapter.setNewData(deleteRepeat_areaList(areaListTemp))
                            }
                            for (i in 0 until yearItemAdapter.data.size) {
                                var itemBeanData: DataX = yearItemAdapter.data[i] as DataX
                                itemBeanData.chooseSubject =false
                                itemBeanData.isCurrentIndex = false
                            }
                            // 地区
                            for (i in 0 until areaItemAdapter.data.size) {
                                var itemBeanData: DataY = areaItemAdapter.data[i] as DataY
                                itemBeanData.chooseSubject =false
                                itemBeanData.isCurrentIndex = false
                            }
                            yearItemAdapter.notifyDataSetChanged()
                            areaItemAdapter.notifyDataSetChanged()
                        }
                        subjectItemAdapter.notifyDataSetChanged()
                    }
                }
                // After any subject tap, both expand toggles go back to the down arrow and a false
                // flag.
                iv_year_arrow.setImageResource(R.mipmap.exe_icon_simulate_arrow_down)
                yearFlag =false
                iv_area_arrow.setImageResource(R.mipmap.exe_icon_simulate_arrow_down)
                areaFlag =false
            }
        })

        // Works like the subject toggle. A new position clears all year marks, and the area grid
        // is refilled from the tapped year's areas. A second tap on the marked year zeroes yearKey
        // and areaKey and puts back the grade-wide areas from areaListTemp. Marking a year leaves
        // areaKey unchanged.
        yearItemAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                if (position != yearPosition) {
                    //年份
                    for (i in 0 until yearItemAdapter.data.size) {
                        val itemBeanData: DataX = yearItemAdapter.data[i] as DataX
                        itemBeanData.chooseSubject = (false)
                        itemBeanData.isCurrentIndex = (false)
                    }
                }
                val itemBean: DataX = adapter.getItem(position) as DataX
                deal_areaListCtrType(itemBean.dataList!!)
                yearPosition = position
                when (view.id) {
                    R.id.tv_item -> {
                        if (!itemBean.isCurrentIndex!!) {
                            itemBean.chooseSubject =(true)
                            itemBean.isCurrentIndex =(true)
                            yearKey = itemBean.key!!
                        } else {
                            itemBean.chooseSubject =(false)
                            itemBean.isCurrentIndex =(false)
                            yearKey = 0
                            areaKey = 0
                            if (areaListTemp.isEmpty()) {
                                ll_area.visibility = View.GONE
                            } else {
                                ll_area.visibility = View.VISIBLE
                                areaItemAdapter.setNewData(deleteRepeat_areaList(areaListTemp))
                            }
                            for (i in 0 until areaItemAdapter.data.size) {
                                val itemBeanData: DataY = areaItemAdapter.data[i] as DataY
                                itemBeanData.chooseSubject =(false)
                                itemBeanData.isCurrentIndex =(false)
                            }
                            areaItemAdapter.notifyDataSetChanged()
                        }
                        yearItemAdapter.notifyDataSetChanged()
                        iv_area_arrow.setImageResource(R.mipmap.exe_icon_simulate_arrow_down)
                        areaFlag =false
                    }
                }
            }
        })

        // Only areaKey changes here. A new position clears all area marks, and tapping the marked
        // area again sets areaKey to 0. When getItem returns null, only the mark clearing happens.
        areaItemAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                if (position != areaPosition) {
                    for (i in 0 until areaItemAdapter.data.size) {
                        val itemBeanData: DataY = areaItemAdapter.data[i] as DataY
                        itemBeanData.chooseSubject =(false)
                        itemBeanData.isCurrentIndex =(false)
                    }
                }
                val item = adapter.getItem(position)
                if (item != null) {
                    val itemBean: DataY = item as DataY
                    areaPosition = position
                    when (view.id) {
                        R.id.tv_item -> {
                            if (!itemBean.isCurrentIndex!!) {
                                itemBean.chooseSubject =(true)
                                itemBean.isCurrentIndex =(true)
                                areaKey = itemBean.key!!
                            } else {
                                itemBean.chooseSubject =(false)
                                itemBean.isCurrentIndex =(false)
                                areaKey = 0
                            }
                            areaItemAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        })
    }

    /**
     * 重置筛选条件
     */
    private fun resetChoose() {
        // Clears every mark and every key except gradeKey, then re-marks the default grade and
        // rebuilds its lists through deal_yearList. Each grid's loop has its own try, so a failing
        // cast in one grid does not stop the others from resetting.
        try {
            for (i in gradeItemAdapter.data.indices) {
                val itemBean: SimulateHomeChooseBean? = gradeItemAdapter.data[i] as SimulateHomeChooseBean?
                itemBean?.chooseGrade = false
            }
        } catch (e: Exception) {
            YKLogger.exc(e)
        }
        try {
            for (i in subjectItemAdapter.data.indices) {
                val itemBean: Data? = subjectItemAdapter.data[i] as Data?
                itemBean?.chooseSubject = false
                val itemBean2: Data? = subjectItemAdapter.data[i] as Data?
                itemBean2?.isCurrentIndex = false
            }
        } catch (e: Exception) {
            YKLogger.exc(e)
        }
        try {
            for (i in yearItemAdapter.data.indices) {
                val itemBean: DataX = yearItemAdapter.data[i] as DataX
                itemBean.chooseSubject = false
                itemBean.isCurrentIndex = false
            }
        } catch (e: Exception) {
            YKLogger.exc(e)
        }
        try {
            for (i in areaItemAdapter.data.indices) {
                val itemBean: DataY = areaItemAdapter.data[i] as DataY
                itemBean.chooseSubject = false
                itemBean.isCurrentIndex = false
            }
        } catch (e: java.lang.Exception) {
            YKLogger.exc(e)
        }
        subjectKey = 0
        yearKey = 0
        areaKey = 0
        //处理默认
        try {
            // Only the grade whose key equals CoreApplication.getState(), or defaultGradeId when
            // that is 0 or below, is marked again. If none matches, every grade stays unmarked and
            // gradeKey keeps its previous value.
            for (i  in gradeList.indices){
                if (defaultGradeKey() == gradeList[i].key){
                    gradeList[i].chooseGrade =true
                    gradeKey = gradeList[i].key!!
                    grade_i = gradeList[i]
                    deal_yearList(gradeList[i].dataList!!)
                }
            }
        }catch (e:Exception){
            YKLogger.exc(e)
        }
        subjectItemAdapter.notifyDataSetChanged()
        yearItemAdapter.notifyDataSetChanged()
        areaItemAdapter.notifyDataSetChanged()
        gradeItemAdapter.notifyDataSetChanged()
        iv_year_arrow.setImageResource(R.mipmap.exe_icon_simulate_arrow_down)
        yearFlag = false
        iv_area_arrow.setImageResource(R.mipmap.exe_icon_simulate_arrow_down)
        areaFlag = false
    }

    override fun stopLoading() {
        // Calls ChooseContract.View's own body explicitly, then hides the loading dialog.
        super<ChooseContract.View>.stopLoading()
        dismissLoadingDialog()
    }

    override fun showMessage(content: String) {
        // Runs the interface's default body, then shows the loading dialog.
        super<ChooseContract.View>.showMessage(content)
        showLoadingDialog()
    }

    /**
     * 筛选条件的返回
     */
    override fun showHomeChoose(list: MutableList<SimulateHomeChooseBean>) {
        // The list becomes both the adapter's data and gradeList. Every grade whose key equals
        // defaultGradeKey() is marked and passed to deal_yearList. With keys 3, 5 and 7 and a
        // default of 5, only the middle grade is marked and its subjects fill the grid. With no
        // match, nothing is marked and the subject grid keeps its earlier rows.
        gradeItemAdapter.setNewData(list)
        gradeList = list
        gradeKey = defaultGradeKey()
        //默认选中年级
        for (i in list.indices) {
            if (gradeKey == list[i].key) {
                list[i].chooseGrade = (true)
                gradeItemAdapter.notifyDataSetChanged()
                grade_i = list[i]
                deal_yearList(list[i].dataList!!)
            }
        }
        isLoadedPager = true
    }

    @JvmField
    @Autowired(name = "defaultGradeId")
    var  defaultGradeId = 0

    /** CoreApplication.getState(), or defaultGradeId when that is 0 or below. */
    private fun defaultGradeKey() = if (CoreApplication.getState() <= 0) defaultGradeId else CoreApplication.getState()

    /**
     * 请求失败的回调
     */
    override fun showErrorMessage(msg: String, type: String) {
        // Ends any refresh in progress on smartRefresh and shows msg as a short toast; type is not
        // read.
        smartRefresh.finishRefresh()
        ToastUtils.showShortToast(msg)
    }

    /**
     * Stays true until the first showTitleItems with at least one item, which adds the page-0
     * fragment and fills typeIdList.
     */
    private var first = true

    /**
     * 选择试卷方法的返回
     */
    override fun showTitleItems(list: MutableList<SimulateTitleItemBean>) {
        // Rebuilds the pager from the paper types. Titles are cleared and every fragment after
        // index 0 is dropped, so the first page survives repeated calls. Page 0 gets the title
        // "精选推荐", and each type adds one title and one SimulateContentFragment built with the
        // default grade. With types A and B the pages are [page 0, A, B], and page 2 maps to
        // titleTypeIdList[1].
        titleTypeIdList =list
        mTitles.clear()
        if (mFragments.size > 1) mFragments.subList(1, mFragments.size).clear()
        mTitles.add("精选推荐")
        gradeKey = defaultGradeKey()
        for (i in list.indices) {
            if (first) {
                for (j in list.indices) {
                    typeIdList.add(list[j].typeId)
                }
                // Built once from all typeIds and the first type's name. Later calls keep this
                // instance and do not update typeIdList.
                mFragments.add(SimulateHotOneFragment.newInstance(typeIdList, list[0].typeName!!))
                first = false
            }
            mTitles.add(list[i].typeName!!)
            mFragments.add(SimulateContentFragment.newInstance(list[i].typeId, list[i].typeName!!, gradeKey))
        }
        // A new adapter is set on every call, and the page saved in mTitlePagerPosition is
        // selected again afterwards.
        viewpager.setAdapter(ViewPagerAdapter(supportFragmentManager, mTitles, mFragments))
        tabLayout.setViewPager(viewpager)
        viewpager.setCurrentItem(mTitlePagerPosition)
    }

    /**
     * 埋点
     */
    private fun reportPaperTypeEvent(currentItem: Int) {
        // Clamps currentItem into 0..typeIdList.size and reads typeIdList[position - 1], so page k
        // reports the k-th type. Position 0 gives index -1, which throws and is swallowed, so
        // nothing is sent. A type with no branch below also sends nothing.
        try {
            var position = currentItem
            if (position < 0) position = 0 else {
                if (position > typeIdList.size) position = typeIdList.size
            }
            val type = typeIdList[position - 1]
            when (type) {
                1 -> {
                    AgentConstant.onEvent("shuati_shijuan_tongbu")
                }
                2 -> {
                    AgentConstant.onEvent("shuati_shijuan_danyuan")
                }
                3 -> {
                    AgentConstant.onEvent("shuati_shijuan_zhuanti")
                }
                10 -> {
                    AgentConstant.onEvent("shuati_shijuan_gaokaomoni")
                }
                11 -> {
                    AgentConstant.onEvent("shuati_shijuan_gaokaozhenti")
                }
                12 -> {
                    AgentConstant.onEvent("shuati_shijuan_zizhu")
                }
                13 -> {
                    AgentConstant.onEvent("shuati_shijuan_zhonkaomoni")
                }
                14 -> {
                    AgentConstant.onEvent("shuati_shijuan_zhonkaozhenti")
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * 年级、科目、年份、地域的列表
     */
    private fun initRecyclerViews() {
        // All four grids use three columns, and the year and area adapters reuse the subject item
        // layout. Each adapter starts empty until the presenter answers.
        rv_grade.layoutManager = GridLayoutManager(this@SimulatePaperPageActivity, 3)
        gradeItemAdapter = GradeItemAdapter(R.layout.exe_layout_grade_item, null)
        rv_grade.adapter = gradeItemAdapter
        rv_subject.layoutManager = GridLayoutManager(this@SimulatePaperPageActivity, 3)
        subjectItemAdapter = SubjectItemAdapter(R.layout.exe_layout_subject_item, null)
        rv_subject.adapter = subjectItemAdapter
        rv_year.layoutManager = GridLayoutManager(this@SimulatePaperPageActivity, 3)
        yearItemAdapter = YearItemAdapter(R.layout.exe_layout_subject_item, null)
        rv_year.adapter = yearItemAdapter
        rv_area.layoutManager = GridLayoutManager(this@SimulatePaperPageActivity, 3)
        areaItemAdapter = AreaItemAdapter(R.layout.exe_layout_subject_item, null)
        rv_area.adapter = areaItemAdapter
    }

    private var mQuestionnaireBean: QuestionnaireBean? = null
    /**
     * Wires the floating icon's drag handler and its tap, places the icon after layout, and sets
     * its visibility from cached questionnaire data.
     */
    private fun initFloatQuestionnaire() {
        ivFloatQuestionnaire.setOnTouchListener(floatImgOnTouchListener)
        ivFloatQuestionnaire.setOnClickListener {
            mGoToQuestionnaireTag = true
            // A tap posts a sticky AdJumpBean carrying the questionnaire URL. It also sets
            // mGoToQuestionnaireTag so that onResume fetches questionnaires again. The bean is
            // forced non-null.
            EventBusHelper.postStickyEvent(AdJumpBean(mQuestionnaireBean!!.questionnaireUrl, false,
                    true, "0"))
        }
        // The placement is posted so that it runs after layout, when getHeight() is known.
        // Example: a screen height of 2000, icon height 150, 212 dp as 636 px and a status bar of
        // 75 give startY = 2000 - 150 - 636 + 75 = 1289.
        ivFloatQuestionnaire.post {
            val startY = ScreenUtils.getScreenHeight() - ivFloatQuestionnaire.getHeight() - ScreenUtils.dp2px(212f) + ScreenUtils.getStatusBarHeight(this)
            ivFloatQuestionnaire.setTranslationY(startY.toFloat())
        }
        showQuestionnaireEntry()
    }

    /**
     * 获取首页筛选试卷列表
     */
    private fun buildPaperRequestParams(): MutableMap<String, Any> {
        // typeId is added only on pages above 0 whose index falls within titleTypeIdList. On page
        // 0 the first check fails and && short-circuits, so the lateinit titleTypeIdList is never
        // read. This is what lets initListeners call this method before any title response
        // arrives.
        requestMap = java.util.LinkedHashMap<String, Any>()
        if (viewpager.getCurrentItem() - 1 >= 0 && viewpager.getCurrentItem() - 1 < titleTypeIdList.size) {
            requestMap["typeId"] = titleTypeIdList.get(viewpager.getCurrentItem() - 1).typeId
        }
        requestMap = RequestParams.buildParams(this@SimulatePaperPageActivity, requestMap)
        return requestMap
    }

    /**
     * 获取获取筛选条件列表
     */
    private fun buildRequestParams(): MutableMap<String, Any> {
        // Sends only what RequestParams.buildParams adds to an empty map.
        requestMap = java.util.LinkedHashMap<String, Any>()
        requestMap = RequestParams.buildParams(this@SimulatePaperPageActivity, requestMap)
        return requestMap
    }

    /**
     * 当前选中的年级
     */
    private var  grade_i : SimulateHomeChooseBean? =null
    private var yearFlag: Boolean = false

    /**
     * 根据科目列表刷新年份和地域
     */
    private fun deal_yearList(list: MutableList<Data>){
        // Shows the grade's subjects and recomputes the grade-wide year and area lists. For each
        // subject with years, its years go into yearListTemp without a leading entry named "全部".
        // The areas of its entry at index 0 go into areaListTemp, even when that entry is "全部".
        // Both lists are then deduplicated. For example, years [全部, A, B] and [全部, B, C] give A,
        // B, C, and all three are shown.
        subjectItemAdapter.setNewData(list)
        yearListTemp.clear()
        areaListTemp.clear()
        areaListTempShow.clear()
        for (i in list.indices) {
            list[i].dataList?.let {
                if (it.isNotEmpty()) {
                    if (list[i].dataList!![0].name=="全部"){
                        yearListTemp.addAll(list[i].dataList!!.drop(1))
                    }else{
                        yearListTemp.addAll(list[i].dataList!!)
                    }
                }
            }
            list[i].dataList?.let {
                if (it.isNotEmpty()) {
                    // The first year's dataList is forced non-null, so a null area list there
                    // throws. The visibility set in this loop is replaced by the check after the
                    // loop.
                    if (list[i].dataList!![0].dataList!!.isEmpty()){
                        ll_area.visibility = View.GONE
                    }else{
                        ll_area.visibility = View.VISIBLE
                        areaListTemp.addAll(list[i].dataList!![0].dataList!!)
                    }
                }
            }
        }
        if (yearListTemp.isNullOrEmpty()) {
            ll_year.visibility = View.GONE
        } else {
            ll_year.visibility = View.VISIBLE
            // With more than three years, the first three are copied into yearListShow for the
            // collapsed grid. Three or fewer are shown as the deduplicated list itself.
            var tt = deleteRepeat_yearList(yearListTemp)
            if (tt.size > 3) {
                yearListShow.clear()
                yearListShow.addAll(tt.subList(0, 3))
                yearItemAdapter.setNewData(yearListShow)
            } else {
                yearItemAdapter.setNewData(tt)
            }
        }
        if (areaListTemp.isEmpty()) {
            ll_area.visibility = View.GONE
        } else {
            ll_area.visibility = View.VISIBLE
            var tt = deleteRepeat_areaList(areaListTemp)
            // areaListTempShow keeps the full deduplicated area list for the expand toggle.
            areaListTempShow.addAll(tt)
            //地区
            if (tt.size > 3) {
                areaListShow.clear()
                areaListShow.addAll(tt.subList(0, 3))
                areaItemAdapter.setNewData(areaListShow)
            } else {
                areaItemAdapter.setNewData(tt)
            }
        }
    }

    /**
     * 去重，保留首次出现的元素
     */
    private fun deleteRepeat_yearList(yearListTemp: MutableList<DataX>): MutableList<DataX> {
        // Walks the list backwards with a ListIterator. numi counts the elements kept so far from
        // the end, so the inner loop starts just before the current element and removes that
        // element when an equal (==) one sits earlier. The list passed in is changed in place and
        // returned. Example: [A, B, A] drops the last A at the first step and leaves [A, B].
        var numi = 0
        var iterator1 = yearListTemp.listIterator(yearListTemp.size)
        while (iterator1.hasPrevious()) {
            var temp = iterator1.previous()
            numi++
            for (j in yearListTemp.size - 1 - numi downTo 0) {
                if (temp == yearListTemp[j]) {
                    iterator1.remove()
                    numi--
                    break
                }
            }
        }
        return yearListTemp
    }

    /**
     * 去重，保留首次出现的元素
     */
    private fun deleteRepeat_areaList(areaListTemp: MutableList<DataY>): MutableList<DataY> {
        // Uses the same backward, in-place removal as deleteRepeat_yearList, but for areas. For
        // example, [X, Y, Y, X] becomes [X, Y].
        var numi = 0
        var iterator1 = areaListTemp.listIterator(areaListTemp.size)
        while (iterator1.hasPrevious()) {
            var temp = iterator1.previous()
            numi++
            for (j in areaListTemp.size - 1 - numi downTo 0) {
                if (temp == areaListTemp[j]) {
                    iterator1.remove()
                    numi--
                    break
                }
            }
        }
        return areaListTemp
    }

    /**
     * 展开与收起的年份
     */
    private fun year_jx() {
        // Toggles the year grid between all years and the first three, built from grade_i's
        // subjects. If a subject is marked, only its years are used, and the clear drops any
        // gathered before it. Otherwise the years of every subject are joined. Entries named "全部"
        // are removed and duplicates dropped. Nothing happens while grade_i is null.
        var tempData = mutableListOf<DataX>()
        if (grade_i != null) {
            val list = grade_i!!.dataList
            if (!yearFlag) {
                for (i in list!!.indices) {
                    if (list[i].dataList?.isNotEmpty() == true) {
                        if (list[i].chooseSubject) {
                            tempData.clear()
                            tempData.addAll(list[i].dataList!!)
                            break
                        } else {
                            tempData.addAll(list[i].dataList!!)
                        }
                    }
                }
                iv_year_arrow.setImageResource(R.mipmap.exe_icon_simulate_arrow_up)
                yearFlag = true
                var tempData_temp = mutableListOf<DataX>()
                for (i in tempData.indices) {
                    //去掉全部
                    if (tempData[i].name!="全部"){
                        tempData_temp.add(tempData[i])
                    }
                }
                tempData_temp = deleteRepeat_yearList(tempData_temp)
                yearItemAdapter.setNewData(tempData_temp)
            } else {
                iv_year_arrow.setImageResource(R.mipmap.exe_icon_simulate_arrow_down)
                yearFlag = false
                for (i in list!!.indices) {
                    if (list[i].dataList?.isNotEmpty() == true) {
                        if (list[i].chooseSubject) {
                            tempData.clear()
                            tempData.addAll(list[i].dataList!!)
                            break
                        } else {
                            // On collapse, each unmarked subject's own dataList is deduplicated in
                            // place before it is appended, so repeated years are removed from the
                            // grade tree itself.
                            tempData.addAll(deleteRepeat_yearList(list[i].dataList!!))
                        }
                    }
                }
                var tempData_temp = mutableListOf<DataX>()
                for (i in tempData.indices) {
                    //去掉全部
                    if (tempData[i].name!="全部"){
                        tempData_temp.add(tempData[i])
                    }
                }
                // Each call here deduplicates tempData_temp in place. After the first call, the
                // later ones find nothing to remove.
                if (deleteRepeat_yearList(tempData_temp).size >= 3) {
                    yearItemAdapter.setNewData(deleteRepeat_yearList(tempData_temp).subList(0, 3))
                } else {
                    yearItemAdapter.setNewData(deleteRepeat_yearList(tempData_temp))
                }
            }
        }
    }

    /**
     * 控制   年份 地域联动
     */
    private fun deal_areaList(list: MutableList<DataX>){
        // Shows the years of one subject and the areas under its first year. Entries named "全部"
        // are left out of the years. For every year that has areas, the areas of list[0] are added
        // again, and deleteRepeat_areaList removes the repeats. As in deal_yearList, lists longer
        // than three show their first three, and areaListTempShow keeps the full area list.
        yearList.clear()
        areaList.clear()
        areaListTempShow.clear()
        for (i in list.indices) {
            if (list[i].name != "全部"){
                yearList.add(list[i])
            }
            list[i].dataList?.let {
                if (it.isNotEmpty()) {
                    if (list[0].dataList!!.isEmpty()){
                        ll_area.visibility = View.GONE
                    }else{
                        ll_area.visibility = View.VISIBLE
                        areaList.addAll(list[0].dataList!!)
                    }
                }
            }
        }
        if (yearList.isNullOrEmpty()) {
            ll_year.visibility = View.GONE
        } else {
            ll_year.visibility = View.VISIBLE
            var tt = deleteRepeat_yearList(yearList)
            if (tt.size > 3) {
                yearListShow.clear()
                yearListShow.addAll(tt.subList(0, 3))
                yearItemAdapter.setNewData(yearListShow)
            } else {
                yearItemAdapter.setNewData(tt)
            }
        }
        if (areaList.isEmpty()) {
            ll_area.visibility = View.GONE
        } else {
            ll_area.visibility = View.VISIBLE
            var tt = deleteRepeat_areaList(areaList)
            areaListTempShow.addAll(tt)
            //地区
            if (tt.size > 3) {
                areaListShow.clear()
                areaListShow.addAll(tt.subList(0, 3))
                areaItemAdapter.setNewData(areaListShow)
            } else {
                areaItemAdapter.setNewData(tt)
            }
        }
    }

    /**
     * 控制   地域
     */
    private fun deal_areaListCtrType(list: MutableList<DataY>){
        // Shows the areas of one year, leaving out entries named "全部". Unlike deal_areaList, there
        // is no deduplication and no cut to three, and areaListTempShow gets the same rows. An
        // empty list hides the area section and leaves the grid's previous rows in place.
        areaList.clear()
        areaListTempShow.clear()
        if (list.isEmpty()) {
            ll_area.visibility = View.GONE
        } else {
            ll_area.visibility = View.VISIBLE
            for (i in list.indices) {
                if (list[i].name != "全部"){
                    areaList.add(list[i])
                }
            }
            areaListTempShow.addAll(areaList)
            areaItemAdapter.setNewData(areaList)
        }
    }

    /**
     *控制地区
     */
    private var areaFlag: Boolean = false
    private lateinit var areaItemAdapter: AreaItemAdapter


    // 分页信息
    private lateinit var titleTypeIdList : List<SimulateTitleItemBean>

    /**
     * 展示试卷的引导页
     */
    private fun showFirstExamTips() {
        // Shows the overlay and clears keyFirstSubmitPaper at once, so the next check in initView
        // or onRestart hides it.
        iv_first_exam_tips.setVisibility(View.VISIBLE)
        SharedPrefsUtils.setBoolean(SharedPrefsUtils.keyFirstSubmitPaper, false)
    }

    /**
     * 问卷悬浮图标的拖动
     */
    private val floatImgOnTouchListener: View.OnTouchListener = object : View.OnTouchListener {
        // Drags the floating icon vertically and tells a drag from a tap. Down records the start
        // points, move shifts the icon by the finger's Y change, and up measures the straight-line
        // distance between the down and up raw points.
        private var rawX = 0f
        private var rawXxx = 0f
        private var rawYnow = 0f
        private var rawYnowXXXXXX = 0f
        private var downY = 0f

        // Returning true on ACTION_UP consumes the event, so the view's click listener does not
        // fire after a drag. For example, dx 9 and dy 12 give 15 px, which counts as a drag, while
        // 14 px or less lets the tap through.
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            return when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downY = event.y
                    rawX = event.rawX
                    rawYnow = event.rawY
                    false
                }
                MotionEvent.ACTION_UP -> {
                    rawXxx = event.rawX
                    rawYnowXXXXXX = event.rawY
                    val len_x = Math.abs(rawX - rawXxx)
                    val len_y = Math.abs(rawYnow - rawYnowXXXXXX)
                    val len = Math.sqrt((len_x * len_x).toDouble() + len_y.toDouble() * len_y)
                    len >= 15
                }
                MotionEvent.ACTION_MOVE -> {
                    // event.y is relative to the icon, so event.y - downY is the finger's movement
                    // since down, added to the icon's current Y. The move applies only while the
                    // new Y stays below the toolbar's height and the whole icon remains above the
                    // screen's bottom.
                    var newY = event.y - downY + ivFloatQuestionnaire.getY()
                    if (newY > toolbar.height && newY < ScreenUtils.getScreenHeight() - ivFloatQuestionnaire.height) {
                        ivFloatQuestionnaire.setTranslationY(newY)
                    }
                    false
                }
                else -> {
                    false
                }
            }
        }
    }

    /**
     * Fetches questionnaires again and redraws the entry on success. On failure, it clears the
     * icon's animation and hides the icon.
     */
    private fun loadQuestionnaire() {
        QuestionnaireManager.getInstance().fetchQuestionnaires(CoreApplication.getMobile(), object : QuestionnaireCallback {
            override fun onResult(success: Boolean, errorMsg: String?) {
                if (success) {
                    showQuestionnaireEntry()
                } else {
                    ivFloatQuestionnaire.clearAnimation()
                    ivFloatQuestionnaire.setVisibility(View.GONE)
                }
            }
        })
    }

    /**
     * 问卷调查
     */
    private fun showQuestionnaireEntry() {
        // Looks up the cached questionnaire for this page number. The icon is shown and its image
        // loaded only when a questionnaire exists with a non-empty entry image URL. Otherwise
        // clearAnimation drops any fillAfter end state and the icon is hidden.
        mQuestionnaireBean = QuestionnaireManager.getInstance().getQuestionnaireByPage(13)
        if (mQuestionnaireBean != null && !TextUtils.isEmpty(mQuestionnaireBean!!.entryImgUrl)) {
            ivFloatQuestionnaire.setVisibility(View.VISIBLE)
            ImageLoaderUtils.loadBottomTabPng(this, mQuestionnaireBean!!.entryImgUrl, ivFloatQuestionnaire)
        } else {
            ivFloatQuestionnaire.clearAnimation()
            ivFloatQuestionnaire.setVisibility(View.GONE)
        }
    }
}
