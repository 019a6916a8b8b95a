/*
 * Shows the courses of one payment that have no logistics record, loaded by NoLogisticPresenter
 * and drawn by a NoLogisticAdapter in a RecyclerView. launch routes here with the payment id as an
 * extra, initView reads it back and wires the list and refresh button, and initListeners asks the
 * presenter to load. The presenter answers through showNoLogisticCourses or showEmptyState, which
 * switch between the content container and the error view. Tapping the contact text, or a granted
 * result for request code 200, calls customer service through CustomerServiceUtils.
 */
package com.norrotia.course.messagecenter.logistic;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.base.mvpbase.BaseProxyMvpActivity;
import com.norrotia.base.utils.HighlightBuilder;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.widget.customview.ButtonBgColor;
import com.norrotia.base.widget.customview.recyclerview.decoration.SpacesItemDecoration;
import com.norrotia.course.R;
import com.norrotia.course.messagecenter.presenter.NoLogisticPresenter;
import com.norrotia.course.messagecenter.adapter.NoLogisticAdapter;
import com.norrotia.course.messagecenter.bean.NoLogisticCourseBean;
import com.norrotia.course.messagecenter.view.NoLogisticCourseView;
import com.norrotia.course.util.CustomerServiceUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The route path must stay equal to the string built in launch, or navigation finds no target.
 */
@Route(path = "/logistic/NoLogisticActivity")
public class NoLogisticActivity extends BaseProxyMvpActivity<NoLogisticPresenter> implements NoLogisticCourseView {
    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_refresh)
    ButtonBgColor btnRefresh;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.view_error)
    View viewError;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.tv_contact)
    TextView tvContact;

    /**
     * Set from the launch extra in initView; stays null when there is no intent or no extra, and
     * is passed to the presenter as is.
     */
    private String paymentId;
    /**
     * Created once in initView and attached to the RecyclerView there; showNoLogisticCourses only
     * swaps its data.
     */
    private NoLogisticAdapter adapter;

    /**
     * 拨打客服电话
     */
    private void dialServiceLine() {
        CustomerServiceUtils.callCustomerIfAllowed(this);
    }

    public static void launch(String paymentId) {
        Bundle bundle = new Bundle();
        // The key "paymentId" must match the one read back in initView.
        bundle.putString("paymentId", paymentId);
        //跳转路由
        ARouter.getInstance().build("/logistic/NoLogisticActivity").with(bundle).navigation();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_no_logistic;
    }

    @Override
    public void initData3() {
        // Registers this activity as the view the presenter reports results to.
        presenter.attachView(this);
    }

    @Override
    public void initListeners() {
        //获取无物流课程
        presenter.loadNoLogisticCourses(this, paymentId);
    }

    @Override
    public void showNoLogisticCourses(List<NoLogisticCourseBean> courseBeans) {
        //显示出来
        llContainer.setVisibility(View.VISIBLE);
        viewError.setVisibility(View.GONE);
        // Colours characters from index 12 to 16 of the contact string with the ARGB value
        // #FF6FB2FF; changing the text of that string resource means adjusting these offsets.
        SpannableString ss = HighlightBuilder.colorRange(getResources().getString(R.string.no_logistic_contact), Color.parseColor("#FF6FB2FF"), 12, 16);
        tvContact.setText(ss);
        // Set again on every successful load, replacing the previous listener rather than adding
        // another.
        tvContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拨打客服电话
                dialServiceLine();
            }
        });
        //更新布局
        adapter.setNewData(courseBeans);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            paymentId = intent.getStringExtra("paymentId");
        }
        adapter = new NoLogisticAdapter(R.layout.no_logistic_course_info_item);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initListeners();
            }
        });
        viewError.setVisibility(View.GONE);
        toolbarBack(toolbar, "无物流课程");
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new SpacesItemDecoration(0, ScreenUtils.dpToPx(15.0F), getResources().getColor(R.color.color_FFF6F6F6)));
        recycleView.setAdapter(adapter);
    }

    /**
     * 显示空状态
     */
    @Override
    public void showEmptyState() {
        llContainer.setVisibility(View.GONE);
        viewError.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through NoLogisticActivity_ViewBinding; any code that reads
        // those fields depends on this having run.
        ButterKnife.bind(this);
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showMessage(@NotNull String message) {

    }

    @Override
    public void showErrorMessage(@NotNull String title, @NotNull String detailMsg) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results are empty when a permission request is cancelled, so the length check
        // keeps grantResults[0] from throwing; only request code 200 with its first permission
        // granted retries the call.
        if (requestCode == 200
                && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dialServiceLine();
            }
        }
    }
}
