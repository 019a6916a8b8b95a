/*
 * Shows a book of wrongly answered questions: one tab per subject, totals for the current filter
 * and the current week, a filter popup, a settings dialog and a floating questionnaire button.
 * initListeners asks the presenter for the filter conditions and for two totals, and the presenter
 * answers through the view callbacks (showChooseCondition, showTotalNumber, showSubjects,
 * showWrongSettings, showErrorTip). The three filter grids write startDate, endDate, phaseId and
 * sourceFlag, and each request map, fragment and web page built later reads those same fields. A
 * phaseId or sourceFlag of -1 means no choice, and only values above 0 are sent. initView must
 * build the popup before the grids and buttons, because those lateinit views are taken from the
 * popup's layout.
 */
package com.pellemex.exercises.errorHomework.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.pellemex.exercises.R
import com.pellemex.exercises.config.ExerciseUrls
import com.pellemex.exercises.errorHomework.WrongSettingsDialog
import com.pellemex.exercises.errorHomework.adapter.ErrorPhaseAdapter
import com.pellemex.exercises.errorHomework.adapter.ErrorSourceAdapter
import com.pellemex.exercises.errorHomework.adapter.ErrorTimeAdapter
import com.pellemex.exercises.errorHomework.contract.ErrorSubjectContract
import com.pellemex.exercises.errorHomework.presenter.ErrorHomeworkPresenter
import com.pellemex.exercises.errorHomework.bean.ErrorChooseConditionBean
import com.pellemex.exercises.errorHomework.bean.ErrorSubjectBean
import com.pellemex.exercises.errorHomework.bean.ErrorTotalNumberBean
import com.pellemex.exercises.errorHomework.bean.PhaseIdSource
import com.pellemex.exercises.errorHomework.bean.SourceFlag
import com.pellemex.exercises.errorHomework.bean.WrongQuestionTimeAndPhaseOutputDTO
import com.pellemex.exercises.errorHomework.bean.WrongSetting
import com.pellemex.exercises.errorHomework.fragment.ErrorListDataFragment
import com.pellemex.exercises.homePage.adapter.ViewPagerAdapter
import com.pellemex.exercises.state.PageState
import com.pellemex.exercises.questionnaire.QuestionnaireCallback
import com.pellemex.exercises.questionnaire.QuestionnaireManager
import com.pellemex.exercises.questionnare.bean.QuestionnaireBean
import com.pellemex.exercises.webview.RefreshNotificationEvent
import com.pellemex.exercises.webview.bean.WrongPageParamBean
import com.norrotia.base.application.CoreApplication
import com.norrotia.base.event.AdJumpBean
import com.norrotia.base.imageload.ImageLoaderUtils
import com.norrotia.base.managers.EventBusHelper
import com.norrotia.base.mvpbase.BaseProxyMvpActivity
import com.norrotia.base.mvpbase.RequestParams
import com.norrotia.base.utils.ActivityTracker
import com.norrotia.base.utils.ActivityUtils
import com.norrotia.base.utils.ScreenUtils
import com.norrotia.base.utils.SharedPrefsUtils
import com.norrotia.base.utils.ToastUtils
import com.norrotia.base.utils.ViewUtils2
import com.norrotia.base.widget.customview.AlertFragmentDialog
import com.norrotia.base.widget.customview.TextViewBgAlpha
import com.norrotia.base.widget.tablayout.SlidingTabLayout
import com.norrotia.libprotocol.common.AgentConstant

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.WeakHashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import kotlin.math.abs
import kotlin.math.sqrt

@Route(path = "/exercise/ErrorTopicPageActivity", extras = 1)
class ErrorTopicPageActivity : BaseProxyMvpActivity<ErrorHomeworkPresenter>(), ErrorSubjectContract.ErrorSubjectView {

    /**
     * Position of the highlighted phase chip; it counts only while phaseSelected is true, and a
     * tap on this same position clears the choice.
     */
    private var selectedPhasePosition: Int = 0
    private var selectedSourcePosition: Int = 0
    /**
     * Set when the floating button opens a questionnaire; onResume consumes it once and refetches,
     * so the entry reflects what the user just filled in.
     */
    private var questionnaireRefreshPending = false
    /**
     * Null while no time range is chosen. The request maps send it even when null, while the
     * all-questions link only passes it when it is non-empty.
     */
    private var startDate: String? = null
    /**
     * Raw Y of the last ACTION_DOWN seen by dispatchTouchEvent, compared with the touch slop to
     * decide when a scroll should hide the floating button.
     */
    private var touchStartY: Float = 0f
    private var endDate: String? = null
    /**
     * Becomes true when a move passes over the floating button's strip. While it is true, moves
     * don't hide the button, and the next up or cancel only clears it instead of sliding the
     * button back in.
     */
    private var touchConsumed: Boolean = false
    /**
     * Total from the last non-week showTotalNumber. It is the page size handed to the web page, so
     * one page holds every question, and it is posted in PageState.
     */
    private var wrongCount: Int = 0
    /**
     * Set on the first submit, so the filter can still be opened when the filtered total has
     * dropped to 0.
     */
    private var hasFilterData: Boolean = false
    /**
     * True from showFilterPopup until the popup's dismiss listener runs; while it is true the app
     * bar listener leaves the toolbar alone.
     */
    private var popupShowing: Boolean = false
    /**
     * Read once from the launching intent; 0 hides the settings icon and keeps the guide hidden.
     */
    private var initialWrongCount: Int = 0
    /**
     * Whether the floating button is slid in. animateFloatButton flips it on every call, even when
     * the button is hidden and nothing animates.
     */
    private var floatButtonShown: Boolean = true
    /**
     * Subject chosen by the last RefreshNotificationEvent; showSubjects opens the tab with this
     * subjectId, and 0 never matches.
     */
    private var preferredSubjectId: Int = 0
    /**
     * Toolbar height, captured the first time the app bar reports offset 0, and used as the
     * divisor for the toolbar fade.
     */
    private var appBarScrollRange: Int = 0
    private var toolbarOffsetHandled: Boolean = false
    private var selectedTabIndex: Int = 0

    /**
     * Set only by showChooseCondition, and refreshFilterUi and the bind methods read it. The clear
     * button or a refresh event therefore needs one conditions result to have arrived first.
     */
    private lateinit var chooseCondition: ErrorChooseConditionBean
    /**
     * The last maps built for the filtered and weekly totals, kept after each build.
     */
    private lateinit var requestMap: Map<String, Any>
    private lateinit var newRequestMap: Map<String, Any>
    private lateinit var requestChooseMap: Map<String, Any>
    private var popWindow: PopupWindow? = null
    private lateinit var timeAdapter: ErrorTimeAdapter
    private var questionnaire: QuestionnaireBean? = null
    private lateinit var phaseAdapter: ErrorPhaseAdapter
    private lateinit var sourceAdapter: ErrorSourceAdapter
    /**
     * One entry per time range, indexed like the time adapter's items; the time grid reads it at
     * the tapped position for dates, phases and sources.
     */
    private var wrongTimeList: ArrayList<WrongQuestionTimeAndPhaseOutputDTO> = arrayListOf()
    private lateinit var timeRecycler: RecyclerView
    private lateinit var phaseRecycler: RecyclerView
    private lateinit var sourceRecycler: RecyclerView
    private lateinit var submitButton: RadioButton
    private lateinit var clearButton: RadioButton
    /**
     * Phase ids of the chosen time range, in the phase grid's order. Empty when no range is
     * chosen, and then a phase tap reads the id from the adapter item itself.
     */
    private var phaseIds: List<Int> = emptyList()
    /**
     * Sources of the chosen phase; when non-empty, a source tap records its position in
     * sourceIndex.
     */
    private var sourceFlags: List<SourceFlag> = emptyList()
    /**
     * Phase-to-source lists of the chosen time range, searched by phaseId to narrow the source
     * grid.
     */
    private var phaseIdSources: List<PhaseIdSource> = emptyList()
    private var timeSelected: Boolean = false
    private var phaseSelected: Boolean = false
    private var sourceSelected: Boolean = false
    private var selectedTimePosition: Int = 0
    /**
     * Cleared when the filter popup opens and set again on submit or dismiss.
     */
    private var filterReady: Boolean = true
    /**
     * pageIndex and pageSize go unchanged into both total requests.
     */
    private var pageIndex: Int = 1
    private var pageSize: Int = 10
    /**
     * -1 means no source chosen; buildWrongRequestMap and buildNewRequestMap add it only when it
     * is above 0.
     */
    private var sourceFlag: Int = -1
    private var phaseId: Int = -1
    /**
     * Positions of the last chosen time range, phase and source, recorded by the grid click
     * handlers.
     */
    private var timeRangeIndex: Int? = 0
    private var pendingPhaseIndex: Int? = 0
    private var sourceIndex: Int? = 0
    /**
     * Parallel to titles, with one fragment per subject; showSubjects rebuilds both lists
     * together.
     */
    private val fragments: ArrayList<Fragment> = ArrayList()
    private val titles: ArrayList<String> = ArrayList()

    override fun getLayoutResId(): Int = R.layout.exe_activity_error_topic


    /**
     * Lets the user drag the floating button up and down while a tap still reaches its click
     * listener. Only the Y axis moves the button, and the X position is used only to tell a drag
     * from a tap.
     */
    private val floatTouchListener = object : View.OnTouchListener {
        private var downRawX = 0f
        private var downRawY = 0f
        // View-local Y at down; each move shifts the button by the distance from this point.
        private var downY = 0f
        private var upRawX = 0f
        private var upRawY = 0f

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                // Returning false on down lets the view's own click handling go on.
                MotionEvent.ACTION_DOWN -> {
                    downY = event.y
                    downRawX = event.rawX
                    downRawY = event.rawY
                    return false
                }
                MotionEvent.ACTION_UP -> {
                    upRawX = event.rawX
                    upRawY = event.rawY
                    // A move of 15px or more counts as a drag and swallows the click
                    val distance = sqrt(
                        (abs(downRawX - upRawX) * abs(downRawX - upRawX)) +
                                (abs(downRawY - upRawY).toDouble() * abs(downRawY - upRawY))
                    )
                    // Example: down at (100, 200) and up at (109, 212) give sqrt(81 + 144) = 15, a
                    // drag. Returning true keeps the up from the view, so no click fires.
                    return distance >= 15
                }
                MotionEvent.ACTION_MOVE -> {
                    // The toolbar height is the upper limit. Example: toolbar 150, screen 2000 and
                    // button 120 accept nextY strictly between 150 and 1880, and a move that would
                    // go past either limit leaves the button where it is.
                    val slideDistance = (findViewById<Toolbar>(R.id.toolbar)).height
                    val nextY = (findViewById<ImageView>(R.id.ivFloatQuestionnaire)).y + (event.y - downY)
                    if (nextY > slideDistance &&
                        nextY < (ScreenUtils.getScreenHeight() - (findViewById<ImageView>(R.id.ivFloatQuestionnaire)).height)
                    ) {
                        (findViewById<ImageView>(R.id.ivFloatQuestionnaire)).translationY = nextY
                    }
                    // Returning false lets the view keep handling the gesture, so its tap
                    // detection still sees the up.
                    return false
                }
            }
            return false
        }
    }

    /**
     * The order of the setup calls matters: setupPopupWindow assigns the recyclers and radio
     * buttons that setupFilterLists and setupFilterButtons use right after it.
     */
    override fun initView() {
        // Registered here and unregistered in onDestroy, so refreshEvent only arrives while the
        // activity exists.
        EventBus.getDefault().register(this)
        ActivityTracker.adaptStatusBar(this@ErrorTopicPageActivity, findViewById<Toolbar>(R.id.toolbar))
        ActivityTracker.adaptStatusBar(this@ErrorTopicPageActivity, findViewById<LinearLayout>(R.id.view_mask))
        findViewById<TextView>(R.id.textViewTitle).visibility = View.GONE
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(Color.TRANSPARENT)
        toolbarBack(findViewById<Toolbar>(R.id.toolbar), null, R.mipmap.exe_icon_back_white)

        setupAppBarListener()
        setupPopupWindow()
        setupFilterLists()
        setupFilterButtons()

        // Opens the web page with every question of the current filter. The dates go in only when
        // a time range is set, and phase and source only when above 0.
        findViewById<TextView>(R.id.wrong_all).setOnClickListener {
            val wrongPageParamBean = WrongPageParamBean()
            wrongPageParamBean.setAccessToken(CoreApplication.getMobile())
            wrongPageParamBean.setPageSize(wrongCount)
            if (!TextUtils.isEmpty(startDate)) {
                wrongPageParamBean.setStartDate(startDate)
                wrongPageParamBean.setEndDate(endDate)
            }
            if (phaseId > 0) {
                wrongPageParamBean.setPhaseId(phaseId)
            }
            if (sourceFlag > 0) {
                wrongPageParamBean.setSourceFlag(sourceFlag)
            }
            ARouter.getInstance().build("/webview/WrongPageWebViewActivity")
                .withString("url", ExerciseUrls.wrongBookUrl(this@ErrorTopicPageActivity))
                .withSerializable("wrongData", wrongPageParamBean)
                .navigation()
            AgentConstant.onEventNormal("find_wrong_book_all_wrong_questions")
        }

        // Like the all-questions link, but the dates are always this Monday to Sunday, whatever
        // time range the filter holds.
        findViewById<TextView>(R.id.look_wrong_button).setOnClickListener {
            val wrongPageParamBean = WrongPageParamBean()
            wrongPageParamBean.setAccessToken(CoreApplication.getMobile())
            wrongPageParamBean.setPageSize(wrongCount)
            wrongPageParamBean.setStartDate(getWeekStartDate())
            wrongPageParamBean.setEndDate(getWeekEndDate())
            if (phaseId > 0) {
                wrongPageParamBean.setPhaseId(phaseId)
            }
            if (sourceFlag > 0) {
                wrongPageParamBean.setSourceFlag(sourceFlag)
            }
            ARouter.getInstance().build("/webview/WrongPageWebViewActivity")
                .withString("url", ExerciseUrls.wrongBookUrl(this@ErrorTopicPageActivity))
                .withSerializable("wrongData", wrongPageParamBean)
                .navigation()
            AgentConstant.onEventNormal("find_wrong_book_gonggucuoti")
        }

        // updateQuestionnaireEntry shows this button only after it found a questionnaire with an
        // entry image, so questionnaire is set when it can be tapped. The pending flag makes
        // onResume refresh the entry afterwards.
        findViewById<ImageView>(R.id.ivFloatQuestionnaire).setOnClickListener {
            questionnaireRefreshPending = true
            val url = questionnaire!!.questionnaireUrl
            EventBusHelper.postEvent(AdJumpBean(url, false, true, "0"))
        }

        // One button serves two states, picked by its text. The to-brush text leaves the page, and
        // the reload text that showErrorTip sets shows the loading dialog and starts the requests
        // again.
        findViewById<TextViewBgAlpha>(R.id.loading_tv_msg_btn).setOnClickListener {
            if (findViewById<TextViewBgAlpha>(R.id.loading_tv_msg_btn).text == getString(R.string.exe_to_brush)) {
                AgentConstant.onEventNormal("find_wrong_book_qushuati")
                navigationOnClickListener()
            } else {
                showLoadingDialog()
                initListeners()
            }
        }

        findViewById<ImageView>(R.id.exeGuideCloseIv).setOnClickListener {
            hideExerciseGuide()
        }

        setupFloatButton()

        // Rounded white backgrounds for the all-questions link (20dp corners) and the weekly panel
        // (12dp corners).
        findViewById<TextView>(R.id.wrong_all).apply {
            background = ViewUtils2.createGradientDrawable(
                this@ErrorTopicPageActivity, R.color.white,
                ScreenUtils.dp2px(20f) * 1.0f
            )
        }
        findViewById<RelativeLayout>(R.id.layout_wrong_week).apply {
            background = ViewUtils2.createGradientDrawable(
                this@ErrorTopicPageActivity, R.color.white,
                R.color.exe_color_dddddd, 1, ScreenUtils.dp2px(12f) * 1.0f
            )
        }

        // With no wrong questions the settings icon stays hidden. Otherwise the guide shows until
        // hideExerciseGuide stores the wrong_guide flag.
        initialWrongCount = intent.getIntExtra("wrongCount", 0)
        if (initialWrongCount == 0) {
            findViewById<ImageView>(R.id.imageViewSettings).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.imageViewSettings).visibility = View.VISIBLE
            if (!SharedPrefsUtils.getBoolean("wrong_guide")) {
                findViewById<LinearLayout>(R.id.exeGuideLl).visibility = View.VISIBLE
            }
        }
    }

    override fun navigationOnClickListener() {
        super.navigationOnClickListener()
        // After the base back handling, posts PageState(0, true) for any other subscribers.
        EventBus.getDefault().post(PageState(0, true))
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the fetch, so one trip to the questionnaire causes one
        // refetch.
        if (questionnaireRefreshPending) {
            questionnaireRefreshPending = false
            fetchQuestionnaire()
        }
    }

    /**
     * Runs on the main thread. initListeners builds its request maps right away with the current
     * filters, and refreshFilterUi clears the filters only afterwards, so these requests still
     * carry the old filter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(refrshEvent: RefreshNotificationEvent) {
        preferredSubjectId = refrshEvent.position
        initListeners()
        refreshFilterUi()
    }

    override fun stopLoading() {
        super<ErrorSubjectContract.ErrorSubjectView>.stopLoading()
    }

    override fun showErrorMessage(msg: String, type: String) {
        dismissLoadingDialog()
        ToastUtils.showShortToast(msg)
    }

    override fun initData3() {
        presenter.attachView(this)
    }

    override fun initListeners() {
        // The conditions and both totals are requested together, and each answer arrives through
        // its own view callback.
        presenter.requestChooseCondition(CoreApplication.getMobile()!!, buildChooseRequestMap())
        requestWrongData()

    }

    /**
     * Shows the same empty layout as a zero total, with the failure text and reload label.
     * Resetting the behaviour's offset to 0 and expanding the app bar keeps the message from being
     * scrolled out of view.
     */
    override fun showErrorTip(msg: String) {
        dismissLoadingDialog()
        (findViewById<SlidingTabLayout>(R.id.tabLayout)).visibility = View.GONE
        (findViewById<RelativeLayout>(R.id.layout_wrong_week)).visibility = View.GONE
        (findViewById<ViewPager>(R.id.viewpager)).visibility = View.GONE
        (findViewById<RelativeLayout>(R.id.loading_empty_layout)).visibility = View.VISIBLE
        (findViewById<TextView>(R.id.wrong_all)).visibility = View.GONE
        val layoutParams =
            (findViewById<AppBarLayout>(R.id.appbar)).layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior
        if (behavior is AppBarLayout.Behavior) {
            behavior.setTopAndBottomOffset(0)
            findViewById<AppBarLayout>(R.id.appbar).setExpanded(true, true)
        }
        // The shown total becomes 0, but wrongCount keeps its last value.
        findViewById<TextView>(R.id.wrong_num).text = "0"
        findViewById<TextView>(R.id.loading_tv_msg).setText(R.string.exe_wrong_failed)
        findViewById<TextViewBgAlpha>(R.id.loading_tv_msg_btn).setText(R.string.exe_wrong_reload)
    }

    /**
     * Called after a settings change succeeds: reloads conditions and totals, then shows the
     * success toast.
     */
    override fun showEmpty() {
        initListeners()
        dismissLoadingDialog()
        ToastUtils.showShortToastRes(R.string.exe_settings_remove_success)
    }

    override fun showSubjects(list: List<ErrorSubjectBean>) {
        titles.clear()
        this.fragments.clear()
        // The cast requires the caller's list to be mutable, and the sort happens in place. list
        // and sortList are the same object, so the loops below follow the sorted subjectId order.
        val sortList = list as MutableList<ErrorSubjectBean>
        if (sortList.size > 1) {
            sortList.sortBy { it.subjectId }
        }

        for (i in list.indices) {
            // Tab title is the subject and its count, e.g. subject "Math" with count 3 gives
            // "Math(3)"; a null subject gives "(3)".
            val subjectText = "${list[i].subject ?: ""}(${list[i].count})"
            titles.add(subjectText)
        }
        // Falls back to the first tab when no subject matches preferredSubjectId.
        selectedTabIndex = 0

        for (i in list.indices) {
            // The last matching subject wins; subjectId 0 is skipped, so the default 0 never picks
            // a tab.
            if (list[i].subjectId != 0 && list[i].subjectId == preferredSubjectId) {
                selectedTabIndex = i
            }
            val subjectIdStr = list[i].subjectId.toString()
            val subjectName = list[i].subject ?: ""
            // Each fragment takes the filter values as they are now, so a later filter change
            // needs a new showSubjects to reach the tabs.
            val fragment = ErrorListDataFragment.FACTORY.newInstance(
                subjectIdStr, subjectName, list[i].count,
                sourceFlag, phaseId, startDate, endDate
            )
            this.fragments.add(fragment)
        }

        findViewById<ViewPager>(R.id.viewpager).adapter = ViewPagerAdapter(supportFragmentManager, this.titles, this.fragments)
        findViewById<SlidingTabLayout>(R.id.tabLayout).setViewPager(findViewById<ViewPager>(R.id.viewpager))
        findViewById<SlidingTabLayout>(R.id.tabLayout).currentTab = selectedTabIndex
        findViewById<ViewPager>(R.id.viewpager).currentItem = selectedTabIndex
        // A limit equal to the page count keeps every subject's fragment alive when tabs are
        // switched.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = this.fragments.size

        EventBus.getDefault().post(PageState(wrongCount, false))
    }

    override fun showNoNetwork() {
        dismissLoadingDialog()
    }

    override fun showMessage(content: String) {
        super<ErrorSubjectContract.ErrorSubjectView>.showMessage(content)
    }

    /**
     * A week result only updates the weekly line and its button. Any other result sets the page
     * total and decides whether content or the empty layout shows.
     */
    override fun showTotalNumber(isWeek: Boolean, questionTotalNumberBean: ErrorTotalNumberBean) {
        if (isWeek) {
            findViewById<TextView>(R.id.wrong_week_num).text =
                Html.fromHtml(getString(R.string.exe_wrong_count, questionTotalNumberBean.count))
            // With no questions this week the review button is disabled and dimmed to 30% opacity.
            if (questionTotalNumberBean.count == 0) {
                findViewById<TextView>(R.id.look_wrong_button).isEnabled = false
                findViewById<TextView>(R.id.look_wrong_button).alpha = 0.3f
            } else {
                findViewById<TextView>(R.id.look_wrong_button).isEnabled = true
                findViewById<TextView>(R.id.look_wrong_button).alpha = 1.0f
            }
            return
        }

        // Only the non-week result closes the loading dialog.
        dismissLoadingDialog()
        wrongCount = questionTotalNumberBean.count
        // Posted before the views are toggled, so subscribers get the new total even when it is 0.
        EventBus.getDefault().post(PageState(wrongCount, false))
        // Zero total: the tabs, the weekly panel and the all-questions link are hidden, and the
        // app bar is expanded so the empty message is visible.
        if (wrongCount == 0) {
            (findViewById<SlidingTabLayout>(R.id.tabLayout)).visibility = View.GONE
            (findViewById<RelativeLayout>(R.id.layout_wrong_week)).visibility = View.GONE
            (findViewById<ViewPager>(R.id.viewpager)).visibility = View.GONE
            (findViewById<RelativeLayout>(R.id.loading_empty_layout)).visibility = View.VISIBLE
            (findViewById<TextView>(R.id.wrong_all)).visibility = View.GONE
            val layoutParams =
                (findViewById<AppBarLayout>(R.id.appbar)).layoutParams as CoordinatorLayout.LayoutParams
            val behavior = layoutParams.behavior
            if (behavior is AppBarLayout.Behavior) {
                behavior.setTopAndBottomOffset(0)
                findViewById<AppBarLayout>(R.id.appbar).setExpanded(true, true)
            }
        } else {
            (findViewById<SlidingTabLayout>(R.id.tabLayout)).visibility = View.VISIBLE
            (findViewById<RelativeLayout>(R.id.layout_wrong_week)).visibility = View.VISIBLE
            (findViewById<ViewPager>(R.id.viewpager)).visibility = View.VISIBLE
            (findViewById<RelativeLayout>(R.id.loading_empty_layout)).visibility = View.GONE
            (findViewById<TextView>(R.id.wrong_all)).visibility = View.VISIBLE
            // The next request is sent only when the total is above 0.
            presenter.requestTotalNumber(CoreApplication.getMobile()!!, buildWrongRequestMap())
        }
        (findViewById<TextView>(R.id.wrong_num)).text = questionTotalNumberBean.count.toString()
    }

    /**
     * Shows the settings dialog. It returns without a dialog when the list is null or empty, or
     * when the activity is no longer alive.
     */
    override fun showWrongSettings(wrongSettings: ArrayList<WrongSetting>?) {
        dismissLoadingDialog()
        if (wrongSettings == null || wrongSettings.isEmpty() || !ActivityUtils.isActivityAlive(this)) {
            return
        }
        val dialog = WrongSettingsDialog()
        val args = Bundle()
        // Adds a remove-all entry to the end of the received list before it goes into the
        // arguments, so the dialog's last row is always remove-all.
        wrongSettings.add(WrongSetting(key_description = getString(R.string.exe_settings_remove_all)))
        args.putParcelableArrayList("data", wrongSettings)
        dialog.arguments = args
        dialog.setOnItemSelectListener(object : WrongSettingsDialog.ItemSelectListener {
            override fun onItemSelected(position: Int) {
                // Positions past the list are ignored.
                if (position >= wrongSettings.size) {
                    return
                }
                // The last row asks for confirmation first; any other row is logged with its
                // description and sent to the presenter with its key.
                if (position == wrongSettings.size - 1) {
                    buildRemoveSettingDialog(wrongSettings[position].key_description)
                } else {
                    val map = HashMap<String, Any>()
                    map["type"] = wrongSettings[position].key_description
                    AgentConstant.onEventNormal("find_wrong_book_set", map)
                    showLoadingDialog()
                    // The request is added to the subscription container of the base activity.
                    subscription.add(presenter.requestSubjectCount(CoreApplication.getMobile()!!, wrongSettings[position].key))
                }
            }
        })
        dialog.show(supportFragmentManager, "WrongSettingsDialog")
        // Opening settings counts as seeing the guide, so it is hidden and stored as shown.
        hideExerciseGuide()
    }

    /**
     * Fills all three grids from the full condition lists. The cast requires the bean to hold an
     * ArrayList for the per-time-range entries.
     */
    override fun showChooseCondition(chooseCondition: ErrorChooseConditionBean) {
        this.chooseCondition = chooseCondition
        timeAdapter.setNewData(chooseCondition.timeRangeList)
        phaseAdapter.setNewData(chooseCondition.phaseId)
        sourceAdapter.setNewData(chooseCondition.sourceFlagList)
        wrongTimeList = chooseCondition.wrongQuestionTimeAndPhaseOutputDTO as ArrayList<WrongQuestionTimeAndPhaseOutputDTO>
    }

    /**
     * Resets all three grids to the full lists with nothing chosen. The next request will use the
     * cleared fields, but nothing is sent until submit.
     */
    private fun refreshFilterUi() {
        bindTimeList()
        bindPhaseList()
        bindSourceList()
    }

    private fun bindPhaseList() {
        phaseAdapter.setNewData(chooseCondition.phaseId)
        clearPhaseSelection()
    }

    private fun bindSourceList() {
        sourceAdapter.setNewData(chooseCondition.sourceFlagList)
        clearSourceSelection()
    }

    /**
     * getViewByPosition gives null for rows without a bound view, so only laid-out rows are
     * repainted; the rest take the adapter's default look when bound.
     */
    private fun bindTimeList() {
        timeAdapter.setNewData(chooseCondition.timeRangeList)

        if (timeAdapter.data != null && timeAdapter.data.size > 0) {
            for (index in timeAdapter.data.indices) {
                val bgView = timeAdapter.getViewByPosition(timeRecycler, index, R.id.ll_bg_layout)
                val itemView = timeAdapter.getViewByPosition(timeRecycler, index, R.id.tv_item)
                val iconView = timeAdapter.getViewByPosition(timeRecycler, index, R.id.iv_choose_icon)
                itemView?.let {
                    (it as TextView).setTextColor(resources.getColor(R.color.black_333))
                }
                bgView?.background = resources.getDrawable(R.drawable.exercises_bg_corner_2dp_f4f5f7)
                iconView?.visibility = View.GONE
            }
        }

        // Clearing phaseIds makes later phase taps read ids straight from the adapter items.
        startDate = null
        endDate = null
        timeSelected = false
        phaseIds = emptyList()
    }

    private fun clearPhaseSelection() {
        if (phaseAdapter.data != null && phaseAdapter.data.size > 0) {
            for (index in phaseAdapter.data.indices) {
                val bgView = phaseAdapter.getViewByPosition(phaseRecycler, index, R.id.ll_bg_layout)
                val itemView = phaseAdapter.getViewByPosition(phaseRecycler, index, R.id.tv_item)
                val iconView = phaseAdapter.getViewByPosition(phaseRecycler, index, R.id.iv_choose_icon)
                iconView?.visibility = View.GONE
                itemView?.let {
                    (it as TextView).setTextColor(resources.getColor(R.color.black_333))
                }
                bgView?.background = resources.getDrawable(R.drawable.exercises_bg_corner_2dp_f4f5f7)
            }
        }
        // -1 marks no phase, so the request maps leave it out.
        phaseId = -1
        phaseSelected = false
    }

    private fun clearSourceSelection() {
        if (sourceAdapter.data != null && sourceAdapter.data.size > 0) {
            for (index in sourceAdapter.data.indices) {
                val bgView = sourceAdapter.getViewByPosition(sourceRecycler, index, R.id.ll_bg_layout)
                val itemView = sourceAdapter.getViewByPosition(sourceRecycler, index, R.id.tv_item)
                val iconView = sourceAdapter.getViewByPosition(sourceRecycler, index, R.id.iv_choose_icon)
                iconView?.visibility = View.GONE
                itemView?.let {
                    (it as TextView).setTextColor(resources.getColor(R.color.black_333))
                }
                bgView?.background = resources.getDrawable(R.drawable.exercises_bg_corner_2dp_f4f5f7)
            }
        }
        sourceFlag = -1
        sourceSelected = false
    }

    /**
     * Finds the Monday of the current week. Example: Wednesday (DAY_OF_WEEK 4) moves -(4 - 2) = -2
     * days, and Sunday (1) moves -6 days to the Monday before it.
     */
    fun getWeekStartDate(): String {
        val calendar = Calendar.getInstance()
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        // Weeks run from Monday to Sunday, so a Sunday goes back six days
        calendar.add(Calendar.DATE, if (dayOfWeek == Calendar.SUNDAY) -6 else -(dayOfWeek - 2))
        // Formatted in the device's time zone and given a start-of-day time.
        val start = SimpleDateFormat("yyyy-MM-dd").format(calendar.time)
        return "$start 00:00:00"
    }

    /**
     * Finds the Sunday of the current week. Example: Wednesday (4) moves 8 - 4 = 4 days, Monday
     * (2) moves 6, and Sunday stays put.
     */
    fun getWeekEndDate(): String {
        val calendar = Calendar.getInstance()
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        calendar.add(Calendar.DATE, if (dayOfWeek == Calendar.SUNDAY) 0 else 8 - dayOfWeek)
        val end = SimpleDateFormat("yyyy-MM-dd").format(calendar.time)
        return "$end 23:59:59"
    }

    /**
     * Builds the remove-all confirmation; the cancel button does nothing extra. Confirming logs
     * the choice and sends the settings request with the base parameters.
     */
    private fun buildRemoveSettingDialog(type: String) {
        AlertFragmentDialog.Builder(this)
            .setContent(getString(R.string.exe_settings_remove_confirm))
            .setContentBold(true)
            .setCancel(false)
            .setFixedWidth(true)
            .setLeftBtnText(getString(R.string.exe_settings_cancel))
            .setRightBtnText(getString(R.string.exe_settings_ok))
            .setRightCallBack(object : AlertFragmentDialog.RightClickCallBack {
                override fun dialogRightBtnClick() {
                    showLoadingDialog()
                    val map = HashMap<String, Any>()
                    map["type"] = type
                    AgentConstant.onEventNormal("find_wrong_book_set", map)
                    val compositeSubscription = subscription
                    val presenter = presenter
                    val mobile = CoreApplication.getMobile()!!
                    compositeSubscription.add(presenter.requestWrongSettings(mobile, buildChooseRequestMap()))
                }
            }).build()
    }

    /**
     * Starts from a fresh empty map on each call, so the conditions request carries only what
     * RequestParams.buildParams adds. The result is kept in requestChooseMap.
     */
    private fun buildChooseRequestMap(): Map<String, Any> {
        requestChooseMap = WeakHashMap()
        requestChooseMap = RequestParams.buildParams(this, requestChooseMap)
        return requestChooseMap
    }

    /**
     * Example: phaseId 3, sourceFlag -1 and no time range give pageSize 10, pageIndex 1, phaseId
     * 3, stuUserId and null dates. The source key is left out, while the null dates are put in
     * explicitly.
     */
    private fun buildWrongRequestMap(): Map<String, Any> {
        val params = WeakHashMap<String, Any?>()
        params["pageSize"] = pageSize
        params["pageIndex"] = pageIndex
        if (sourceFlag > 0) {
            params["sourceFlag"] = sourceFlag
        }
        if (phaseId > 0) {
            params["phaseId"] = phaseId
        }
        params["stuUserId"] = CoreApplication.getUserId2()
        params["startDate"] = startDate
        params["endDate"] = endDate
        requestMap = RequestParams.buildParams(this, params)
        return requestMap
    }

    /**
     * false asks for the total under the current filter, and true for this week's total, which
     * shares phase and source but has fixed dates. Both maps are built before each call.
     */
    private fun requestWrongData() {
        presenter.requestSubjectData(false, CoreApplication.getMobile()!!, buildWrongRequestMap())
        presenter.requestSubjectData(true, CoreApplication.getMobile()!!, buildNewRequestMap())
    }

    /**
     * Same keys as buildWrongRequestMap, but the dates always span this Monday 00:00:00 to Sunday
     * 23:59:59, whatever time range is chosen.
     */
    private fun buildNewRequestMap(): Map<String, Any> {
        val params = WeakHashMap<String, Any?>()
        params["pageSize"] = pageSize
        params["pageIndex"] = pageIndex
        if (sourceFlag > 0) {
            params["sourceFlag"] = sourceFlag
        }
        if (phaseId > 0) {
            params["phaseId"] = phaseId
        }
        params["stuUserId"] = CoreApplication.getUserId2()
        params["startDate"] = getWeekStartDate()
        params["endDate"] = getWeekEndDate()
        newRequestMap = RequestParams.buildParams(this, params)
        return newRequestMap
    }

    private fun updateQuestionnaireEntry() {
        // Asks the manager for the questionnaire of page key 10.
        questionnaire = QuestionnaireManager.getInstance().getQuestionnaireByPage(10)
        // The button shows only with a questionnaire that has an entry image. Otherwise it stops
        // any slide animation, so fillAfter can't leave it drawn, and hides.
        if (questionnaire != null && !TextUtils.isEmpty(questionnaire!!.entryImgUrl)) {
            (findViewById<ImageView>(R.id.ivFloatQuestionnaire)).visibility = View.VISIBLE
            ImageLoaderUtils.loadBottomTabPng(
                this, questionnaire!!.entryImgUrl,
                findViewById<ImageView>(R.id.ivFloatQuestionnaire)
            )
        } else {
            (findViewById<ImageView>(R.id.ivFloatQuestionnaire)).clearAnimation()
            (findViewById<ImageView>(R.id.ivFloatQuestionnaire)).visibility = View.GONE
        }
    }

    /**
     * On success the entry is rebuilt from the manager's new data; on failure the button is
     * hidden.
     */
    private fun fetchQuestionnaire() {
        QuestionnaireManager.getInstance().fetchQuestionnaires(CoreApplication.getMobile(), object : QuestionnaireCallback {
            override fun onResult(success: Boolean, message: String?) {
                if (success) {
                    updateQuestionnaireEntry()
                } else {
                    (findViewById<ImageView>(R.id.ivFloatQuestionnaire)).clearAnimation()
                    (findViewById<ImageView>(R.id.ivFloatQuestionnaire)).visibility = View.GONE
                }
            }
        })
    }


    /**
     * Builds the filter popup once and keeps its grids and buttons in the lateinit fields. The
     * true fourth argument makes it focusable, outside taps and the empty transparent background
     * let it close, and the dismiss listener undoes what opening did.
     */
    private fun setupPopupWindow() {
        val contentView = LayoutInflater.from(this@ErrorTopicPageActivity).inflate(R.layout.exe_popwindow_wrong, null)
        val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popWindow = popupWindow
        popupWindow.animationStyle = R.style.exe_PopDialogAnim
        timeRecycler = contentView.findViewById(R.id.rv_time)
        phaseRecycler = contentView.findViewById(R.id.rv_phase)
        sourceRecycler = contentView.findViewById(R.id.rv_exercises_type)
        submitButton = contentView.findViewById(R.id.rb_submit)
        clearButton = contentView.findViewById(R.id.rb_clear)
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        popupWindow.setOnDismissListener {
            (findViewById<LinearLayout>(R.id.view_mask)).visibility = View.GONE
            (findViewById<LinearLayout>(R.id.exeGuideLl)).alpha = 1.0f
            // Dismissal is the single point where popupShowing goes back to false, whether the
            // popup closed by submit, outside tap or a second filter tap.
            filterReady = true
            popupShowing = false
        }
    }

    /**
     * All three grids are three columns wide and start empty; showChooseCondition fills them.
     */
    private fun setupFilterLists() {
        timeRecycler.layoutManager = GridLayoutManager(this@ErrorTopicPageActivity, 3)
        timeAdapter = ErrorTimeAdapter(R.layout.exe_layout_popwindow_item, null)
        timeRecycler.adapter = timeAdapter
        phaseRecycler.layoutManager = GridLayoutManager(this@ErrorTopicPageActivity, 3)
        phaseAdapter = ErrorPhaseAdapter(R.layout.exe_layout_popwindow_item, null)
        phaseRecycler.adapter = phaseAdapter
        sourceRecycler.layoutManager = GridLayoutManager(this@ErrorTopicPageActivity, 3)
        sourceAdapter = ErrorSourceAdapter(R.layout.exe_layout_popwindow_item, null)
        sourceRecycler.adapter = sourceAdapter

        // A time tap toggles: tapping the chosen range clears it, and any other range repaints
        // every row and highlights only the tapped one.
        timeAdapter.setOnItemClickListener { adapter, _, position ->
            val bgView = timeAdapter.getViewByPosition(timeRecycler, position, R.id.ll_bg_layout)
            val itemView = timeAdapter.getViewByPosition(timeRecycler, position, R.id.tv_item)
            val iconView = timeAdapter.getViewByPosition(timeRecycler, position, R.id.iv_choose_icon)

            if (timeSelected && selectedTimePosition == position) {
                for (i in timeAdapter.data.indices) {
                    val bg = timeAdapter.getViewByPosition(timeRecycler, i, R.id.ll_bg_layout)
                    val item = timeAdapter.getViewByPosition(timeRecycler, i, R.id.tv_item)
                    val icon = timeAdapter.getViewByPosition(timeRecycler, i, R.id.iv_choose_icon)
                    item?.let { (it as TextView).setTextColor(resources.getColor(R.color.black_333)) }
                    bg?.background = resources.getDrawable(R.drawable.exercises_bg_corner_2dp_f4f5f7)
                    icon?.visibility = View.GONE
                }
                timeSelected = false
                startDate = null
                endDate = null
            } else {
                for (i in timeAdapter.data.indices) {
                    val bg = timeAdapter.getViewByPosition(timeRecycler, i, R.id.ll_bg_layout)
                    val item = timeAdapter.getViewByPosition(timeRecycler, i, R.id.tv_item)
                    val icon = timeAdapter.getViewByPosition(timeRecycler, i, R.id.iv_choose_icon)
                    item?.let { (it as TextView).setTextColor(resources.getColor(R.color.black_333)) }
                    bg?.background = resources.getDrawable(R.drawable.exercises_bg_corner_2dp_f4f5f7)
                    icon?.visibility = View.GONE
                }
                iconView?.visibility = View.VISIBLE
                itemView?.let { (it as TextView).setTextColor(resources.getColor(R.color.red_fef4c4e)) }
                bgView?.background = resources.getDrawable(R.drawable.exe_corner_2_solid_ef4c4f)
                timeSelected = true
                selectedTimePosition = position
            }

            // Choosing a range clears phase and source, then narrows both grids to that range's
            // lists. Example: tapping range 2 takes its dates, phase ids and phase-source lists
            // from wrongTimeList[2].
            if (timeSelected) {
                clearPhaseSelection()
                clearSourceSelection()
                // Data is taken only when the adapter's text at this position equals the entry's
                // showTimeRange. Otherwise the row is highlighted but no dates are set.
                if (adapter.data[position] == wrongTimeList[position].showTimeRange) {
                    timeRangeIndex = position
                    startDate = wrongTimeList[position].startTimeStr
                    endDate = wrongTimeList[position].endTimeStr
                    phaseIds = wrongTimeList[position].phaseId
                    phaseIdSources = wrongTimeList[position].phaseIdSourceList
                    phaseAdapter.setNewData(wrongTimeList[position].phaseId)
                    if (phaseId > 0) {
                        for (i in phaseIdSources.indices) {
                            if (phaseIdSources[i].phaseId == phaseId) {
                                sourceFlags = phaseIdSources[i].sourceFlagList
                                sourceAdapter.setNewData(sourceFlags)
                                break
                            }
                        }
                    } else {
                        sourceAdapter.setNewData(wrongTimeList[position].sourceFlagList)
                    }
                }
            } else {
                // With no range, the phase and source grids return to the full lists and their
                // choices are cleared.
                phaseIds = emptyList()
                bindPhaseList()
                bindSourceList()
            }
        }

        // A phase tap toggles like the time grid. A new choice also drops any source, because the
        // source list is about to change.
        phaseAdapter.setOnItemClickListener { adapter, _, position ->
            val bgView = phaseAdapter.getViewByPosition(phaseRecycler, position, R.id.ll_bg_layout)
            val itemView = phaseAdapter.getViewByPosition(phaseRecycler, position, R.id.tv_item)
            val iconView = phaseAdapter.getViewByPosition(phaseRecycler, position, R.id.iv_choose_icon)

            if (phaseSelected && selectedPhasePosition == position) {
                for (i in phaseAdapter.data.indices) {
                    val bg = phaseAdapter.getViewByPosition(phaseRecycler, i, R.id.ll_bg_layout)
                    val item = phaseAdapter.getViewByPosition(phaseRecycler, i, R.id.tv_item)
                    val icon = phaseAdapter.getViewByPosition(phaseRecycler, i, R.id.iv_choose_icon)
                    item?.let { (it as TextView).setTextColor(resources.getColor(R.color.black_333)) }
                    bg?.background = resources.getDrawable(R.drawable.exercises_bg_corner_2dp_f4f5f7)
                    icon?.visibility = View.GONE
                }
                phaseId = -1
                phaseSelected = false
            } else {
                for (i in phaseAdapter.data.indices) {
                    val bg = phaseAdapter.getViewByPosition(phaseRecycler, i, R.id.ll_bg_layout)
                    val item = phaseAdapter.getViewByPosition(phaseRecycler, i, R.id.tv_item)
                    val icon = phaseAdapter.getViewByPosition(phaseRecycler, i, R.id.iv_choose_icon)
                    item?.let { (it as TextView).setTextColor(resources.getColor(R.color.black_333)) }
                    bg?.background = resources.getDrawable(R.drawable.exercises_bg_corner_2dp_f4f5f7)
                    icon?.visibility = View.GONE
                }
                sourceFlag = -1
                iconView?.visibility = View.VISIBLE
                itemView?.let { (it as TextView).setTextColor(resources.getColor(R.color.red_fef4c4e)) }
                bgView?.background = resources.getDrawable(R.drawable.exe_corner_2_solid_ef4c4f)
                phaseSelected = true
                selectedPhasePosition = position
            }

            if (phaseSelected) {
                clearSourceSelection()
                // With a time range, the id comes from that range's phaseIds at the same position,
                // and the source grid shrinks to that phase's sources.
                if (phaseIds.isNotEmpty() && position < phaseIds.size) {
                    phaseId = phaseIds[position]
                    pendingPhaseIndex = position
                    for (i in phaseIdSources.indices) {
                        if (phaseIdSources[i].phaseId == phaseId) {
                            sourceFlags = phaseIdSources[i].sourceFlagList
                            sourceAdapter.setNewData(sourceFlags)
                            break
                        }
                    }
                } else {
                    // Without a time range, the adapter item itself is the phase id.
                    phaseId = adapter.data[position] as Int
                }
            } else if (phaseIds.isNotEmpty()) {
                sourceAdapter.setNewData(wrongTimeList[selectedTimePosition].sourceFlagList)
                if (sourceAdapter.data != null && sourceAdapter.data.size > 0) {
                    for (i in sourceAdapter.data.indices) {
                        val bg = sourceAdapter.getViewByPosition(sourceRecycler, i, R.id.ll_bg_layout)
                        val item = sourceAdapter.getViewByPosition(sourceRecycler, i, R.id.tv_item)
                        val icon = sourceAdapter.getViewByPosition(sourceRecycler, i, R.id.iv_choose_icon)
                        icon?.visibility = View.GONE
                        item?.let { (it as TextView).setTextColor(resources.getColor(R.color.black_333)) }
                        bg?.background = resources.getDrawable(R.drawable.exercises_bg_corner_2dp_f4f5f7)
                    }
                }
                sourceFlag = -1
                sourceSelected = false
            }
        }

        sourceAdapter.setOnItemClickListener { adapter, _, position ->
            val bgView = sourceAdapter.getViewByPosition(sourceRecycler, position, R.id.ll_bg_layout)
            val itemView = sourceAdapter.getViewByPosition(sourceRecycler, position, R.id.tv_item)
            val iconView = sourceAdapter.getViewByPosition(sourceRecycler, position, R.id.iv_choose_icon)

            // The key is read before the toggle below, so a second tap on the selected chip still
            // ends with -1. The key always comes from the adapter's shown items.
            if (sourceFlags.isNotEmpty()) {
                // Position of the last source tap, recorded only when a phase narrowed the list.
                sourceIndex = position
            }
            sourceFlag = (adapter.data as List<SourceFlag>)[position].key

            // A tap on the chosen source clears it, and any other tap highlights only the tapped
            // row and keeps the key read above.
            if (sourceSelected && selectedSourcePosition == position) {
                for (i in sourceAdapter.data.indices) {
                    val bg = sourceAdapter.getViewByPosition(sourceRecycler, i, R.id.ll_bg_layout)
                    val item = sourceAdapter.getViewByPosition(sourceRecycler, i, R.id.tv_item)
                    val icon = sourceAdapter.getViewByPosition(sourceRecycler, i, R.id.iv_choose_icon)
                    item?.let { (it as TextView).setTextColor(resources.getColor(R.color.black_333)) }
                    bg?.background = resources.getDrawable(R.drawable.exercises_bg_corner_2dp_f4f5f7)
                    icon?.visibility = View.GONE
                }
                sourceFlag = -1
                sourceSelected = false
            } else {
                for (i in sourceAdapter.data.indices) {
                    val bg = sourceAdapter.getViewByPosition(sourceRecycler, i, R.id.ll_bg_layout)
                    val item = sourceAdapter.getViewByPosition(sourceRecycler, i, R.id.tv_item)
                    val icon = sourceAdapter.getViewByPosition(sourceRecycler, i, R.id.iv_choose_icon)
                    item?.let { (it as TextView).setTextColor(resources.getColor(R.color.black_333)) }
                    bg?.background = resources.getDrawable(R.drawable.exercises_bg_corner_2dp_f4f5f7)
                    icon?.visibility = View.GONE
                }
                iconView?.visibility = View.VISIBLE
                itemView?.let { (it as TextView).setTextColor(resources.getColor(R.color.red_fef4c4e)) }
                bgView?.background = resources.getDrawable(R.drawable.exe_corner_2_solid_ef4c4f)
                sourceSelected = true
                selectedSourcePosition = position
            }
        }
    }

    /**
     * Wires the toolbar filter and settings icons and the popup's submit and clear buttons.
     */
    private fun setupFilterButtons() {
        findViewById<ImageView>(R.id.imageViewRight).setOnClickListener {
            // Filtering is refused only when the total is 0 and no filter was ever submitted; the
            // event is logged in both cases.
            if (wrongCount == 0 && !hasFilterData) {
                ToastUtils.showShortToast("暂无错题可以筛选")
            } else {
                (findViewById<LinearLayout>(R.id.view_mask)).visibility = View.VISIBLE
                // The guide is made invisible rather than gone, and the dismiss listener sets its
                // alpha back to 1.
                findViewById<LinearLayout>(R.id.exeGuideLl).alpha = 0.0f
                filterReady = false
                showFilterPopup(findViewById<Toolbar>(R.id.toolbar))
            }
            AgentConstant.onEventNormal("find_wrong_book_screen")
        }

        submitButton.setOnClickListener {
            hasFilterData = true
            filterReady = true
            // Dismiss runs the dismiss listener before the requests go out with the newly chosen
            // fields.
            popWindow!!.dismiss()
            requestWrongData()
        }

        // Clear only resets the grids and fields; totals stay as they are until the next submit.
        clearButton.setOnClickListener {
            refreshFilterUi()
        }

        findViewById<ImageView>(R.id.imageViewSettings).setOnClickListener {
            showLoadingDialog()
            AgentConstant.onEventNormal("find_wrong_book_set_entrence")
            // Loads the subject list for the settings flow, with the loading dialog shown first.
            subscription.add(presenter.requestSubjectList(CoreApplication.getMobile()!!))
        }
    }

    private fun setupFloatButton() {
        findViewById<ImageView>(R.id.ivFloatQuestionnaire).setOnTouchListener(floatTouchListener)

        // Posted so the button has been measured. Example: screen 2000, button 120, 212dp = 636 at
        // density 3 and status bar 72 give translationY 1316.
        findViewById<ImageView>(R.id.ivFloatQuestionnaire).post {
            val floatButton = findViewById<ImageView>(R.id.ivFloatQuestionnaire)
            floatButton.translationY =
                (ScreenUtils.getScreenHeight() - floatButton.height - ScreenUtils.dp2px(212f) + ScreenUtils.getStatusBarHeight(this)).toFloat()
        }

        updateQuestionnaireEntry()
    }

    /**
     * Fades the toolbar from clear to white as the app bar collapses, and switches to dark icons
     * and a title near the end of the scroll.
     */
    private fun setupAppBarListener() {
        findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                if (isFinishing || isDestroyed) {
                    return@OnOffsetChangedListener
                }
                // The range is taken once, at the first fully expanded offset, so later layout
                // changes don't alter the divisor.
                if (verticalOffset == 0 && !toolbarOffsetHandled) {
                    toolbarOffsetHandled = true
                    appBarScrollRange = findViewById<Toolbar>(R.id.toolbar).height
                }
                // Example: range 150 and offset -75 give 0.5, so alpha 127 and a color of
                // 0x7FFFFFFF. The division is floating point, so a range that is still 0 gives NaN
                // (alpha 0) or infinity (clamped to 255) instead of throwing.
                val alphaRatio = abs(verticalOffset) * 1.0 / appBarScrollRange
                var alpha = (alphaRatio * 255).toInt()
                if (alpha > 0xFF) {
                    alpha = 0xFF
                }
                // Masking keeps the white's RGB, so the computed alpha can be shifted into the top
                // byte.
                val baseColor = ContextCompat.getColor(applicationContext, R.color.white) and 0x00FFFFFF
                if (!popupShowing) {
                    findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(alpha shl 24 or baseColor)
                    // The dark look starts 30px before full collapse, e.g. at |offset| 120 for a
                    // range of 150.
                    if (abs(verticalOffset) >= appBarScrollRange - 30) {
                        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.icon_back_black)
                        findViewById<TextView>(R.id.textViewTitle).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.textViewTitle).text = "错题本"
                        findViewById<ImageView>(R.id.imageViewRight).setImageResource(R.mipmap.exe_choice_black_icon)
                        findViewById<ImageView>(R.id.imageViewSettings).setImageResource(R.mipmap.exe_wrong_settings_black)
                    } else {
                        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.icon_back_white)
                        findViewById<TextView>(R.id.textViewTitle).visibility = View.GONE
                        findViewById<ImageView>(R.id.imageViewRight).setImageResource(R.mipmap.exe_choice_icon)
                        findViewById<ImageView>(R.id.imageViewSettings).setImageResource(R.mipmap.exe_wrong_settings)
                    }
                }
            }
        )
    }

    /**
     * The stored flag keeps initView from showing the guide again.
     */
    private fun hideExerciseGuide() {
        (findViewById<LinearLayout>(R.id.exeGuideLl)).visibility = View.GONE
        SharedPrefsUtils.setBoolean("wrong_guide", true)
    }

    private fun showFilterPopup(anchor: View) {
        // A second tap on the filter icon while the popup is open just closes it.
        if (popWindow?.isShowing == true) {
            popWindow!!.dismiss()
            return
        }
        if (popWindow == null) {
            setupPopupWindow()
        }
        // popupShowing, set below, stops the app bar listener from fading the toolbar while the
        // popup is open.
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(Color.WHITE)
        // The toolbar is given the light look the popup needs. popupShowing, set last, keeps the
        // app bar listener from changing it until dismissal.
        toolbarBack(findViewById<Toolbar>(R.id.toolbar), null, 0)
        findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
        findViewById<TextView>(R.id.textViewTitle).visibility = View.VISIBLE
        findViewById<TextView>(R.id.textViewTitle).text = "错题本"
        findViewById<ImageView>(R.id.imageViewRight).setImageResource(R.mipmap.exe_choice_black_icon)
        findViewById<ImageView>(R.id.imageViewSettings).setImageResource(R.mipmap.exe_wrong_settings_black)
        popWindow!!.showAsDropDown(anchor)
        popupShowing = true
    }

    /**
     * Hides the floating button while the page scrolls and brings it back on lift. Action 0 is
     * down, 1 up, 2 move and 3 cancel.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            0 -> touchStartY = ev.rawY
            1, 3 -> {
                if (touchConsumed) {
                    touchConsumed = false
                } else {
                    slideFloatButton(false)
                }
            }
            2 -> {
                // A move over the button's area is left for the button's drag handling. The area
                // is the right 50dp of the screen between its top and bottom.
                if (findViewById<ImageView>(R.id.ivFloatQuestionnaire) != null &&
                    findViewById<ImageView>(R.id.ivFloatQuestionnaire).visibility == View.VISIBLE &&
                    ev.rawX > ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(50f) &&
                    ev.rawY > findViewById<ImageView>(R.id.ivFloatQuestionnaire).translationY &&
                    ev.rawY < findViewById<ImageView>(R.id.ivFloatQuestionnaire).translationY + findViewById<ImageView>(R.id.ivFloatQuestionnaire).height
                ) {
                    touchConsumed = true
                    return super.dispatchTouchEvent(ev)
                }
                // Example: with a slop of 24px, moving from Y 800 to 780 (20px) keeps the button,
                // while 770 (30px) slides it out.
                if (!touchConsumed && abs(touchStartY - ev.rawY) >= ViewConfiguration.get(this).scaledTouchSlop) {
                    slideFloatButton(true)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Animates only when the state would change, so repeated moves don't restart the slide-out.
     */
    private fun slideFloatButton(hide: Boolean) {
        if (hide) {
            if (floatButtonShown) {
                animateFloatButton(R.anim.exe_bottom_slide_out)
            }
        } else if (!floatButtonShown) {
            animateFloatButton(R.anim.exe_bottom_slide_in)
        }
    }

    private fun animateFloatButton(animRes: Int) {
        // fillAfter keeps the button at the animation's end position, since the animation alone
        // doesn't move the view.
        val animation = AnimationUtils.loadAnimation(this, animRes).apply { fillAfter = true }
        if (findViewById<ImageView>(R.id.ivFloatQuestionnaire) != null &&
            findViewById<ImageView>(R.id.ivFloatQuestionnaire).visibility == View.VISIBLE
        ) {
            findViewById<ImageView>(R.id.ivFloatQuestionnaire).startAnimation(animation)
        }
        floatButtonShown = !floatButtonShown
    }
}
