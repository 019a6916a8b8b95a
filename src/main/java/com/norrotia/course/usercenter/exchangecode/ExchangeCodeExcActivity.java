/*
 * Screen that lets the user pick one course to redeem with an exchange code. It reads the code and
 * three chosen grade beans from the launching intent, shows their values as a label, and waits for
 * a time segment to be picked. Each segment pick reloads page 1 of matching courses through the
 * presenter, and load-more fetches further pages. The presenter answers through showTimeSegments,
 * showSelectCourses and showExchangeResult. One selected row, tracked by selectedPosition, enables
 * the next button, which builds and submits the redemption request.
 */
package com.norrotia.course.usercenter.exchangecode;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.utils.AppInfoUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.base.widget.customview.ButtonBgAlpha;
import com.norrotia.course.R;
import com.norrotia.course.salesservice.bean.SelectCourse;
import com.norrotia.course.salesservice.config.SalesServiceConfigB;
import com.norrotia.course.usercenter.account2.UserCenterView;
import com.norrotia.course.usercenter.bean.RequestSureExcCourseBean;
import com.norrotia.course.usercenter.bean.SureExcCourseBean;
import com.norrotia.course.usercenter.bean.TimeSegmentBean;
import com.norrotia.course.usercenter.bean.UserCenterGradeBean;
import com.norrotia.course.usercenter.presenter.CourseExchangePresenter;
import com.norrotia.course.usercenter.presenter.UserCenterPresenterImpl;
import com.norrotia.course.usercenter.widget.TimeSegmentView;
import com.norrotia.libprotocol.common.AgentConstant;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/usercenter/ExchangeCodeExcActivity")
public class ExchangeCodeExcActivity extends BaseActivity implements UserCenterView, View.OnClickListener, TimeSegmentView.OnSegmentClickListener {

    private Toolbar toolbar;
    private TextView gradeText;
    private TimeSegmentView timeSegmentView;
    private RecyclerView courseRecyclerView;
    private RelativeLayout emptyLayout;
    private TextView emptyMessage;
    private ExchangeCodeExcAdapter adapter;
    private ButtonBgAlpha nextButton;
    private SmartRefreshLayout refreshLayout;
    /**
     * Read from the intent. It stays null if the extra is absent and is then sent as-is in the
     * request.
     */
    private String exchangeCode = null;

    private static final int PAGE_SIZE = 20;
    private CourseExchangePresenter presenter;

    /**
     * Backing list shared with the adapter by reference. It is mutated in place and followed by
     * notify calls rather than replaced.
     */
    private ArrayList<SelectCourse> courses = new ArrayList<>();
    /**
     * -1 means nothing is selected. Otherwise it is an index into courses whose item has its
     * select flag set.
     */
    private int selectedPosition = -1;

    private UserCenterGradeBean gradeOne;
    private UserCenterGradeBean gradeTwo;
    private UserCenterGradeBean gradeThree;
    private TimeSegmentBean selectedSegment;

    /**
     * One-based number of the last requested page, reset to 1 on each segment pick.
     */
    private int pageIndex = 1;


    //兑换成功提示
    private void showSuccessDialog(){
        // The right button opens the main screen with current_position 2 in the bundle, then posts
        // a SalesServiceConfigB event on the default EventBus.
        new AlertFragmentDialog.Builder(this).setTitle("兑换成功")
                .setTitleBold(true)
                .setContent("已添加至我的课程，可前往查看")
                .setContentBold(true)
                .setContentColor(R.color.black_333)
                .setCancel(true)
                .setFixedWidth(true)
                .setRightBtnText("立即查看")
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("current_position", 2);
                        ARouter.getInstance()
                                .build("/framework/MainActivity")
                                .with(bundle)
                                .navigation();
                        EventBus.getDefault().post(new SalesServiceConfigB());
                    }
                })
                .build();
    }

    private void initData() {
        // Any failure reading the extras is swallowed and leaves the affected fields null. Later
        // null checks on the grades then block every course request.
        try {
            gradeOne = (UserCenterGradeBean) getIntent().getSerializableExtra(ExchangeCodeGradeActivity.GRADE_TAG);
            gradeTwo = (UserCenterGradeBean) getIntent().getSerializableExtra(ExchangeCodeGradeActivity.SUBJECT_TAG);
            gradeThree = (UserCenterGradeBean) getIntent().getSerializableExtra(ExchangeCodeGradeActivity.TEXTBOOK_TAG);
            exchangeCode = getIntent().getStringExtra("exc_code");
        } catch (Exception e) {

        }
        // Joins whichever grade values are present, each followed by a space; for example, values
        // A, B and C give "A B C ". A missing bean is simply skipped.
        StringBuilder builder = new StringBuilder();
        if (gradeOne != null) {
            builder.append(gradeOne.getValue());
            builder.append(" ");
        }
        if (gradeTwo != null) {
            builder.append(gradeTwo.getValue());
            builder.append(" ");
        }
        if (gradeThree != null) {
            builder.append(gradeThree.getValue());
            builder.append(" ");
        }
        gradeText.setText(builder.toString());

        List<TimeSegmentBean> times = new ArrayList<>();

        timeSegmentView.setTitle("选择上课时段");
        timeSegmentView.setTitleSize(18);
        // Starts with an empty segment list, which showTimeSegments replaces when the presenter
        // delivers data.
        timeSegmentView.setList(times);
        timeSegmentView.setOnclickCallBack(this);

        adapter = new ExchangeCodeExcAdapter(courses);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores positions past the end of courses, for example a click arriving after
                // the list shrank.
                if (position >= courses.size()) return;
                if (view.getId() == R.id.iv_select) {
                    // Single-choice toggle: tapping the selected row clears the selection, and
                    // tapping another row first clears the old one, so at most one item is
                    // flagged. For example, with row 2 selected, tapping row 5 unflags 2, flags 5
                    // and refreshes both rows.
                    if (selectedPosition == position) {
                        courses.get(position).setSelect(false);
                        selectedPosition = -1;
                        adapter.notifyItemChanged(position);
                    } else {
                        if(selectedPosition != -1){
                            courses.get(selectedPosition).setSelect(false);
                            adapter.notifyItemChanged(selectedPosition);
                        }
                        selectedPosition = position;
                        courses.get(selectedPosition).setSelect(true);
                        adapter.notifyItemChanged(selectedPosition);
                    }
                    // The next button follows the selection state after every toggle.
                    setNextEnabled(selectedPosition != -1);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position >= courses.size()) return;
                // A plain row tap opens the course intro page with the course's version and
                // product id and leaves the selection unchanged.
                ARouter.getInstance()
                        .build("/homepage/CourseIntroActivity")
                        .withInt("version", courses.get(position).getProdVersion())
                        .withString("prodId", courses.get(position).getProdId())
                        .navigation();
            }
        });
        courseRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        courseRecyclerView.setAdapter(adapter);

        presenter.updateCourse(null);
        // Pull-to-refresh is off, so the list is reloaded only by picking a segment and extended
        // only by load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more does nothing until all three grades and a segment exist. Otherwise it
                // advances the page, keeps it at least 1, and requests it with the same filters;
                // for example, after page 1 it asks for page 2 with PAGE_SIZE 20.
                if (gradeOne == null || gradeTwo == null || gradeThree == null || selectedSegment == null) return;
                pageIndex++;
                if (pageIndex < 1) {
                    pageIndex = 1;
                }
                presenter.exchangeCourse(pageIndex, PAGE_SIZE, String.valueOf(gradeOne.getCode()), String.valueOf(gradeTwo.getCode()),
                        String.valueOf(gradeThree.getCode()), String.valueOf(selectedSegment.getId()));
            }
        });


    }

    private void initView() {
        toolbar = (Toolbar) findViewById(com.norrotia.libpro.R.id.toolbar);
        gradeText = ((TextView) findViewById(R.id.iv_select));
        timeSegmentView = (TimeSegmentView) findViewById(R.id.view_timeseg);
        courseRecyclerView = (RecyclerView) findViewById(R.id.courseRecycleView);
        nextButton = (ButtonBgAlpha) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        emptyLayout = findViewById(R.id.rl_empty);
        emptyMessage = findViewById(R.id.tv_msg);
        refreshLayout = findViewById(R.id.refresh_layout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Requires a valid selection. The bounds check covers a list that shrank after the
                // row was picked.
                if (selectedPosition != -1 && selectedPosition < courses.size()) {
                    if (presenter != null) {
                        AgentConstant.onEventNormal("my_course_exchange_exchange_next_exchange_course");
                        SelectCourse course = courses.get(selectedPosition);
                        RequestSureExcCourseBean requestSureExcCourseBean = new RequestSureExcCourseBean();
                        // Order type 0, payment type 99 and product type 2 are fixed values passed
                        // through unchanged.
                        requestSureExcCourseBean.setCreateOrderType(0);
                        requestSureExcCourseBean.setPaymentType(99);
                        RequestSureExcCourseBean.PartnerBean partnerBean = new RequestSureExcCourseBean.PartnerBean();
                        // The partner key and code are looked up from the app's channel metadata
                        // under the name UMENG_CHANNEL.
                        partnerBean.setKey(AppInfoUtils.getChannelSign(this, "UMENG_CHANNEL"));
                        partnerBean.setCode(AppInfoUtils.getChannelId(this, "UMENG_CHANNEL"));
                        requestSureExcCourseBean.setPartner(partnerBean);
                        requestSureExcCourseBean.setExchangeCode(exchangeCode);

                        // The product list always holds exactly one entry: the selected course,
                        // with its version converted to a string and its start time used as the
                        // course time.
                        List<RequestSureExcCourseBean.ProdDtoListBean> prodDtoListBeans = new ArrayList<>();
                        RequestSureExcCourseBean.ProdDtoListBean prodDtoListBean = new RequestSureExcCourseBean.ProdDtoListBean();
                        prodDtoListBean.setProdId(course.getProdId());
                        prodDtoListBean.setVersion(String.valueOf(course.getProdVersion()));
                        prodDtoListBean.setProdType(2);
                        prodDtoListBean.setCourseTime(course.getStartTime());
                        prodDtoListBeans.add(prodDtoListBean);

                        requestSureExcCourseBean.setProdDtoList(prodDtoListBeans);

                        presenter.submitExchange(requestSureExcCourseBean);

                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_exchangecode_exchange;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initData, which writes to them, and the presenter must exist
        // before initData calls updateCourse.
        initView();
        toolbarBack(toolbar, "课程兑换");
        presenter = new UserCenterPresenterImpl(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // reload is called on the presenter, but the reference itself is kept.
        if (presenter != null) {
            presenter.reload();
        }
    }

    /**
     * This screen does not use the grade callbacks from the shared view interface.
     */
    @Override
    public void showGrades(List<UserCenterGradeBean> grades) {

    }

    @Override
    public void showGradesForUpdate(List<UserCenterGradeBean> grades) {

    }

    @Override
    public void showGradesByType(List<UserCenterGradeBean> grades) {

    }

    @Override
    public void showTimeSegments(List<TimeSegmentBean> times) {
        // A null list is ignored, so the current segments stay on screen.
        if (timeSegmentView == null) return;
        if (times != null) {
            timeSegmentView.setList(times);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void setNextEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
        // The disabled state is also shown as 30% opacity.
        nextButton.setAlpha(enabled ? 1f : 0.3f);
    }

    @Override
    public void showExchangeResult(PelleMexBaseResponseBean<SureExcCourseBean> result) {
        // Success opens the success dialog, a failed response shows the server's message, and a
        // null response shows a fixed failure toast.
        if (result != null) {
            if (result.isSuccess()) {
                showSuccessDialog();
            } else {
                showToast(result.getMessage());
            }
        } else {
            showToast("兑换失败！");
        }
    }

    @Override
    public void showSelectCourses(List<SelectCourse> selectCourses, boolean noMoreData) {
        if (refreshLayout != null) {
            // Ends the load-more spinner before the list is touched, whatever the result.
            refreshLayout.finishLoadMore(true);
        }
        // Page 1 replaces the list, and later pages append to it.
        if (pageIndex == 1) {
            courses.clear();
        }
        courses.addAll(selectCourses);
        // Checks the combined list, so an empty later page keeps the rows already shown.
        if (courses.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            courseRecyclerView.setVisibility(View.GONE);
            emptyMessage.setText("暂无课程");
        } else {
            emptyLayout.setVisibility(View.GONE);
            courseRecyclerView.setVisibility(View.VISIBLE);
            try {
                if (pageIndex == 1) {
                    // Only a fresh first page scrolls back to the top.
                    courseRecyclerView.scrollToPosition(0);
                }
            } catch (Throwable e) {
            }
            adapter.notifyDataSetChanged();
        }

        // An empty page steps pageIndex back, so the next load-more asks for the same page again.
        // For example, if page 3 comes back empty, pageIndex returns to 2 and the next load-more
        // requests 3 again.
        if (selectCourses.size() == 0) {
            pageIndex--; //返回没有数据，页码往前调
        }

        // Load-more is closed only when the page came back short (under 20) and the presenter also
        // reports no more data.
        if (selectCourses.size() < PAGE_SIZE && noMoreData) {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onSegmentClick(TimeSegmentBean bean, int position, String key) {
        // The segment is stored before the grade check. If any grade is missing, nothing is
        // requested.
        selectedSegment = bean;
        if (gradeOne == null || gradeTwo == null || gradeThree == null || selectedSegment == null)
            return;
        // A new segment restarts at page 1, so the next response replaces the list. The selection
        // is dropped and the next button disabled because the old rows are about to go.
        pageIndex = 1;
        presenter.exchangeCourse(pageIndex, PAGE_SIZE,
                String.valueOf(gradeOne.getCode()),
                String.valueOf(gradeTwo.getCode()),
                String.valueOf(gradeThree.getCode()),
                String.valueOf(selectedSegment.getId()));
        setNextEnabled(false);
        selectedPosition = -1;
    }

    private void showToast(String msg) {
        ToastUtils.showLongToast(msg);
    }
}
