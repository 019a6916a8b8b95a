/*
 * Shows a month calendar that marks the days with lessons, and lists the lessons of one selected
 * day below it; each row's buttons lead to homework, live class, replay, evaluation or report
 * screens. The presenter does the loading: loadMonth fills the calendar through showMonthDays and
 * loadDay fills the list through showDay. The selected month and day are kept only as UI text, the
 * month title and the toolbar's center title, and getSelectedMonth and getSelectedDate read them
 * back. Month swipes are debounced through CalendarHandler, so only one month load runs after
 * paging settles. Every row action first asks the server whether the lesson is bought
 * (checkPurchaseAndRun) before handleLessonAction opens the target screen.
 */
package com.norrotia.course.calendar;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.basecomponents.BaseAppCompatActivity;
import com.norrotia.base.basecomponents.LoginRedirectManager;
import com.norrotia.base.constants.ApiRequestSigner;
import com.norrotia.base.event.MessageEvent;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.base.widget.customview.TextViewBgAlpha;
import com.norrotia.base.widget.customview.loadview.LoadingConfig;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.course.AppUrlConfig;
import com.norrotia.course.CourseConstants;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.calendar.bean.response.ResponseCalendarDayBean;
import com.norrotia.course.calendar.bean.response.ResponseCalendarExamBean;
import com.norrotia.course.calendar.decorator.LessonDayDecorator;
import com.norrotia.course.calendar.decorator.MonthTitleDecorator;
import com.norrotia.course.calendar.decorator.SelectedDayDecorator;
import com.norrotia.course.calendar.decorator.TodayDecorator;
import com.norrotia.course.calendar.presenter.CalendarPresenter;
import com.norrotia.course.calendar.presenter.CalendarPresenterImpl;
import com.norrotia.course.calendar.view.CalendarView;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.adapter.BaseRecyclerAdapter;
import com.norrotia.course.framework.adapter.SmartViewHolder;
import com.norrotia.course.homework.center.bean.HomeworkCourseStateBean;
import com.norrotia.course.homework.webview.DoHomeworkActivity;
import com.norrotia.course.mycourse.LessonDetailActivity;
import com.norrotia.course.mycourse.LessonListFragment;
import com.norrotia.course.userorder.BuyLessonListActivity;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libprotocol.bean.PreEvaluateEvent;
import com.norrotia.libprotocol.common.AgentConstant;
import com.norrotia.libprotocol.constants.SelfCheck;
import com.norrotia.libprotocol.router.LiveFacade;
import com.norrotia.libprotocol.router.SelfCheckFacade;
import com.norrotia.libprotocol.services.interfaces.ILiveService;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under an ARouter path so other modules can open this screen by path. Implements the
 * presenter's view interface, the calendar's date and month listeners, and the loading layout's
 * reload callback.
 */
@Route(path = "/calendar/CalendarLessonActivity", extras = 1)
public class CalendarLessonActivity extends BaseActivity implements CalendarView, com.prolificinteractive.materialcalendarview.OnDateSelectedListener,
        com.prolificinteractive.materialcalendarview.OnMonthChangedListener, LoadingLayout.onReloadListener {

    @BindView(R.id.calendarView)
    MaterialCalendarView calendarView;
    @BindView(R.id.v_line)
    View mLine;
    @BindView(R.id.tv_date)
    TextView tvDateMonth;
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBar;
    @BindView(R.id.cur_loading_lay)
    LoadingLayout mCurLoadingLay;
    /**
     * Created in initData and set to null in onDestroy; loadLessons and loadMonthDays check it for
     * null, so a load requested before creation or after destruction does nothing.
     */
    private CalendarPresenter presenter;

    /**
     * Built over the same lessons list object, so showDay changes that list in place rather than
     * replacing it.
     */
    private BaseRecyclerAdapter<ResponseCalendarDayBean.DataBean.CourseLessonBean> lessonAdapter;
    /**
     * The lessons of the currently selected day. It is cleared and refilled by showDay, and
     * openLessonDetail indexes into it by adapter position.
     */
    private List<ResponseCalendarDayBean.DataBean.CourseLessonBean> lessons = new ArrayList<>();
    /**
     * Holds the days that have lessons in the shown month, parsed from the month response. The
     * same collection object is handed to every decorator, so clearing it in showMonthDays also
     * changes what old decorators see until they are replaced.
     */
    private List<CalendarDay> selectedDays = new ArrayList<>();

    /**
     * Maps an offline-homework status code (0 to 3) to the label shown in a finished lesson row.
     * It is filled in the constructor.
     */
    Map<Integer, String> statusTexts = new HashMap<>();
    /**
     * Color resources for the same status codes, filled by initStatusColors. bindLessonItem
     * unboxes the looked-up value, so every status code a row can carry needs an entry here.
     */
    Map<Integer, Integer> statusColors = new HashMap<>();
    /**
     * The server's current time from the last day response. Lesson status and whether a class is
     * running are judged against this value, not the device clock.
     */
    private long currentTime;

    /**
     * Made in the constructor, so it exists before any calendar callback can post to it.
     */
    CalendarHandler handler;

    public CalendarLessonActivity() {
        statusTexts.put(0, "未上传");
        statusTexts.put(1, "待批改");
        statusTexts.put(2, "已批改");
        statusTexts.put(3, "部分批改");
        // The handler keeps only a weak reference to this activity, so a queued delayed message
        // does not hold on to a finished screen.
        handler = new CalendarHandler(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.course_calendar_activity;
    }

    /**
     * "Today" button. It reads the shown month before resetting, because resetToToday rewrites the
     * month title.
     */
    @OnClick(R.id.tv_today)
    public void clickEvent(View view) {
        String month = getSelectedMonth();
        String[] arr = month.split("-");
        // Moves the calendar to today's page and loads today's lessons. A page change raises
        // onMonthChanged, which schedules the month load itself.
        resetToToday();
        // The title month is 1-based and CalendarDay months are 0-based, so the title month is
        // reduced by one before comparing. For example, title month 3 gives 2, which matches
        // today's index 2 in March. When they match, no page change happens and no month load is
        // scheduled, so it is started here.
        if ((CalendarDay.today().getMonth() == (Integer.parseInt(arr[1]) - 1))) { //所在月份未变时手动刷新当月数据
            loadMonthDays();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any load so that homework and evaluation events posted while this
        // screen is open can reload the list.
        EventBusHelper.registerIfNotRegistered(this);
        // Order matters. initView sets up the calendar and loading layout, and initData creates
        // the presenter and adapter. Both must run before refreshAll, or the null checks in
        // loadLessons and loadMonthDays would skip the first loads.
        initView();
        initData();
        refreshAll();
        // The colors are read only when a finished row binds, so filling them after the loads are
        // started is enough.
        initStatusColors();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the event bus so no further events reach a destroyed screen.
        EventBusHelper.unregisterIfRegistered(this);
        // Drops any queued month-change messages (100 and 200), so no month load fires after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null);
        // The list is cleared before the adapter is released, since the adapter holds the same
        // list.
        lessons.clear();
        lessonAdapter.release();
        // Nulling the presenter after onDestroy makes every later loadLessons or loadMonthDays
        // call a no-op.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    /**
     * Offline and online homework completion both only reload the selected day's lessons; the
     * month marks are left as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.getType()) {
            case UploadOfflineWorkSuccess: //刷新随堂作业
                loadLessons();
                break;
            case OnlineWorkComplete://刷新在线作业
                loadLessons();
                break;
            default:
                break;
        }
    }

    @Override
    public void showErrorView(String error) {
        // Status -1 puts the loading layout into its error state. Its reload action calls
        // onReload, which retries only the day list.
        mCurLoadingLay.setStatus(-1);

    }

    @Override
    public void onReload() {
        loadLessons();
    }

    /***
     * 刷新预评测状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvaluationStatus(PreEvaluateEvent event) {
        // Only evaluation events flagged as class-group refreshes reload the day list; other
        // evaluation events and null events are ignored.
        if (event == null) return;
        if (event.isClassGroupRefresh()) {
            loadLessons();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair request code 32 with result code 25 reloads the lessons; every other
        // result is ignored.
        switch (requestCode) {
            case 32:
                switch (resultCode) {
                    case 25:
                        loadLessons();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The keys match the status codes labelled in the constructor. Codes 0 and 1 share one color,
     * and codes 2 and 3 share the green one.
     */
    private void initStatusColors() {
        statusColors.put(0, R.color.color_99);
        statusColors.put(1, R.color.color_99);
        statusColors.put(2, R.color.color_green_2EAC43);
        statusColors.put(3, R.color.color_green_2EAC43);
    }

    /**
     * 重置日历
     */
    private void refreshAll() {
        // Selects today (which also loads its lessons), then requests the days that have lessons
        // for the month.
        resetToToday();
        loadMonthDays();
    }

    private void initData() {
        // Uses the application context, so the presenter does not hold on to the activity through
        // its context.
        presenter = new CalendarPresenterImpl(getApplicationContext(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Each row binds in one of two modes, set by hasMarkUp. Normal lessons get the full layout
        // through bindLessonItem. Marked-up lessons get a compact layout with a tag image and an
        // optional expandable reason.
        lessonAdapter = new BaseRecyclerAdapter<ResponseCalendarDayBean.DataBean.CourseLessonBean>(lessons,
                R.layout.lesson_item_base) {
            @SuppressLint("RecyclerView")
            @Override
            protected void onBindItem(SmartViewHolder smartViewHolder, final ResponseCalendarDayBean.DataBean.CourseLessonBean lesson, final int position) {
                // Null entries bind nothing, so a recycled row keeps whatever it last showed.
                if (lesson != null) {
                    // A lesson counts as effective only when it has no mark-up. The flag switches
                    // which of the two layouts and the tag image are visible.
                    boolean isEffective = !lesson.getHasMarkUp();
                    smartViewHolder.findView(R.id.layout_vaild).setVisibility(isEffective ? View.GONE : View.VISIBLE);
                    View lay = smartViewHolder.findView(R.id.layout_default);
                    lay.setVisibility(isEffective ? View.VISIBLE : View.GONE);
                    ImageView tagImg = (ImageView) smartViewHolder.findView(R.id.imv_tag);
                    tagImg.setVisibility(isEffective ? View.GONE : View.VISIBLE);
                    if (isEffective) { //正常课程
                        // The position is captured when the row binds; openLessonDetail checks it
                        // against the list size when tapped.
                        lay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int lessType = lesson.getLessonType();
                                // Lesson types 2 and 3 (the evaluation and replay-only kinds in
                                // bindLessonItem) do not open the lesson detail page; all other
                                // types do.
                                if (lessType != 2 && lessType != 3) {
                                    openLessonDetail(position); //进入课节详情页
                                }
                            }
                        });
                        bindLessonItem(smartViewHolder, lesson);
                    } else { //补课、原课
                        // Clears any listener left from an earlier binding of this recycled view,
                        // so tapping a marked-up row does nothing.
                        lay.setOnClickListener(null);
                        // getMarkUp picks between the two tag images, so both the make-up lesson
                        // and the original lesson show a tag.
                        tagImg.setImageResource(lesson.getMarkUp() ? R.mipmap.tag_buke : R.mipmap.tag_yuanke);
                        ((TextView) smartViewHolder.findView(R.id.tv_title)).setText(lesson.getLessonName());
                        smartViewHolder.setText2(R.id.tv_time, TimeFormatUtils.formatDateTimeRange(lesson.getStartTime(), lesson.getEndTime()));
                        final TextView tvReason = (TextView) smartViewHolder.findView(R.id.tv_reason);
                        final TextView tvReasonTxt = (TextView) smartViewHolder.findView(R.id.tv_reason_txt);
                        // Both reason views are hidden first because rows are reused; they are
                        // shown again only when this lesson has a reason.
                        tvReason.setVisibility(View.GONE);
                        tvReasonTxt.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(lesson.getCourseInvalidReason())) {
                            tvReason.setVisibility(View.VISIBLE);
                            tvReason.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_reason_open, 0);
                            tvReasonTxt.setText(lesson.getCourseInvalidReason());
                            // Toggles the reason text open and closed and flips the end icon to
                            // match. The text starts hidden on each bind.
                            tvReason.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (tvReasonTxt.getVisibility() == View.GONE) {
                                        tvReasonTxt.setVisibility(View.VISIBLE);
                                        tvReason.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_reason_close, 0);
                                    } else {
                                        tvReasonTxt.setVisibility(View.GONE);
                                        tvReason.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_reason_open, 0);
                                    }

                                }
                            });
                        }
                    }
                }

            }
        };
        recyclerView.setAdapter(lessonAdapter);
    }

    private void initView() {
        // Pushes the toolbar down by the status bar height, so its content sits below the status
        // bar.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mToolbar.getLayoutParams();
        params.setMargins(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        mToolbar.setLayoutParams(params);
        toolbarBack(mToolbar, "课程日历");
        LoadingConfig config = new LoadingConfig.Builder().
                emptyViewId(R.layout.lay_loading_empty_lesson).builder();
        mCurLoadingLay.setLoadingConfig(config);
        mCurLoadingLay.setOnReloadListener(this);
        // Fades the toolbar's center title and the divider line in as the app bar collapses. For
        // example, with a measured height of 600 px and an offset of -300, alpha is 0.5; a fully
        // expanded bar (offset 0) gives 0.
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                TextView centerTitle = getTextView(mToolbar);
                if (centerTitle != null && mAppBar != null) {
                    float alpha = Math.abs(verticalOffset) * 1.0f / mAppBar.getMeasuredHeight();
                    centerTitle.setAlpha(alpha);
                }
                if (mLine != null && mAppBar != null) {
                    float alpha = Math.abs(verticalOffset) * 1.0f / mAppBar.getMeasuredHeight();
                    mLine.setAlpha(alpha);
                }
            }
        });

        // The range and display mode are set before the listeners are attached.
        initCalendarRange();
        calendarView.setTopbarVisible(false);
        calendarView.setOnDateChangedListener(this);
        calendarView.setOnMonthChangedListener(this);
        // Fixes the empty view at 300 dp tall, so the "no lessons" state keeps a fixed height
        // under the calendar.
        View emptyView = mCurLoadingLay.getEmptyView();
        if (emptyView != null) {
            FrameLayout.LayoutParams emptyViewParams = (FrameLayout.LayoutParams) emptyView.getLayoutParams();
            emptyViewParams.height = ScreenUtils.dp2px(this, 300.0F);
            emptyView.setLayoutParams(emptyViewParams);
        }
    }

    /***
     * 跳转H5页面
     */
    private void openWebPage(String url) {
        // A null URL opens nothing; otherwise the URL goes to the web page screen through ARouter.
        if (url != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            ARouter.getInstance().build("/app/mycourse/CourseDetailWebActivity").with(bundle).navigation();
        }
    }

    /**
     * Gets the month from the month title text (written by updateMonthTitle as year + 年 + month +
     * 月) and reformats it as year-month with an unpadded month, so a title for month 3 gives
     * "<year>-3". Callers split the result on "-" and use element 1. If the text does not parse,
     * the result is an empty string.
     */
    @Override
    public String getSelectedMonth() {
        String dateMonth = tvDateMonth.getText().toString();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月", Locale.SIMPLIFIED_CHINESE);
        try {
            Date date = sdf.parse(dateMonth);
            sdf = new SimpleDateFormat("yyyy-M", Locale.SIMPLIFIED_CHINESE);
            return sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getSelectedDate() {
        // The toolbar center title holds the selected day in yyyy-MM-dd form, as written by
        // showSelectedDate.
        TextView centerTitle = getTextView(mToolbar);
        String date = centerTitle.getText().toString();
        return date;
    }

    /**
     * Rebuilds the selected CalendarDay from the toolbar title. The month is 1-based in the text
     * and 0-based for CalendarDay, so "…-03-15" gives month index 2, day 15.
     */
    private CalendarDay parseSelectedDay() {
        String selectedDate = getSelectedDate();
        String[] arr = selectedDate.split("-");
        CalendarDay day = CalendarDay.from(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]) - 1,
                Integer.parseInt(arr[2]));
        return day;
    }

    /**
     * 初始化日历范围
     */
    private void initCalendarRange() {
        // Calendar.set with a month outside 0 to 11 rolls the year over. For example, month index
        // 1 minus 5 gives -4, which becomes index 8 of the previous year.
        Calendar preMonth = Calendar.getInstance();
        preMonth.set(Calendar.MONTH, preMonth.get(Calendar.MONTH) - 5);
        CalendarDay minDay = CalendarDay.from(preMonth);
        Calendar nextMonth = Calendar.getInstance();
        nextMonth.set(Calendar.MONTH, nextMonth.get(Calendar.MONTH) + 6);
        // The calendar spans from the first day of the month five months back to the same
        // day-of-month six months ahead. First day of week 1 is the value of Calendar.SUNDAY.
        calendarView.state().edit().
                setFirstDayOfWeek(1).setMinimumDate(CalendarDay.from(minDay.getYear(), minDay.getMonth(), 1)).
                setMaximumDate(CalendarDay.from(nextMonth)).setCalendarDisplayMode(CalendarMode.MONTHS).commit();
    }


    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // The toolbar title is updated before loading, because it is the only place the selected
        // day is kept.
        refreshSelectedDay(date);
        loadLessons();
    }


    /**
     * Redecorates with the current lesson days so the highlight moves to the newly selected day.
     */
    private void refreshSelectedDay(@NonNull CalendarDay date) {
        showSelectedDate(date);
        decorateCalendar(selectedDays, date);
    }

    private void showSelectedDate(@NonNull CalendarDay date) {
        TextView centerTitle = getTextView(mToolbar);
        centerTitle.setVisibility(View.VISIBLE);
        // The yyyy-MM-dd format here is what getSelectedDate and parseSelectedDay later split on
        // "-".
        centerTitle.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE).format(date.getDate()));
    }

    private void updateMonthTitle(CalendarDay calendarDay) {
        int y = calendarDay.getYear();
        // CalendarDay months are 0-based, so one is added for the title; getSelectedMonth later
        // parses this text back.
        int m = calendarDay.getMonth() + 1;
        tvDateMonth.setText(y + "年" + m + "月");
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // The title changes at once, but the month load is deferred. Message 100 goes to
        // scheduleRefresh, which waits 600 ms before loading.
        updateMonthTitle(date);
        Message msg = handler.obtainMessage();
        msg.what = 100;
        handler.sendMessage(msg);
    }


    private void loadLessons() {
        if (presenter != null) {
            presenter.loadDay();
        }
    }

    private void loadMonthDays() {
        if (presenter != null) {
            presenter.loadMonth();
        }
    }

    /**
     * Rebuilds all decoration from scratch: old decorators are removed, then four new ones share
     * the lesson-day collection and the selected day. The month given to the title decorator comes
     * from the month title, so the title must be updated before this runs.
     */
    private void decorateCalendar(Collection<CalendarDay> dates, CalendarDay Selected) {
        calendarView.removeDecorators();
        SelectedDayDecorator selectedDayDecorator = new SelectedDayDecorator(Color.parseColor("#ff5558"),
                dates, getApplicationContext());
        if (Selected != null) selectedDayDecorator.setSelectedDay(Selected);

        LessonDayDecorator lessonDayDecorator = new LessonDayDecorator(Color.WHITE, dates,
                getApplicationContext());
        if (Selected != null) lessonDayDecorator.setTargetDay(Selected);

        TodayDecorator todayDecorator = new TodayDecorator(Color.WHITE, dates,
                getApplicationContext());
        if (Selected != null) todayDecorator.setSelectedDay(Selected);

        MonthTitleDecorator monthTitleDecorator = new MonthTitleDecorator();
        // The 1-based month from the title becomes the 0-based index, e.g. "<year>-3" gives 2.
        int month = Integer.parseInt(getSelectedMonth().split("-")[1]) - 1;
        monthTitleDecorator.setMonth(month);
        calendarView.addDecorators(selectedDayDecorator, lessonDayDecorator, todayDecorator, monthTitleDecorator);
    }


    @Override
    public void showToast(String content) {
        // Any toast from the presenter also closes the loading dialog opened by refresh.
        ToastUtils.showShortToast(content);
        dismissLoadingDialog();
    }

    @Override
    public void refresh() {
        showLoadingDialog();
    }

    @Override
    public void showDay(ResponseCalendarDayBean.DataBean data) {
        // A null body or null lesson list shows the empty state and leaves the previous rows and
        // currentTime untouched.
        if (data != null && data.getCourseLesson() != null) {
            List<ResponseCalendarDayBean.DataBean.CourseLessonBean> courseLesson = data.getCourseLesson();
            // The server time is stored before rows rebind, since bindLessonItem and the enter
            // button judge lesson status against it.
            currentTime = data.getCurrTime();
            if (lessons != null && !lessons.isEmpty()) lessons.clear();
            if (lessons != null && courseLesson != null) lessons.addAll(courseLesson);
            // Status 1 shows the empty view and 2 shows the content. The adapter is refreshed
            // either way, so an empty response also clears old rows.
            if (lessons == null || lessons.isEmpty()) {
                mCurLoadingLay.setStatus(1);
            } else {
                mCurLoadingLay.setStatus(2);
            }
            lessonAdapter.refresh(lessons);
        } else {
            mCurLoadingLay.setStatus(1);
        }
    }

    @Override
    public void showMonthDays(List<String> days) {
        // Clearing first means a null or empty response leaves no lesson days marked.
        if (!selectedDays.isEmpty()) {
            selectedDays.clear();
        }
        if (days != null && !days.isEmpty()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);
            // A string that does not parse ends the loop, keeping only the days parsed before it.
            try {
                for (String s : days) {
                    Date date = sdf.parse(s);
                    selectedDays.add(CalendarDay.from(date));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Redecorates using the day in the toolbar title, so the selected highlight survives a
        // month reload.
        decorateCalendar(selectedDays, parseSelectedDay());
    }

    @Override
    public void showExam(ResponseCalendarExamBean.DataBean dataBean) {

    }

    /**
     * Fills one normal lesson row. A lesson is treated as finished when its coursework flag is set
     * or its computed status is Finished; otherwise it is judged running, starting, about to start
     * or not started. Lesson type 2 is an evaluation lesson and type 3 has only a replay; other
     * types show homework, replay and report entries.
     */
    @SuppressLint("StringFormatInvalid")
    private void bindLessonItem(final SmartViewHolder helper,
                                final ResponseCalendarDayBean.DataBean.CourseLessonBean lesson) {
        helper.setText2(R.id.tv_lesson_title, lesson.getLessonName());
        TextView class_status = (TextView) helper.findView(R.id.tv_class_status);
        class_status.setTextColor(getResources().getColor(R.color.red_ef4c4f));
        // Status comes from the lesson's class status, the server time and the start time; it
        // decides the finished, started and less-than-20-minutes branches below.
        int status = CourseViewUtils.getLessonStatus(lesson.getLessonClassStatus(),
                currentTime, lesson.getStartTime());
        TextViewBgAlpha btnPre4Life = (TextViewBgAlpha) helper.findView(R.id.btn_enter_evaluation);
        TextView btnLesson = (TextViewBgAlpha) helper.findView(R.id.btn_enter_lesson);
        GradientDrawable enterLessonGradientDrawable = (GradientDrawable) btnLesson.getBackground();
        // Play type 1 labels the enter button as entering a room; other play types use the
        // enter-class text.
        if (lesson.getPlayType() == 1) {
            btnLesson.setText(R.string.course_item_enter_room);
        } else {
            btnLesson.setText(R.string.course_item_enter_class);
        }
        helper.findView(R.id.tv_label_buke).setVisibility(lesson.getMarkUp() ? View.VISIBLE : View.GONE);
        // Proxy lessons show the substitute label and the proxy teacher's name; otherwise both are
        // hidden.
        if (lesson.getProxyLesson()) {
            helper.findView(R.id.tv_label_daike).setVisibility(View.VISIBLE);
            TextView tvTeaName = (TextView) helper.findView(com.norrotia.libpro.R.id.tv_teacher_name);
            tvTeaName.setVisibility(View.VISIBLE);
            tvTeaName.setText(getResources().getString(R.string.app_course_teacher_name, lesson.getProxyTeaName()));
        } else {
            helper.findView(R.id.tv_label_daike).setVisibility(View.GONE);
            helper.findView(com.norrotia.libpro.R.id.tv_teacher_name).setVisibility(View.GONE);
        }

        // Finished branch. Its time line gets the "[已结束]" suffix, and the unbought label is shown
        // when the lesson is not bought.
        if (lesson.getCourseworkStatus() || status == LessonListFragment.LessonStatus.Finished.getValue()) {//已完课
            helper.setVisibility2(R.id.layout_unfinish_lesson, View.GONE);
            helper.setVisibility2(R.id.lesson_finish_lesson, View.VISIBLE);
            helper.findView(R.id.tv_lesson_unbought).setVisibility(lesson.getBought() ? View.GONE : View.VISIBLE);
            helper.setText2(R.id.tv_lesson_time, TimeFormatUtils.formatTimeRange(lesson.getStartTime(), lesson.getEndTime()) + " [已结束]");
            // An evaluation lesson that is finished but not yet evaluated (status other than 3) is
            // switched back to the unfinished layout with a "立即测评" (evaluate now) button, so it
            // can still be taken.
            if (lesson.getLessonType() == 2) {
                // Examination status 3 means the evaluation is done (also used by openEvaluation),
                // so only the evaluation report button is shown.
                if (lesson.getExaminationStatus() == 3) { //已完成测评，显示测评报告
                    helper.setVisibility2(R.id.layout_offline_work, View.GONE);
                    helper.setVisibility2(R.id.layout_online_work, View.GONE);
                    helper.setVisibility2(R.id.btn_video_back, View.GONE);
                    helper.setVisibility2(R.id.btn_report, View.GONE);
                    helper.setVisibility2(R.id.btn_evaluation_report, View.VISIBLE);
                } else {
                    helper.setVisibility2(R.id.layout_unfinish_lesson, View.VISIBLE);
                    helper.setVisibility2(R.id.lesson_finish_lesson, View.GONE);
                    helper.setTextResource(R.id.tv_lesson_time, R.string.evaluation_tip);
                    helper.setVisibility2(R.id.iv_class_running, View.GONE);
                    helper.setVisibility2(R.id.tv_class_status, View.VISIBLE);
                    helper.setText2(R.id.tv_class_status, "未完成");
                    btnLesson.setVisibility(View.GONE);
                    btnPre4Life.setVisibility(View.VISIBLE);
                    btnPre4Life.setBackgroundResource(R.drawable.bg_corner_100dp_stroke_red);
                    btnPre4Life.setTextColor(btnPre4Life.getContext().getResources().getColor(R.color.red_ef4c4f));
                    btnPre4Life.setText("立即测评");
                }
            } else if (lesson.getLessonType() == 3) {
                // Replay-only lessons show the time without the ended suffix and only the replay
                // button.
                helper.setText2(R.id.tv_lesson_time, TimeFormatUtils.formatTimeRange(lesson.getStartTime(),
                        lesson.getEndTime()));
                helper.setVisibility2(R.id.layout_offline_work, View.GONE);
                helper.setVisibility2(R.id.layout_online_work, View.GONE);
                helper.setVisibility2(R.id.btn_video_back, View.VISIBLE);
                helper.setTextColor2(R.id.btn_video_back, lesson.getReplay() &&
                        !TextUtils.isEmpty(lesson.getPlayUrl()) ? R.color.black_333 : R.color.black_999);
                helper.setVisibility2(R.id.btn_report, View.GONE);
                helper.setVisibility2(R.id.btn_evaluation_report, View.GONE);
            } else {
                // A null offline-homework flag counts as false, so the offline row is hidden.
                helper.setVisibility2(R.id.layout_offline_work, (lesson.getOfflineHomework() == null ?
                        false : lesson.getOfflineHomework()) ? View.VISIBLE : View.GONE);
                // Label and color are looked up by the same status code, e.g. status 2 gives the
                // third label and the green color.
                helper.setText2(R.id.tv_offline_work_status, statusTexts.get(lesson.getOfflineHomeworkStatus()));
                TextView statusTxt = (TextView) helper.findView(R.id.tv_offline_work_status);
                statusTxt.setTextColor(getResources().getColor(statusColors.get(lesson.getOfflineHomeworkStatus())));
                // The online homework row shows only when the coursework flag is set, and its text
                // reflects homeworkStatus.
                helper.setVisibility2(R.id.layout_online_work, lesson.getCourseworkStatus() ? View.VISIBLE :
                        View.GONE);
                helper.setText2(R.id.tv_online_work_status, lesson.getHomeworkStatus() ? "已完成" : "未完成");
                statusTxt = (TextView) helper.findView(R.id.tv_online_work_status);
                statusTxt.setTextColor(getResources().getColor(lesson.getHomeworkStatus() ? R.color.color_green_2EAC43 :
                        R.color.color_99));
                helper.setVisibility2(R.id.btn_video_back, View.VISIBLE);
                helper.setTextColor2(R.id.btn_video_back, lesson.getReplay() &&
                        !TextUtils.isEmpty(lesson.getPlayUrl()) ? R.color.black_333 : R.color.black_999);
                // The report button shows when the lesson is marked finished or there is
                // self-study attendance.
                helper.setVisibility2(R.id.btn_report, lesson.getFinishLessonStatus() || lesson.isExistSelfStudyAttendance()
                        ? View.VISIBLE : View.GONE);
                helper.setVisibility2(R.id.btn_evaluation_report, View.GONE);
            }
            // These listeners are attached on every finished row even when their views are hidden.
            // Each action except the evaluation report first goes through the purchase check.
            helper.findView(R.id.btn_evaluation_report).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openEvaluation(lesson, true);
                }
            });
            helper.findView(R.id.layout_offline_work).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkPurchaseAndRun(lesson, LessonAction.OFFLINE_WORK);
                }
            });
            helper.findView(R.id.layout_online_work).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkPurchaseAndRun(lesson, LessonAction.ONLINE_WORK);
                }
            });
            helper.findView(R.id.btn_video_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lesson.getReplay() && !TextUtils.isEmpty(lesson.getPlayUrl())) {
                        checkPurchaseAndRun(lesson, LessonAction.PLAY_BACK);
                    } else {
                        ToastUtils.showShortToast("回放生成中");
                    }
                }
            });
            helper.findView(R.id.btn_report).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkPurchaseAndRun(lesson, LessonAction.REPORT);
                }
            });
        } else {
            // Unfinished branch: the unfinished layout is shown with the plain time range.
            helper.setVisibility2(R.id.layout_unfinish_lesson, View.VISIBLE);
            helper.setVisibility2(R.id.lesson_finish_lesson, View.GONE);
            helper.setText2(R.id.tv_lesson_time, TimeFormatUtils.formatTimeRange(lesson.getStartTime(), lesson.getEndTime()));
            // The start and end bounds are both inclusive. Inside that window the row shows the
            // running animation and the enter button, whatever the computed status is.
            if (currentTime >= lesson.getStartTime() && currentTime <= lesson.getEndTime()) {//正在上课
                enterLessonGradientDrawable.setColor(helper.itemView.getContext().
                        getResources().getColor(R.color.red_ef4c4f));
                helper.setVisibility2(R.id.btn_enter_lesson, View.VISIBLE);
                helper.setVisibility2(R.id.tv_class_status, View.VISIBLE);
                helper.setVisibility2(R.id.iv_class_running, View.VISIBLE);
                ImageLoaderUtils.loadGif(this,
                        (ImageView) helper.findView(R.id.iv_class_running), R.drawable.living);
                helper.setText2(R.id.tv_class_status, getResources().getString(R.string.class_running));
                btnPre4Life.setVisibility(View.GONE);//预评测按钮
                if (lesson.getLessonType() == 2) {
                    btnPre4Life.setVisibility(View.VISIBLE);
                    btnPre4Life.setBackgroundResource(R.drawable.bg_corner_100dp_stroke_red);
                    btnPre4Life.setTextColor(btnPre4Life.getContext().getResources().getColor(R.color.red_ef4c4f));
                    if (lesson.getExaminationStatus() == 1) {
                        btnPre4Life.setText(R.string.evaluation_start);
                    } else if (lesson.getExaminationStatus() == 2) {
                        btnPre4Life.setText(R.string.evaluation_continue);
                    } else {
                        btnPre4Life.setText(R.string.evaluation_report);
                    }
                    helper.setText2(R.id.tv_class_status, getResources().getString(R.string.evaluation_playing));
                }
            } else {
                // Not-started lessons hide the whole unfinished area, so no enter button is shown.
                if (status == LessonListFragment.LessonStatus.NotStart.getValue()) {
                    helper.setVisibility2(R.id.layout_unfinish_lesson, View.GONE);
                } else if (status == LessonListFragment.LessonStatus.Started.getValue()) {
                    // The Started status gets the same running display as the time-window check
                    // above, for lessons outside that window that the status still marks as
                    // started.
                    enterLessonGradientDrawable.setColor(helper.itemView.getContext().
                            getResources().getColor(R.color.red_ef4c4f));
                    helper.setVisibility2(R.id.btn_enter_lesson, View.VISIBLE);
                    helper.setVisibility2(R.id.tv_class_status, View.VISIBLE);
                    helper.setVisibility2(R.id.iv_class_running, View.VISIBLE);
                    ImageLoaderUtils.loadGif(this,
                            (ImageView) helper.findView(R.id.iv_class_running), R.drawable.living);
                    helper.setText2(R.id.tv_class_status, getResources().getString(R.string.class_running));
                    btnPre4Life.setVisibility(View.GONE);
                    if (lesson.getLessonType() == 2) {
                        btnPre4Life.setVisibility(View.VISIBLE);
                        btnPre4Life.setBackgroundResource(R.drawable.bg_corner_100dp_stroke_red);
                        btnPre4Life.setTextColor(btnPre4Life.getContext().getResources().getColor(R.color.red_ef4c4f));
                        if (lesson.getExaminationStatus() == 1) {
                            btnPre4Life.setText(R.string.evaluation_start);
                        } else if (lesson.getExaminationStatus() == 2) {
                            btnPre4Life.setText(R.string.evaluation_continue);
                        } else {
                            btnPre4Life.setText(R.string.evaluation_report);
                        }
                        helper.setText2(R.id.tv_class_status, getResources().getString(R.string.evaluation_playing));
                    }
                } else if (status == LessonListFragment.LessonStatus.
                        LessThan20Minutes.getValue()) {//离上课还有20分钟
                    // Within 20 minutes of the start, the enter button is shown without the
                    // running animation, and the status text depends on play type.
                    enterLessonGradientDrawable.setColor(helper.itemView.getContext().
                            getResources().getColor(R.color.red_ef4c4f));
                    helper.setVisibility2(R.id.btn_enter_lesson, View.VISIBLE);
                    helper.setVisibility2(R.id.iv_class_running, View.GONE);
                    helper.setVisibility2(R.id.tv_class_status, View.VISIBLE);
                    if (lesson.getPlayType() == 1) {
                        helper.setText2(R.id.tv_class_status, getResources().getString(R.string.class_available_room));
                    } else {
                        helper.setText2(R.id.tv_class_status, getResources().getString(R.string.class_available));
                    }
                    btnPre4Life.setVisibility(View.GONE);
                    if (lesson.getLessonType() == 2) {
                        btnPre4Life.setVisibility(View.VISIBLE);
                        btnPre4Life.setBackgroundResource(R.drawable.bg_corner_100dp_stroke_red);
                        btnPre4Life.setTextColor(btnPre4Life.getContext().getResources().getColor(R.color.red_ef4c4f));
                        if (lesson.getExaminationStatus() == 1) {
                            btnPre4Life.setText(R.string.evaluation_start);
                        } else if (lesson.getExaminationStatus() == 2) {
                            btnPre4Life.setText(R.string.evaluation_continue);
                        } else {
                            btnPre4Life.setText(R.string.evaluation_report);
                        }
                    }
                }
            }
        }

        // The evaluation button always opens a new or continued evaluation; openEvaluation still
        // switches to history mode when the status is 3.
        helper.findView(R.id.btn_enter_evaluation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEvaluation(lesson, false);
            }
        });

        helper.findView(R.id.btn_enter_lesson).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status is recomputed at tap time from the latest stored server time, so a row
                // bound earlier is judged afresh.
                int status = CourseViewUtils.getLessonStatus(lesson.getLessonClassStatus(), currentTime,
                        lesson.getStartTime());
                // Status 0 and NotStart do nothing; any other status goes on to the purchase check
                // for the live class.
                if (status == 0 || status == LessonListFragment.
                        LessonStatus.NotStart.getValue()) {
                    return;
                } else {
                    checkPurchaseAndRun(lesson, LessonAction.LESSON_LIVE);
                }
            }
        });
    }

    private void openEvaluation(ResponseCalendarDayBean.DataBean.CourseLessonBean lesson, boolean isHistory) {
        if (lesson == null) {
            return;
        }
        // A completed evaluation (status 3) opens in history mode even from the enter-evaluation
        // button, and only history mode passes the epId.
        if (isHistory || lesson.getExaminationStatus() == 3) {
            ARouter.getInstance().build("/homework/webview/PreEvaluateWebActivity")
                    .withInt("courseContentId", lesson.getEduCourseContentId())
                    .withString("prodId", lesson.getProdId())
                    .withBoolean("isHistory", true)
                    .withBoolean("isClassGroupEvaluate", true)
                    .withString("epId", String.valueOf(lesson.getEpId()))
                    .navigation();
        } else {
            ARouter.getInstance().build("/homework/webview/PreEvaluateWebActivity")
                    .withInt("courseContentId", lesson.getEduCourseContentId())
                    .withString("prodId", lesson.getProdId())
                    .withBoolean("isHistory", false)
                    .withBoolean("isClassGroupEvaluate", true)
                    .navigation();
        }
    }

    private void showSelfCheckDialog() {
        // SelfCheck.state -1 gets the "self-check not finished" prompt. Mode 2 with state 0 gets
        // the "not passed, check again" prompt. Any other state shows nothing. In both dialogs the
        // right button starts the permission request, then the self-check.
        if (SelfCheck.state == -1) {
            new AlertFragmentDialog.Builder(this)
                    .setContent(getResources().getString(R.string.app_self_check_unfinish_hint))
                    .setCancel(false)
                    .setFixedWidth(true)
                    .setLeftBtnText(getResources().getString(R.string.dialog_cancel))
                    .setRightBtnText(getResources().getString(R.string.app_do_self_check_hint))
                    .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                        @Override
                        public void dialogRightBtnClick() {
                            requestPermissions();
                        }
                    }).build();
        } else if (SelfCheck.mode == 2
                && SelfCheck.state == 0) {
            new AlertFragmentDialog.Builder(this)
                    .setContent(getResources().getString(R.string.app_self_check_unpass_hint))
                    .setCancel(false)
                    .setFixedWidth(true)
                    .setLeftBtnText(getResources().getString(R.string.dialog_cancel))
                    .setRightBtnText(getResources().getString(R.string.app_do_self_check_again_hint))
                    .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                        @Override
                        public void dialogRightBtnClick() {
                            requestPermissions();
                        }
                    }).build();
        }
    }

    private void requestPermissions() {
        // The self-check needs the microphone, camera and both storage permissions. Only when all
        // are granted does it run.
        requestRunPermission(new String[]{Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new BaseAppCompatActivity.PermissionResultListener() {
                    @Override
                    public void onPermissionsGranted() {
                        CalendarLessonActivity.this.onPermissionsGranted();
                    }

                    @Override
                    public void onPermissionsDenied(List<String> deniedPermissions) {
                        // The denial toast names only the microphone and camera; denied storage
                        // permissions add no word. For example, denying only the camera gives
                        // "请开启：相机 权限".
                        StringBuilder denieTip = new StringBuilder("请开启：");
                        if (!CollectionUtils.isEmpty(deniedPermissions)) {
                            for (int i = 0; i < deniedPermissions.size(); i++) {
                                if (Manifest.permission.RECORD_AUDIO.equals(deniedPermissions.get(i))) {
                                    denieTip.append("麦克风 ");
                                } else if (Manifest.permission.CAMERA.equals(deniedPermissions.get(i))) {
                                    denieTip.append("相机 ");
                                }
                            }
                        }
                        denieTip.append("权限");
                        ToastUtils.showShortToast(denieTip.toString());
                    }
                });
    }

    /**
     * Reached only through the permission grant callback in requestPermissions.
     */
    private void onPermissionsGranted() {
        SelfCheckFacade.runSelfCheck();
    }

    /**
     * Chooses which hint texts and which screen handleLessonAction and the hint methods use after
     * the purchase check.
     */
    enum LessonAction {
        OFFLINE_WORK,
        ONLINE_WORK,
        LESSON_LIVE,
        PLAY_BACK,
        REPORT
    }

    /**
     * Every guarded row action goes through this call. The server is asked whether the lesson is
     * bought and whether it is being refunded. Bought and not refunding runs the action. Bought
     * and refunding shows the refund notice. Not bought shows the purchase prompt. A null model, a
     * code other than "0", or null data only shows an error toast.
     */
    private void checkPurchaseAndRun(ResponseCalendarDayBean.DataBean.CourseLessonBean lesson, LessonAction checkAction) {

        Map<String, Object> params = CourseApi.createBaseParams();
        params.put("lessonId", lesson.getLessonId());
        params.put("classId", lesson.getClassId());
        params.put("prodId", lesson.getProdId());
        // The signed request map is built from the lesson, class and product ids plus the base
        // parameters.
        Map<String, Object> requestData = ApiRequestSigner.buildRequestParams(this, params);
        // The loading dialog is closed in both doNext and doError, so a failed request does not
        // leave it showing.
        showLoadingDialog();
        // The request runs on the IO scheduler and its result comes back on the main thread, where
        // dialogs and navigation happen.
        Disposable coursesSubscriber = ApiClient.getInstance().createMobileService(CourseApiService.class).getLessonHasBought(PellemexDaoAppLib.instance().getAccessToken(), requestData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver<HomeworkCourseStateBean>() {
                    @Override
                    public void doNext(HomeworkCourseStateBean model) {
                        dismissLoadingDialog();
                        if (model == null) {
                            ToastUtils.showShortToast("数据错误!");
                        } else if ("0".equals(model.getCode()) && model.getData() != null) {
                            if (model.getData().isBought()) {
                                if (!model.getData().isRefunding()) {
                                    handleLessonAction(lesson, checkAction);
                                } else {
                                    showRefundHint(checkAction);
                                }
                            } else {
                                showNoPurchaseHint(lesson, checkAction, model.getData().getBuyType());
                            }
                        } else {
                            ToastUtils.showShortToast("数据错误");
                        }
                    }

                    @Override
                    public void doError(Throwable ex) {
                        dismissLoadingDialog();
                        ToastUtils.showShortToast(ex.getMessage());
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
        // The disposable is added to the activity's subscription container instead of being kept
        // here.
        getSubscription().add(coursesSubscriber);
    }

    /**
     * Each action maps to its own refund title, while all share the same "report to teacher"
     * content. Both homework actions share one title.
     */
    private void showRefundHint(LessonAction checkAction) {
        if (checkAction == LessonAction.OFFLINE_WORK || checkAction == LessonAction.ONLINE_WORK) {
            showRefundDialog(getResources().getString(R.string.refund_no_lesson_homework),
                    getResources().getString(R.string.report_to_teacher));
        } else if (checkAction == LessonAction.LESSON_LIVE) {
            showRefundDialog(getResources().getString(R.string.refund_no_lesson_live),
                    getResources().getString(R.string.report_to_teacher));
        } else if (checkAction == LessonAction.REPORT) {
            showRefundDialog(getResources().getString(R.string.refund_no_lesson_material),
                    getResources().getString(R.string.report_to_teacher));
        } else if (checkAction == LessonAction.PLAY_BACK) {
            showRefundDialog(getResources().getString(R.string.refund_no_lesson_replay),
                    getResources().getString(R.string.report_to_teacher));
        }
    }

    /**
     * Maps each action to a title and body for the purchase prompt. A null action falls into the
     * last branch and shows nothing.
     */
    private void showNoPurchaseHint(final ResponseCalendarDayBean.DataBean.CourseLessonBean lesson, final LessonAction checkAction, int buyType) {
        final String hintTitle;
        final String hintContent;
        if (checkAction == LessonAction.OFFLINE_WORK || checkAction == LessonAction.ONLINE_WORK) {
            hintTitle = "未购买该讲次不能做随堂巩固";
            hintContent = "购买后即可做随堂巩固";
        } else if (checkAction == LessonAction.LESSON_LIVE) {
            hintTitle = "未购买该讲次，不能上课";
            hintContent = "购买后即可上课";
        } else if (checkAction == LessonAction.REPORT) {
            hintTitle = "未购买该讲次不能查看";
            hintContent = "购买后即可查看资料";
        } else if (checkAction == LessonAction.PLAY_BACK) {
            hintTitle = "未购买该讲次不能看回放";
            hintContent = "购买后即可查看回放";
        } else {
            return;
        }
        showPurchaseDialog(lesson, hintTitle, hintContent, buyType, checkAction);
    }

    private void showPurchaseDialog(final ResponseCalendarDayBean.DataBean.CourseLessonBean lesson, final String title, String content,
                                    int buyType, final LessonAction checkAction) {
        // Skips the dialog when the activity is finishing, since the check result can arrive after
        // the user has left.
        if (isFinishing()) return;
        new AlertFragmentDialog.Builder(this)
                .setContent(content)
                .setTitle(title)
                .setCancel(true)
                .setFixedWidth(true)
                .setLeftBtnText("稍后再说")
                .setRightBtnText("立即购买")
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        buyLesson(lesson);
                    }
                })
                .build();

    }


    private void showRefundDialog(String title, String content) {
        // The analytics event is recorded before the finishing check, so it is counted even when
        // no dialog is shown.
        AgentConstant.onEvent("refund_toast");
        if (isFinishing()) return;
        new AlertFragmentDialog.Builder(CalendarLessonActivity.this)
                .setTitle(title)
                .setContent(content)
                .setCancel(true)
                .setLeftBtnText("")
                .setFixedWidth(true)
                .setRightBtnText("我知道了")
                .setRightColor(R.color.red_ef4c4f)
                .build();
    }

    /**
     * Opens the lesson purchase list for this lesson's class and product. A null lesson still
     * opens it, without those extras.
     */
    private void buyLesson(ResponseCalendarDayBean.DataBean.CourseLessonBean lesson) {
        Intent intent = new Intent(CalendarLessonActivity.this, BuyLessonListActivity.class);
        if (lesson != null) {
            intent.putExtra("classId", lesson.getClassId());
            intent.putExtra("prodId", lesson.getProdId());
            intent.putExtra("lessonNum", lesson.getLessonNum());
        }
        intent.putExtra("version", Integer.MIN_VALUE);
        intent.putExtra("requestType", BuyLessonListActivity.REQUEST_TYPE.COURSE.getValue());
        startActivity(intent);
    }

    /**
     * LESSON_LIVE also needs a ready self-check; otherwise the self-check dialog is shown instead
     * of the live room. The class type is recorded before entering.
     */
    private void handleLessonAction(ResponseCalendarDayBean.DataBean.CourseLessonBean lesson, LessonAction checkAction) {
        if (checkAction == LessonAction.OFFLINE_WORK) {
            openOfflineHomework(lesson);
        } else if (checkAction == LessonAction.ONLINE_WORK) {
            openHomeworkPage(lesson);
        } else if (checkAction == LessonAction.LESSON_LIVE) {
            if (SelfCheck.isReady()) {
                AgentConstant.setLessonType(lesson.getClassType());
                openLiveRoom(lesson);
            } else {
                showSelfCheckDialog();
            }
        } else if (checkAction == LessonAction.PLAY_BACK) {
            openReplay(lesson);
        } else if (checkAction == LessonAction.REPORT) {
            openCourseReport(lesson);
        }
    }

    /***
     * 查看课程回放
     */
    private void openReplay(ResponseCalendarDayBean.DataBean.CourseLessonBean lesson) {
        // The replay key is built by joining class id, lesson id and group id with no separator,
        // with null ids as 0. For example, ids 12, 345 and 6 give "123456".
        if (lesson == null) {
            ToastUtils.showShortToast("课程参数丢失,请刷新页面");
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(lesson.getClassId() != null ? lesson.getClassId() : 0)
                .append(lesson.getLessonId() != null ? lesson.getLessonId() : 0)
                .append(lesson.getGroupId());
        // A stored watch position above 0 wins. Otherwise the server's replay watch time is used,
        // or -1 when it is null.
        long replayWatchTime = SharedPrefsUtils.getLong(getApplicationContext(), SharedPrefsUtils.keyReplayWaitTime + sb.toString());
        if (replayWatchTime <= 0) {
            if (lesson.getReplayWatchTime() != null) {
                replayWatchTime = lesson.getReplayWatchTime();
            } else {
                replayWatchTime = -1;
            }
        }
        // The analytics event is sent before the player opens, even when no live service is found.
        HashMap hashMap = new HashMap();
        hashMap.put("course_name", lesson.getLessonTitle());
        hashMap.put("lesson_name", lesson.getLessonName());
        hashMap.put("page", "calendar");
        AgentConstant.onEventNormal("kechengxq_huifang", hashMap);
        // Without a live service the replay does not open and nothing is shown to the user.
        ILiveService liveService = LiveFacade.getLiveService();
        if (liveService != null) {
            Bundle bundle = liveService.createLiveBundle(lesson.getLiveRoomType(), "回放", lesson.getPlayUrl(), lesson.getLessonName(),
                    lesson.getLessonId(), lesson.getProdId(), lesson.getGroupId(), lesson.getClassId(), replayWatchTime);
            ARouter.getInstance().build("/mini/video/MiniVideoPlayer").with(bundle).navigation();
        }
    }

    /***
     * 进入直播间
     */
    private void openLiveRoom(ResponseCalendarDayBean.DataBean.CourseLessonBean lesson) {
        // Every value goes in as a string, so numbers are joined with "" first. The token and user
        // details come from the local user store at call time.
        if (lesson == null) return;
        String endtime = "" + lesson.getEndTime();
        int classid = lesson.getClassId();
        int lessonUID = lesson.getLessonId();

        HashMap params = new HashMap();
        params.put("title", lesson.getLessonName());
        params.put("userId", "" + PellemexDaoAppLib.instance().getUserId());
        params.put("username", PellemexDaoAppLib.instance().getUserName());
        params.put("avatar", "" + PellemexDaoAppLib.instance().getUserAvatar());
        params.put("lessonUID", "" + lessonUID);
        params.put("play_type", "" + lesson.getPlayType());
        params.put("mobile", PellemexDaoAppLib.instance().getVisiblePartMobile());
        params.put("role", PellemexDaoAppLib.instance().getUserType());
        params.put("roleName", PellemexDaoAppLib.instance().getRoleName());
        params.put("clazz", "" + classid);
        params.put("endTime", endtime);
        params.put("token", PellemexDaoAppLib.instance().getAccessToken());
        params.put("prodId", lesson.getProdId());
        params.put("class_type", "" + lesson.getClassType());
        // temp_type is added only for temporary courses.
        if (lesson.isTempCourse()) {
            params.put("temp_type", lesson.getGrindingScenario());
        }
        LiveFacade.startLive(this, params);
    }

    /***
     * 查看课程资料
     */
    private void openCourseReport(ResponseCalendarDayBean.DataBean.CourseLessonBean lesson) {
        // Self-study courses use the lesson's report URL or a fallback address. Other courses use
        // the lesson's URL, or a fallback chosen by live room type (2 picks the middle-course
        // report). The debug flag chooses between configured and fixed fallback addresses.
        if (lesson == null) return;
        HashMap hashMap = new HashMap();
        hashMap.put("course_name", lesson.getLessonTitle());
        hashMap.put("lesson_name", lesson.getLessonName());
        hashMap.put("page", "calendar");
        AgentConstant.onEventNormal("kechengxq_baogao", hashMap);

        // The report page gets the class, lesson and student ids, signed through ApiRequestSigner
        // and appended as the query string.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("classId", lesson.getClassId());
        dataMap.put("lessonId", lesson.getLessonId());
        dataMap.put("stuId", PellemexDaoAppLib.instance().getUserId());

        Map<String, Object> requestData = ApiRequestSigner.buildRequestParams(CalendarLessonActivity.this, dataMap);
        String url = lesson.getCourseReportURL();
        if (lesson.isSelfCourse()) {
            String baseUrl = TextUtils.isEmpty(url) ? CourseConstants.isDebugEnabled() ? AppUrlConfig.getStudyRoomReportUrl() :
                    "https://room.school.example/hybrid-server/studyRoomReport" : url;

            openWebPage(baseUrl + "?" + ApiRequestSigner.encodeParams(requestData));
        } else {
            int liveRoomType = lesson.getLiveRoomType();
            String courseReportUrl = CourseConstants.isDebugEnabled() ? AppUrlConfig.getCourseReportUrl() :
                    "https://hybrid.school.example/courseReport";
            String middleCourseReportUrl = CourseConstants.isDebugEnabled() ? AppUrlConfig.getMiddleCourseReportUrl() :
                    "https://hybrid.school.example/middleCourseReport";
            if (TextUtils.isEmpty(url)) {
                url = liveRoomType == 2 ? middleCourseReportUrl : courseReportUrl;
            }
            // The encoded parameters are passed twice, once inside the URL and once as a separate
            // extra for the report screen.
            openStudyReport(url + "?" + ApiRequestSigner.encodeParams(requestData), liveRoomType, lesson.getLessonId(),
                    lesson.getClassId(), ApiRequestSigner.encodeParams(requestData));
        }
    }

    /***
     * 跳转新的H5页面
     */
    private void openStudyReport(String url, int liveRoomType, int lessonId, int classId, String paramString) {
        // Passes the URL with the class, lesson and room-type ids to the report screen. A null URL
        // opens nothing.
        if (url != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putInt("classId", classId);
            bundle.putInt("lessonId", lessonId);
            bundle.putInt("classType", liveRoomType);
            bundle.putString("paramString", paramString);
            ARouter.getInstance().build("/studyrecord/H5CourseReportActivity").with(bundle).navigation();
        }
    }

    /**
     * 进入随堂作业
     */
    private void openOfflineHomework(ResponseCalendarDayBean.DataBean.CourseLessonBean lesson) {
        // Sends the analytics event, then routes by offline-homework status. Code 0 (the status
        // labelled "not uploaded") opens picture selection for a first submission; any other code
        // opens the result preview.
        HashMap hashMap = new HashMap();
        hashMap.put("course_name", lesson.getLessonTitle());
        hashMap.put("lesson_name", lesson.getLessonName());
        hashMap.put("page", "calendar");
        AgentConstant.onEventNormal("kechengxq_zuoyexx", hashMap);

        Bundle extras = new Bundle();
        extras.putInt("lessonId", lesson.getLessonId());
        extras.putInt("classId", lesson.getClassId());
        extras.putString("lessonName", lesson.getLessonName());
        if (lesson.getOfflineHomeworkStatus() == 0) {
            ARouter.getInstance().build("/course/homework/submit/SelectPictureActivity").
                    with(extras).navigation();
        } else {
            ARouter.getInstance().build("/course/homework/submit/HomeworkResultPreviewActivity").
                    with(extras).navigation();
        }
    }

    /**
     * 进入在线作业
     */
    private void openHomeworkPage(ResponseCalendarDayBean.DataBean.CourseLessonBean lesson) {

        // A completed online homework opens its report; otherwise the same arguments open the
        // homework page.
        HashMap hashMap = new HashMap();
        hashMap.put("course_name", lesson.getLessonTitle());
        hashMap.put("lesson_name", lesson.getLessonName());
        hashMap.put("page", "calendar");
        AgentConstant.onEventNormal("kechengxq_zuoyexs", hashMap);

        Bundle bundle = DoHomeworkActivity.createArguments(lesson.getClassId(), lesson.getLessonId(), lesson.getProdId(), lesson.getGroupId());
        if (lesson.getHomeworkStatus()) {
            ARouter.getInstance().build("/homework/webview/HomeWorkReportActivity").
                    with(bundle).navigation();
        } else {
            ARouter.getInstance().build("/homework/webview/DoHomeworkActivity").
                    with(bundle).navigation();
        }
    }

    private void openLessonDetail(int position) {
        // Guards against a position bound before the list shrank; a position at or past the size
        // opens nothing.
        if (position >= lessons.size()) return;
        ResponseCalendarDayBean.DataBean.CourseLessonBean bean = lessons.get(position);
        HashMap hashMap = new HashMap();
        hashMap.put("lesson_name", bean.getLessonName());
        AgentConstant.onEventNormal("attend_class_kechengbiao_lesson_list", hashMap);
        Bundle mBundle = new Bundle();
        mBundle.putInt("classId", bean.getClassId());
        mBundle.putInt("lessonId", bean.getLessonId());
        LoginRedirectManager.getInstance().jumpWithBundle(this, LessonDetailActivity.class, mBundle);
    }


    /**
     * Debounces month loads. Message 100 (sent on each month change) only reschedules message 200,
     * and message 200 runs the month load. After the activity is collected, messages are ignored.
     */
    static class CalendarHandler extends Handler {

        WeakReference<Activity> activityRef;

        public CalendarHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reference is cast to this activity, so the handler must only be built with a
            // CalendarLessonActivity, as the constructor does.
            CalendarLessonActivity activity = (CalendarLessonActivity) activityRef.get();
            if (activity != null) {

                int msgType = msg.what;
                switch (msgType) {
                    case 100:
                        activity.scheduleRefresh();
                        break;
                    case 200:
                        activity.loadMonthDays();
                        break;
                }

            }
        }
    }

    /**
     * Each month change cancels the pending load and starts a new 600 ms wait. For example, three
     * swipes 200 ms apart give one load, 600 ms after the last swipe.
     */
    private void scheduleRefresh() {
        handler.removeMessages(200);
        Message msg = handler.obtainMessage();
        msg.what = 200;
        handler.sendMessageDelayed(msg, 600L);
    }


    /**
     * Today's lessons are loaded here; the month's lesson days are loaded by the caller or by the
     * month-change path.
     */
    private void resetToToday() {
        selectToday();
        loadLessons();
    }

    /**
     * The title is set before setCurrentDate, so that if the page change calls onMonthChanged, the
     * titles already hold today's values. The selected-day highlight comes from the decorators
     * reading the toolbar title, not from the widget's own selection.
     */
    private void selectToday() {
        CalendarDay today = CalendarDay.today();
        showSelectedDate(today);
        updateMonthTitle(today);
        calendarView.setCurrentDate(today);
    }
}
