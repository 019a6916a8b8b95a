/*
 * Shows a paged list of courses for the grade, subject and term passed as arguments, with a bar of
 * class-type tabs that filter the list. The first time the fragment becomes visible,
 * loadCourseList resets to page 1 and asks the presenter for a refresh and a default load. The
 * presenter's responses come back through showResult: with isFirstPageData false, a response is
 * only stored; with true, the stored first-page and ad data are turned into the rows of items.
 * loadMore requests later pages, which showLaterCourses appends, and a parent CourseFragment is
 * told when each request ends and whether more pages remain. A RefreshHandler ticks once a second
 * and passes the adapter the time elapsed since the first page arrived.
 */
package com.norrotia.course.homepage;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.base.imageload.ResponseImageUrlBean;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.loadview.LoadingConfig;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.BaseButterKnifeFragment;
import com.norrotia.course.homepage.adapter.CourseListAdapter;
import com.norrotia.course.homepage.bean.BasicCourseBean;
import com.norrotia.course.homepage.bean.FreeCourseBean;
import com.norrotia.course.homepage.bean.SpecialCourseBean;
import com.norrotia.course.homepage.bean.TitleBean;
import com.norrotia.course.homepage.bean.request.RequestCourseListBean;
import com.norrotia.course.homepage.bean.response.ResponseFirstCourseBean;
import com.norrotia.course.homepage.bean.response.ResponseLaterCourseBean;
import com.norrotia.course.homepage.view.CourseListView;
import com.norrotia.course.homepage.presenter.CourseListPresenter;
import com.norrotia.course.homepage.presenter.ICourseListPresenter;
import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.libprotocol.common.AgentConstant;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the view for CourseListPresenter and as the retry listener of mCurLoadingLay. When the
 * parent is a CourseFragment, it drives paging through loadMore and receives the finish and
 * no-more signals.
 */
public class CourseListFragment extends BaseButterKnifeFragment implements CourseListView, LoadingLayout.onReloadListener {

    /**
     * Bundle keys written by newInstance and read back in initViews.
     */
    public static final String GRADE_ID_ARG = "gradeId";
    public static final String SUBJECT_ID_ARG = "subjectId";
    public static final String TERM_ID_ARG = "termId";
    public static final String FRAGMENT_TAG_ARG = "fragment_tag";
    /**
     * Gap between ticks of the refresh loop. Each tick re-posts itself after this delay.
     */
    private static final int REFRESH_DELAY_MS = 1000;
    /**
     * Message code for the tick. Every send is preceded by removeMessages or happens on a newly
     * created handler, so no more than one tick is queued at a time.
     */
    private static final int MSG_REFRESH = 0x1001;

    /**
     * The four class-type tabs. Each one's selected state is a Boolean tag stored under the key
     * R.id.tv_class_type, and clickEvent reads that tag to ignore taps on the tab that is already
     * selected.
     */
    @BindView(R.id.tv_ai_class)
    TextView tvAIClass;
    @BindView(R.id.tv_all_class)
    TextView tvAllClass;
    @BindView(R.id.tv_big_class)
    TextView tvBigClass;
    @BindView(R.id.tv_small_class)
    TextView tvSmallClass;
    @BindView(R.id.rv_course)
    RecyclerView recyclerView;

    /**
     * Built in initViews over items. It receives the server timestamp and the elapsed-time offset
     * used on each tick.
     */
    private CourseListAdapter adapter;
    /**
     * The value -1 means no filter: buildRequestBean sends null in its place. A subjectId of -1
     * also selects the "home_" event names, the free-course image header and the ranged refresh in
     * refreshItems.
     */
    private Integer gradeId;
    private Integer subjectId;
    private Integer termId;
    private String fragmentTag;

    private ICourseListPresenter presenter;
    /**
     * -1 selects all types, and buildRequestBean leaves the class type unset for it. The tabs set
     * it to 2 (small), 0 (big) and 2 (AI).
     */
    private int classType = -1;
    /**
     * Sent as the course mark: null for All, "2" for small, "1" for big and "3" for AI.
     */
    private String courseMark;
    /**
     * Page count from the server, ceil(total / pageSize). For example, a total of 25 with a page
     * size of 10 gives 2.5, which rounds up to 3. It stays 0 until the first page arrives.
     */
    private int totalPages;

    /**
     * Kept so that initViews can redraw the bar in the same state on a new view. hideLoading sets
     * it to true; resetClassType and a CourseMarkError set it to false.
     */
    private boolean typeBarExpanded = false;

    /**
     * Mixed rows of title beans and course beans passed to the adapter. showResult clears and
     * refills the list, showLaterCourses appends to it, and each change is followed by a notify
     * call.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * 1-based index of the last page requested. loadCourseList resets it, loadMore advances it and
     * showErrorType steps it back.
     */
    private int pageNum = 1;
    /**
     * Responses stored by showResult(data, false) and read by showResult(null, true). They are
     * cleared once the list is built, so each load needs fresh responses.
     */
    ResponseFirstCourseBean firstPageData;
    ResponseImageUrlBean adData;
    /**
     * Synchronized copy of the latest banner entries, replaced as a whole in showBanner.
     */
    private List<ResponseImageUrlBean.DataBean.ListBean> adList = Collections.synchronizedList(new ArrayList<ResponseImageUrlBean.DataBean.ListBean>());

    /**
     * Set by the owner through setCanRefresh. While it is false, ticks skip the adapter update but
     * keep re-posting.
     */
    private boolean canRefresh = true;
    /**
     * Makes the first visible setUserVisibleHint start the load exactly once per fragment
     * instance.
     */
    private boolean loaded;
    /**
     * Wall-clock time at which the first page was shown. Each tick sends now - startTime; for
     * example, a tick 3 s later sends 3000.
     */
    long startTime = 0;
    long elapsedMillis = 0;
    /**
     * It is created with the fragment and again for each new view, which restarts the tick of a
     * list already shown, and set to null in onDestroyView. Every use checks for null.
     */
    private RefreshHandler handler = new RefreshHandler(this);

    @BindView(R.id.cur_loading_lay)
    LoadingLayout mCurLoadingLay;

    /**
     * Holds the fragment only through a WeakReference, so a queued delayed message does not keep
     * the fragment reachable on its own. Once the fragment is gone, the tick is dropped and not
     * re-posted.
     */
    private static class RefreshHandler extends Handler {

        private WeakReference<CourseListFragment> fragmentRef;

        public RefreshHandler(CourseListFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // refreshItems posts the next MSG_REFRESH itself, so handling one message keeps the
            // once-a-second loop alive.
            switch (msg.what) {
                case MSG_REFRESH: {
                    if (fragmentRef != null && fragmentRef.get() != null) {
                        fragmentRef.get().refreshItems();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Lays out the tab bar: four tabs (AI shown) when expanded, three when collapsed. If the tabs
     * plus two dp_20 margins fit the screen, the bar fills the viewport and spreads the spare
     * width evenly; otherwise it scrolls with dp_8 gaps.
     */
    private void updateClassTypeBar(boolean isExpand) {
        this.typeBarExpanded = isExpand;
        // typeBarExpanded is stored before this check, so a call made without a view still takes
        // effect later when initViews redraws the bar.
        View view = getView();

        if (view == null) {
            return;
        }

        HorizontalScrollView layoutWrapper = (HorizontalScrollView) view.findViewById(R.id.item_class_type_layout);
        Space space1 = (Space) layoutWrapper.findViewById(R.id.item_class_type_space1);
        Space space2 = (Space) layoutWrapper.findViewById(R.id.item_class_type_space2);
        Space space3 = (Space) layoutWrapper.findViewById(R.id.item_class_type_space3);

        Resources resources = view.getResources();
        int spaceWidth = resources.getDimensionPixelOffset(R.dimen.dp_8);
        // Worked example with dp_100 = 300 px, dp_8 = 24 and dp_20 = 60 on a 1080 px screen.
        // Collapsed: 3 × 300 + 2 × 24 = 948, plus 120 is 1068 ≤ 1080, so the bar fills and each
        // gap is (1080 − 900 − 120) / 2 = 30. Expanded: 1272 + 120 is more than 1080, so the bar
        // scrolls with 24 px gaps.
        int contentWidth = isExpand ? (resources.getDimensionPixelOffset(R.dimen.dp_100) * 4 + resources.getDimensionPixelOffset(R.dimen.dp_8) * 3) : (resources.getDimensionPixelOffset(R.dimen.dp_100) * 3 + resources.getDimensionPixelOffset(R.dimen.dp_8) * 2);
        int wingWidth = isExpand ? resources.getDimensionPixelOffset(R.dimen.dp_20) : resources.getDimensionPixelOffset(R.dimen.dp_20);
        if (contentWidth + wingWidth * 2 > ScreenUtils.getScreenWidth()) {
            layoutWrapper.setFillViewport(false);
        } else {
            layoutWrapper.setFillViewport(true);

            spaceWidth = isExpand ? (ScreenUtils.getScreenWidth() - resources.getDimensionPixelOffset(R.dimen.dp_100) * 4 - resources.getDimensionPixelOffset(R.dimen.dp_20) * 2) / 3
                : (ScreenUtils.getScreenWidth() - resources.getDimensionPixelOffset(R.dimen.dp_100) * 3 - resources.getDimensionPixelOffset(R.dimen.dp_20) * 2) / 2;
        }

        setSpaceWidth(space1, spaceWidth);
        setSpaceWidth(space2, spaceWidth);

        // INVISIBLE keeps space3's width in the layout while GONE removes it, so the third gap
        // only counts when the AI tab is shown.
        if (isExpand) {
            setSpaceWidth(space3, spaceWidth);
            tvAIClass.setVisibility(View.VISIBLE);
            space3.setVisibility(View.INVISIBLE);
        } else {
            tvAIClass.setVisibility(View.GONE);
            space3.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_list;
    }

    /**
     * 如果父类（所在父Fragment）不是CourseFragment，那么可以不调
     */
    private void notifyParentRequestDone() {
        // Ends the parent's refresh without changing its no-more-data flag, which
        // updateParentLoadState handles.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof CourseFragment) {
            ((CourseFragment) parentFragment).finishRefreshing();
        }
    }

    private void updateParentLoadState() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof CourseFragment) {
            CourseFragment cf = (CourseFragment) parentFragment;
            // For example, pageNum 1 with totalPages 3 clears no-more so loading can continue. An
            // empty result leaves totalPages at 0 and reports no more.
            if (pageNum >= totalPages) {
                cf.finishRefreshWithNoMore();
            } else {
                cf.finishRefreshing();
                cf.setNoMoreData(false);
            }
        }
    }

    // 每秒刷新一次列表
    private void refreshItems() {
        // Updates the adapter only when it exists and the fragment is visible, allowed to refresh
        // and resumed. Otherwise it still re-posts, so the loop runs on while hidden and resumes
        // updating without a restart.
        if (adapter != null && getUserVisibleHint() && canRefresh && isResumed()) {
            elapsedMillis = System.currentTimeMillis() - startTime;
            adapter.setServerTimeOffset(elapsedMillis);
            // For a subjectId of -1, positions 1 to the end are notified with the payload 1 and
            // position 0 is left alone; otherwise the whole list is rebound.
            if (subjectId == -1) {
                adapter.notifyItemRangeChanged(1, adapter.getItemCount() - 1, 1);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

        // The null check stops the loop after onDestroyView, which clears the handler.
        if (handler != null) {
            handler.removeMessages(MSG_REFRESH);
            handler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_DELAY_MS);
        }
    }

    /**
     * Runs for each new view: it restores the handler, reads the arguments, resets the tab tags
     * and bar, wires the loading layout, creates a presenter and attaches a new adapter to the
     * existing items.
     */
    private void initViews() {
        if (handler == null) {
            handler = new RefreshHandler(this);
            // A list shown before the view was destroyed resumes its once-a-second tick.
            if (startTime > 0) {
                handler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_DELAY_MS);
            }
        }
        // Bundle.getInt returns 0 for a missing key, so an id missing from the Bundle reaches the
        // request as 0, not as the -1 that means no filter.
        Bundle arguments = getArguments();
        if (arguments != null) {
            gradeId = arguments.getInt(GRADE_ID_ARG);
            subjectId = arguments.getInt(SUBJECT_ID_ARG);
            termId = arguments.getInt(TERM_ID_ARG);
            fragmentTag = arguments.getString(FRAGMENT_TAG_ARG);
        }
        // Marks All as selected on each new view, so tapping it again returns early in clickEvent.
        tvAllClass.setTag(R.id.tv_class_type, true);

        updateClassTypeBar(typeBarExpanded);

        // Status 1, set by showEmptyState, shows this empty layout. The code also uses 0 when a
        // load starts, 2 when content is shown and -1 for errors.
        mCurLoadingLay.setLoadingConfig(new LoadingConfig.Builder().
                emptyViewId(R.layout.lay_homepage_loading_empty_class).builder());
        mCurLoadingLay.setOnReloadListener(this);

        // A new presenter is made per view and destroyed in onDestroyView. It holds this view only
        // through a WeakReference.
        presenter = new CourseListPresenter(new WeakReference<CourseListView>(this));

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Dispatches by the row's class. Special rows open SpecialCourseActivity with courseTypeId
        // 2; free rows open FreeCourseActivity with courseTypeId 3; basic courses go to
        // openCourseIntro; ContinuousEnroll opens ContinueEnrollActivity with its URL. Taps on
        // other rows, such as NormalCourseTitle, do nothing.
        CourseListAdapter.OnItemClickListener onItemClickListener = new CourseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (items.get(position) instanceof SpecialCourseBean || items.get(position) instanceof TitleBean.SpecialCourseTitle) {
                    // The event name depends on whether the list is the all-subjects one
                    // (subjectId -1) or a single subject's.
                    if (subjectId != null && subjectId == -1) {
                        AgentConstant.onEvent(getActivity(), "home_seminar");
                    } else {
                        AgentConstant.onEvent(getActivity(), "subject_seminar");
                    }
                    ARouter.getInstance().build("/homepage/SpecialCourseActivity")
                            .withInt("courseTypeId", 2)
                            .withInt("subjectId", subjectId)
                            .withInt("gradeId", gradeId)
                            .withString("courseType", "专题课")
                            .navigation(getContext());
                    // The lesson_id event is sent only when the tapped row is an actual course,
                    // not its title row.
                    Object object = items.get(position);
                    if (object instanceof SpecialCourseBean) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("lesson_id", ((SpecialCourseBean) object).getProdId());
                        AgentConstant.onEventNormal("select_course_entrance", map);
                    }
                } else if (items.get(position) instanceof TitleBean.FreeCourseTitle || items.get(position) instanceof TitleBean.FreeCourseImg || items.get(position) instanceof FreeCourseBean) {
                    if (subjectId != null && subjectId == -1) {
                        AgentConstant.onEvent(getActivity(), "home_free");
                    } else {
                        AgentConstant.onEvent(getActivity(), "subject_free");
                    }
                    ARouter.getInstance().build("/homepage/FreeCourseActivity")
                            .withInt("courseTypeId", 3)
                            .withInt("subjectId", subjectId)
                            .withInt("gradeId", gradeId)
                            .withString("courseType", "免费课")
                            .navigation(getContext());
                    Object object = items.get(position);
                    if (object instanceof FreeCourseBean) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("lesson_id", ((FreeCourseBean) object).getProdId());
                        AgentConstant.onEventNormal("select_course_entrance", map);
                    }

                } else if (items.get(position) instanceof BasicCourseBean) {
                    if (subjectId != null && subjectId == -1) {
                        AgentConstant.onEvent(getActivity(), "home_system");
                    } else {
                        AgentConstant.onEvent(getActivity(), "subject_system");
                    }
                    openCourseIntro(position);

                    Object object = items.get(position);
                    if (object instanceof BasicCourseBean) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("lesson_id", ((BasicCourseBean) object).getProdId());
                        AgentConstant.onEventNormal("select_course_entrance", map);
                    }

                } else if (items.get(position) instanceof TitleBean.ContinuousEnroll) {
                    String url = ((TitleBean.ContinuousEnroll) items.get(position)).getJumpUrl();
                    ARouter.getInstance().build("/homepage/ContinueEnrollActivity")
                            .withString("url", url)
                            .navigation(getContext());
                }
            }
        };
        // The adapter is created with items, and every later list change goes through items
        // followed by a notify call.
        adapter = new CourseListAdapter(getContext(), items, onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    private void showEmptyState() {
        mCurLoadingLay.setStatus(1);
    }

    @Override
    public void onDestroyView() {
        // Nulling the presenter makes loadCourseList, loadMore and the reload skip network calls
        // until initViews creates a new one.
        presenter.destroy();
        presenter = null;
        // Clearing and nulling the handler ends the tick loop, because refreshItems only re-posts
        // through a non-null handler. initViews restarts the loop if a list had been shown.
        if (handler != null) {
            handler.removeMessages(MSG_REFRESH);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }


    /**
     * Each case returns if its tab is already selected. Otherwise it marks that tab alone as
     * selected, swaps the backgrounds and text colours, and reloads page 1 through selectClassType
     * with the pair (classType, courseMark): All (-1, null), small (2, "2"), big (0, "1"), AI (2,
     * "3").
     */
    @OnClick({R.id.tv_all_class, R.id.tv_ai_class, R.id.tv_big_class, R.id.tv_small_class})
    @SingleClick
    public void clickEvent(View view) {
        Resources resources = getResources();
        switch (view.getId()) {
            case R.id.tv_all_class:
                // A missing tag counts as unselected, so a tab whose tag was never set still
                // reacts to its first tap.
                if (view.getTag(R.id.tv_class_type) != null && (boolean) view.getTag(R.id.tv_class_type)) {
                    return;
                }

                view.setTag(R.id.tv_class_type, true);

                tvSmallClass.setTag(R.id.tv_class_type, false);
                tvBigClass.setTag(R.id.tv_class_type, false);
                tvAIClass.setTag(R.id.tv_class_type, false);

                view.setBackgroundResource(R.drawable.app_shape_corner_18_ffeced);
                tvSmallClass.setBackgroundResource(R.drawable.app_shape_corner_18_f4f5f7);
                tvBigClass.setBackgroundResource(R.drawable.app_shape_corner_18_f4f5f7);
                tvAIClass.setBackgroundResource(R.drawable.app_shape_corner_18_f4f5f7);
                tvAllClass.setTextColor(resources.getColor(R.color.red_EF4C4F));
                tvSmallClass.setTextColor(resources.getColor(R.color.black_33));
                tvBigClass.setTextColor(resources.getColor(R.color.black_33));
                tvAIClass.setTextColor(resources.getColor(R.color.black_33));
                // selectClassType stores the value again and also stores courseMark, which
                // loadMore and onReload later reuse.
                classType = -1;
                selectClassType(classType, null);
                break;
            case R.id.tv_small_class:
                if (view.getTag(R.id.tv_class_type) != null && (boolean) view.getTag(R.id.tv_class_type)) {
                    return;
                }
                view.setTag(R.id.tv_class_type, true);

                tvAllClass.setTag(R.id.tv_class_type, false);
                tvBigClass.setTag(R.id.tv_class_type, false);
                tvAIClass.setTag(R.id.tv_class_type, false);

                view.setBackgroundResource(R.drawable.app_shape_corner_18_ffeced);
                tvAllClass.setBackgroundResource(R.drawable.app_shape_corner_18_f4f5f7);
                tvBigClass.setBackgroundResource(R.drawable.app_shape_corner_18_f4f5f7);
                tvAIClass.setBackgroundResource(R.drawable.app_shape_corner_18_f4f5f7);
                tvAllClass.setTextColor(resources.getColor(R.color.black_33));
                tvSmallClass.setTextColor(resources.getColor(R.color.red_EF4C4F));
                tvBigClass.setTextColor(resources.getColor(R.color.black_33));
                tvAIClass.setTextColor(resources.getColor(R.color.black_33));
                classType = 2;
                selectClassType(classType, "2");
                AgentConstant.onEventNormal("select_course_small_class_tab");
                break;
            case R.id.tv_big_class:
                if (view.getTag(R.id.tv_class_type) != null && (boolean) view.getTag(R.id.tv_class_type)) {
                    return;
                }
                view.setTag(R.id.tv_class_type, true);
                tvAllClass.setTag(R.id.tv_class_type, false);
                tvSmallClass.setTag(R.id.tv_class_type, false);
                tvAIClass.setTag(R.id.tv_class_type, false);

                view.setBackgroundResource(R.drawable.app_shape_corner_18_ffeced);
                tvAllClass.setBackgroundResource(R.drawable.app_shape_corner_18_f4f5f7);
                tvSmallClass.setBackgroundResource(R.drawable.app_shape_corner_18_f4f5f7);
                tvAIClass.setBackgroundResource(R.drawable.app_shape_corner_18_f4f5f7);
                tvAllClass.setTextColor(resources.getColor(R.color.black_33));
                tvAIClass.setTextColor(resources.getColor(R.color.black_33));
                tvSmallClass.setTextColor(resources.getColor(R.color.black_33));
                tvBigClass.setTextColor(resources.getColor(R.color.red_EF4C4F));
                classType = 0;
                selectClassType(classType, "1");
                AgentConstant.onEventNormal("select_course_live_class_tab");
                break;
            case R.id.tv_ai_class:
                if (view.getTag(R.id.tv_class_type) != null && (boolean) view.getTag(R.id.tv_class_type)) {
                    return;
                }
                view.setTag(R.id.tv_class_type, true);
                tvAllClass.setTag(R.id.tv_class_type, false);
                tvBigClass.setTag(R.id.tv_class_type, false);
                tvSmallClass.setTag(R.id.tv_class_type, false);

                view.setBackgroundResource(R.drawable.app_shape_corner_18_ffeced);
                tvAllClass.setBackgroundResource(R.drawable.app_shape_corner_18_f4f5f7);
                tvBigClass.setBackgroundResource(R.drawable.app_shape_corner_18_f4f5f7);
                tvSmallClass.setBackgroundResource(R.drawable.app_shape_corner_18_f4f5f7);
                tvAllClass.setTextColor(resources.getColor(R.color.black_33));
                tvBigClass.setTextColor(resources.getColor(R.color.black_33));
                tvSmallClass.setTextColor(resources.getColor(R.color.black_33));
                tvAIClass.setTextColor(resources.getColor(R.color.red_EF4C4F));
                classType = 2;
                selectClassType(classType, "3");
                break;
            default:
                break;
        }
    }

    /**
     * The only effect is to expand the tab bar to four tabs.
     */
    @Override
    public void hideLoading() {
        updateClassTypeBar(true);
    }

    /**
     * Called by the parent to fetch the next page. If the presenter is gone, it only ends the
     * parent's refresh. For example, with totalPages 3 and pageNum 3, pageNum becomes 4, the
     * parent is told no more and no request is sent.
     */
    public void loadMore() {
        CourseFragment cf = (CourseFragment) getParentFragment();
        if (presenter != null && cf != null) {
            // pageNum is advanced before the bound check. Once it passes totalPages, it stays
            // there until loadCourseList resets it to 1; a failed page steps it back (showErrorType).
            pageNum++;
            if (pageNum > totalPages) {
                cf.finishRefreshWithNoMore();
                return;
            }
            presenter.loadCourseListPage(getContext(), buildRequestBean(classType, courseMark));
        } else if (cf != null) {
            cf.finishRefreshing();
        }
    }

    /**
     * Selects All and collapses the bar without starting a load. The reset classType and
     * courseMark take effect on the next loadCourseList, loadMore or onReload. The guard skips the
     * work when the fragment is not attached or is being removed.
     */
    void resetClassType() {
        if (isAdded() && !isDetached() && !isRemoving()) {
            classType = -1;
            courseMark = null;
            tvAllClass.setTag(R.id.tv_class_type, true);
            tvSmallClass.setTag(R.id.tv_class_type, false);
            tvBigClass.setTag(R.id.tv_class_type, false);
            tvAIClass.setTag(R.id.tv_class_type, false);
            tvAllClass.setBackgroundResource(R.drawable.app_shape_corner_18_ffeced);
            tvSmallClass.setBackgroundResource(R.drawable.app_shape_corner_18_f4f5f7);
            tvBigClass.setBackgroundResource(R.drawable.app_shape_corner_18_f4f5f7);
            tvAIClass.setBackgroundResource(R.drawable.app_shape_corner_18_f4f5f7);
            tvAllClass.setTextColor(getResources().getColor(R.color.red_EF4C4F));
            tvSmallClass.setTextColor(getResources().getColor(R.color.black_33));
            tvBigClass.setTextColor(getResources().getColor(R.color.black_33));
            tvAIClass.setTextColor(getResources().getColor(R.color.black_33));
            updateClassTypeBar(false);
        }
    }

    /**
     * The first visible call while added shows the loading status and loads page 1 with the
     * current filter. Later visible calls only resync the parent's no-more flag; for example,
     * pageNum 2 with totalPages 2 gives true.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isAdded()) {
            if (!loaded) {
                loaded = true;
                mCurLoadingLay.setStatus(0);
                loadCourseList(classType, courseMark);
            } else {
                CourseFragment cf = (CourseFragment) getParentFragment();
                if (cf != null) {
                    boolean noMore = (pageNum >= totalPages);
                    cf.setNoMoreData(noMore);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-enters the visibility path for a fragment that is already visible when resumed, which
        // starts the first load if setUserVisibleHint ran before the fragment was added.
        if (getUserVisibleHint()) {
            this.setUserVisibleHint(true);
        }
    }

    /**
     * 创建请求体
     */
    private RequestCourseListBean buildRequestBean(int classType, String courseMark) {
        // The constructor takes termId, gradeId and subjectId in that order, with -1 mapped to
        // null. For example, grade 5, subject -1, term -1, page 2, classType 0 and mark "1" give
        // (null, 5, null, 1), page 2, class type 0, mark "1".
        RequestCourseListBean bean = new RequestCourseListBean(
                termId.intValue() == -1 ? null : termId,
                gradeId.intValue() == -1 ? null : gradeId,
                subjectId.intValue() == -1 ? null : subjectId,
                1);
        bean.setCurPageNum(pageNum);
        // Negative values, meaning All, leave the class type unset on the request.
        if (classType >= 0) {
            bean.setClassType(classType);
        }
        bean.setCourseMark(courseMark);
        return bean;
    }

    /**
     * Resets to page 1 before the request body is built, so the bean asks for page 1. The third
     * argument is true only for a logged-in user on the all-subjects list. Results return through
     * showResult.
     */
    private void loadCourseList(int classType, String courseMark) {
        if (presenter != null) {
            pageNum = 1;
            presenter.loadCourseListRefresh(getContext(), buildRequestBean(classType, courseMark), PellemexDaoAppLib.instance().isLogin() && (subjectId == -1));
            presenter.loadCourseListDefault(getContext());
        }
    }

    /**
     * Stores the filter before loading so that later pages and retries use the same class type and
     * mark.
     */
    private void selectClassType(int classType, String courseMark) {
        this.classType = classType;
        this.courseMark = courseMark;
        loadCourseList(classType, courseMark);
    }

    /**
     * Retry from the loading layout: reloads page 1 with the stored filter.
     */
    @Override
    public void onReload() {
        loadCourseList(this.classType, this.courseMark);
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    /**
     * Puts the ids into the arguments Bundle under the ARG keys, and initViews reads them back
     * from there.
     */
    public static CourseListFragment newInstance(Integer gradeId, Integer subjectId, Integer termId, String fragmentTag) {
        CourseListFragment args = new CourseListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(GRADE_ID_ARG, gradeId);
        bundle.putInt(SUBJECT_ID_ARG, subjectId);
        bundle.putInt(TERM_ID_ARG, termId);
        bundle.putString(FRAGMENT_TAG_ARG, fragmentTag);

        args.setArguments(bundle);
        return args;
    }

    /**
     * Opens the course intro for a basic course with its prodId and version, using request code
     * 41. Positions past the end of items and other row types are ignored.
     */
    private void openCourseIntro(int position) {
        if (position >= items.size()) {
            return;
        }
        if (items.get(position) instanceof BasicCourseBean) {
            BasicCourseBean ci = (BasicCourseBean) items.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("prodId", ci.getProdId());
            bundle.putInt("version", ci.getProdVerson());

            Intent intent = new Intent(getActivity(), CourseIntroActivity.class);
            intent.putExtras(bundle);

            startActivityForResult(intent, 41);

            AgentConstant.onEvent("shouye_keliebiao");
        }
    }

    /**
     * With isFirstPageData false, it only stores data by type, and null or other types are
     * dropped. With true, it builds the list from the stored firstPageData and adData.
     */
    @Override
    public void showResult(Object data, boolean isFirstPageData) {
        if (isFirstPageData) {
            if (firstPageData != null && firstPageData.getCode().equals("0") && firstPageData.getData() != null && firstPageData.getData().getPageResult() != null && firstPageData.getData().getSpecialCourseDto() != null) {
                // Content needs code "0", a pageResult and a special-course object. Status 2 shows
                // it, and totalPages becomes ceil(total / pageSize).
                mCurLoadingLay.setStatus(2);

                // 第一页的数据
                totalPages = (int) (Math.ceil(firstPageData.getData().getPageResult().getTotal() * 1.0 / firstPageData.getData().getPageResult().getPageSize()));

                FreeCourseBean freeCourseDto = firstPageData.getData().getFreeCourseDto();
                SpecialCourseBean specialCourseDto = firstPageData.getData().getSpecialCourseDto();
                List<BasicCourseBean> basicCourseDtoList = firstPageData.getData().getPageResult().getData();

                // If there is no free course, no special course and no basic course, the empty
                // view is shown. This returns without calling updateParentLoadState.
                if (!hasValidCourse(freeCourseDto) && !hasValidCourse(specialCourseDto) && CollectionUtils.isEmpty(basicCourseDtoList)) {
                    showEmptyState();
                    return;
                }
                // Row order: a header (the ad entry, or else the free-course block), then the
                // special block, then the basic list. For example, a valid ad, a special course
                // and 3 basic courses give ContinuousEnroll, SpecialCourseTitle, special,
                // NormalCourseTitle, b1, b2, b3. A free course is not shown when the ad is valid.
                items.clear();
                if (hasValidAd(adData)) {
                    ResponseImageUrlBean.DataBean.ListBean listBean = adData.getData().getList().get(0);
                    items.add(new TitleBean.ContinuousEnroll(listBean.getPicUrl(), listBean.getAdUrl()));
                } else if (hasValidCourse(freeCourseDto)) {
                    // On the all-subjects list, the free course appears only as an image row,
                    // without its title row or bean.
                    if (subjectId == -1) {
                        items.add(new TitleBean.FreeCourseImg(R.drawable.bg_free_course));
                    } else {
                        items.add(new TitleBean.FreeCourseTitle("免费课", freeCourseDto.isHaveMore()));
                        items.add(freeCourseDto);
                    }
                }

                if (hasValidCourse(specialCourseDto)) {
                    items.add(new TitleBean.SpecialCourseTitle("专题课", specialCourseDto.isHaveMore()));
                    items.add(specialCourseDto);
                }
                if (!CollectionUtils.isEmpty(basicCourseDtoList)) {
                    items.add(new TitleBean.NormalCourseTitle("系统课", false));
                    items.addAll(firstPageData.getData().getPageResult().getData());
                }
                adapter.notifyDataSetChanged();
                // Seeds the adapter with the server timestamp and restarts the elapsed-time clock
                // at 0, then starts or restarts the tick.
                if (pageNum == 1) {
                    adapter.setCurrentTime(firstPageData.getData().getTimeStamp());
                    startTime = System.currentTimeMillis();
                    elapsedMillis = 0;
                    if (handler != null) {
                        handler.removeMessages(MSG_REFRESH);
                        handler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_DELAY_MS);
                    }
                }
                // Clearing the stored data makes a later FirstPageDataError with nothing stored
                // show the error status instead of redrawing an old page.
                firstPageData = null;
                adData = null;

            } else if (firstPageData != null && firstPageData.getCode().equals("0")) {
                showEmptyState();
            } else {
                mCurLoadingLay.setStatus(-1);
            }
            // Runs after the content, empty-state and error paths alike, so the parent's refresh
            // always ends here.
            updateParentLoadState();
        } else {
            if (data != null) {
                if (data instanceof ResponseFirstCourseBean) {
                    firstPageData = (ResponseFirstCourseBean) data;
                } else if (data instanceof ResponseImageUrlBean) {
                    adData = (ResponseImageUrlBean) data;
                }
            }
        }
    }

    /**
     * The parameter type means FreeCourseBean and SpecialCourseBean are BasicCourseBean subtypes.
     * A course counts only if it has a prodId.
     */
    private boolean hasValidCourse(BasicCourseBean course) {
        return null != course && null != course.getProdId();
    }

    /**
     * Only the first list entry is used, for the ContinuousEnroll header row.
     */
    private boolean hasValidAd(ResponseImageUrlBean response) {
        return response != null && response.getCode().equals("0") && response.getData() != null && !CollectionUtils.isEmpty(response.getData().getList());
    }

    @Override
    public void showBanner(ResponseImageUrlBean data) {
        // Responses without code "0" or with an empty list leave the previous adList as it was.
        if (data == null || !"0".equals(data.getCode()) || data.getData() == null || CollectionUtils.isEmpty(data.getData().getList())) {
            return;
        }
        adList.clear();
        adList.addAll(data.getData().getList());

        List<String> mIndicatorList = new ArrayList<>();
        for (int i = 0; i < data.getData().getList().size(); i++) {
            mIndicatorList.add(data.getData().getList().get(i).getPicUrl());
        }
    }

    @Override
    public void showLaterCourses(ResponseLaterCourseBean data) {
        // An empty page only ends the parent's refresh and leaves totalPages and the rows as they
        // are.
        if (data.getData() == null || CollectionUtils.isEmpty(data.getData().getData())) {
            notifyParentRequestDone();
            return;
        }

        // totalPages is recomputed from this page's totals; for example, a total of 45 with a page
        // size of 20 gives 3.
        totalPages = (int) Math.ceil(data.getData().getTotal() * 1.0 / data.getData().getPageSize());
        updateParentLoadState();

        items.addAll(data.getData().getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorType(ICourseListPresenter.ErrorType errorType, String errorMessage) {
        // Ends the parent's refresh first, whatever the error type.
        notifyParentRequestDone();

        // FirstPageDataError with nothing stored shows the error status; with a stored response,
        // it renders that response through showResult. CourseMarkError collapses the bar to three
        // tabs and shows the message. CommonError steps back only pages after the first.
        if (errorType == ICourseListPresenter.ErrorType.FirstPageDataError) {
            if (firstPageData == null) {
                mCurLoadingLay.setStatus(-1);
            } else {
                showResult(null, true);
            }
        } else if (errorType == ICourseListPresenter.ErrorType.CourseMarkError) {
            // 课程分类数据无法刷新, 需要提示
            updateClassTypeBar(false);
            ToastUtils.showShortToast(errorMessage);
        } else if (errorType == ICourseListPresenter.ErrorType.CommonError && pageNum > 1) {
            // A later page failed: the page steps back, so the next load-more asks for it again.
            pageNum--;
        }
    }

    /**
     * Assumes the Space sits in a LinearLayout. setLayoutParams is called only when the width
     * changes, which avoids a layout request when nothing changed.
     */
    private void setSpaceWidth(Space space, int width) {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) space.getLayoutParams();
        if (width != param.width) {
            param.width = width;
            space.setLayoutParams(param);
        }
    }

}
