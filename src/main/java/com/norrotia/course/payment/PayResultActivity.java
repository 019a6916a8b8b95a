/*
 * Shows the outcome of a course purchase and the follow-up offers tied to that order. The "result"
 * intent flag picks the success or failure layout and sets isResultSuccess, which then decides
 * which views initViews looks up and which sections may appear. onCreate starts presenter
 * requests, and the presenter answers through the PaymentExtrasView callbacks below. Those
 * callbacks fill in the tutor list, the public-account QR block and the lottery banner, or fall
 * back to a coupon dialog. EventBus messages from the address fragment and coupon flow toggle
 * sections and trigger further requests. QR codes are saved through a storage-permission round
 * trip that remembers the pending URL in qrCodeUrl.
 */
package com.norrotia.course.payment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.FileDownloader;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.event.AdJumpBean;
import com.norrotia.base.event.MessageEvent;
import com.norrotia.base.event.MessageType;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.utils.BitmapUtils2;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.recyclerview.decoration.SpacesItemDecoration;
import com.norrotia.course.activityCenter.LotteryDialogFragment;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.homepage.NewUserCouponsDialog;
import com.norrotia.course.homepage.TaskPrizeCouponsDialog;
import com.norrotia.course.homepage.bean.NewUserCouponsBean;
import com.norrotia.course.mycourse.CourseDetailActivity;
import com.norrotia.course.payment.adapter.PayResultTeacherAdapter;
import com.norrotia.course.payment.bean.DrawLotteryBean;
import com.norrotia.course.payment.bean.SpecialPublicAccountBean;
import com.norrotia.course.payment.bean.TutorWeChatInfoBean;
import com.norrotia.course.payment.holder.CountHolder;
import com.norrotia.course.payment.holder.FlagHolder;
import com.norrotia.course.payment.presenter.PublicAccountPresenter;
import com.norrotia.course.payment.view.PaymentExtrasView;
import com.norrotia.course.usercenter.TextBookAddressFragment;
import com.norrotia.course.usercenter.event.AddressEditState;
import com.norrotia.course.util.ClipboardUtils;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libpro.R;
import com.norrotia.libprotocol.common.AgentConstant;
import com.norrotia.libprotocol.constants.StoragePaths;
import com.norrotia.base.http.client.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class PayResultActivity extends BaseActivity implements View.OnClickListener, PaymentExtrasView {

    /**
     * Launch intent extras; may be null, so every reader checks it before use and falls back to
     * defaults.
     */
    private Bundle extras;
    private PublicAccountPresenter presenter;
    private PayResultTeacherAdapter teacherAdapter;
    private LinearLayout tutorInfoLayout;
    private Group tutorInfoGroup;
    /**
     * Set by getLayoutResId from the "result" flag; initViews, showBoughtIntro and payTipStatus
     * read it, so they depend on getLayoutResId having run first.
     */
    private boolean isResultSuccess = false;

    /**
     * Together with couponShown, caps fetchNewUserCoupons at two network requests per activity
     * instance.
     */
    private int couponRequestCount = 0;
    private boolean couponShown = false;

    private static final int REQUEST_STORAGE_PERMISSION = 1003;

    private Group boughtIntroGroup;
    private Group publicAccountGroup;
    private TextView wechatView;
    private ImageView qrCodeImage;
    private TextView classNameView;
    private View lineView1;

    private TextView downloadView;
    /**
     * URL waiting to be downloaded; kept so onRequestPermissionsResult can resume the download
     * after the user answers the permission prompt.
     */
    private String qrCodeUrl;

    /**
     * Filled by showPublicAccount and read by the tv_wechat and tv_download branches of onClick.
     */
    private String wechatQrUrl;
    private String wechatName;


    private ImageView addressIcon;
    private TextView addressDescriptionView;
    private View lineView2;
    private ViewStub frameStub;
    private View addressBorderView;


    private TextView addressTipView;
    private ImageView lotteryImage;

    /**
     * Returns true only when a permission request was just launched, meaning the caller must stop
     * and wait for onRequestPermissionsResult. It returns false when the permission is already
     * granted or the API level is below M, where no runtime check exists.
     */
    private boolean requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_STORAGE_PERMISSION);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the flag is already in place when the base class's
        // onCreate runs.
        isImmersionBarEnabled = false;
        super.onCreate(savedInstanceState);
        // Registered before any request starts, so messageEvent and payTipStatus can receive
        // events caused by those requests.
        EventBusHelper.registerIfNotRegistered(this);
        // Read before setupToolbar and initViews, because both branch on these extras.
        extras = this.getIntent().getExtras();

        presenter = new PublicAccountPresenter(this);
        setupToolbar();
        initViews();

        // The two ids name the ViewStub and container for the address fragment. On the success
        // layout, payTipStatus later makes that stub visible.
        TextBookAddressFragment.showWithPayment(this, "购买成功", getPaymentId(), getSubPaymentId(), com.norrotia.course.R.id.vs_frame, com.norrotia.course.R.id.frame_layout_address);

        // Despite its name, this asks the presenter for lottery data; the answer arrives in
        // showLotteryResult or showMessage.
        loadTutorInfo();
        showBoughtIntro();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
            // Nulling the presenter makes the null checks in loadTutorInfo, showBoughtIntro and
            // requestDrawLottery skip any calls that arrive after destruction.
            presenter = null;
        }
        EventBusHelper.unregisterIfRegistered(this);
    }

    private void setupToolbar() {
        Toolbar toolbarLayout = findViewById(R.id.toolbar);
        this.findViewById(R.id.toolbar_line).setVisibility(View.VISIBLE);

        String title = "购买课程";

        // Success gets a titled toolbar with a "完成" menu item handled in onClick. Failure gets
        // only a back toolbar. With no extras, neither setup runs.
        if (extras != null && extras.getBoolean("result")) {
            // A missing "full_payment" key reads as false, so the per-lecture title is the default
            // unless full payment is flagged.
            if (!extras.getBoolean("full_payment")) {
                title = "购买讲次";
            }
            super.initToolbar(toolbarLayout, title, false);
            TextView tvMenu = findViewById(R.id.toolbar_tv_menu);
            tvMenu.setText("完成");
            tvMenu.setVisibility(View.VISIBLE);
            tvMenu.setOnClickListener(this);
        } else if (extras != null) {
            if (!extras.getBoolean("full_payment")) {
                title = "购买讲次";
            }
            super.toolbarBack(toolbarLayout, title);
        }
    }

    private void initViews() {
        tutorInfoLayout = findViewById(com.norrotia.course.R.id.ll_tutor_info);
        tutorInfoGroup = findViewById(com.norrotia.course.R.id.ll_tutor_info_group);
        // Both tutor containers start GONE and become visible only when showTutorWeChatList
        // receives at least one usable entry.
        if (tutorInfoLayout != null) {
            tutorInfoLayout.setVisibility(View.GONE);
        }
        if (tutorInfoGroup != null) {
            tutorInfoGroup.setVisibility(View.GONE);
        }

        RecyclerView rvClassTeacher = findViewById(com.norrotia.course.R.id.rv_class_teacher);
        teacherAdapter = new PayResultTeacherAdapter(this);
        // Vertical scrolling is turned off on the success layout, where the list sits inside the
        // page instead of scrolling on its own.
        LinearLayoutManager lm = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return !isResultSuccess;
            }
        };
        rvClassTeacher.addItemDecoration(new SpacesItemDecoration(0, ScreenUtils.dpToPx(10.0F), getResources().getColor(com.norrotia.course.R.color.white)));
        rvClassTeacher.setLayoutManager(lm);
        rvClassTeacher.setAdapter(teacherAdapter);
        teacherAdapter.setClickListener(new PayResultTeacherAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, TutorWeChatInfoBean entity) {
                // Item clicks use the same view ids as the public-account block, but they act on
                // the tapped tutor's data rather than the wechatName and wechatQrUrl fields.
                if (view.getId() == com.norrotia.course.R.id.tv_download) {
                    // Stored before downloading so a permission prompt can later resume with this
                    // tutor's QR URL.
                    qrCodeUrl = entity.getQrCode();
                    //检查权限并保存二维码
                    downloadQrCode(qrCodeUrl);

                } else if (view.getId() == com.norrotia.course.R.id.tv_wechat) {
                    // Opens WeChat only when the copy succeeded, so the user lands there with the
                    // id already on the clipboard.
                    boolean copied = ClipboardUtils.copyToClipboard(getBaseContext(), "wxId", entity.getWechat());
                    if (copied) {
                        ClipboardUtils.openWeChat(getBaseContext());
                    }
                }
            }
        });


        TextView tvPayFirst = findViewById(com.norrotia.course.R.id.first_btn);
        // first_btn may be missing from the layout, so it is null-checked; second_btn is used
        // without a check and must exist in both layouts.
        if (tvPayFirst != null) {
            tvPayFirst.setOnClickListener(this);
            tvPayFirst.setText(extras != null && extras.getBoolean("full_payment") ? "查看课程" : "回首页");
        }
        TextView tvPaySecond = findViewById(com.norrotia.course.R.id.second_btn);
        tvPaySecond.setOnClickListener(this);
        tvPaySecond.setText(extras != null && extras.getBoolean("result") ? "我的课程" : "重新下单");


        addressTipView = findViewById(com.norrotia.course.R.id.tv_address_tip);

        lotteryImage = findViewById(com.norrotia.course.R.id.iv_draw_lottery);

        ViewGroup.LayoutParams lp = lotteryImage.getLayoutParams();
        lp.width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(32.0F);
        // Keeps the banner at a 343:70 ratio with integer division. For example, a width of 1000
        // px gives 70000 / 343 = 204 px.
        lp.height = (lp.width * 70) / 343;
        lotteryImage.setLayoutParams(lp);

        // These views exist only in the success layout; on failure they stay null, and every later
        // use guards against that.
        if (isResultSuccess) {
            classNameView = findViewById(com.norrotia.course.R.id.tv_className);
            qrCodeImage = findViewById(com.norrotia.course.R.id.img_qr_cod);
            wechatView = findViewById(com.norrotia.course.R.id.tv_wechat);
            downloadView = findViewById(com.norrotia.course.R.id.tv_download);
            boughtIntroGroup = findViewById(com.norrotia.course.R.id.group_bought_intro);
            publicAccountGroup = findViewById(com.norrotia.course.R.id.group_public_account);
            lineView1 = findViewById(com.norrotia.course.R.id.view_line1);


            addressIcon = findViewById(com.norrotia.course.R.id.address_icon);
            addressDescriptionView = findViewById(com.norrotia.course.R.id.address_description);
            lineView2 = findViewById(com.norrotia.course.R.id.view_line2);
            frameStub = findViewById(com.norrotia.course.R.id.vs_frame);
            addressBorderView = findViewById(com.norrotia.course.R.id.address_border_view);
            if (wechatView != null) {
                wechatView.setOnClickListener(this);
            }
            if (downloadView != null) {
                downloadView.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Posts the flag first, then routes by outcome: a successful full payment opens course
            // details with the same extras, and a successful per-lecture purchase posts
            // CountHolder instead. In every case the activity finishes and logs its analytics
            // event.
            case com.norrotia.course.R.id.first_btn:
                EventBusHelper.postEvent(new FlagHolder(false, true));
                if (extras != null && extras.getBoolean("result")) {
                    if (extras.getBoolean("full_payment")) {
                        Intent intent = new Intent(this, CourseDetailActivity.class);
                        intent.putExtras(extras);
                        startActivity(intent);
                    } else {
                        EventBus.getDefault().post(new CountHolder());
                    }
                }
                finish();

                AgentConstant.onEvent("goumaichenggong_hsy");

                break;
            case com.norrotia.course.R.id.second_btn:
                // On success this opens course details. On failure it posts FlagHolder(true) so a
                // subscriber can handle re-ordering, then finishes.
                if (extras != null && extras.getBoolean("result")) {
                    EventBusHelper.postEvent(new FlagHolder(false, true));
                    Intent intent = new Intent(this, CourseDetailActivity.class);
                    intent.putExtras(extras);
                    startActivity(intent);
                } else {
                    EventBusHelper.postEvent(new FlagHolder(true));
                }
                finish();

                AgentConstant.onEvent("goumaichenggong_ckkc");

                break;
            case R.id.toolbar_tv_menu:
                // Sends the same FlagHolder(true, true) as onBackPressed, so "完成" and the back key
                // behave alike.
                EventBusHelper.postEvent(new FlagHolder(true, true));
                finish();

                AgentConstant.onEvent("goumaichenggong_wancheng");

                break;


            case com.norrotia.course.R.id.tv_wechat:
                // Uses the public-account name stored by showPublicAccount; if that callback has
                // not run, wechatName is still null.
                boolean copied = ClipboardUtils.copyToClipboard(this.getBaseContext(), "wxId", wechatName);
                if (copied) {
                    ClipboardUtils.openWeChat(getBaseContext());
                }
                break;
            case com.norrotia.course.R.id.tv_download: {
                // Downloads the public-account QR saved by showPublicAccount; downloadQrCode
                // copies it into qrCodeUrl if a permission prompt interrupts.
                downloadQrCode(wechatQrUrl);
                break;
            }
        }

    }

    @Override
    public void hideLoading() {
        // Uses INVISIBLE, which keeps the tutor area's layout space, unlike the GONE set in
        // initViews and showTutorWeChatList.
        if (tutorInfoLayout != null) {
            tutorInfoLayout.setVisibility(View.INVISIBLE);
        }
        if (tutorInfoGroup != null) {
            tutorInfoGroup.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onSuccess(String msg) {
    }

    @Override
    public void onFailure(String msg) {
    }

    @Override
    public void showToast(String msg) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(MessageEvent event) {
        // Events that arrive while the activity is finishing are dropped, so no dialog is started
        // on a closing screen.
        if (event == null || isFinishing()) {
            return;
        }
        if (event.getType() == MessageType.ShowCouponAward) {
            fetchNewUserCoupons();
        }
    }

    @Override
    public void showTutorWeChatList(List<TutorWeChatInfoBean> data) {

        // Keeps a tutor if any one of wechat id, QR code or avatar is non-empty. A null list, or
        // entries with all three empty, ends as an empty list that hides the section.
        List<TutorWeChatInfoBean> list = new ArrayList<>();
        if (data != null) {
            for (TutorWeChatInfoBean bean : data) {
                if ((!StringUtils.isEmpty(bean.getWechat())) || (!StringUtils.isEmpty(bean.getQrCode())) || (!StringUtils.isEmpty(bean.getAvatar()))) {
                    list.add(bean);
                }
            }
        }

        if (list.size() > 0) {
            if (lineView1 != null) {
                // lineView1 is only ever made visible here, never hidden, because other sections
                // may also rely on it.
                lineView1.setVisibility(View.VISIBLE);
            }
            if (tutorInfoLayout != null) {
                tutorInfoLayout.setVisibility(View.VISIBLE);
            }
            if (tutorInfoGroup != null) {
                tutorInfoGroup.setVisibility(View.VISIBLE);
            }
        } else {
            if (tutorInfoLayout != null) {
                tutorInfoLayout.setVisibility(View.GONE);
            }
            if (tutorInfoGroup != null) {
                tutorInfoGroup.setVisibility(View.GONE);
            }
        }
        // The adapter always receives the filtered list, even an empty one, so stale entries are
        // cleared.
        teacherAdapter.setTeachers(list);
    }

    @Override
    public void onBackPressed() {
        EventBusHelper.postEvent(new FlagHolder(true, true));
        finish();
    }


    public String getPaymentId() {
        // Returns "" when there are no extras; with extras but no "payment_id" key,
        // Bundle.getString gives null.
        return extras != null ? extras.getString("payment_id") : "";
    }

    public String getSubPaymentId() {
        return extras != null ? extras.getString("sub_payment_id") : "";
    }

    public void fetchNewUserCoupons() {

        // Trace: call 1 (count 0) sends a request and sets count to 1. If that response has no
        // coupons, call 2 (count 1) sets couponShown, raises count to 2 and sends again. Any later
        // call returns at once because couponShown is true.
        if (couponRequestCount > 2 || couponShown) {
            return;
        } else if (couponRequestCount == 1) {
            couponShown = true;
        }

        couponRequestCount++;

        Map<String, Object> params = CourseApi.createBaseParams();
        if (extras != null) {
            String paymentId = extras.getString("payment_id");
            // paymentId is added only when non-empty, so the request can also go out without it.
            if (!TextUtils.isEmpty(paymentId)) {
                params.put("paymentId", paymentId);
            }
        }

        params = RequestParams.buildParams(this, params);
        ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .getNotNotifiedOrderCoupons(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<NewUserCouponsBean>() {
                    @Override
                    public void doNext(NewUserCouponsBean bean) {
                        if (bean == null) {
                            return;
                        }

                        // Only code "0" counts as success. Other codes, null beans and errors end
                        // silently, with no dialog and no retry.
                        if ("0".equals(bean.getCode())) {
                            List<NewUserCouponsBean.Data> newUserCoupons = bean.getData();
                            if ((newUserCoupons != null && newUserCoupons.size() > 0)) {
                                NewUserCouponsDialog.showDialog(PayResultActivity.this, 1, newUserCoupons);
                            } else {
                                // An empty success triggers the single retry allowed by the guard
                                // at the top of this method.
                                fetchNewUserCoupons();
                            }
                        }
                    }

                    @Override
                    public void doCompleted() {

                    }

                    @Override
                    public void doError(Throwable e) {

                    }
                });
    }

    private void loadTutorInfo() {
        if (presenter != null) {
            presenter.loadDrawLottery(this, getPaymentId());
        }
    }

    private void showBoughtIntro() {
        // The tutor WeChat request and the bought-intro group apply only to saleType 2 on the
        // success layout; a missing saleType reads as 0 and skips both.
        if (extras != null && extras.getInt("saleType") == 2 && isResultSuccess) {
            // 加载导师微信信息
            if (presenter != null) {
                presenter.loadTutorWeChat(this);
            }

            if (boughtIntroGroup != null) {
                boughtIntroGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        // The intent flag defaults to false, so an intent without "result" shows the failure
        // layout.
        if (getIntent() != null && getIntent().getBooleanExtra("result", false)) {
            isResultSuccess = true;
            return com.norrotia.course.R.layout.app_activity_pay_result_success;
        } else {
            isResultSuccess = false;
            return com.norrotia.course.R.layout.app_activity_pay_result_failed;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // An empty grantResults array means the request was cancelled and is handled like a
            // denial.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showShortToast("权限被拒绝无法保存");
            } else {
                // Resumes with the URL stored before the prompt, either a tutor's QR code or the
                // public-account QR.
                downloadQrCode(qrCodeUrl);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payTipStatus(AddressEditState status) {
        if (status == null || isFinishing()) {
            return;
        }

        // A non-zero index on the success layout reveals the whole address section, including the
        // fragment's stub. Index 0 leaves it as it is.
        int i = status.getIndex();

        if (i != 0 && isResultSuccess) {
            if (addressIcon != null) {
                addressIcon.setVisibility(View.VISIBLE);
            }
            if (addressDescriptionView != null) {
                addressDescriptionView.setVisibility(View.VISIBLE);
            }
            if (lineView2 != null) {
                lineView2.setVisibility(View.VISIBLE);
            }
            if (frameStub != null) {
                frameStub.setVisibility(View.VISIBLE);
            }
            if (addressBorderView != null) {
                addressBorderView.setVisibility(View.VISIBLE);
            }
            if (lineView1 != null) {
                lineView1.setVisibility(View.VISIBLE);
            }
        }

        if (addressTipView != null) {
            // The tip is visible only for index 1 or 3. Index 1 gets the confirm-address text, and
            // every other index, including 3, gets the shipped text.
            addressTipView.setVisibility(i == 1 || i == 3 ? View.VISIBLE : View.GONE);
            addressTipView.setText(i == 1 ? "请确认收货地址，讲义发出后将不可修改" : "订单已发货…");
        }

        // A checked status starts the public-account request, whose result arrives in
        // showPublicAccount.
        if (status.isChecked()) {
            requestDrawLottery();
        }
    }

    private void requestDrawLottery() {
        if (presenter != null) {
            // Sends both payment ids; getPaymentId and getSubPaymentId give "" when there are no
            // extras.
            presenter.loadPublicAccount(this, getPaymentId(), getSubPaymentId());
        }
    }

    public void downloadQrCode(String url) {
        // The URL is remembered before returning so onRequestPermissionsResult can call this
        // method again once permission is granted.
        if (requestStoragePermission()) {
            // 授权后按此地址继续下载
            qrCodeUrl = url;
            ToastUtils.showShortToast("请开启存储卡权限");
            return;
        }

        // The empty check comes after the permission step, so an empty URL can still trigger the
        // permission prompt.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        String fileName = "";
        int startPoint = url.lastIndexOf("/");
        int endPoint = url.lastIndexOf(".");
        // The name is the text after the last "/" and is used only when the URL also contains a
        // "."; for example, ".../img/qr.png" gives "qr.png". Otherwise fileName stays empty and
        // the path is just the pictures directory plus a separator.
        if (startPoint > -1 && endPoint > -1) {
            fileName = url.substring(startPoint + 1);
        }
        String path = StoragePaths.picturesDir + File.separator + fileName;

        FileDownloader.getImpl().create(url).setPath(path).addFinishListener(task -> {
            // -3: 下载完成
            if (task.getStatus() == -3) {
                //通知相册更新
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{task.getPath()}, null, null);
                // The finish listener is not guaranteed to run on the main thread, so the
                // follow-up runnable is posted to the UI thread.
                runOnUiThread(new PayResultToastRunnable(PayResultActivity.this));
            }
        }).start();
    }

    @Override
    public void showMessage(String msg) {
        // Any message from the presenter, whatever its text, falls back to the prize-coupon
        // dialog.
        showCouponDialog();
    }

    @Override
    public void showLotteryResult(DrawLotteryBean data) {
        // Without data or a banner picture there is nothing to show, so the coupon dialog is
        // offered instead.
        if (data == null || data.getBannerPicUrl() == null) {
            showCouponDialog();
            return;
        }
        lotteryImage.setVisibility(View.VISIBLE);
        CourseViewUtils.loadImageOptionalCrop(data.getBannerPicUrl(), lotteryImage, false);
        // A null count is treated as zero. A positive count opens the lottery dialog at once as
        // type 2; otherwise the coupon dialog is shown instead.
        if (data.getCount() != null && data.getCount() > 0) {
            showLotteryDialog(2, data);
        } else {
            showCouponDialog();
        }
        lotteryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no activity URL, tapping the banner opens the lottery dialog as type 1 with
                // a fixed title. With a URL, a sticky AdJumpBean is posted so a subscriber
                // registered later still receives it.
                if (TextUtils.isEmpty(data.getActivityUrl())) {
                    data.setTitle("进入示例学堂公众号进行抽奖");
                    showLotteryDialog(1, data);
                } else {
                    EventBusHelper.postStickyEvent(new AdJumpBean(data.getActivityUrl(), false, true, null));
                }
            }
        });
    }

    private void showCouponDialog() {
        // The 3 is passed through unchanged to TaskPrizeCouponsDialog, which interprets it.
        TaskPrizeCouponsDialog.fetchPrizeCoupons(this, getPaymentId(), 3);
    }

    @Override
    public void showPublicAccount(SpecialPublicAccountBean data) {

        // The group and divider are shown even when data is null; only the name and QR image need
        // data.
        if (publicAccountGroup != null) {
            publicAccountGroup.setVisibility(View.VISIBLE);
        }
        if (lineView1 != null) {
            lineView1.setVisibility(View.VISIBLE);
        }

        // 公众号
        if (data != null && classNameView != null) {
            // Stored for the tv_wechat branch of onClick, which copies this name.
            wechatName = data.getOrderSuccessWechatName();
            classNameView.setText("关注“" + wechatName + "”实时获取开班信息");
        }

        if (data != null && qrCodeImage != null) {
            // Stored for the tv_download branch of onClick. The displayed image uses a normalized
            // form of the URL, but the raw value is what gets downloaded.
            wechatQrUrl = data.getOrderSuccessWechatQR();
            ImageLoaderUtils.loadPic(BitmapUtils2.normalizeUrl(wechatQrUrl), qrCodeImage);
        }
    }

    private void showLotteryDialog(int i, DrawLotteryBean data) {
        Bundle args = new Bundle();
        args.putString("home_pic_url", data.getHomePicUrl());
        args.putString("weixin_qr_url", data.getWxServiceQrUrl());
        // A null count is passed as 0 so the int extra is always present.
        args.putInt("draw_lottery_count", data.getCount() != null ? data.getCount() : 0);
        // The type is 1 for a banner tap without an activity URL, and 2 when showLotteryResult
        // finds draws available.
        args.putInt("type", i);
        args.putString("activity_url", data.getActivityUrl());
        args.putString("dialog_title", data.getTitle());
        LotteryDialogFragment.showDialog(this, args);
    }
}
