/*
 * Shows one category of message-center messages as a paged, pull-to-refresh list, where the
 * integer msgType from the fragment arguments picks which of four adapters is built and how row
 * taps behave. Pages are requested through the presenter. A full reload replaces the list and
 * records the server total, while load-more results are appended, and lastPageCount and totalCount
 * decide when the footer reports no more data. Detail taps on messages of types 2, 3 and 7 parse
 * the row's custom-scheme link into query values and open a web report or a coupon check through
 * the router. An EventBus subscription, registered in initData2 and removed in onDestroy, updates
 * logistics rows when an address edit event arrives.
 */
package com.norrotia.course.messagecenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyvozo.pellemex.mini.R;
import com.norrotia.base.event.AdJumpBean;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.BaseProxyMvpFragment;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.loadview.LoadingConfig;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.course.AppUrlConfig;
import com.norrotia.course.CourseConstants;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.DeepLinkRouter;
import com.norrotia.course.messagecenter.adapter.ActiveContentAdapter;
import com.norrotia.course.messagecenter.adapter.BuyCourseContentAdapter;
import com.norrotia.course.messagecenter.adapter.LogisticsContentAdapter;
import com.norrotia.course.messagecenter.adapter.MessageContentAdapter;
import com.norrotia.course.messagecenter.bean.ActiveContentBean;
import com.norrotia.course.messagecenter.bean.ActiveMessageItem;
import com.norrotia.course.messagecenter.bean.CouponAvailableBean;
import com.norrotia.course.messagecenter.bean.MessageContentBean;
import com.norrotia.course.messagecenter.logistic.LogisticStatusActivity;
import com.norrotia.course.messagecenter.logistic.NoLogisticActivity;
import com.norrotia.course.messagecenter.presenter.MessageContentPresenter;
import com.norrotia.course.messagecenter.view.MessageContentView;
import com.norrotia.course.usercenter.event.AddressEditState;
import com.norrotia.course.usercoupon.CouponCourseListActivity;
import com.norrotia.course.userorder.OrderDetailActivity;
import com.norrotia.course.util.ClipboardUtils;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Implements MessageContentView so the presenter can push pages, coupon results and errors into
 * it, and the loading layout's reload listener so a reload restarts from the first page.
 */
public class MessageContentFragment extends BaseProxyMvpFragment<MessageContentPresenter> implements MessageContentView, LoadingLayout.onReloadListener {

    @BindView(R.id.current_loading_lay)
    LoadingLayout mCurLoadingLay;

    /**
     * Its no-more-data flag is set when load-more ends and cleared again on each refresh.
     */
    @BindView(R.id.refresh_footer)
    ClassicsFooter refreshFooter;
    @BindView(R.id.smart_refresh_lay)
    SmartRefreshLayout mSmartRefreshLay;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /**
     * Read from the "msgType" argument in initData2. Types 2, 3 and 7 share messageAdapter, 1 uses
     * activeAdapter, 5 uses logisticsAdapter and 6 uses buyCourseAdapter; any other value leaves
     * all four null and sets no adapter.
     */
    private int msgType;
    /**
     * Only the adapter matching msgType is created and the others stay null, so code that touches
     * one must first match msgType or check for null.
     */
    private MessageContentAdapter messageAdapter;
    private ActiveContentAdapter activeAdapter;
    private LogisticsContentAdapter logisticsAdapter;
    private BuyCourseContentAdapter buyCourseAdapter;
    /**
     * Rebuilt from CourseApi.createBaseParams before every request, so keys added for a coupon
     * lookup never carry into a page request.
     */
    private Map<String, Object> requestParams;

    /**
     * Stays true until the first showMessage call, which switches the loading layout exactly once.
     */
    private boolean firstLoad = true;
    /**
     * Set from the tapped row by the activity, logistics and buy-course click handlers just before
     * they read it.
     */
    private MessageContentBean.Datum currentDatum;
    /**
     * Zero-based page index; the request sends pageNum + 1 as curPageNum, so 0 asks for page 1. It
     * is reset to 0 on refresh and reload and raised by one per load-more.
     */
    private int pageNum = 0;
    /**
     * Rows asked for per request; a page that returns fewer rows than this is taken as the last
     * one.
     */
    private static int pageSize = 10;
    /**
     * Row count of the latest response, set to 0 when a load-more returns nothing.
     */
    private int lastPageCount;
    /**
     * Server total from the latest full reload; load-more stops once the current adapter holds
     * exactly this many rows.
     */
    private long totalCount;

    @Override
    public int getLayoutId() {
        return com.norrotia.course.R.layout.fragment_message_content;
    }

    /**
     * Pairs with the register call in initData2 so the bus stops delivering AddressEditState
     * events to this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Invoked by the loading layout's reload action; it goes back to the first page and requests
     * it with loadMore false, so the result replaces the list.
     */
    @Override
    public void onReload() {
        pageNum = 0;
        initListeners();
    }

    /**
     * requestMessages calls the presenter without a null check, so the presenter created here must
     * exist before the first page request.
     */
    @Override
    public void initView() {
        presenter = new MessageContentPresenter();
        presenter.attachView(this);
    }

    /**
     * Runs on the main thread for each posted AddressEditState. When the index is 2, every
     * logistics row whose payment id and sub-payment id, as trimmed strings, equal the event's
     * name and detail gets status detail 2 and flow type 2. For example, name "8801" with detail
     * "3" updates the row with payment id 8801 and sub-payment id 3. The list is redrawn for any
     * index, but only when the logistics adapter exists, that is for msgType 5.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payTipStatus(AddressEditState event) {
        // Skips null events and events that arrive while the host activity is finishing.
        if (event == null || getActivity().isFinishing()) {
            return;
        }

        String logisticsNum = event.getName();
        String subPaymentNum = event.getDetail();
        if (logisticsAdapter != null) {
            if (event.getIndex() == 2) {
                for (int i = 0; i < logisticsAdapter.getData().size(); i++) {
                    // Prefixing "" turns the ids into strings, whatever their numeric type, so
                    // they can be compared with the event's string fields. Several rows can match
                    // and all are updated.
                    if (("" + logisticsAdapter.getData().get(i).getPaymentId()).trim().equals(logisticsNum) && ("" + logisticsAdapter.getData().get(i).getSubPaymentId()).trim().equals(subPaymentNum)) {
                        logisticsAdapter.getData().get(i).setWlStatusDetail(2);
                        logisticsAdapter.getData().get(i).setFlowType(2);
                    }
                }
            }
            logisticsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Registers for events, reads msgType, builds the list and the one adapter for that type with
     * its click handling, then wires pull-to-refresh and load-more. It sends no request itself;
     * pages are requested from initListeners, onReload and the refresh listener.
     */
    @Override
    public void initData2() {
        EventBus.getDefault().register(this);

        Bundle arguments = getArguments();
        // With no arguments msgType keeps its default of 0, which matches none of the branches
        // below, so no adapter is set.
        if (arguments != null) {
            msgType = arguments.getInt("msgType");
        }
        mRecyclerView = rootView.findViewById(R.id.recyclerview);
        mRecyclerView.setBackgroundColor(getResources().getColor(com.norrotia.course.R.color.white));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mCurLoadingLay.setLoadingConfig(new LoadingConfig.Builder().builder());
        // The layout's reload action calls back into onReload.
        mCurLoadingLay.setOnReloadListener(this);
        // Types 2, 3 and 7 share one row layout and adapter class; the adapter also receives
        // msgType.
        if (msgType == 2 || msgType == 3 || msgType == 7) {
            messageAdapter = new MessageContentAdapter(com.norrotia.course.R.layout.message_content_item, msgType);
            messageAdapter.setEmptyView(com.norrotia.course.R.layout.news_loading_empty, mRecyclerView);
            messageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    int id = view.getId();
                    List<MessageContentBean.Datum> data = messageAdapter.getData();
                    // Ignores taps whose position lies outside the adapter's current data.
                    if (data == null || position >= data.size()) {
                        return;
                    }
                    // The link is used without a null check, so every row of these types is
                    // expected to carry a link.
                    String linkUrl = data.get(position).getLinkUrl();
                    // Only the detail button is handled. The link prefix picks the target, the
                    // prefixes are tested in order, and a link matching none of them does nothing.
                    if (id == com.norrotia.course.R.id.tv_detail) {
                        if (linkUrl.startsWith("zmyuke://courseReport")) {
                            //打开课堂报告
                            openCourseReport(linkUrl);
                        } else if (linkUrl.startsWith("zmyuke://entryTest")) {
                            //打开入学摸底结果
                            openEntryTest(linkUrl);
                        } else if (linkUrl.startsWith("zmyuke://homeworkreport")) {
                            //打开作业报告
                            openHomeworkReport(linkUrl);
                        } else if (linkUrl.startsWith("zmyuke://messageCenter")) {
                            //打开优惠券
                            handleMessageCenterLink(linkUrl);
                        } else if (linkUrl.startsWith("zmyuke://monthlyReport")) {
                            //打开月度报告
                            AgentConstant.onEventNormal("message_center_course_remind_monthly_report_view_report");
                            // monthlyReport links go to openRoomReport, which builds a path ending
                            // in monthlyReport, while studyReport links go to openMonthlyReport,
                            // which always uses monthlyReportV2.
                            openRoomReport(linkUrl, "monthlyReport");
                        } else if (linkUrl.startsWith("zmyuke://studyRoomReport")) {
                            //打开自习室报告
                            openRoomReport(linkUrl, "studyRoomReport");
                        } else if (linkUrl.startsWith("zmyuke://studyReport")) {
                            //打开学习进度报告
                            openMonthlyReport(linkUrl, "studyReport");
                        }
                    }

                }
            });
            mRecyclerView.setAdapter(messageAdapter);
        } else if (msgType == 1) {
            // Every activity row uses the layout with an image.
            activeAdapter = new ActiveContentAdapter(com.norrotia.course.R.layout.active_content_item_with_image);
            mRecyclerView.setAdapter(activeAdapter);
            activeAdapter.setEmptyView(com.norrotia.course.R.layout.news_loading_empty, mRecyclerView);
            bindActiveClicks();
        } else if (msgType == 5) {
            logisticsAdapter = new LogisticsContentAdapter(com.norrotia.course.R.layout.item_logistics_content);
            mRecyclerView.setAdapter(logisticsAdapter);
            logisticsAdapter.setEmptyView(com.norrotia.course.R.layout.news_loading_empty, mRecyclerView);
            bindLogisticsClicks();
        } else if (msgType == 6) {
            buyCourseAdapter = new BuyCourseContentAdapter(com.norrotia.course.R.layout.item_buy_course_content);
            mRecyclerView.setAdapter(buyCourseAdapter);
            buyCourseAdapter.setEmptyView(com.norrotia.course.R.layout.news_loading_empty, mRecyclerView);
            bindBuyCourseClicks();
        }

        // Both callbacks share pageNum, lastPageCount and totalCount with the show methods, which
        // update them when responses arrive.
        mSmartRefreshLay.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh starts again at page 1 and clears the no-more-data footer so that
                // load-more works again.
                pageNum = 0;
                refreshFooter.setNoMoreData(false);
                initListeners();
                // Closes the refresh indicator after 2000 ms even if no response arrives; a
                // response closes it sooner through finishRefresh in the show methods.
                mSmartRefreshLay.postDelayed(refreshLayout::finishRefresh, 2000);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised first so requestMessages asks for the next page. For example, after the
                // first page (pageNum 0) this sends curPageNum 2.
                pageNum++;
                // A previous page shorter than pageSize means the server has nothing more. For
                // example, 7 rows with pageSize 10 ends loading here without sending a request.
                if (lastPageCount < pageSize) {
                    mSmartRefreshLay.finishLoadMoreWithNoMoreData();
                    refreshFooter.setNoMoreData(true);
                } else {
                    if (msgType == 3 || msgType == 2 || msgType == 7) {
                        // A full page may still be the final one. When the adapter already holds
                        // totalCount rows, for example 20 of a total of 20, no request is sent.
                        if (totalCount == messageAdapter.getData().size()) {
                            mSmartRefreshLay.finishLoadMoreWithNoMoreData();
                            refreshFooter.setNoMoreData(true);
                            return;
                        }
                    } else if (msgType == 1) {
                        if (totalCount == activeAdapter.getData().size()) {
                            mSmartRefreshLay.finishLoadMoreWithNoMoreData();
                            refreshFooter.setNoMoreData(true);
                            return;
                        }
                    } else if (msgType == 5) {
                        if (totalCount == logisticsAdapter.getData().size()) {
                            mSmartRefreshLay.finishLoadMoreWithNoMoreData();
                            refreshFooter.setNoMoreData(true);
                            return;
                        }
                    } else if (msgType == 6) {
                        if (totalCount == buyCourseAdapter.getData().size()) {
                            mSmartRefreshLay.finishLoadMoreWithNoMoreData();
                            refreshFooter.setNoMoreData(true);
                            return;
                        }
                    }
                    // Reached only when the last page was full and the total has not yet been
                    // reached; the result is appended.
                    requestMessages(true);
                }
            }
        });
    }

    /**
     * Reads userCouponId, couponId and msgClassType from the link's query, each defaulting to 0
     * when missing or empty, then asks the presenter to load the coupon's state. Only userCouponId
     * goes into the request map; couponId and msgClassType are passed to the presenter as separate
     * arguments.
     */
    private void handleMessageCenterLink(String courseReportLink) {
        int userCouponId = 0;
        int couponId = 0;
        int msgClassType = 0;
        try {
            //优惠券跳转链接，跳转至优惠券可用课程页面
            String replace = courseReportLink.replace("zmyuke://", "messageCenter");
            HashMap<String, String> result = DeepLinkRouter.getInstance().parseQueryParams(replace);
            String userCouponIdStr = result.get("userCouponId");
            String couponIdStr = result.get("couponId");
            String classType = result.get("msgClassType");
            userCouponId = TextUtils.isEmpty(userCouponIdStr) ? 0 : Integer.parseInt(userCouponIdStr);
            couponId = TextUtils.isEmpty(couponIdStr) ? 0 : Integer.parseInt(couponIdStr);
            msgClassType = TextUtils.isEmpty(classType) ? 0 : Integer.parseInt(classType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != presenter) {
            // Overwrites the shared requestParams; page requests rebuild it, so nothing carries
            // over.
            requestParams = CourseApi.createBaseParams();
            requestParams.put("userCouponId", userCouponId);
            presenter.loadCoupons(PellemexDaoAppLib.instance().getAccessToken(), com.norrotia.base.mvpbase.RequestParams.buildParams(getContext(), requestParams), couponId, msgClassType);
        }
    }


    /**
     * Requests the page at pageNum as a full reload, with loadMore set to false.
     */
    @Override
    public void initListeners() {
        requestMessages(false);
    }

    /**
     * The loading layout statuses this fragment sets are 2 here, 0 after the first message and -1
     * on error.
     */
    @Override
    public void stopLoading() {
        mCurLoadingLay.setStatus(2);
    }

    /**
     * The text is ignored; only the first call changes the loading layout, and later calls do
     * nothing.
     */
    @Override
    public void showMessage(@NotNull String message) {
        if (firstLoad) {
            mCurLoadingLay.setStatus(0);
            firstLoad = false;
        }
    }

    /**
     * Every error sets status -1 and shows the text as a toast, including errors on load-more
     * after rows are already shown.
     */
    @Override
    public void showErrorMessage(@NotNull String errorMessage, @NotNull String errorCode) {
        mCurLoadingLay.setStatus(-1);
        ToastUtils.showShortToast(errorMessage);
    }


    /**
     * Only the action button on a row responds. It logs an analytics event and posts a sticky
     * AdJumpBean carrying the row's activity URL and false, for whichever subscriber handles the
     * jump.
     */
    private void bindActiveClicks() {
        activeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter rows are cast to MessageContentBean.Datum, the same type that
                // addData and setNewData receive from the response.
                currentDatum = (MessageContentBean.Datum) adapter.getData().get(position);
                int id = view.getId();
                if (id == com.norrotia.course.R.id.tv_action) {
                    AgentConstant.onEvent(context, "news_huodong_detail");
                    EventBusHelper.postStickyEvent(new AdJumpBean(currentDatum.getHdUrl(), false));
                }
            }
        });
    }

    /**
     * The row's status detail picks the screen. 4 opens the no-logistics page with the payment id,
     * 3 opens tracking with the express, payment and sub-payment ids, and any other value,
     * including 2 as set by payTipStatus, logs an event and opens the order status page through
     * the router with the message-center source.
     */
    private void bindLogisticsClicks() {
        logisticsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                currentDatum = (MessageContentBean.Datum) adapter.getData().get(position);
                int id = view.getId();
                if (id == com.norrotia.course.R.id.tv_action) {
                    if (currentDatum.getWlStatusDetail() == 4) {
                        NoLogisticActivity.launch("" + currentDatum.getPaymentId());
                    } else if (currentDatum.getWlStatusDetail() == 3) {
                        LogisticStatusActivity.start(1, currentDatum.getExpressId(),
                                "" + currentDatum.getPaymentId(), "" + currentDatum.getSubPaymentId());
                    } else {
                        AgentConstant.onEvent(context, "news_address_detail");
                        ARouter.getInstance().build("/order/OrderStatusActivity").with(OrderDetailActivity.buildArguments(
                                "" + currentDatum.getPaymentId(), "" + currentDatum.getSubPaymentId(), OrderDetailActivity.PageSource.MESSAGE_CENTER)
                        ).navigation();
                    }
                }
            }
        });
    }

    /**
     * Copies the row's WeChat id to the clipboard and opens WeChat only when the copy reports
     * success.
     */
    private void bindBuyCourseClicks() {
        buyCourseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                currentDatum = (MessageContentBean.Datum) adapter.getData().get(position);

                int id = view.getId();
                if (id == com.norrotia.course.R.id.tv_bind) {
                    if (ClipboardUtils.copyToClipboard(getContext(), "wxId", currentDatum.getWechat())) {
                        ClipboardUtils.openWeChat(getContext());
                    }
                }
            }
        });
    }

    /**
     * Builds a fresh map with the message type, page size and one-based page number, runs it
     * through RequestParams.buildParams, and sends it with the stored access token. loadMore goes
     * to the presenter unchanged: false from initListeners, onReload and refresh, true only from
     * onLoadMore.
     */
    private void requestMessages(boolean loadMore) {
        requestParams = CourseApi.createBaseParams();
        requestParams.put("messageType", msgType);
        requestParams.put("pageSize", pageSize);
        requestParams.put("curPageNum", pageNum + 1);
        presenter.loadMessageContent(PellemexDaoAppLib.instance().getAccessToken(), com.norrotia.base.mvpbase.RequestParams.buildParams(getContext(), requestParams), loadMore);
    }

    /**
     * Stores the type under the "msgType" key that initData2 reads; a fragment created any other
     * way has msgType 0.
     */
    public static MessageContentFragment newInstance(int type) {
        MessageContentFragment fragment = new MessageContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("msgType", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Closes both refresh indicators, then appends the page to the adapter for msgType. An empty
     * page sets lastPageCount to 0, so the next load-more stops without a request. totalCount is
     * not changed here.
     */
    @Override
    public void showMessageContent(MessageContentBean bean) {
        mSmartRefreshLay.finishRefresh();
        mSmartRefreshLay.finishLoadMore();
        if (bean.getData().size() == 0) {
            lastPageCount = 0;
            return;
        } else {
            lastPageCount = bean.getData().size();
        }
        if (msgType == 3 || msgType == 2 || msgType == 7) {
            if (messageAdapter != null) {
                messageAdapter.addData(bean.getData());
            }
        } else if (msgType == 1) {
            if (activeAdapter != null) {
                activeAdapter.addData(bean.getData());
            }
        } else if (msgType == 5) {
            if (logisticsAdapter != null) {
                logisticsAdapter.addData(bean.getData());
            }
        } else if (msgType == 6) {
            if (buyCourseAdapter != null) {
                buyCourseAdapter.addData(bean.getData());
            }
        }
    }

    /**
     * Replaces the whole list with the response and records its size and the server total, which
     * onLoadMore compares against. The adapters are used without null checks, so msgType must be
     * 1, 2, 3, 5, 6 or 7.
     */
    @Override
    public void showMessageRead(MessageContentBean bean) {
        mSmartRefreshLay.finishRefresh();
        mSmartRefreshLay.finishLoadMore();
        lastPageCount = bean.getData().size();
        totalCount = bean.getTotal();
        if (msgType == 3 || msgType == 2 || msgType == 7) {
            messageAdapter.setNewData(bean.getData());
        } else if (msgType == 1) {
            activeAdapter.setNewData(bean.getData());
        } else if (msgType == 5) {
            logisticsAdapter.setNewData(bean.getData());
        } else if (msgType == 6) {
            buyCourseAdapter.setNewData(bean.getData());
        }
    }

    /**
     * Reads classId, lessonId, source and prodId from the link, adds the user's id as stuId, and
     * opens the course report page with the built query. classId and lessonId are always sent, as
     * 0 when missing, while source and prodId are sent only when non-empty. The base URL comes
     * from AppUrlConfig when debug is enabled and is a fixed address otherwise.
     */
    private void openCourseReport(String courseReportLink) {
        String prodId = "";
        String source = "";
        int classId = 0;
        int lessonId = 0;
        try {
            String replace = courseReportLink.replace("zmyuke://", "https://");
            HashMap<String, String> result = DeepLinkRouter.getInstance().parseQueryParams(replace);
            String classIdstr = result.get("classId");
            String lesstonIdstr = result.get("lessonId");

            classId = TextUtils.isEmpty(classIdstr) ? 0 : Integer.parseInt(classIdstr);
            lessonId = TextUtils.isEmpty(lesstonIdstr) ? 0 : Integer.parseInt(lesstonIdstr);
            source = result.get("source");
            prodId = result.get("prodId");
        } catch (Exception e) {
            // If parsing throws, the ids already parsed keep their values and the report still
            // opens with defaults for the rest.
            e.printStackTrace();
        }

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("classId", classId);
        paramMap.put("lessonId", lessonId);
        if (!TextUtils.isEmpty(source)) {
            paramMap.put("source", source);
        }
        if (!TextUtils.isEmpty(prodId)) {
            paramMap.put("prodId", prodId);
        }
        paramMap.put("stuId", PellemexDaoAppLib.instance().getUserId());
        Map<String, Object> requestMap = RequestParams.buildParams(getContext(), paramMap);
        String queryStr = RequestParams.toQueryString(requestMap);
        String mCourseReportUrl = CourseConstants.isDebugEnabled() ?
                AppUrlConfig.getMiddleCourseReportUrl() :
                "https://hybrid.learnapp.example/middleCourseReport";
        String url = mCourseReportUrl + "?" + queryStr;
        Bundle bundle;
        bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("classId", classId);
        bundle.putInt("lessonId", lessonId);
        // Besides the URL and query string, the target activity receives the numeric ids and a
        // fixed classType of 2.
        bundle.putInt("classType", 2);
        bundle.putString("paramString", queryStr);
        ARouter.getInstance().build("/studyrecord/H5CourseReportActivity").with(bundle).navigation();
    }


    /**
     * Maps the link's idExamTemplate, lessonId and idExam to examTemplateId, lessonId and examId,
     * adds studentId, and opens the testReport path under the hybrid server base in the course web
     * activity. Missing ids are sent as 0.
     */
    private void openEntryTest(String courseReportLink) {
        int idexamTemplate = 0;
        int lessonId = 0;
        int idexam = 0;
        String source = "";
        String prodId = "";
        try {
            String replace = courseReportLink.replace("zmyuke://", "entryTest");
            HashMap<String, String> result = DeepLinkRouter.getInstance().parseQueryParams(replace);
            String lessonIdstr = result.get("lessonId");
            String idexamTemplate_str = result.get("idExamTemplate");
            String idexam_str = result.get("idExam");

            lessonId = TextUtils.isEmpty(lessonIdstr) ? 0 : Integer.parseInt(lessonIdstr);
            idexamTemplate = TextUtils.isEmpty(idexamTemplate_str) ? 0 : Integer.parseInt(idexamTemplate_str);
            idexam = TextUtils.isEmpty(idexam_str) ? 0 : Integer.parseInt(idexam_str);

            source = result.get("source");
            prodId = result.get("prodId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("studentId", PellemexDaoAppLib.instance().getUserId());
        paramMap.put("examTemplateId", idexamTemplate);
        paramMap.put("lessonId", lessonId);
        paramMap.put("examId", idexam);
        if (!TextUtils.isEmpty(source)) {
            paramMap.put("source", source);
        }
        if (!TextUtils.isEmpty(prodId)) {
            paramMap.put("prodId", prodId);
        }
        Map<String, Object> requestMap = RequestParams.buildParams(getContext(), paramMap);
        String queryStr = RequestParams.toQueryString(requestMap);
        String mCourseReportUrl = CourseConstants.isDebugEnabled() ?
                AppUrlConfig.getHybridServerUrl() :
                "https://room.learnapp.example/hybrid-server/";
        String url = mCourseReportUrl + "testReport?" + queryStr;

        ARouter.getInstance().build("/app/mycourse/CourseDetailWebActivity").withString("url", url).navigation();
    }

    /**
     * Sends stuId, classId and lessonId, plus source and prodId only when non-empty, to the
     * evaluation-exam/homeworkreport path under the mobile base URL, opened in the course web
     * activity.
     */
    private void openHomeworkReport(String courseReportLink) {
        int classId = 0;
        int lessonId = 0;
        String source = "";
        String prodId = "";
        try {
            String replace = courseReportLink.replace("zmyuke://", "homeworkreport");
            HashMap<String, String> result = DeepLinkRouter.getInstance().parseQueryParams(replace);
            String lessonIdstr = result.get("lessonId");
            String classIdstr = result.get("classId");

            lessonId = TextUtils.isEmpty(lessonIdstr) ? 0 : Integer.parseInt(lessonIdstr);
            classId = TextUtils.isEmpty(classIdstr) ? 0 : Integer.parseInt(classIdstr);
            source = result.get("source");
            prodId = result.get("prodId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("stuId", PellemexDaoAppLib.instance().getUserId());
        paramMap.put("classId", classId);
        paramMap.put("lessonId", lessonId);
        if (!TextUtils.isEmpty(source)) {
            paramMap.put("source", source);
        }
        if (!TextUtils.isEmpty(prodId)) {
            paramMap.put("prodId", prodId);
        }
        Map<String, Object> requestMap = RequestParams.buildParams(getContext(), paramMap);
        String queryStr = RequestParams.toQueryString(requestMap);
        String mCourseReportUrl = CourseConstants.isDebugEnabled() ?
                AppUrlConfig.getMobileBaseUrl() :
                "https://m.eduapp.example/";
        String url = mCourseReportUrl + "evaluation-exam/homeworkreport?" + queryStr;

        ARouter.getInstance().build("/app/mycourse/CourseDetailWebActivity").withString("url", url).navigation();
    }

    /**
     * Unlike the report openers above, this forwards every query value of the link as parsed
     * objects rather than picking known keys, and it catches no exception. The URL is the hybrid
     * server base, then the fragment name, then the query; for example, fragment "studyRoomReport"
     * gives the path studyRoomReport?query. The fragment name is also passed as the page type.
     */
    private void openRoomReport(String courseReportLink, String fragment) {
        String replace = courseReportLink.replace("zmyuke://", "https://");
        HashMap<String, Object> result = DeepLinkRouter.getInstance().parseQueryObjects(replace);
        // put replaces any userId already present in the link's query with the logged-in user's
        // id.
        result.put("userId", String.valueOf(PellemexDaoAppLib.instance().getUserId()));
        Map<String, Object> requestMap = RequestParams.buildParams(getContext(), result);
        String queryStr = RequestParams.toQueryString(requestMap);
        String roomUrl = (CourseConstants.isDebugEnabled() ?
                AppUrlConfig.getHybridServerUrl() :
                "https://room.learnapp.example/hybrid-server/") + fragment + "?" + queryStr;
        ARouter.getInstance().build("/app/mycourse/CourseDetailWebActivity").withString("type", fragment).withString("url", roomUrl).navigation();
    }

    /**
     * Builds the URL the same way as openRoomReport but always with the monthlyReportV2 path, so
     * the fragment argument only sets the type extra.
     */
    private void openMonthlyReport(String courseReportLink, String fragment) {
        String replace = courseReportLink.replace("zmyuke://", "https://");
        HashMap<String, Object> result = DeepLinkRouter.getInstance().parseQueryObjects(replace);
        result.put("userId", String.valueOf(PellemexDaoAppLib.instance().getUserId()));
        Map<String, Object> requestMap = RequestParams.buildParams(getContext(), result);
        String queryStr = RequestParams.toQueryString(requestMap);
        String reportUrl = (CourseConstants.isDebugEnabled() ?
                AppUrlConfig.getHybridServerUrl() :
                "https://room.learnapp.example/hybrid-server/") + "monthlyReportV2" + "?" + queryStr;
        ARouter.getInstance().build("/app/mycourse/CourseDetailWebActivity")
                .withString("type", fragment) //studyReport 学习进度报告
                .withString("url", reportUrl)
                .navigation();

        //埋点：按链接是否带 limit 参数区分上报事件
        Object limit = result.get("limit");
        // A limit that is absent, or whose trimmed text is the word null, counts as missing. For
        // example, limit=3 logs the first event and no limit logs the second. The check runs after
        // navigation has started, so it never blocks opening the page.
        if (limit != null && !limit.toString().trim().equals("null")) {
            AgentConstant.onEventNormal("app_message_course_jdxbg");
        } else {
            AgentConstant.onEventNormal("app_message_course_jkbg");
        }
    }


    /**
     * A null result does nothing. An expired coupon only shows a toast and logs an event.
     * Otherwise pushSubType 11 or 12 logs its own event, any other value logs nothing, and the
     * coupon course list opens with couponId only while the fragment is attached to an activity.
     */
    @Override
    public void showAvailableCoupons(CouponAvailableBean bean, int couponId, int pushSubType) {
        if (null == bean) {
            return;
        }
        if (bean.isExpired()) {
            ToastUtils.showShortToast("优惠券已过期");
            AgentConstant.onEventNormal("news_coupon_after");
        } else {
            if (pushSubType == 11) {//即将过期
                AgentConstant.onEventNormal("news_coupon_soon");
            } else if (pushSubType == 12) {//新课通知
                AgentConstant.onEventNormal("news_coupon_new");
            }
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), CouponCourseListActivity.class);
                intent.putExtra("couponId", couponId);
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * Returns a new list in input order, and an empty input gives an empty list. Each item's type
     * depends only on whether its image URL is empty.
     */
    private List<ActiveMessageItem> toActiveMessageItems(List<ActiveContentBean.Datum> rawItems) {
        List<ActiveMessageItem> messageItems = new ArrayList<>();
        for (ActiveContentBean.Datum datum : rawItems) {
            // 2: item with image, 1: text-only item
            if (!TextUtils.isEmpty(datum.getImgUrl())) {
                messageItems.add(new ActiveMessageItem(2, datum));
            } else {
                messageItems.add(new ActiveMessageItem(1, datum));
            }
        }
        return messageItems;
    }
}
