/*
 * Lists a class's phase evaluations. onCreate sets up the toolbar and puts the loading layout into
 * its loading state, then builds the list and starts the first request. The request takes the
 * class and product ids from the launching intent. Its result drives the loading layout and the
 * refresh header: data goes to the adapter, while an empty or missing list and an error each show
 * their own state. Pull-to-refresh and the loading layout's reload both go through onReload to
 * repeat the same request.
 */
package com.norrotia.course.mycourse;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.widget.customview.loadview.LoadingConfig;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.mycourse.adapter.AiEvaluateCourseAdapter;
import com.norrotia.course.mycourse.bean.ResponseCourseExam;
import com.norrotia.course.util.ToolbarUtils;
import com.norrotia.libpro.R;

import java.util.List;

@Route(path = "/mycourse/AiPhaseExmListActivity", extras = 1)
public class AiPhaseExmListActivity extends BaseActivity implements LoadingLayout.onReloadListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_line)
    View toolbarLine;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.cur_loading_lay)
    LoadingLayout mCurLoadingLay;
    /**
     * These are the intent keys read by getProdId and getClassId; the product id must be put as a
     * String and the class id as an int.
     */
    public static final String EXTRA_PROD_ID = "BD_KEY_PROD_ID";
    public static final String EXTRA_CLASS_ID = "BD_KEY_CLASS_ID";
    private AiEvaluateCourseAdapter adapter;


    @Override
    protected int getLayoutResId() {
        return com.norrotia.course.R.layout.activity_ai_phase_exm_list;
    }


    //加载阶段测评列表数据
    private void loadExamList() {
        // doCompleted does nothing because every outcome is handled in doNext or doError. The
        // returned disposable is registered with the base activity's subscription container below.
        io.reactivex.disposables.Disposable disposable = CourseApi.queryCourseExam(getApplication(), getClassId(), getProdId(), new ApiObserver<ResponseCourseExam>() {

            @Override
            public void doNext(ResponseCourseExam responseObj) {
                List<ResponseCourseExam.DataBean> list = responseObj.getData();
                // A null list and an empty list are treated alike and show the empty state, not
                // the error state.
                if (null == list || list.isEmpty()) {
                    showLoadResult(false);
                    return;
                }
                showExamList(list);
            }


            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable e) {
                showLoadResult(true);
            }
        });
        getSubscription().add(disposable);
    }

    private void showExamList(List<ResponseCourseExam.DataBean> list) {
        if (mCurLoadingLay != null) {
            // 2: content loaded
            mCurLoadingLay.setStatus(2);
        }
        // Both this method and showLoadResult end the refresh, so a pull-to-refresh stops on data,
        // on an empty result and on an error.
        finishRefreshing();

        if (adapter != null) {
            adapter.setData(list);
        }
    }

    //更新下加载结果
    private void showLoadResult(boolean isError) {
        if (mCurLoadingLay != null) {
            // -1: error, 1: empty
            mCurLoadingLay.setStatus(isError ? -1 : 1);
        }
        finishRefreshing();
    }

    private void finishRefreshing() {
        if (smartRefreshLayout != null)
            smartRefreshLayout.finishRefresh();
    }


    private String getProdId() {
        return getIntent().getStringExtra(EXTRA_PROD_ID);
    }

    private int getClassId() {
        // Returns -1 when the intent carries no class id, and that -1 is passed as is to
        // queryCourseExam.
        return getIntent().getIntExtra(EXTRA_CLASS_ID, -1);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // initView runs first so the loading state is set before setupList starts the request.
        setupList(savedInstanceState);
    }

    private void initView() {
        ToolbarUtils.initToolbar(this, toolbar);
        toolbarBack(toolbar, "阶段测评", com.norrotia.course.R.drawable.icon_return);
        toolbarLine.setVisibility(View.VISIBLE);

        LoadingConfig loadingConfig = new LoadingConfig.Builder().builder();
        mCurLoadingLay.setLoadingConfig(loadingConfig);
        mCurLoadingLay.setOnReloadListener(this);
        // 0: loading
        mCurLoadingLay.setStatus(0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // The adapter's data is dropped after the base class's onDestroy; the null check
            // covers the case where setupList never created it.
            adapter.clearData();
        }
        clearRefreshAnimation();
    }

    private void clearRefreshAnimation() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onReload() {
        loadExamList();
    }


    //初始化列表数据
    private void setupList(Bundle savedInstanceState) {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplication()));
        adapter = new AiEvaluateCourseAdapter();
        recyclerView.setAdapter(adapter);
        // A pull only calls onReload, so it repeats loadExamList with the same intent ids and has
        // no separate path.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                onReload();
            }
        });
        // This is the first load; later loads come only from a pull or a reload.
        loadExamList();
    }
}
