/*
 * Shows the details of a course change for one original purchase. initView binds the views, reads
 * the payment id, product id and version from the launching intent, and sets up the loading layout
 * and list adapter. initListeners shows the loading state and asks the presenter for the details,
 * so it relies on initView having run first. The presenter answers through
 * showChangeCourseDetails, which turns each entry into a CourseInfoConfig for the shared list, or
 * through onChangeCourseError. A retry from the error view runs initListeners again with the same
 * ids.
 */
package com.norrotia.course.salesservice;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.base.mvpbase.BaseProxyMvpActivity;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.CourseInfoConfig;
import com.norrotia.base.widget.customview.loadview.LoadingConfig;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.course.salesservice.adapter.CourseDetailAdapter;
import com.norrotia.course.salesservice.bean.ChangeCourseDetailBean;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libpro.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * 调课详情
 */
public class ChangeCourseDetailActivity extends BaseProxyMvpActivity<ChangeCourseDetailPresenter> implements ChangeCourseContract.ChangeCourseView {
    private View toolbarLine;
    private Toolbar toolbar;
    private LoadingLayout loadingLayout;
    private RecyclerView recyclerView;

    private CourseDetailAdapter courseDetailAdapter;
    /**
     * These three values identify the original purchase and are passed unchanged to the presenter
     * on every load and reload.
     */
    private String originalPaymentId;
    private String originalProdId;
    private int originalProdVersion;
    /**
     * Handed to courseDetailAdapter by reference, so entries appended in showChangeCourseDetails
     * appear once notifyDataSetChanged runs.
     */
    private ArrayList<CourseInfoConfig> courseInfoList = new ArrayList<>();


    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbarLine = findViewById(R.id.toolbar_line);
        loadingLayout = findViewById(R.id.loading_layout);
        recyclerView = findViewById(com.norrotia.course.R.id.rv_change_course_detail);
    }

    private void initData() {
        CourseViewUtils.applyStatusBarPadding(this, toolbar);
        toolbarBack(toolbar, "调课详情", com.norrotia.course.R.drawable.icon_return);
        toolbarLine.setVisibility(View.VISIBLE);
        originalPaymentId = getIntent().getStringExtra("originalPaymentId");
        originalProdId = getIntent().getStringExtra("originalProdId");
        // The version falls back to 0 when the extra is absent, while the two string extras come
        // back as null.
        originalProdVersion = getIntent().getIntExtra("originalProdVersion", 0);

        // Separate layouts for the error and empty states; this class itself only ever sets
        // loading (0), success (2) and error (-1).
        loadingLayout.setLoadingConfig(new LoadingConfig.Builder()
                .errorViewId(com.norrotia.course.R.layout.lay_loading_network_fail_normal)
                .emptyViewId(com.norrotia.course.R.layout.lay_loading_empty_lesson)
                .builder());
        loadingLayout.setOnReloadListener(new LoadingLayout.onReloadListener() {
            @Override
            public void onReload() {
                initListeners();
            }
        });
        // The adapter is created with the still-empty list and filled later, when data arrives.
        courseDetailAdapter = new CourseDetailAdapter(courseInfoList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(courseDetailAdapter);
    }

    @Override
    public void initPresenter() {
        presenter.attachView(this);
    }

    @Override
    public void initListeners() {
        // loading
        loadingLayout.setStatus(0);
        // With no presenter the request is skipped and the layout stays in its loading state.
        if (presenter != null) {
            // The returned subscription is added to the activity's subscription container so that
            // it is tracked with its other requests.
            getSubscription().add(presenter.loadChangeCourseDetail(this, originalPaymentId, originalProdId, originalProdVersion));
        }
    }

    @Override
    public void onChangeCourseError(String error) {
        ToastUtils.showShortToast(error);
        // error
        loadingLayout.setStatus(-1);
    }

    @Override
    public void showChangeCourseDetails(ArrayList<ChangeCourseDetailBean> data) {
        // At least one entry is required; a null or empty list shows the error
        // state.
        if (data != null && data.size() > 0) {
            // success
            loadingLayout.setStatus(2);
            for (ChangeCourseDetailBean bean : data) {
                // An entry without product detail still adds a blank config, so the list keeps one
                // row for each returned entry.
                if (bean.getProdDetail() == null) {
                    CourseInfoConfig config = new CourseInfoConfig();
                    courseInfoList.add(config);
                    continue;
                }
                // Course time joins the intro and lesson count, so an intro "Weekend class" with
                // count 12 becomes "Weekend class · 共12讲"; every row is marked as not bought.
                CourseInfoConfig config = new CourseInfoConfig()
                        .setCourseName(bean.getProdDetail().getCourseTitle())
                        .setClassType(bean.getProdDetail().getClassType())
                        .setSubjectName(bean.getProdDetail().getSubject())
                        .setCourseTime(bean.getProdDetail().getCourseIntro() + " · 共" + bean.getProdDetail().getCourseCount() + "讲")
                        .setTeacherName(bean.getProdDetail().getTeacherName())
                        .setTutorName(bean.getProdDetail().getTutorName())
                        .setTeacherAvatar(bean.getProdDetail().getTeacherAvatar())
                        .setTutorAvatar(bean.getProdDetail().getTutorAvatar())
                        .setCourseLevel(bean.getProdDetail().getCourseLevel())
                        .setEdition(bean.getProdDetail().getEdition())
                        .setGrindingScenario(bean.getProdDetail().getGrindingScenario())
                        .setCourseMark(String.valueOf(bean.getProdDetail().getCourseMark()))
                        .setBought(false);
                courseInfoList.add(config);
            }
            // Order number and exchange time are taken only from the first entry, even when
            // several entries are returned.
            courseDetailAdapter.setOrderNo("订单号：" + data.get(0).getPaymentId());
            // Month and day are not zero-padded, so month 3 and day 5 print as 3 and 5 rather than
            // 03 and 05.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
            String courseTime = TimeFormatUtils.formatDate(data.get(0).getExchangeTime(), sdf);
            courseDetailAdapter.setCourseTime("换课时间：" + courseTime);
            courseDetailAdapter.notifyDataSetChanged();
        } else {
            // error
            loadingLayout.setStatus(-1);
        }
    }


    @Override
    protected int getLayoutResId() {
        return com.norrotia.course.R.layout.activity_change_course_detail;
    }

    @Override
    public void initView() {
        // Views must be bound before initData, which configures them.
        bindViews();
        initData();
    }

    /**
     * Left empty: this screen reports progress and errors through loadingLayout, and through a
     * toast in onChangeCourseError.
     */
    @Override
    public void showMessage(@NotNull String message) {

    }

    @Override
    public void showErrorMessage(@NotNull String errorKind, @NotNull String errorMessage) {

    }

    @Override
    public void stopLoading() {

    }
}
