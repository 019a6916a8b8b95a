/*
 * Web page screen for an enrollment promotion, opened through the
 * "/homepage/ContinueEnrollActivity" route, whose page talks to native code through four bridge
 * handlers. setupToolbar sets a fixed title, then initData takes the page address from the "url"
 * extra, and the screen finishes when that extra is absent or empty. configWebSettings enables DOM
 * storage, JavaScript and multiple windows and tags the user agent. The handlers give the page the
 * user's credentials, let it change the title, and route to a course detail or intro screen
 * depending on purchase. For booking, a handler fetches the course intro through CourseApi and
 * then opens the order screen with a single-item list.
 */
package com.norrotia.course.homepage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.smtt.sdk.WebSettings;
import com.zenvevio.lib.zml.BridgeHandler;
import com.zenvevio.lib.zml.CallBackFunction;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.utils.JsonUtils;
import com.norrotia.base.utils.JsonUtils2;
import com.norrotia.base.utils.SelectedValues;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.webview.CommonWebViewActivity;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.homepage.bean.CourseIntroBean;
import com.norrotia.course.homepage.bean.request.RequestCourseDetailBean;
import com.norrotia.course.homepage.bean.response.ResponseCourseIntroBean;
import com.norrotia.course.payment.bean.PlaceCourseOrderBeanReq;
import com.norrotia.course.util.CourseViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/homepage/ContinueEnrollActivity")
public class ContinueEnrollActivity extends CommonWebViewActivity {

    /**
     * Reads the page address into the inherited mUrl field; only a non-empty url returns early,
     * while a null intent, a missing extra and an empty string all fall through to finish.
     */
    private void initData() {
        if (getIntent() != null) {
            mUrl = getIntent().getStringExtra("url");
            if (!TextUtils.isEmpty(mUrl)) {
                return;
            }
        }
        finish();
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        CourseViewUtils.applyStatusBarPadding(this,toolbar);
        mTitle = "新学期·新突破";
        toolbarBack(toolbar, mTitle, R.drawable.icon_return);
        mTvTitle.setVisibility(View.VISIBLE);
        initData();
    }

    @Override
    protected void configWebSettings() {
        super.configWebSettings();
        WebSettings settings = mWebView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(true);
        // The marker is appended to the existing user agent string rather than replacing it.
        String uAgent = settings.getUserAgentString() + " zmuke device=Android";
        settings.setUserAgent(uAgent);
    }

    @Override
    protected void immersionBar() {
        isImmersionBarEnabled = true;
    }

    @Override
    protected void registerHandler() {
        super.registerHandler();
        // 传递accesstoken给js
        mWebView.registerHandler("passAccessTokenToJsInAndroid",
                new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("accessToken",
                                isOpenedOrigin() ? PellemexDaoAppLib.instance().getAccessToken() : null);
                        params.put("userId",
                                PellemexDaoAppLib.instance().getUserId());
                        params.put("pid", SelectedValues.getCurrentValue());
                        // The whole map is sent back to the page as a single JSON string through
                        // the callback.
                        function.onCallBack(JsonUtils.toJson(params));
                    }
                });
        // 获取web界面中传过来的title
        // data-{title}
        mWebView.registerHandler("getTitleInAndroid", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // If the data has no "title", the current title is kept, so the label never goes
                // blank from a missing field.
                mTitle = JsonUtils2.getString(data, "title", mTitle);
                mTvTitle.setText(mTitle);
            }
        });
        // data-{prodId, version, isBought}
        mWebView.registerHandler("exitWebPageInAndroid", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String prodId = JsonUtils2.getString(data, "prodId", "");
                // A missing version becomes Integer.MIN_VALUE and is passed on unchanged in the
                // bundle.
                int version = JsonUtils2.getInt(data, "version", Integer.MIN_VALUE);
                Boolean isBought = JsonUtils2.getBoolean(data, "isBought",false);

                Bundle bundle = new Bundle();
                bundle.putInt("version",version);
                bundle.putString("prodId",prodId);

                // A bought course opens the course detail route with this activity as context;
                // otherwise the intro route is opened without one, with the same prodId and
                // version in both cases.
                if(isBought){
                    ARouter.getInstance().build("/mycourse/CourseDetailActivity")
                            .with(bundle)
                            .navigation(ContinueEnrollActivity.this);
                } else {
                    ARouter.getInstance().build("/homepage/CourseIntroActivity")
                            .with(bundle)
                            .navigation();
                }

            }
        });
        // web页面点击预约报名时，获取课程信息并去报名
        mWebView.registerHandler("gotoBookingPageInAndroid", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                String prodId = JsonUtils2.getString(data, "prodId", "");
                int version = JsonUtils2.getInt(data, "version", Integer.MIN_VALUE);

                Bundle bundle = new Bundle();
                bundle.putInt("version",version);
                bundle.putString("prodId",prodId);

                // The course intro request is built from prodId and version directly; "" and
                // Integer.MIN_VALUE are sent as they are when the page omits them.
                loadCourseIntro(new RequestCourseDetailBean(prodId,version));
            }
        });
    }

    /**
     * 获取课程信息
     */
    private void loadCourseIntro(RequestCourseDetailBean courseBean) {
        // The dialog is dismissed in both doNext and doError, so every outcome of the request
        // closes it.
        showLoadingDialog();
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // where the dialog and navigation calls run.
        Disposable observer = CourseApi.getCourseIntro(this,
                courseBean)
                .subscribeOn(Schedulers
                        .io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver<ResponseCourseIntroBean>() {

                    @Override
                    public void doNext(ResponseCourseIntroBean response) {
                        dismissLoadingDialog();

                        CourseIntroBean courseIntroBean = response.getData();
                        gotoPlaceOrder(courseIntroBean);
                    }

                    @Override
                    public void doError(Throwable throwable) {
                        ToastUtils.showShortToast("请求数据出错:" + throwable.getMessage());
                        dismissLoadingDialog();
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
        // The disposable is added to the activity's subscription set instead of being dropped.
        getSubscription().add(observer);
    }

    /**
     * 去报名
     */
    private void gotoPlaceOrder(CourseIntroBean courseIntroBean) {
        Bundle bundle = new Bundle();
        ArrayList<PlaceCourseOrderBeanReq> courseReqList = new ArrayList<>();
        // The order request takes version and product id from the server's course intro response,
        // not from the page data; the last two arguments are left null.
        PlaceCourseOrderBeanReq reqBean = new PlaceCourseOrderBeanReq(courseIntroBean.getProdVerson(), courseIntroBean.getProdId(),null,null);
        courseReqList.add(reqBean);

        // The list goes under "data_list" inside a bundle that is itself passed under "bundle",
        // with "source" explicitly set to null.
        bundle.putParcelableArrayList("data_list", courseReqList);
        ARouter.getInstance().build("/payment/PlaceOrderActivity")
                .withBundle("bundle", bundle)
                .withSerializable("source", null)
                .navigation(this);
    }
}
