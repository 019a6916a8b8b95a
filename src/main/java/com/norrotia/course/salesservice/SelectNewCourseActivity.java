/*
 * Lets a user pick replacement courses for an exchange and submit them. Intent extras name the
 * original product, version and payment. The presenter loads the course detail and returns rows
 * through showWholeCourses, which fills allCourses and shows the first pair in displayedCourses.
 * Tapping an empty slot either opens a selection dialog or first runs a conflict check;
 * requestCourseExchange then asks the presenter to exchange, and updateCourseSlot fills the slot,
 * possibly after a time-conflict prompt. Deletes and confirmed exchange failures reset rows from
 * the row before them, the next button submits every displayed row, and a CloseAfterSaleEvent
 * finishes the screen.
 */
package com.norrotia.course.salesservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.norrotia.base.mvpbase.BaseProxyMvpActivity;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.base.widget.customview.ButtonBgAlpha;
import com.norrotia.base.widget.customview.ImageViewBgAlpha;
import com.norrotia.base.widget.customview.loadview.LoadingConfig;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.course.homepage.bean.response.ResponseCourseIntroBean;
import com.norrotia.course.salesservice.adapter.SelectNewWholeCourseAdapter;
import com.norrotia.course.salesservice.bean.ChangeCourseDetailV2Bean;
import com.norrotia.course.salesservice.bean.ChangeCourseRule;
import com.norrotia.course.salesservice.bean.CheckConflictBean;
import com.norrotia.course.salesservice.bean.CourseBean;
import com.norrotia.course.salesservice.bean.ExchangeCourseBean;
import com.norrotia.course.salesservice.bean.SelectCourse;
import com.norrotia.course.salesservice.bean.SelectGradeSubjectBean;
import com.norrotia.course.salesservice.bean.WholeCourseBean;
import com.norrotia.course.salesservice.config.CloseAfterSaleEvent;
import com.norrotia.course.salesservice.dialog.ChangeCourseRuleDialog;
import com.norrotia.course.salesservice.dialog.CourseDetailDialog;
import com.norrotia.course.salesservice.dialog.SelectGradeAndSubjectDialog;
import com.norrotia.course.salesservice.dialog.SelectNewCourseDialog;
import com.norrotia.course.usercenter.chat.SobotChatLauncher;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libpro.R;
import com.norrotia.libprotocol.common.AgentConstant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 换课
 */

public class SelectNewCourseActivity extends BaseProxyMvpActivity<ChangeCoursePresenter> implements View.OnClickListener, ChangeCourseContract2.ChangeCourseContractView {
    private Toolbar toolbar;
    private View toolbarLine;
    private RecyclerView courseRecyclerView;
    private ButtonBgAlpha nextButton;
    private ImageViewBgAlpha menuIcon;
    private SelectNewWholeCourseAdapter wholeCourseAdapter;
    /**
     * Rows the adapter shows. They start as the first two of allCourses, and because addAll copies
     * references, editing a row here also edits that same row in allCourses.
     */
    private ArrayList<WholeCourseBean> displayedCourses = new ArrayList<>();
    /**
     * Every row from the last detail load. Even and odd indices are walked separately by the
     * step-2 loops in this class.
     */
    private ArrayList<WholeCourseBean> allCourses = new ArrayList<>();
    private SelectGradeAndSubjectDialog gradeSubjectDialog;
    private SelectNewCourseDialog selectNewCourseDialog;
    private LoadingLayout loadingLayout;
    private String originalProdId;
    private int originalProdVersion;
    private String originalPaymentId;
    /**
     * Rules from the last detail response. The dialogs and the submit read it, so showWholeCourses
     * must have set it before they run.
     */
    private ChangeCourseDetailV2Bean courseDetail;
    //当前选择的周期
    private int masterCoursePeriod = -1;
    /**
     * Choice index reported by the last confirming dialog. The value 2 makes requestCourseExchange
     * send each even row's product and makes updateCourseSlot expand the list to all rows.
     */
    private int selectedIndex;

    /**
     * setupViews must run first because initData configures the toolbar, menu icon and list that
     * it looks up.
     */
    @Override
    public void initView() {
        setupViews();
        initData();
    }

    private void setupViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbarLine = findViewById(R.id.toolbar_line);
        courseRecyclerView = findViewById(com.norrotia.course.R.id.rv_select_new_course);
        nextButton = findViewById(com.norrotia.course.R.id.btn_next);
        nextButton.setOnClickListener(this);
        loadingLayout = findViewById(R.id.loading_layout);
        menuIcon = findViewById(R.id.toolbar_menu);
        menuIcon.setOnClickListener(this);
    }

    /**
     * Sets the loading layout to status 0 and asks the presenter for the course detail. The answer
     * comes back through showWholeCourses or showCourseListError, and the reload listener calls
     * this method again after an error.
     */
    private void requestChangeCourseDetail() {
        loadingLayout.setStatus(0);
        if (presenter != null) {
            getSubscription().add(presenter.loadCourseDetailV2(this, originalPaymentId, originalProdId, originalProdVersion));
        }
    }

    /**
     * Shown when the chosen slot has no exchanges left: minRemainNum for rule tag 1, the course's
     * own remainNum otherwise.
     */
    private void showNoMoreChangeDialog() {
        new AlertFragmentDialog.Builder(this)
                .setContent("当前课程剩余0次换课机会，暂不支持换课")
                .setContentColor(com.norrotia.course.R.color.color_333333)
                .setContentBold(true)
                .setCancel(false)
                .setFixedWidth(true)
                .setRightBtnText("我知道了")
                .build();
    }


    @Override
    public void initPresenter() {
        // Attaching the view lets the presenter deliver its results to the show callbacks below.
        presenter.attachView(this);
    }


    @Override
    public void initListeners() {
        requestChangeCourseDetail();
    }

    /**
     * Registers with EventBus only once, matching the guarded unregister in onDestroy. It then
     * reads the original product id, version (0 if absent) and payment id from the intent, and
     * wires the adapter and the reload behaviour.
     */
    private void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        CourseViewUtils.applyStatusBarPadding(this, toolbar);
        toolbarBack(toolbar, "换课", com.norrotia.course.R.drawable.icon_return);
        toolbarLine.setVisibility(View.VISIBLE);
        menuIcon.setVisibility(View.VISIBLE);
        menuIcon.setImageResource(com.norrotia.course.R.drawable.icon_kefu);
        originalProdId = getIntent().getStringExtra("originalProdId");
        originalProdVersion = getIntent().getIntExtra("originalProdVersion", 0);
        originalPaymentId = getIntent().getStringExtra("originalPaymentId");
        wholeCourseAdapter = new SelectNewWholeCourseAdapter(displayedCourses);
        wholeCourseAdapter.setListener(new SelectNewWholeCourseAdapter.OnCourseActionListener() {
            @Override
            public void onCourseSelected(int position) {
            }
            // A delete from the adapter counts as dropping the linked courses only for row 1 when
            // more than two rows are shown; for example, with 4 rows, position 1 gives true and
            // position 3 gives false.
            @Override
            public void onCourseDeleted(int position) {
                // 课程删除回调
                showDeleteCourseDialog(displayedCourses.size() > 2 && position == 1, position);
            }
            @Override
            public void onCourseDetailClick(String prodId, int position) {
                // The loading dialog is opened before the request, so the callback that answers it
                // has to dismiss it.
                if (presenter != null) {
                    showLoadingDialog();
                    getSubscription().add(presenter.loadExchangeCourses(prodId, position));
                }
            }
        });
        wholeCourseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // Positions that hold no item are ignored.
                WholeCourseBean item = (WholeCourseBean) adapter.getItem(i);
                if (item == null) {
                    return;
                }
                int id = view.getId();
                if (id == com.norrotia.course.R.id.change_course_empty_bg_v) {//选择课程
                    // Acts only when the slot shows exactly one course. That course's rule tag
                    // decides between the direct selection dialog and the conflict check.
                    if (null != presenter && item.getShowSelectCourseList().size() == 1) {
                        int courseRuleTag = item.getShowSelectCourseList().get(0).getCourseRuleTag();
                        CourseBean bean = item.getShowSelectCourseList().get(0).getCourseBean();
                        if (courseRuleTag == 1) {
                            if (item.getMinRemainNum() == 0) {
                                showNoMoreChangeDialog();
                            } else {
                                // Any earlier selection dialog is dismissed first, so that only
                                // one instance is held in the field and tied to the callback.
                                if (selectNewCourseDialog != null) {
                                    selectNewCourseDialog.dismiss();
                                    selectNewCourseDialog = null;
                                }
                                selectNewCourseDialog = new SelectNewCourseDialog();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("selectCourse", bean);
                                bundle.putBoolean("relateCourseFlag", false);
                                bundle.putInt("masterCoursePeriod", masterCoursePeriod);
                                bundle.putInt("allowExchangeCount", courseDetail.getAllowExchangeCount());
                                bundle.putBoolean("termRuleSwitch",courseDetail.isTermRuleSwitch());
                                bundle.putStringArrayList("ruleFields", (ArrayList<String>) courseDetail.getRuleFields());
                                selectNewCourseDialog.setArguments(bundle);
                                selectNewCourseDialog.showDialog(getSupportFragmentManager(), new SelectNewCourseDialog.CourseConfirmListener() {
                                    // selectIndex is stored before requestCourseExchange runs
                                    // because that method and updateCourseSlot both branch on it.
                                    @Override
                                    public void onCourseConfirmed(WholeCourseBean wholeCourse,int selectIndex) {
                                        // 课程确认回调
                                        selectedIndex = selectIndex;
                                        requestCourseExchange(wholeCourse, i);
                                    }
                                });
                            }
                        } else {
                            if (bean.getRemainNum() == 0) {
                                showNoMoreChangeDialog();
                            } else {
                                showLoadingDialog();
                                int tempSubjectId = bean.getSubjectId();
                                int tempGradeId = bean.getGradeId();
                                // When the detail sets the grade or subject flag, -1 is sent in
                                // place of the course's own grade or subject id.
                                if (courseDetail.isGradeFlag()) {
                                    tempGradeId = -1;
                                }
                                if (courseDetail.isSubjectFlag()) {
                                    tempSubjectId = -1;
                                }
                                // The row index i travels with the request so that the answer can
                                // be applied to the same slot.
                                getSubscription().add(presenter.checkCourseConflict(SelectNewCourseActivity.this, bean, tempSubjectId, tempGradeId,
                                        i,courseDetail.isTermRuleSwitch()));
                            }
                        }
                    }
                } else if (id == com.norrotia.course.R.id.course_callopse_tv) {
                    // Toggles the row between all hidden courses and just the first one: if fewer
                    // are shown than held, all are shown; otherwise only the first is kept. For
                    // example, 1 shown of 3 becomes 3 shown, and 3 of 3 becomes 1.
                    if (item.getShowSelectCourseList().size() < item.getHideSelectCourseList().size()) {
                        item.getShowSelectCourseList().clear();
                        item.getShowSelectCourseList().addAll(item.getHideSelectCourseList());
                    } else {
                        item.getShowSelectCourseList().clear();
                        item.getShowSelectCourseList().addAll(item.getHideSelectCourseList().subList(0, 1));
                    }
                    adapter.notifyItemChanged(i);
                } else if (id == com.norrotia.course.R.id.course_delete_callopse_iv) {
                    // This delete never treats the row as the linked one, so only that single row
                    // is reset.
                    showDeleteCourseDialog(false, i);
                } else if (id == com.norrotia.course.R.id.course_rule_tv) {
                    // Loading is shown before the presenter is asked for the rule information.
                    showLoadingDialog();
                    if (null != presenter) {
                        getSubscription().add(presenter.loadChangeCourseInfo());
                    }
                }
            }
        });
        courseRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        courseRecyclerView.setAdapter(wholeCourseAdapter);
        // The error state uses the network-failure layout, and its reload reruns the detail
        // request.
        loadingLayout.setLoadingConfig(new LoadingConfig.Builder()
                .errorViewId(com.norrotia.course.R.layout.lay_loading_network_fail_normal)
                .builder());
        loadingLayout.setOnReloadListener(new LoadingLayout.onReloadListener() {
            @Override
            public void onReload() {
                requestChangeCourseDetail();
            }
        });
    }

    /**
     * Lets the user accept a time clash: cancel only logs an event, while continue logs an event
     * and fills the slot through updateCourseSlot.
     */
    private void showTimeConflictDialog(WholeCourseBean wholeCourse, int position) {
        new AlertFragmentDialog.Builder(this)
                .setTitle("确认继续报名吗？")
                .setTitleBold(true)
                .setContent("当前课程与您已有课程上课时间冲突")
                .setContentColor(com.norrotia.course.R.color.color_666666)
                .setCancel(false)
                .setFixedWidth(true)
                .setLeftBtnText("取消")
                .setLeftCallBack(new AlertFragmentDialog.LeftClickCallBack() {
                    @Override
                    public void dialogLeftBtnClick() {
                        AgentConstant.onEventNormal("exchange_course_choice_course_time_conflict_cancel");
                    }
                })
                .setRightBtnText("继续报名")
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        AgentConstant.onEventNormal("exchange_course_choice_course_time_conflict_continue");
                        updateCourseSlot(wholeCourse, position);
                    }
                })
                .build();
    }

    /**
     * Copies the picked course lists into the existing row object in place, so the matching entry
     * of allCourses sees the change as well. A position at or beyond the row count changes
     * nothing, but the open dialogs are still dismissed.
     */
    private void updateCourseSlot(WholeCourseBean wholeCourse, int position) {
        if (position < displayedCourses.size()) {
            displayedCourses.get(position).getShowSelectCourseList().clear();
            displayedCourses.get(position).getHideSelectCourseList().clear();
            displayedCourses.get(position).getShowSelectCourseList().addAll(wholeCourse.getShowSelectCourseList());
            displayedCourses.get(position).getHideSelectCourseList().addAll(wholeCourse.getHideSelectCourseList());
            // After a choice with index 2 while only the first pair is shown, the list grows to
            // all rows and the adapter's related count becomes half the row count minus one; for
            // example, 6 rows give 2.
            if (selectedIndex==2&&displayedCourses.size()==2){
                displayedCourses.clear();
                displayedCourses.addAll(allCourses);
                wholeCourseAdapter.setRelatedCount(allCourses.size()/2-1);
            }
            wholeCourseAdapter.notifyDataSetChanged();
            // A filled slot enables the next button, and every removal disables it again.
            setNextEnabled(true);
        }
        if (gradeSubjectDialog != null) {
            gradeSubjectDialog.dismiss();
        }
        if (selectNewCourseDialog != null) {
            selectNewCourseDialog.dismiss();
        }
    }

    /**
     * isLastCourse only changes the warning text here; removeSelectedCourses decides how much is
     * actually removed.
     */
    private void showDeleteCourseDialog(boolean isLastCourse, int position) {
        new AlertFragmentDialog.Builder(this)
                .setTitle("确定要删除已选课程吗？")
                .setTitleBold(true)
                .setContent(isLastCourse ? "当前课程删除后，已选择的同期关联课程将全部删除" : "删除后需重新选择课程")
                .setContentColor(com.norrotia.course.R.color.color_666666)
                .setCancel(false)
                .setFixedWidth(true)
                .setLeftBtnText("取消")
                .setRightBtnText("确定删除")
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        removeSelectedCourses(isLastCourse, position);
                    }
                })
                .build();
    }

    /**
     * Either resets every odd row and shrinks the list back to the first two rows of allCourses,
     * or resets a single row. Row 0 is never reset in the single-row case, because
     * copyPreviousCourse needs a row before it. The next button is disabled in both cases.
     */
    private void removeSelectedCourses(boolean isLastCourse, int position) {
        if (isLastCourse) {
            //连带期课程
            for (int i = 1; i < displayedCourses.size(); i += 2) {
                copyPreviousCourse(i);
            }
            displayedCourses.clear();
            // The rows are shared with allCourses and row 1 was reset just above, so the restored
            // pair carries that reset state.
            displayedCourses.addAll(allCourses.subList(0, 2));
            wholeCourseAdapter.notifyDataSetChanged();
        } else {
            if (position < displayedCourses.size() && position > 0) {
                copyPreviousCourse(position);
                wholeCourseAdapter.notifyItemChanged(position);
            }
        }
        setNextEnabled(false);
    }

    /**
     * Replaces the row's lists with one shown entry built from the first hidden course of the row
     * before it, and leaves the hidden list empty. Nothing changes when the previous row has no
     * hidden course. For example, resetting row 1 copies row 0's first hidden course into a fresh
     * SelectCourse.
     */
    private void copyPreviousCourse(int position) {
        if (position > 0) {
            int previousPosition = position - 1;
            if (previousPosition < displayedCourses.size() && displayedCourses.get(previousPosition).getHideSelectCourseList().size() > 0) {
                CourseBean courseBean = displayedCourses.get(previousPosition).getHideSelectCourseList().get(0).getCourseBean();
                displayedCourses.get(position).getShowSelectCourseList().clear();
                displayedCourses.get(position).getHideSelectCourseList().clear();
                ArrayList<SelectCourse> courses = new ArrayList<>();
                SelectCourse selectCourse = new SelectCourse();
                selectCourse.setCourseRuleTag(courseBean.getCourseRuleTag());
                selectCourse.setProdId(courseBean.getProdId());
                selectCourse.setCourseBean(courseBean);
                courses.add(selectCourse);
                displayedCourses.get(position).setShowSelectCourseList(courses);
            }
        }
    }

    /**
     * The disabled state is also drawn at 30% opacity.
     */
    private void setNextEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
        nextButton.setAlpha(enabled ? 1.0f : 0.3f);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Submitting sends the detail's rule tag, the original product id and every displayed row,
        // so it depends on courseDetail already being loaded.
        if (id == com.norrotia.course.R.id.btn_next) {//提交
            if (null != presenter) {
                AgentConstant.onEventNormal("exchange_course_choice_course_confirm_information_confirm");
                showLoadingDialog();
                getSubscription().add(presenter.submitCourseChange
                        (this, courseDetail.getCourseRuleTag(), originalProdId, displayedCourses));
            }
        } else if (id == R.id.toolbar_menu) {//咨询
            // Opens the customer-service chat with a fixed entry key.
            SobotChatLauncher.openChat(this, "dingdan_customer_service");
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeAct(CloseAfterSaleEvent event) {
        // Any posted CloseAfterSaleEvent finishes this screen, on the main thread.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void stopLoading() {

    }

    /**
     * Each error callback of this kind closes the loading dialog that its request opened, then
     * shows the message as a short toast.
     */
    @Override
    public void showCourseError(String message) {
        dismissLoadingDialog();
        ToastUtils.showShortToast(message);
    }

    /**
     * A CheckConflictBean whose checkExist is exactly "Y" asks the user first; a null bean or any
     * other value fills the slot at once.
     */
    @Override
    public void showCourseConflict(CheckConflictBean checkTimeBean, WholeCourseBean wholeCourse, int position) {
        if (null != checkTimeBean && "Y".equals(checkTimeBean.getCheckExist())) {
            showTimeConflictDialog(wholeCourse, position);
        } else {
            updateCourseSlot(wholeCourse, position);
        }
        dismissLoadingDialog();
    }

    @Override
    public void showWholeCourses(List<WholeCourseBean> list, ChangeCourseDetailV2Bean courseDetail) {
        // Posts to the UI thread because it may be called off it. It stores every row in
        // allCourses but shows at most the first two; for example, 6 rows show rows 0 and 1.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingLayout.setStatus(2);
                allCourses.clear();
                allCourses.addAll(list);
                displayedCourses.clear();
                if (list.size() > 2) {
                    displayedCourses.addAll(list.subList(0, 2));
                } else {
                    displayedCourses.addAll(list);
                }
                SelectNewCourseActivity.this.courseDetail = courseDetail;
                wholeCourseAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showCourseListError(String message) {
        // Switches the loading layout to error status -1, whose reload calls
        // requestChangeCourseDetail.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingLayout.setStatus(-1);
            }
        });
    }

    @Override
    public void showGradeSubjects(List<SelectGradeSubjectBean> data, CourseBean bean, int position) {
        dismissLoadingDialog();
        if (gradeSubjectDialog != null) {
            gradeSubjectDialog.dismiss();
            gradeSubjectDialog = null;
        }
        gradeSubjectDialog = new SelectGradeAndSubjectDialog();
        JsonArray selectProds = new JsonArray();
        // Only odd rows whose first shown course has a course info config add their product id.
        for (int i = 1; i < displayedCourses.size(); i += 2) {
            if (displayedCourses.get(i).getShowSelectCourseList().size() > 0) {
                if (displayedCourses.get(i).getShowSelectCourseList().get(0).getCourseInfoConfig() != null) {
                    selectProds.add(displayedCourses.get(i).getShowSelectCourseList().get(0).getProdId());
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) data);
        bundle.putString("selectedProdIds", selectProds.toString());
        // relateCourseFlag is true for positions above 1 when more than two rows are shown; for
        // example, with 4 rows, position 2 gives true and position 1 gives false.
        bundle.putBoolean("relateCourseFlag", displayedCourses.size() > 2 && position > 1);
        bundle.putInt("masterCoursePeriod", masterCoursePeriod);
        bundle.putInt("allowExchangeCount", courseDetail.getAllowExchangeCount());
        bundle.putBoolean("subjectFlag", courseDetail.isSubjectFlag());
        bundle.putBoolean("gradeFlag", courseDetail.isGradeFlag());
        bundle.putBoolean("termRuleSwitch",courseDetail.isTermRuleSwitch());
        bundle.putStringArrayList("ruleFields", (ArrayList<String>) courseDetail.getRuleFields());
        bundle.putSerializable("selectCourse", bean);
        gradeSubjectDialog.setArguments(bundle);
        gradeSubjectDialog.show(getSupportFragmentManager(), new SelectGradeAndSubjectDialog.OnCourseSelectedListener() {
            @Override
            public void onCourseSelected(WholeCourseBean wholeCourse, int selectIndex) {
                selectedIndex = selectIndex;
                requestCourseExchange(wholeCourse, position);
            }
        });
    }

    /**
     * Needs at least one hidden course in the pick and at least one displayed row; otherwise it
     * returns before touching any state.
     */
    private void requestCourseExchange(WholeCourseBean wholeCourse, int position) {
        if (wholeCourse.getHideSelectCourseList().size() == 0) {
            return;
        }
        if (displayedCourses.size() == 0) {
            return;
        }
        // The first picked course's period becomes masterCoursePeriod, which later selection
        // dialogs receive.
        masterCoursePeriod = wholeCourse.getHideSelectCourseList().get(0).getCourseBean().getCoursePeriod();
        showLoadingDialog();
        JsonArray jsonArray = new JsonArray();
        // With selectIndex 2, the first hidden product id of each even row of allCourses is sent
        // (6 rows send rows 0, 2 and 4). Otherwise every hidden product id of row 0 is sent.
        if (selectedIndex==2){
            for (int i = 0; i < allCourses.size(); i+=2) {
                if (allCourses.get(i).getHideSelectCourseList().size()>0){
                    jsonArray.add(allCourses.get(i).getHideSelectCourseList().get(0).getProdId());
                }
            }
        }else {
            for (SelectCourse selectCourse : displayedCourses.get(0).getHideSelectCourseList()) {
                jsonArray.add(selectCourse.getProdId());
            }
        }
        getSubscription().add(presenter.exchangeCourse(wholeCourse, position, jsonArray));
    }

    @Override
    public void showChangeCourseError(String message) {
        dismissLoadingDialog();
        ToastUtils.showShortToast(message);
    }


    @Override
    public void showGradeSubjectError(String message) {
        dismissLoadingDialog();
        ToastUtils.showShortToast(message);
    }

    /**
     * The first entry whose isSuccess is false decides the outcome. If there is none, including an
     * empty list, a success event is logged for rule tag 1 or 2 and the result screen opens.
     */
    @Override
    public void showExchangeCourses(List<ExchangeCourseBean> exchangeCourses) {
        dismissLoadingDialog();
        ExchangeCourseBean exchangeCourseBean = null;
        for (ExchangeCourseBean courseBean : exchangeCourses) {
            if (!courseBean.isSuccess()) {
                exchangeCourseBean = courseBean;
                break;
            }
        }
        if (null == exchangeCourseBean) {//成功
            if (courseDetail.getCourseRuleTag() == 1) {
                AgentConstant.onEventNormal("exchange_course_in_tahk_succse");
            } else if (courseDetail.getCourseRuleTag() == 2) {
                AgentConstant.onEventNormal("exchange_course_in_zqhk_succse");
            }
            startActivity(new Intent(this, ChangeCourseResultActivity.class));
        } else {
            showExchangeErrorDialog(exchangeCourseBean);
        }
    }

    /**
     * Shows the failure message, and confirming it clears the failing row.
     */
    private void showExchangeErrorDialog(ExchangeCourseBean bean) {
        new AlertFragmentDialog.Builder(this)
                .setContent(bean.getMsg())
                .setContentColor(com.norrotia.course.R.color.color_333333)
                .setContentBold(true)
                .setCancel(false)
                .setFixedWidth(true)
                .setRightBtnText("我知道了")
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        resetErrorCourse(bean);
                    }
                })
                .build();
    }

    /**
     * Finds the first row whose first hidden product id equals errorProdId as text, and removes it
     * by the same rule as the adapter delete, so row 1 with more than two rows also drops the
     * linked rows.
     */
    private void resetErrorCourse(ExchangeCourseBean bean) {
        for (int i = 0; i < displayedCourses.size(); i++) {
            if (displayedCourses.get(i).getHideSelectCourseList().size() == 0) {
                continue;
            }
            // Concatenating with an empty string turns errorProdId into a String so that equals
            // can compare it with the row's product id.
            String prodId = bean.getErrorProdId() + "";
            if (prodId.equals(displayedCourses.get(i).getHideSelectCourseList().get(0).getProdId())) {
                removeSelectedCourses(displayedCourses.size() > 2 && i == 1, i);
                break;
            }
        }
    }


    /**
     * Hands the rule text list to a rule dialog; the cast expects the bean to return an ArrayList.
     */
    @Override
    public void showChangeRule(ChangeCourseRule changeCourseRule) {
        dismissLoadingDialog();
        ChangeCourseRuleDialog changeCourseRuleDialog = new ChangeCourseRuleDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("rules", (ArrayList<String>) changeCourseRule.getExchangeCourseRules());
        changeCourseRuleDialog.setArguments(bundle);
        changeCourseRuleDialog.displayIn(getSupportFragmentManager());
    }

    /**
     * Opens the introduction dialog only when both the response and its data are present;
     * otherwise only the loading dialog closes.
     */
    @Override
    public void showCourseIntro(ResponseCourseIntroBean courseDetail) {
        dismissLoadingDialog();
        if (courseDetail != null && courseDetail.getData() != null) {
            CourseDetailDialog courseDetailDialog = new CourseDetailDialog();
            Bundle bundle = new Bundle();
            bundle.putParcelable("courseIntroBean", courseDetail.getData());
            courseDetailDialog.setArguments(bundle);
            courseDetailDialog.show(getSupportFragmentManager());
        }
    }

    @Override
    public void showDetailError(String message) {
        dismissLoadingDialog();
        ToastUtils.showShortToast(message);
    }

    @Override
    public void showExchangeCourseError(String message) {
        dismissLoadingDialog();
        ToastUtils.showShortToast(message);
    }

    @Override
    protected int getLayoutResId() {
        return com.norrotia.course.R.layout.activity_select_new_course;
    }

    @Override
    public void showMessage(@NotNull String message) {

    }

    @Override
    public void showErrorMessage(@NotNull String errorCode, @NotNull String message) {

    }
}
