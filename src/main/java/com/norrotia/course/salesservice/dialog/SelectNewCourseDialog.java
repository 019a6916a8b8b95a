/*
 * A bottom-anchored dialog fragment for swapping a course. The user picks a date, then a time
 * slot, then one course group from a paged list fetched through CourseApi; the confirm button
 * hands the chosen group to a CourseConfirmListener. The date, time, page number and rule tag live
 * in fields that the click handlers rewrite and loadCourses reads, so every selection change
 * resets the page to 1 before a new query. onAttach must read the arguments first, because
 * onCreate, onStart and onViewCreated all branch on courseRuleTag. When courseRuleTag is 1, the
 * date and time pickers are hidden and courses load at once.
 */
package com.norrotia.course.salesservice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.norrotia.base.basecomponents.RootBaseDialogFragment;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.ButtonBgAlpha;
import com.norrotia.base.widget.customview.CourseInfoConfig;
import com.norrotia.base.widget.customview.loadview.LoadingConfig;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.salesservice.adapter.SelectDateAdapter;
import com.norrotia.course.salesservice.adapter.SelectNewWholeCourseAdapter;
import com.norrotia.course.salesservice.adapter.SourceDataAdapter;
import com.norrotia.course.salesservice.bean.CourseBean;
import com.norrotia.course.salesservice.bean.SelectCourse;
import com.norrotia.course.salesservice.bean.SelectCourseBean;
import com.norrotia.course.salesservice.bean.SelectDateTimeBean;
import com.norrotia.course.salesservice.bean.SelectDialogItem;
import com.norrotia.course.salesservice.bean.WholeCourseBean;
import com.norrotia.libprotocol.common.AgentConstant;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class SelectNewCourseDialog extends RootBaseDialogFragment {

    /**
     * Dates passed in under the "data" argument. It is replaced by an empty list when absent, so
     * later loops never see null.
     */
    private ArrayList<SelectDateTimeBean> dateTimeList;
    /**
     * Course groups shown by wholeCourseAdapter. Page 1 clears it and later pages append to it;
     * the card and confirm handlers read selection state from it.
     */
    private ArrayList<WholeCourseBean>  wholeCourseList = new ArrayList<>();
    private int gradeId;
    private int subjectId;
    private int allowExchangeCount;
    /**
     * Time-slot cells for the currently selected date, rebuilt in place so that sourceDataAdapter,
     * which was built on this same list, only needs a notify.
     */
    private ArrayList<SelectDialogItem> dialogItems = new ArrayList<>();
    private TextView selectDateTv;

    private TextView selectTimeTv;

    private TextView backTv;
    private TextView selectCourseTv;

    private ImageView closeIv;

    private RecyclerView selectDateRv;

    private RecyclerView selectTimeRv;

    private SelectDateAdapter selectDateAdapter;

    private SourceDataAdapter sourceDataAdapter;

    private CourseConfirmListener listener;

    private ButtonBgAlpha nextButton;


    private LoadingLayout loadingLayout;

    private SmartRefreshLayout refreshLayout;

    private CourseBean selectCourse;

    private static final String TAG = SelectNewCourseDialog.class.getSimpleName();

    private String subject;

    private String grade;

    /**
     * Query date and time; both stay empty strings until a date or slot is chosen, and the empty
     * values are sent to the query as they are.
     */
    private String courseDate = "";

    private String selectedTime = "";

    private boolean termRuleSwitch;

    /**
     * Starts from the passed course, is replaced by the first selectable date's tag and later by
     * each picked date; 1 switches to the direct course list, 2 marks groups and analytics as the
     * other mode.
     */
    private int courseRuleTag = -1;

    private int selectedCardIndex = -1;

    private ArrayList<String> ruleFields;

    private RecyclerView selectCourseRv;

    private Disposable requestDisposable;

    private SelectNewWholeCourseAdapter wholeCourseAdapter;

    /**
     * One-based page sent to the query; load-more increments it and a failed page rolls it back.
     */
    private int pageIndex = 1;

    private String selectedProdIds;

    /**
     * Copied from the selected date and sent with the query.
     */
    private int timeTagCoursePeriod;

    /**
     * Reads every argument before the view exists, swaps nulls for empty defaults and preselects
     * the first date whose isFull is not 1, filling dialogItems with that date's time slots. For
     * dates [full, open, open], the loop skips the first, marks the second selected, takes its
     * rule tag, date and period, and stops. If every date is full, no date is marked and
     * courseRuleTag keeps the passed course's tag.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            dateTimeList = (ArrayList<SelectDateTimeBean>) getArguments().getSerializable("data");
            grade = getArguments().getString("grade");
            subject = getArguments().getString("subject");
            gradeId = getArguments().getInt("gradeId", -1);
            subjectId = getArguments().getInt("subjectId", -1);
            allowExchangeCount = getArguments().getInt("allowExchangeCount", 0);
            selectCourse = (CourseBean) getArguments().getSerializable("selectCourse");
            ruleFields = getArguments().getStringArrayList("ruleFields");
            selectedProdIds = getArguments().getString("selectedProdIds");
            termRuleSwitch = getArguments().getBoolean("termRuleSwitch");
        }
        if (selectCourse == null) {
            selectCourse = new CourseBean();
        }
        // Taken from the passed course first so that a tag exists even when no date is selectable.
        courseRuleTag = selectCourse.getCourseRuleTag();
        if (ruleFields == null) {
            ruleFields = new ArrayList<>();
        }
        if (dateTimeList == null) {
            dateTimeList = new ArrayList<>();
        }
        AgentConstant.onEventNormal("exchange_course_in_pageview");
        for (SelectDateTimeBean dateTimeBean : dateTimeList) {
            if (dateTimeBean.getIsFull() == 1) {
                continue;
            }
            dateTimeBean.setSelected(true);
            courseRuleTag = dateTimeBean.getCourseRuleTag();
            courseDate = dateTimeBean.getCourseDate();
            timeTagCoursePeriod = dateTimeBean.getTimeTagCoursePeriod();
            selectedTime = "";
            selectedCardIndex = -1;
            pageIndex = 1;
            dialogItems.clear();
            for (SelectDateTimeBean.ExchangeCourseTimesBean item : dateTimeBean.getExchangeCourseTimes()) {
                SelectDialogItem selectDialogItem = new SelectDialogItem();
                selectDialogItem.setItem(item.getCourseTime());
                selectDialogItem.setItemIsFull(item.getIsFull() == 1);
                dialogItems.add(selectDialogItem);
            }
            break;
        }
    }

    /**
     * The no-title style is applied only outside rule tag 1, matching the different window
     * animation chosen in onStart.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (courseRuleTag != 1) {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog);
        }
    }

    /**
     * Inflates the layout and wires the close and back controls, the confirm button, the loading
     * layout's reload and the paged load-more; list adapters are attached later in onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_select_new_course, container, false);

        selectDateTv = view.findViewById(R.id.select_date_tv);
        selectTimeTv = view.findViewById(R.id.select_time_tv);
        selectCourseTv = view.findViewById(R.id.select_course_tv);
        closeIv = view.findViewById(R.id.close_dialog_iv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        backTv = view.findViewById(R.id.new_course_back_dialog_tv);
        backTv.setText(grade + " " + subject);
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        selectDateRv = view.findViewById(R.id.select_date_rv);
        selectTimeRv = view.findViewById(R.id.select_time_rv);
        loadingLayout = view.findViewById(R.id.loading_layout_sv);
        refreshLayout = view.findViewById(R.id.refresh_layout_sv);
        selectCourseRv = view.findViewById(R.id.select_course_rv);

        nextButton = view.findViewById(R.id.btn_next);
        // Confirm does nothing until a listener has been set through showDialog.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    AgentConstant.onEventNormal("exchange_course_choice_course_confirm");
                    for (WholeCourseBean selectCourse : wholeCourseList) {
                        // The selected group is found by the first entry of its shown list,
                        // because a card click marks all entries of one group. The shown list is
                        // then cut down to the first hidden entry, so the listener receives a
                        // single course. Each shown list is built from its hidden list, so a
                        // non-empty shown list means subList(0, 1) has an element.
                        if (selectCourse.getShowSelectCourseList().size() > 0 && selectCourse.getShowSelectCourseList().get(0).isSelect()) {
                            selectCourse.getShowSelectCourseList().clear();
                            selectCourse.getShowSelectCourseList().addAll(selectCourse.getHideSelectCourseList().subList(0, 1));
                            listener.onCourseConfirmed(selectCourse, courseRuleTag);
                            break;
                        }
                    }
                }
            }
        });

        // Status codes used with this layout across the class: 0 loading, 1 empty, 2 content, -1
        // error.
        loadingLayout.setLoadingConfig(new LoadingConfig.Builder()
                .loadingViewId(R.layout.dialog_loading_layout)
                .errorViewId(R.layout.dialog_loading_error_layout)
                .emptyViewId(R.layout.dialog_loading_empty_layout)
                .builder());
        // Reload reuses the current pageIndex, which stays 1 after a first-page failure because
        // errors only roll back later pages.
        loadingLayout.setOnReloadListener(new LoadingLayout.onReloadListener() {
            @Override
            public void onReload() {
                loadCourses();
            }
        });
        // Only paging upward is enabled; a new first page comes from picking a date or time
        // instead of pull-to-refresh.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex++;
                loadCourses();
            }
        });
        return view;
    }

    /**
     * Disposes any query still in flight so that its callbacks do not touch views after the
     * fragment leaves its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
    }

    /**
     * Sizes and places the window each time the dialog starts; it returns early if the dialog, its
     * window or the host activity is gone.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window;
        if (getDialog() == null || getDialog().getWindow() == null || getActivity() == null) {
            return;
        }

        Dialog dialog = getDialog();
        window = dialog.getWindow();

        // Pinned to the bottom with a transparent window background, so only the inflated layout's
        // own background shows.
        window.setGravity(Gravity.BOTTOM);
        // Only the inflated layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (courseRuleTag == 1) {
            getDialog().getWindow().setWindowAnimations(R.style.BottomDialog);
        } else {
            getDialog().getWindow().setWindowAnimations(R.style.RightDialog);
        }

        // Height is the larger of the screen height and the activity's content view height, minus
        // the status bar and 48dp. For a screen of 2340 px, content of 2200 px, a status bar of 80
        // px and 48dp at density 3 (144 px), the window gets 2340 - 80 - 144 = 2116 px.
        int screenHeight = ScreenUtils.getScreenHeight();
        int contentHeight = 0;
        Window activityWindow = getActivity().getWindow();
        if (activityWindow != null) {
            View decorView = activityWindow.getDecorView();
            if (decorView != null) {
                View viewById = decorView.findViewById(android.R.id.content);
                if (viewById != null) {
                    contentHeight = viewById.getHeight();
                }
            }
        }

        screenHeight = Math.max(contentHeight, screenHeight) - ScreenUtils.getStatusBarHeight(getActivity()) - ScreenUtils.dp2px(48.0f);

        getDialog().getWindow().setLayout(ScreenUtils.getScreenWidth(), screenHeight);
    }

    /**
     * Builds the three lists on the shared fields: horizontal dates, a three-column time grid, and
     * the course cards, then chooses the first visible state from courseRuleTag and whether any
     * dates exist.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        selectDateAdapter = new SelectDateAdapter(dateTimeList);
        selectDateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SelectDateTimeBean dateTimeBean = (SelectDateTimeBean) adapter.getItem(position);
                // Full or already selected dates are ignored, so tapping the current date does not
                // reset the chosen time.
                if (dateTimeBean == null || dateTimeBean.getIsFull() == 1 || dateTimeBean.isSelected()) {
                    return;
                }
                selectDate(dateTimeBean);
                if (dateTimeBean.getCourseRuleTag() == 2) {
                    AgentConstant.onEventNormal("exchange_course_choice_attend_class_time_zqhkxx_cishu");
                } else {
                    AgentConstant.onEventNormal("exchange_course_choice_attend_class_time_tqhkxx_cishu");
                }
            }
        });
        selectDateRv.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
        selectDateRv.setAdapter(selectDateAdapter);

        sourceDataAdapter = new SourceDataAdapter(dialogItems);
        sourceDataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SelectDialogItem dialogItem = (SelectDialogItem) adapter.getItem(position);
                // Full or already selected slots are ignored, so the same query is not sent again.
                if (dialogItem == null || dialogItem.isItemIsFull() || dialogItem.isItemSelected()) {
                    return;
                }
                selectTime(dialogItem);
            }
        });
        selectTimeRv.setLayoutManager(new GridLayoutManager(view.getContext(), 3));


        selectTimeRv.setAdapter(sourceDataAdapter);
        wholeCourseAdapter = new SelectNewWholeCourseAdapter(wholeCourseList);
        // Card selection marks every entry of the tapped group and clears only the first group
        // found selected, which keeps a single selected group because only this handler and the
        // page-1 default select groups.
        wholeCourseAdapter.setListener(new SelectNewWholeCourseAdapter.OnCourseActionListener() {
            @Override
            public void onCourseSelected(int position) {
                if (position < 0) {
                    return;
                }
                AgentConstant.onEventNormal("exchange_course_choice_course_card");
                for (int i = 0; i < wholeCourseList.size(); i++) {
                    if (wholeCourseList.get(i).getShowSelectCourseList().size() > 0 && wholeCourseList.get(i).getShowSelectCourseList().get(0).isSelect()) {
                        for (int j = 0; j < wholeCourseList.get(i).getShowSelectCourseList().size(); j++) {
                            wholeCourseList.get(i).getShowSelectCourseList().get(j).setSelect(false);
                        }
                        break;
                    }
                }
                // An index past the list end still clears the old selection and enables confirm,
                // but marks nothing.
                if (position < wholeCourseList.size()) {
                    for (int i = 0; i < wholeCourseList.get(position).getShowSelectCourseList().size(); i++) {
                        wholeCourseList.get(position).getShowSelectCourseList().get(i).setSelect(true);
                    }
                }
                selectedCardIndex = position;
                nextButton.setEnabled(true);
                nextButton.setAlpha(1.0f);
                wholeCourseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCourseDeleted(int position) {

            }

            @Override
            public void onCourseDetailClick(String code, int prodId) {

            }
        });
        wholeCourseAdapter.setSelectMode(true);
        // Vertical scrolling is turned off on the course list itself, so it does not scroll on its
        // own inside the refresh layout.
        selectCourseRv.setLayoutManager(new LinearLayoutManager(view.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        selectCourseRv.setAdapter(wholeCourseAdapter);

        // Rule tag 1 hides the date and time pickers and loads at once with the date and period
        // taken in onAttach. Other tags wait on the empty view, which asks the user to pick a time
        // first.
        if (courseRuleTag == 1) {
            closeIv.setVisibility(View.VISIBLE);
            backTv.setText("选择换入课程");
            backTv.setCompoundDrawables(null, null, null, null);
            selectDateTv.setVisibility(View.GONE);
            selectTimeTv.setVisibility(View.GONE);
            selectCourseTv.setVisibility(View.GONE);
            selectDateRv.setVisibility(View.GONE);
            selectTimeRv.setVisibility(View.GONE);

            loadCourses();
        } else {
            showEmptyState(true);
        }
        // Without any dates the empty view switches to the no-match message and the section titles
        // are hidden; this runs after the branch above, so it overrides that first state.
        if (dateTimeList == null || dateTimeList.size() == 0) {
            showEmptyState(false);
            selectDateTv.setVisibility(View.GONE);
            selectTimeTv.setVisibility(View.GONE);
            selectCourseTv.setVisibility(View.GONE);
        }
    }

    /**
     * Queries one page of course groups for the current date, time, rules and paging fields. Page
     * 1 replaces the list and drives the loading, empty, content and error views; later pages
     * append and finish the load-more footer.
     */
    private void loadCourses() {

        // Only the latest request may deliver, so a previous one still running is disposed first.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        // Only the first page shows the full loading view; later pages use the refresh footer.
        if (pageIndex == 1) {
            // loading
            loadingLayout.setStatus(0);
        }
        requestDisposable = CourseApi.querySelectCourses(pageIndex, courseDate, selectedTime, termRuleSwitch, ruleFields, selectCourse, gradeId, subjectId, allowExchangeCount, selectedProdIds, timeTagCoursePeriod, new ApiObserver<PelleMexBaseResponseBean<SelectCourseBean>>() {
            @Override
            public void doNext(PelleMexBaseResponseBean<SelectCourseBean> selectCourseBeanPelleMexBaseResponseBean) {
                // A response without data returns early, leaving whichever view status was already
                // set.
                if (selectCourseBeanPelleMexBaseResponseBean == null || selectCourseBeanPelleMexBaseResponseBean.getData() == null) {
                    return;
                }
                SelectCourseBean selectCourseBeanList = selectCourseBeanPelleMexBaseResponseBean.getData();
                if (pageIndex == 1) {
                    wholeCourseList.clear();
                    wholeCourseAdapter.notifyDataSetChanged();
                }
                // An empty first page shows the no-match message; an empty later page only ends
                // paging.
                if (selectCourseBeanList.getData().size() == 0) {
                    AgentConstant.onEventNormal("exchange_course_choice_course_quesheng_cishu");
                    if (pageIndex == 1) {
                        showEmptyState(false);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // A page shorter than the declared page size is taken as the last one. For a
                    // page size of 10, six groups stop further load-more.
                    if (pageIndex == 1) {
                        // content
                        loadingLayout.setStatus(2);
                    }
                    if (selectCourseBeanList.getData().size() < selectCourseBeanList.getPageSize()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    for (SelectCourseBean.DataBean courseBean : selectCourseBeanList.getData()) {
                        // Groups without courses are skipped. Only the group at index 0 of page 1
                        // gets the default selection, so if that group is empty, nothing is
                        // preselected.
                        if (courseBean.getCourses().size() == 0) continue;
                        // only the first group of the first page is selected by default
                        int selectIndex = selectCourseBeanList.getData().indexOf(courseBean);
                        if (pageIndex > 1) {
                            selectIndex = -1;
                        }
                        // Other tags leave the group's show tag as the server sent it.
                        if (courseRuleTag == 2) {
                            courseBean.setShowCourseRuleTag(2);
                        } else if (courseRuleTag == 1) {
                            courseBean.setShowCourseRuleTag(1);
                        }
                        ArrayList<SelectCourse> selectCourses = new ArrayList<>();
                        for (CourseBean bean : courseBean.getCourses()) {
                            SelectCourse selectCourse = new SelectCourse();
                            selectCourse.setCourseBean(bean);
                            selectCourse.setProdId(bean.getProdId());
                            selectCourse.setProdVersion(bean.getProdVerson());
                            selectCourse.setShowCourseRuleTag(courseBean.getShowCourseRuleTag());
                            selectCourse.setSelect(selectIndex == 0);
                            // The larger of the two lesson counts is shown. With 24 and 20, the
                            // course time reads the intro followed by " · 共24讲".
                            int total = Math.max(bean.getTotalLessonNum(), bean.getLessonTotal());
                            CourseInfoConfig config = new CourseInfoConfig();
                            config.setCourseName(bean.getCourseTitle())
                                    .setClassType(bean.getClassType())
                                    .setSubjectName(bean.getSubject())
                                    .setCourseTime(bean.getCourseIntro() + " · 共" + total + "讲")
                                    .setTeacherName(bean.getTeacherName())
                                    .setTutorName(bean.getTutorName())
                                    .setCourseLevel(bean.getCourseLevel())
                                    .setTeacherAvatar(bean.getTeacherAvatar())
                                    .setTutorAvatar(bean.getTutorAvatar())
                                    .setGrindingScenario(bean.getGrindingScenario())
                                    .setCourseMark(String.valueOf(bean.getCourseMark()))
                                    .setEdition(bean.getEdition())
                                    .setBought(false);
                            selectCourse.setCourseInfoConfig(config);
                            selectCourses.add(selectCourse);
                        }
                        // Hidden and shown lists start with the same SelectCourse objects; the
                        // confirm handler later cuts the shown list back to the first hidden
                        // entry.
                        WholeCourseBean wholeCourseBean = new WholeCourseBean();
                        wholeCourseBean.setHideSelectCourseList(selectCourses);
                        wholeCourseBean.getShowSelectCourseList().clear();
                        wholeCourseBean.getShowSelectCourseList().addAll(selectCourses);
                        wholeCourseList.add(wholeCourseBean);
                        // The preselected group enables confirm at once, just as a card tap would.
                        if (selectIndex == 0) {
                            AgentConstant.onEventNormal("exchange_course_choice_course_card");
                            selectedCardIndex = 0;
                            nextButton.setEnabled(true);
                            nextButton.setAlpha(1.0f);
                        }
                    }
                    wholeCourseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void doError(Throwable throwable) {
                // A first-page failure shows the error view, whose reload retries page 1. A later
                // page restores pageIndex so the next load-more asks for the same page again, and
                // shows the message as a toast.
                if (pageIndex == 1) {
                    // error
                    loadingLayout.setStatus(-1);
                } else {
                    pageIndex--;
                    refreshLayout.finishLoadMore(false);
                    ToastUtils.showShortToast(throwable.getMessage());
                }
            }

            // Server codes routed here get the same page-dependent handling as errors, using the
            // response's own message.
            @Override
            public boolean hookCodeHandle(String code, PelleMexBaseResponseBean t) {
                if (pageIndex == 1) {
                    loadingLayout.setStatus(-1);
                } else {
                    pageIndex--;
                    refreshLayout.finishLoadMore(false);
                    ToastUtils.showShortToast(t.getMessage());
                }
                return true;
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    /**
     * Shows the empty view with one of two messages: a prompt to choose a class time when true, or
     * a no-matching-courses notice when false.
     */
    private void showEmptyState(boolean needSelectTime) {
        // empty
        loadingLayout.setStatus(1);
        TextView selectEmptyTv = loadingLayout.getEmptyView().findViewById(R.id.select_empty_tv);
        if (selectEmptyTv != null) {
            selectEmptyTv.setText(needSelectTime ? "请先选择上课时间" : "当前未匹配到任何可更换的课程");
        }
    }

    /**
     * Marks only the tapped date and adopts its rule tag, date and period. It also clears the
     * chosen time, card and page, disables confirm and rebuilds the time grid. No query is sent;
     * the empty prompt stays until a time is picked.
     */
    private void selectDate(SelectDateTimeBean selectNow) {
        for (SelectDateTimeBean dateTimeBean : dateTimeList) {
            dateTimeBean.setSelected(dateTimeBean == selectNow);
        }
        courseRuleTag = selectNow.getCourseRuleTag();
        courseDate = selectNow.getCourseDate();
        timeTagCoursePeriod = selectNow.getTimeTagCoursePeriod();
        selectedTime = "";
        selectedCardIndex = -1;
        pageIndex = 1;
        nextButton.setEnabled(false);
        nextButton.setAlpha(0.3f);
        selectDateAdapter.notifyDataSetChanged();

        dialogItems.clear();
        for (SelectDateTimeBean.ExchangeCourseTimesBean item : selectNow.getExchangeCourseTimes()) {
            SelectDialogItem selectDialogItem = new SelectDialogItem();
            selectDialogItem.setItem(item.getCourseTime());
            selectDialogItem.setItemIsFull(item.getIsFull() == 1);
            dialogItems.add(selectDialogItem);
        }

        sourceDataAdapter.notifyDataSetChanged();

        showEmptyState(true);
    }

    /**
     * Marks only the tapped slot, resets the card choice and page, and disables confirm until a
     * course is selected. It then loads page 1 for the current date and this time.
     */
    private void selectTime(SelectDialogItem selectNow) {
        for (SelectDialogItem dialogItem : dialogItems) {
            dialogItem.setItemSelected(dialogItem == selectNow);
        }
        selectedTime = selectNow.getItem();
        selectedCardIndex = -1;
        pageIndex = 1;

        nextButton.setEnabled(false);
        nextButton.setAlpha(0.3f);
        sourceDataAdapter.notifyDataSetChanged();
        loadCourses();
    }

    /**
     * The listener is stored right after show is requested; it is only read when confirm is
     * clicked.
     */
    public void showDialog(FragmentManager fragmentManager, CourseConfirmListener listener) {
        show(fragmentManager, TAG);
        this.listener = listener;
    }

    /**
     * Receives the confirmed group, reduced to its first course, and the rule tag in force when
     * confirm was clicked.
     */
    public interface CourseConfirmListener {

        void onCourseConfirmed(WholeCourseBean selectCourse, int courseRuleTag);
    }
}
