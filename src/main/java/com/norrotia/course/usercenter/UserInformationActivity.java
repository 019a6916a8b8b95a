/*
 * Screen that shows the user's avatar, name, grade and account number and lets the user change
 * them. onCreate fills the fields from the local PellemexDaoAppLib store, then creates the
 * presenter, registers on EventBus and asks for express info. Tapping the name row routes to
 * UserNameActivity, whose TextEvent comes back to update the name. Tapping the grade row either
 * opens the grade dialog or first loads the category; showCategory then opens the dialog. A chosen
 * grade goes to the presenter, and the screen changes only when showGradeStatus is called back,
 * which saves the grade and broadcasts it. Avatar changes arrive as UserInfoRefreshEvent.
 */
package com.norrotia.course.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.basecomponents.LoginRedirectManager;
import com.norrotia.base.event.CountEvent;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.widget.RoundImageView;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.holder.GradeHolder;
import com.norrotia.course.framework.holder.TextHolder;
import com.norrotia.course.homepage.GradeDialog;
import com.norrotia.course.homepage.bean.GradeBean;
import com.norrotia.course.homepage.bean.response.ResponseCategoryBean;
import com.norrotia.course.usercenter.bean.MessageStatusBean;
import com.norrotia.course.usercenter.bean.OperationBean;
import com.norrotia.course.usercenter.bean.ResponseCoinNum;
import com.norrotia.course.usercenter.bean.ResponseExpressInfo;
import com.norrotia.course.usercenter.bean.ResponseMiniInfo;
import com.norrotia.course.usercenter.bean.TMallInfoBean;
import com.norrotia.course.usercenter.bean.UserRainbowCoinInfo;
import com.norrotia.course.usercenter.account2.UserCenterMainView;
import com.norrotia.course.usercenter.event.TextEvent;
import com.norrotia.course.usercenter.event.UserInfoRefreshEvent;
import com.norrotia.course.usercenter.presenter.UserCenterPresenter;
import com.norrotia.course.usercenter.presenter.UserCenterPresenterImpl2;
import com.norrotia.course.usercoupon.bean.CouponItemBean;
import com.norrotia.libpro.R;
import com.norrotia.libprotocol.common.AgentConstant;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户信息
 */
@Route(path = "/usercenter/UserInformationActivity", extras = 1)
public class UserInformationActivity extends BaseActivity implements View.OnClickListener, UserCenterMainView {

    /** 标题栏 */
    private Toolbar toolbar;
    /** 头像 */
    private RelativeLayout avatarLayout;
    /**
     * Target of avatar image loads triggered by the "avatar" refresh event.
     */
    private RoundImageView avatarImage;//头像
    /** 昵称 */
    private RelativeLayout nameLayout;
    private ImageView arrowNameIcon;//昵称箭头
    private TextView nameText;//昵称
    /** 年级 */
    private RelativeLayout gradeLayout;
    private ImageView arrowGradeIcon;//年级箭头
    private TextView gradeText;//年级
    /** 账号 */
    private RelativeLayout accountLayout;

    private ImageView arrowAddressIcon;//收货地址箭头
    private TextView accountNumberText;//账号

    /**
     * Created in onCreate after the local fields are filled and set to null in onDestroy. Every
     * use checks for null, so callbacks arriving after destroy do nothing.
     */
    private UserCenterPresenter presenter;

    /**
     * Stays null until showCategory delivers it. It decides whether a grade-row tap opens the
     * dialog directly or loads the category first.
     */
    private ResponseCategoryBean.DataBean selectedCategory;

    /**
     * Current grade, taken from the local store or from showGradeStatus. It is also handed to the
     * dialog as the preselected value.
     */
    private GradeBean grade;

    @Override
    protected int getLayoutResId() {
        return com.norrotia.course.R.layout.activity_user_information;
    }

    /**
     * 选择年级弹窗
     */
    private void showGradeDialog() {
        // The listener only forwards the pick to presenter.updateGrade; the grade text is updated
        // later, in showGradeStatus.
        GradeDialog gradeDialog = GradeDialog.newInstance();
        gradeDialog.setGradeData(selectedCategory, new GradeDialog.OnGradeSelectedListener() {
            @Override
            public void onGradeSelected(GradeBean gradeBean) {
                if (presenter != null) {
                    presenter.updateGrade(gradeBean);
                }
            }
        }, grade);

        // Keeps the same dialog instance from being shown twice.
        if (!gradeDialog.isAdded()) {
            //显示
            gradeDialog.show(getSupportFragmentManager(),"grade_filter");
        }
    }

    /**
     * 点击头像布局
     */
    private void openAvatarEditor() {
        LoginRedirectManager.getInstance().openActivity(this, UserAvatarActivity.class);
    }

    /**
     * Two-step flow: with no category cached, loadCategory(-1) runs, and the dialog opens later
     * from showCategory.
     */
    private void onGradeRowClicked() {
        if (selectedCategory != null) {
            showGradeDialog();
        } else {
            if (presenter != null) {
                presenter.loadCategory(-1);
            }
        }
    }

    /**
     * Must run before loadUserInfo, which writes into these views. Only the avatar, name and grade
     * rows get click listeners; the account row is display-only.
     */
    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        avatarLayout = (RelativeLayout) findViewById(com.norrotia.course.R.id.rl_avatar);
        avatarLayout.setOnClickListener(this);
        avatarImage = (RoundImageView) findViewById(com.norrotia.course.R.id.riv_avatar);
        arrowNameIcon = (ImageView) findViewById(com.norrotia.course.R.id.iv_arrow_name);
        nameText = (TextView) findViewById(com.norrotia.course.R.id.tv_name);
        nameLayout = (RelativeLayout) findViewById(com.norrotia.course.R.id.rl_name);
        nameLayout.setOnClickListener(this);
        arrowGradeIcon = (ImageView) findViewById(com.norrotia.course.R.id.iv_arrow_grade);
        gradeText = (TextView) findViewById(com.pellemex.exercises.R.id.tv_grade);
        gradeLayout = (RelativeLayout) findViewById(com.norrotia.course.R.id.rl_grade);
        gradeLayout.setOnClickListener(this);

        arrowAddressIcon = (ImageView) findViewById(com.norrotia.course.R.id.iv_arrow_address);
        accountLayout = (RelativeLayout) findViewById(com.norrotia.course.R.id.rl_accountNumber);
        accountNumberText = (TextView) findViewById(com.norrotia.course.R.id.tv_accountNumber);
    }

    /**
     * Builds a grade only when the stored id is above 0 and the name is non-empty. For example, id
     * 0 or an empty name leaves grade as it was (null on first load) and the text unchanged.
     */
    public void loadLocalGrade() {
        int gradeId = PellemexDaoAppLib.instance().getUserGradeId();
        String gradeName = PellemexDaoAppLib.instance().getUserGrade();
        if (gradeId > 0 && !TextUtils.isEmpty(gradeName)) {
            grade = new GradeBean(gradeId, gradeName);
        }
        if (gradeText != null && grade != null) {
            gradeText.setText(grade.getGradeName());
        }
    }

    @Override
    public void showToast(String content) {
        ToastUtils.showShortToast(content);
    }

    /**
     * Receives the TextEvent that UserNameActivity posts after a successful rename.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editUserNameEvent(TextEvent textEvent) {
        if (nameText != null && textEvent != null) {
            nameText.setText(textEvent.getText());
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by row id. A grade tap also logs the "my_class" event after handling the tap.
        int id = v.getId();
        if (id == com.norrotia.course.R.id.rl_name) {
            ARouter.getInstance().build("/usercenter/UserNameActivity").navigation();
        } else if (id == com.norrotia.course.R.id.rl_grade) {
            onGradeRowClicked();
            AgentConstant.onEvent("my_class");
        } else if (id == com.norrotia.course.R.id.rl_avatar) {
            openAvatarEditor();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound first because loadUserInfo writes into them. The presenter does not
        // exist yet at that point, so the initial fill reads only the local store.
        initView();
        toolbarBack(toolbar);

        loadUserInfo(savedInstanceState);
        presenter = new UserCenterPresenterImpl2(getApplicationContext(), this);
        EventBusHelper.registerIfNotRegistered(this);
        presenter.loadExpressInfo();

    }

    @Override
    protected void onDestroy() {
        // The presenter is released and set to null, and EventBus is unregistered, so late
        // callbacks or events do not touch this destroyed screen.
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        presenter = null;
        EventBusHelper.unregisterIfRegistered(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfoRefreshEvent userInfoRefreshEvent) {
        if (userInfoRefreshEvent == null) {
            return;
        }
        // Only "avatar" does any work; "gradle", "address" and any other type fall through with no
        // effect.
        String type = userInfoRefreshEvent.getRefreshType();
        switch (type) {
            case "gradle":
                break;
            case "avatar":
                // An empty value takes the placeholder path instead of loading an image.
                String value = userInfoRefreshEvent.getValue();
                if (TextUtils.isEmpty(value)) {
                    loadAvatarPlaceholder();
                } else {
                    ImageLoaderUtils.loadCenterCrop(value, avatarImage);
                }
                // Re-posts the avatar value, even when it is empty, as a TextHolder for other
                // subscribers.
                TextHolder textHolder = new TextHolder(value);
                EventBusHelper.postEvent(textHolder);
                break;
            case "address":

                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void loadAvatarPlaceholder() {
    }


    @Override
    public void showTitle(String title) {
    }

    @Override
    public void showAvatar(String url) {
    }

    @Override
    public void setLoadingVisible(boolean visible) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessageStatus(MessageStatusBean data) {

    }

    @Override
    public void showCoinNum(ResponseCoinNum data) {

    }

    @Override
    public void showExpressInfo(ResponseExpressInfo data) {

    }

    @Override
    public void showTMallInfo(TMallInfoBean data) {

    }

    @Override
    public void showRainbowCoin(UserRainbowCoinInfo data) {

    }

    @Override
    public void showCoupon(CouponItemBean data) {

    }

    @Override
    public void showCountdown(String timeStr, int coinNum) {

    }

    @Override
    public void showOperation(OperationBean operationBean) {

    }

    @Override
    public void onRefreshDone() {
    }

    @Override
    public void showTip(String tip) {
    }


    @Override
    public void showStatus(String data) {

    }

    @Override
    public void showNickname(String data) {

    }

    @Override
    public void showBanner(String url) {

    }

    @Override
    public void showVersion(String data) {

    }

    @Override
    public void showMiniInfoSummary(ResponseMiniInfo data) {

    }

    /**
     * Writes the warning into the grade field, where it stays until the next grade update
     * overwrites it.
     */
    @Override
    public void showWarning(String panelWarning) {
        gradeText.setText(panelWarning);
    }

    /**
     * Caches the category so later grade taps open the dialog without reloading, then opens the
     * dialog now.
     */
    @Override
    public void showCategory(ResponseCategoryBean.DataBean data) {
        selectedCategory = data;
        showGradeDialog();
    }

    @Override
    public void showGradeStatus(Boolean type, GradeBean gradeBean) {
        this.grade = gradeBean;
        if (gradeText != null && grade != null) {
            gradeText.setText(grade.getGradeName());
        }
        if (presenter != null) {
            presenter.saveGrade(grade);
        }
        if (gradeBean != null) {
            EventBusHelper.postEvent(new CountEvent(gradeBean.getGradeCode()));
        }
        GradeHolder gradeHolder = new GradeHolder(gradeBean);
        EventBusHelper.postEvent(gradeHolder);
    }

    /**
     * savedInstanceState is not read. The account row is hidden when the service id is empty, but
     * its text is still set.
     */
    protected void loadUserInfo(Bundle savedInstanceState) {
        loadAvatarPlaceholder();
        nameText.setText(PellemexDaoAppLib.instance().getUserName());
        loadLocalGrade();

        String serviceNo = PellemexDaoAppLib.instance().getUserServiceId();
        accountLayout.setVisibility(TextUtils.isEmpty(serviceNo) ? View.GONE : View.VISIBLE);
        accountNumberText.setText(serviceNo);
    }



}
