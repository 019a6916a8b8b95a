/*
 * Shows the lessons a user can still buy, either for a course package or for an existing order,
 * and opens LessonListWithCouponCodeDialog so the purchase can go ahead. initView reads the intent
 * extras, creates the presenter and calls loadData, which chooses the fetch by comparing
 * requestType with the REQUEST_TYPE labels. The UnBuyLessonView callbacks showUnBuyCourses and
 * showUnBuyOrders refill the shared lessonList and refresh the adapter built in initData.
 * onSuccess and onFailure reset the loading layout status. Tapping the purchase view builds a
 * LessonListDiscountBean from the stored course data or the order detail, and the activity
 * finishes when a FlagHolder event arrives on EventBus.
 */
package com.norrotia.course.userorder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.loadview.LoadingConfig;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.course.framework.adapter.BaseRecyclerAdapter;
import com.norrotia.course.framework.adapter.SmartViewHolder;
import com.norrotia.course.payment.holder.FlagHolder;
import com.norrotia.course.userorder.bean.LessonListDiscountBean;
import com.norrotia.course.userorder.bean.OrderDetailBean;
import com.norrotia.course.userorder.bean.UnBuyLessonListCourseBean;
import com.norrotia.course.userorder.bean.UnBuyLessonListInCourseReq;
import com.norrotia.course.userorder.bean.UnBuyLessonListInOrderReq;
import com.norrotia.course.userorder.bean.UnBuyLessonListOrderBean;
import com.norrotia.course.userorder.bean.UnBuyLessonbean;
import com.norrotia.course.userorder.presenter.UnBuyLessonListCallback;
import com.norrotia.course.userorder.presenter.UnBuyLessonListPresenterImpl;
import com.norrotia.course.userorder.view.UnBuyLessonView;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libpro.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as a routing target under this path. It implements the lesson-list view callbacks and
 * the loading layout's reload hook.
 */
@Route(path = "/course/userorder/BuyLessonListActivity",extras = 1)

public class BuyLessonListActivity extends BaseActivity implements UnBuyLessonView, LoadingLayout.onReloadListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cur_loading_lay)
    LoadingLayout mCurLoadingLay;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Owned by this activity and shared with the adapter. Each response clears it, refills it and
     * then passes it to adapter.refresh.
     */
    private List<UnBuyLessonbean> lessonList = new ArrayList<>();
    private BaseRecyclerAdapter adapter;
    private UnBuyLessonListCallback presenter;
    /**
     * Read from the "orderDetailData" extra. Only the ORDER path uses it, and only its first SKU
     * entry supplies version and product id.
     */
    private OrderDetailBean.DataBean orderDetail;

    /**
     * Compared against REQUEST_TYPE label strings, not enum names, so callers must pass the label
     * text exactly.
     */
    private String requestType;
    private String prodId;
    private int version;
    private int classId;
    /**
     * Boxed so that "no lesson count" can be sent as null in the course request.
     */
    private Integer lessonNum;
    //课程列表数据
    UnBuyLessonListCourseBean.DataBean courseData;

    /**
     * Copied from courseData in showUnBuyCourses and read only when the purchase view is tapped on
     * the COURSE path.
     */
    private String courseTitle;
    private String courseLevel;
    private int courseLevelId;

    @BindView(com.norrotia.course.R.id.tv_total_price)
    TextView tvLastPay;

    /**
     * Each constant carries the label string that the "requestType" extra must equal for that path
     * to be chosen.
     */
    public enum REQUEST_TYPE {
        COURSE("课程包列表"),
        ORDER("订单列表");
        private final String value;

        REQUEST_TYPE(String v) {
            this.value = v;
        }

        public String getValue() {
            return value;
        }
    }

    @Override
    protected int getLayoutResId() {
        return com.norrotia.course.R.layout.activity_buy_lesson_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must happen before any FlagHolder event is posted, otherwise
        // onEventMainThread never runs.
        EventBusHelper.registerIfNotRegistered(this);
        initView();
        initData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // With no requestType, nothing is fetched and the loading layout keeps its default
        // configuration.
        if(requestType!=null){
            // The ORDER path also needs an order detail with at least one SKU. Otherwise it falls
            // through, and with an ORDER label no fetch happens.
            if(requestType.equals(REQUEST_TYPE.ORDER.getValue())&&orderDetail!=null&&!CollectionUtils.isEmpty(orderDetail.getSkuInfoList())){
                // Shows lastPay through string concatenation, without the two-decimal format used
                // on the course path.
                tvLastPay.setText("" + orderDetail.getLastPay());
                presenter.fetchUnBuyLessonsInOrder(this,new UnBuyLessonListInOrderReq(orderDetail.getSkuInfoList().get(0).getVersion(),orderDetail.getSkuInfoList().get(0).getProductId()));
            }else if(requestType.equals(REQUEST_TYPE.COURSE.getValue())){
                presenter.fetchUnBuyLessonsInCourse(this,new UnBuyLessonListInCourseReq(classId, lessonNum, prodId));
            }
            // The loading layout is configured and given the reload listener for both paths, and
            // then its status is set to 0.
            mCurLoadingLay.setLoadingConfig(new LoadingConfig.Builder().builder());
            mCurLoadingLay.setOnReloadListener(this);
            mCurLoadingLay.setStatus(0);
        }
    }

    private void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Rows are bound from lessonList. The status codes 1, 2 and 3 choose the hint text, the
        // state label and whether the running indicator is visible.
        adapter = new BaseRecyclerAdapter<UnBuyLessonbean>(lessonList, com.norrotia.course.R.layout.order_lesson_list_item) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, UnBuyLessonbean data, int position) {
                holder.setText2(com.norrotia.course.R.id.tv_lesson_name, data.getLessonTitle());
                holder.setText2(com.norrotia.course.R.id.tv_lesson_time, data.getLessonTime());
                // A status other than 1, 2 or 3 matches no branch, so a recycled row keeps the
                // texts it showed last.
                if(data.getStatus()==1){
                    //未开始
                    holder.setText2(com.norrotia.course.R.id.tv_hint,getResources().getString(com.norrotia.course.R.string.bought_has_lesson_live));
                    holder.setText2(com.norrotia.course.R.id.tv_class_status,"未开始");
                    holder.setVisibility2(com.norrotia.course.R.id.iv_class_running,View.GONE);
                }else if(data.getStatus()==2){
                    //正在直播
                    holder.setText2(com.norrotia.course.R.id.tv_hint,getResources().getString(com.norrotia.course.R.string.bought_has_lesson_live));
                    holder.setText2(com.norrotia.course.R.id.tv_class_status,"课程进行中");
                    holder.setVisibility2(com.norrotia.course.R.id.iv_class_running,View.VISIBLE);
                    // Only the live state loads the animated image into the indicator; the other
                    // states hide it.
                    ImageView iv = (ImageView)holder.findView(com.norrotia.course.R.id.iv_class_running);
                    ImageLoaderUtils.loadGif(BuyLessonListActivity.this,iv,com.norrotia.course.R.drawable.living);
                }else if(data.getStatus()==3){
                    //已结束
                    holder.setText2(com.norrotia.course.R.id.tv_hint,"购买后即可查看回放、做随堂巩固（享受批改）");
                    holder.setText2(com.norrotia.course.R.id.tv_class_status,"已结束");
                    holder.setVisibility2(com.norrotia.course.R.id.iv_class_running,View.GONE);
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs before initData, so the fetch in loadData is started before the adapter is created.
     */
    private void initView() {
        CourseViewUtils.applyStatusBarPadding(this, toolbar);
        toolbarBack(toolbar,"可购买的讲次", com.norrotia.course.R.drawable.icon_back_black);
        // When there is no intent, no presenter is created and loadData never runs, so onReload
        // does nothing.
        if (getIntent() != null) {
            orderDetail = getIntent().getParcelableExtra("orderDetailData");
            requestType = getIntent().getStringExtra("requestType");

            prodId = getIntent().getStringExtra("prodId");
            // A missing classId or version reads as Integer.MIN_VALUE rather than 0.
            classId = getIntent().getIntExtra("classId", Integer.MIN_VALUE);
            version = getIntent().getIntExtra("version", Integer.MIN_VALUE);
            lessonNum = getIntent().getIntExtra("lessonNum", -1);
            // Example: a missing "lessonNum" extra reads as -1 and becomes null, while 12 stays
            // 12.
            lessonNum = (lessonNum==-1)?null:lessonNum;

            // Receives the activity both directly and through a WeakReference.
            presenter = new UnBuyLessonListPresenterImpl(this, new WeakReference<>(this));
            loadData();
        }
    }


    @Override
    public void showUnBuyOrders(UnBuyLessonListOrderBean responseBean) {
        // A null or empty list both lead to status 1 and leave lessonList and the adapter
        // unchanged.
        if (null != responseBean.getData() && !CollectionUtils.isEmpty(responseBean.getData())) {
            lessonList.clear();
            mCurLoadingLay.setStatus(2);
            for (int i = 0; i < responseBean.getData().size(); i++) {
                // Only name, time and status are kept for each row; the rest of each item is
                // dropped.
                lessonList.add(new UnBuyLessonbean(responseBean.getData().get(i).getLessonName(), responseBean.getData().get(i).getLessonTime(), responseBean.getData().get(i).getStatus()));
            }
            adapter.refresh(lessonList);
        } else {
            mCurLoadingLay.setStatus(1);
        }
    }

    @Override
    public void onSuccess(String action) {
        // Sets the same status, -1, as onFailure.
        mCurLoadingLay.setStatus(-1);
    }

    @Override
    public void onFailure(String errMsg) {
        mCurLoadingLay.setStatus(-1);
    }

    @OnClick({com.norrotia.course.R.id.tv_purchase})
    void clickEvent(View view){
        if(view.getId() == com.norrotia.course.R.id.tv_purchase){
            LessonListDiscountBean discountBean = null;
            LessonListDiscountBean.Builder builder = new LessonListDiscountBean.Builder();
            // Throws if requestType is null, because equals is called on it.
            if(requestType.equals(REQUEST_TYPE.COURSE.getValue())){
                if(courseData!=null&&!CollectionUtils.isEmpty(courseData.getLessons())){
                    // Joins the first and last lesson titles into one label. A one-lesson course
                    // uses the same title twice.
                    String unPayLessontitle = getString(com.norrotia.course.R.string.unpay_lesson_title,courseData.getLessons().get(0).getTitle(),
                            courseData.getLessons().get(courseData.getLessons().size()-1).getTitle());
                    discountBean = builder.setCourseLevel(courseLevel)
                            .setCourseTitle(courseTitle)
                            .setCourseLevelId(courseLevelId)
                            .setPaymentId(courseData.getPaymentId())
                            .setSecondSubPaymentId(courseData.getSubPaymentId())
                            .setProdIdList(Arrays.asList(courseData.getProdId()))
                            .setVersionList(Arrays.asList(courseData.getVersion()))
                            .setStatus(2)
                            .setSecondStatus(1)
                            .setLastPay(courseData.getPrice())
                            .setUnPayLessonTitle(unPayLessontitle)
                            .setPaymentType("15")
                            .build();
                }
            } else if(requestType.equals(REQUEST_TYPE.ORDER.getValue())){
                if(orderDetail != null){
                    // Stops with a toast when there is no SKU or when the first SKU lacks a
                    // product id or version, since the request lists below are built from them.
                    if(CollectionUtils.isEmpty(orderDetail.getSkuInfoList())
                            ||orderDetail.getSkuInfoList().get(0).getProductId() == null
                            ||orderDetail.getSkuInfoList().get(0).getVersion() == null
                            ){
                        ToastUtils.showShortToast("数据错误!");
                        return;
                    }

                    // The order values are copied as stored, while the COURSE branch sets fixed
                    // status values and a fixed payment type.
                    discountBean = builder.setCourseLevel(orderDetail.getSkuInfoList().get(0).getCourseLevel())
                            .setCourseLevelId(orderDetail.getSkuInfoList().get(0).getCourseLevelId())
                            .setCourseTitle(orderDetail.getSkuInfoList().get(0).getCourseTitle())
                            .setPaymentId(orderDetail.getPaymentId())
                            .setFirstSubPaymentId(orderDetail.getSubPaymentId())
                            .setSecondSubPaymentId(orderDetail.getSecondSubPaymentId())
                            .setProdIdList(Arrays.asList(orderDetail.getSkuInfoList().get(0).getProductId()))
                            .setVersionList(Arrays.asList(orderDetail.getSkuInfoList().get(0).getVersion()))
                            .setLastPay(orderDetail.getLastPay())
                            .setStatus(orderDetail.getStatus())
                            .setSecondStatus(orderDetail.getSecondStatus())
                            .setMoney(orderDetail.getMoney())
                            .setLastPay(orderDetail.getLastPay())
                            .setUnPayLessonTitle(orderDetail.getUnPayLesson())
                            .setPaymentType(orderDetail.getPaymentType())
                            .build();
                }
            }
            // When neither branch built a bean, for example when courseData has not arrived yet,
            // the bundle carries null under "discountBean".
            Bundle bundle = new Bundle();
            bundle.putParcelable("discountBean",discountBean);
            LessonListWithCouponCodeDialog.showDialog(BuyLessonListActivity.this,bundle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate so the finished activity no longer receives
        // events.
        EventBusHelper.unregisterIfRegistered(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FlagHolder paymentClose) {
        finish();
    }

    @Override
    public void onReload() {
        // The presenter is null only when initView found no intent.
        if(presenter!= null){
            // Both the course path and the order path refetch on reload.
            if(!requestType.equals(REQUEST_TYPE.ORDER.getValue())){
                if(requestType.equals(REQUEST_TYPE.COURSE.getValue())){
                    presenter.fetchUnBuyLessonsInCourse(this,new UnBuyLessonListInCourseReq(classId, lessonNum, prodId));
                }
            }else if(orderDetail!=null&&!CollectionUtils.isEmpty(orderDetail.getSkuInfoList())){
                presenter.fetchUnBuyLessonsInOrder(this,new UnBuyLessonListInOrderReq(orderDetail.getSkuInfoList().get(0).getVersion(),orderDetail.getSkuInfoList().get(0).getProductId()));
            }
        }
    }

    @Override
    public void showUnBuyCourses(UnBuyLessonListCourseBean responseBean) {
        if (null != responseBean.getData()) {
            // Stored so that a later purchase tap can build the discount bean from the same
            // response.
            courseData = responseBean.getData();
            courseTitle = courseData.getCourseTitle();
            courseLevel = courseData.getCourseLevel();
            courseLevelId = courseData.getCourseLevelId();

            // Formats the price with two decimals; for example, 99.5 shows as "99.50".
            tvLastPay.setText(String.format("%.2f", responseBean.getData().getPrice()));
            lessonList.clear();
            mCurLoadingLay.setStatus(2);
            // Unlike the data object, this list is not null-checked before its size is read.
            List<UnBuyLessonListCourseBean.DataBean.Lesson> lessons = responseBean.getData().getLessons();
            for (int i = 0; i < lessons.size(); i++) {
                lessonList.add(new UnBuyLessonbean(lessons.get(i).getTitle(), lessons.get(i).getTime(),lessons.get(i).getStatus()));
            }
            adapter.refresh(lessonList);
        } else {
            mCurLoadingLay.setStatus(1);
        }
    }

}
