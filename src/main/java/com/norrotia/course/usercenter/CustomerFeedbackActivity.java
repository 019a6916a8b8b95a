/*
 * Customer service and feedback screen built on the shared web view activity. initView inflates a
 * header with three entries (call, feedback and online chat) below the toolbar, moves the web view
 * and its failure layout below that header, then starts looking up the customer service number.
 * The number comes from shared preferences under CUSTOMER_NUMBER, or else from an async CourseApi
 * request whose callbacks write customerNumber or customerNumberError. Tapping the call entry
 * reads those two fields: an error becomes a toast, and otherwise a confirm dialog shows the
 * loaded or fallback number and dialPhone opens the dialer.
 */
package com.norrotia.course.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.smtt.sdk.WebView;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.AlertFragmentDialog2;
import com.norrotia.base.widget.webview.CommonWebViewActivity;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.usercenter.chat.SobotChatLauncher;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libpro.R;
import com.norrotia.libprotocol.common.AgentConstant;

@Route(path = "/usercenter/CustomerFeedbackActivity")
public class CustomerFeedbackActivity extends CommonWebViewActivity {
    /**
     * Set from preferences or by the request callbacks, which may finish after the user has
     * already tapped call.
     */
    private String customerNumber;
    /**
     * Once this is set, showCallDialog only shows the message, and nothing in this class clears
     * it.
     */
    private String customerNumberError;

    private void loadCustomerNumber() {
        this.customerNumber = SharedPrefsUtils.getString(this, "CUSTOMER_NUMBER");
        // The network request runs only when no number is cached.
        if (TextUtils.isEmpty(this.customerNumber)) {
            CourseApi.getStringValue(this, new ApiObserver<PelleMexBaseResponseBean<String>>() {
                @Override // com.norrotia.base.mvpbase.ApiObserver
                public void doError(Throwable e) {
                    // If the exception has no message this stays null, and the dialog is still
                    // shown with a number.
                    CustomerFeedbackActivity.this.customerNumberError = e.getMessage();
                    CustomerFeedbackActivity customerFeedbackActivity = CustomerFeedbackActivity.this;
                    // Falls back to whatever is stored under the same key at the time of the
                    // failure.
                    customerFeedbackActivity.customerNumber = SharedPrefsUtils.getString(ActivityTracker.getContext(), "CUSTOMER_NUMBER");
                }

                @Override // com.norrotia.base.mvpbase.ApiObserver
                public void doNext(PelleMexBaseResponseBean<String> customerNumResponse) {
                    // The returned number is kept in memory only, since this class does not write
                    // it to preferences.
                    CustomerFeedbackActivity.this.customerNumber = customerNumResponse.getData();
                }

                @Override // com.norrotia.base.mvpbase.ApiObserver
                public void doCompleted() {
                }
            });
        }
    }

    private void showCallDialog() {
        if (this.customerNumberError != null) {
            ToastUtils.showShortToast(this.customerNumberError);
            return;
        }
        // If the request has not answered yet or returned an empty value, the fixed fallback
        // number is shown and dialed.
        final String numberToDial = TextUtils.isEmpty(this.customerNumber) ? "55550100" : this.customerNumber;
        // The dialog is configured through a shared UIConfig instance and built against this
        // activity. Only the right button dials, and numberToDial is final so the callback can
        // capture it.
        AlertFragmentDialog2.UIConfig.getInstance().setTitle("拨打客服").setContent(numberToDial).setLeftBtnText("取消").setRightBtnText("立即拨打").setRightCallBack(new AlertFragmentDialog2.RightClickCallBack() {
            @Override // com.norrotia.base.widget.customview.AlertFragmentDialog2.RightClickCallBack
            public void dialogRightBtnClick() {
                CustomerFeedbackActivity.this.dialPhone(numberToDial);
            }
        }).build(this);
    }

    @Override
    protected void immersionBar() {
        // Only turns the flag on, while initView adds the status bar padding to the toolbar.
        this.isImmersionBarEnabled = true;
    }

    @Override
    protected boolean webViewBelowToolbar() {
        // Returns false, and initView then anchors the web view and the failure layout below the
        // inserted header.
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        // Resource 0 removes the toolbar background so the header drawable added behind it shows
        // through.
        this.toolbar.setBackgroundResource(0);
        CourseViewUtils.applyStatusBarPadding(this, this.toolbar);
        this.mTvTitle.setTextColor(getResources().getColor(android.R.color.white));
        findViewById(R.id.toolbar_line).setVisibility(View.GONE);
        final RelativeLayout rootContainer = (RelativeLayout) findViewById(com.norrotia.course.R.id.common_activity_layout_jsbridge);
        // Inflated with no parent, so the root's XML layout params are dropped and the params
        // below are used when it is added.
        final RelativeLayout layoutContent = (RelativeLayout) getLayoutInflater().inflate(com.norrotia.course.R.layout.activity_customer_feedback, null);
        // The header sits under toolbar_layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, com.norrotia.course.R.id.toolbar_layout);
        rootContainer.addView(layoutContent, params);
        final View topView = layoutContent.findViewById(com.norrotia.course.R.id.customer_feedback_feedback_layout);
        // Once the layout is measured, adds a header background behind the toolbar and a gray strip below it
        topView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override // android.view.ViewTreeObserver.OnPreDrawListener
            public boolean onPreDraw() {
                Context context = topView.getContext();
                View contentView = new View(context);
                contentView.setId(View.generateViewId());
                contentView.setBackgroundDrawable(ContextCompat.getDrawable(context, com.norrotia.course.R.drawable.bg_customer_feedback_toolbar));
                View mTopView = layoutContent.findViewById(com.norrotia.course.R.id.customer_feedback_feedback_layout);
                ViewGroup.MarginLayoutParams iconParams = (ViewGroup.MarginLayoutParams) mTopView.getLayoutParams();
                int iconWidth = ScreenUtils.dpToPx(context, 177.5f);
                float originImgWidth = ScreenUtils.dpToPx(context, 187.5f);
                // Scales the header width to the screen by 177.5/187.5 (about 0.947). The dp
                // factors cancel, so a 1080 px wide screen gives roughly 1022 px.
                iconParams.width = (int) ((ScreenUtils.getScreenWidth() * iconWidth) / originImgWidth);
                mTopView.setLayoutParams(iconParams);
                // The background spans the status bar, the toolbar and the header down to its
                // bottom, then stops half the header's height higher so the header straddles its
                // lower edge. For example, bottom 600, toolbar 168, status bar 72 and height 400
                // give 840 - 200 = 640 px.
                int contentHeight = mTopView.getBottom() + ScreenUtils.getToolbarHeight(context, CustomerFeedbackActivity.this.toolbar) + ScreenUtils.getStatusBarHeight(context);
                // Uses the height from the layout params, which is a pixel size only when the
                // layout gives a fixed height.
                int marginTop = iconParams.height / 2;
                int contentHeight2 = contentHeight - marginTop;
                RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight2);
                // Index 0 puts the view under every other child so it draws behind them.
                contentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                rootContainer.addView(contentView, 0, contentParams);
                // The gray strip is as tall as the header and sits directly under the background,
                // behind the header's lower half.
                RelativeLayout.LayoutParams spaceParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, iconParams.height);
                spaceParams.addRule(RelativeLayout.BELOW, contentView.getId());
                View spaceView = new View(context);
                spaceView.setBackgroundDrawable(new ColorDrawable(CustomerFeedbackActivity.this.getResources().getColor(com.norrotia.course.R.color.color_f5f5f5)));
                // Index 1 keeps the strip above the background but behind every other child.
                rootContainer.addView(spaceView, 1, spaceParams);
                // Removing the listener makes this run once, since otherwise every draw pass would
                // add two more views.
                topView.getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning false skips this frame, so the next pass draws with the new views and
                // the new width.
                return false;
            }
        });
        TextView textContact = (TextView) layoutContent.findViewById(com.norrotia.course.R.id.customer_feedback_contact);
        // The phone icon is 12 dp with 6 dp between icon and text, while the other two entries use
        // 36 dp and 16 dp.
        setIconDrawable(textContact, com.norrotia.course.R.drawable.icon_phone, ScreenUtils.dp2px(12.0f), ScreenUtils.dp2px(6.0f));
        textContact.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                CustomerFeedbackActivity.this.showCallDialog();
            }
        });
        TextView textFeedback = (TextView) layoutContent.findViewById(com.norrotia.course.R.id.customer_feedback_feedback);
        int iconSize = ScreenUtils.dp2px(36.0f);
        int padding = ScreenUtils.dp2px(16.0f);
        setIconDrawable(textFeedback, com.norrotia.course.R.drawable.icon_yijan, iconSize, padding);
        textFeedback.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Logs the analytics event before routing to the feedback screen.
                AgentConstant.onEventNormal("customer_and_feedback_feedback");
                ARouter.getInstance().build("/usercenter/FeedbackActivity").navigation();
            }
        });
        TextView textService = (TextView) layoutContent.findViewById(com.norrotia.course.R.id.customer_feedback_service);
        setIconDrawable(textService, com.norrotia.course.R.drawable.icon_kefu2, iconSize, padding);
        textService.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Opens the online chat and passes the event tag for this entry.
                SobotChatLauncher.openChat(view.getContext(), "customer_and_feedback_customer");
            }
        });
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.mWebView.getLayoutParams();
        // BELOW moves both the web view and the failure layout under the inserted header.
        layoutParams2.addRule(RelativeLayout.BELOW, com.norrotia.course.R.id.activity_customer_feedback);
        this.mWebView.setLayoutParams(layoutParams2);
        RelativeLayout.LayoutParams failLayoutParams = (RelativeLayout.LayoutParams) this.mFailLayout.getLayoutParams();
        failLayoutParams.addRule(RelativeLayout.BELOW, com.norrotia.course.R.id.activity_customer_feedback);
        this.mFailLayout.setLayoutParams(failLayoutParams);
        // Runs last, after the header and its click handlers exist.
        loadCustomerNumber();
    }

    @Override
    protected void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // On a load error this shows the failure layout, which sits below the header, and hides
        // the toolbar line.
        this.mFailLayout.setVisibility(View.VISIBLE);
        this.mToolbarLine.setVisibility(View.GONE);
    }

    @Override
    protected void setupToolbar() {
        // Passes a null title with the white back icon.
        toolbarBack(this.toolbar, null, com.norrotia.course.R.drawable.icon_back_white);
    }

    public void dialPhone(String number) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in, and the user places the
            // call.
            Intent intent = new Intent("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:" + number));
            startActivity(intent);
            // The event is logged only when startActivity returned without throwing.
            AgentConstant.onEventNormal("customer_and_feedback_dial");
        } catch (Exception e) {
            // A failure such as having no dialer app is shown as a toast with a label meaning the
            // dialing failed, followed by the exception message.
            ToastUtils.showShortToast("拨打电话出错：" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * setCompoundDrawables needs bounds on the drawable, so setBounds comes first. The icon goes
     * on the left, and the last argument becomes the gap between icon and text. A null drawable
     * leaves the text view unchanged.
     */
    private void setIconDrawable(TextView textView, int iconRes, int iconSize, int paddingTextTop) {
        Drawable drawable = ContextCompat.getDrawable(this, iconRes);
        if (drawable != null) {
            drawable.setBounds(0, 0, iconSize, iconSize);
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setCompoundDrawablePadding(paddingTextTop);
        }
    }
}
