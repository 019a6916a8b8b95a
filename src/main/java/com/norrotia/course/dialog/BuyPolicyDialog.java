/*
 * Shows a non-cancelable dialog asking the user to confirm updated course purchase agreements
 * again. onAttach reads the agreement list from the "buyPolicy" argument. initView binds the four
 * text views and the two button click handlers. initData builds the message text with one tappable
 * link per agreement. Both buttons log an analytics event and close through hide, which first
 * posts a DismissDialogEvent tagged with TAG; only the agree button calls the AgreeListener.
 */
package com.norrotia.course.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.course.R;
import com.norrotia.course.homepage.bean.BuyAgreementBean;
import com.norrotia.course.operationaction.DismissDialogEvent;
import com.norrotia.course.util.PrivacyLinkSpan;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买课程协议弹窗
 */
public class BuyPolicyDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView titleView;
    private TextView contentView;
    private TextView cancelView;
    private TextView agreeView;

    /**
     * May stay null; onClick checks it before calling onAgree, so agreeing without a listener just
     * closes the dialog.
     */
    private AgreeListener listener;
    public static final String TAG = BuyPolicyDialog.class.getSimpleName();

    /**
     * Never null once onAttach has run; with an empty list, initData renders only the header
     * sentence.
     */
    private List<BuyAgreementBean> buyAgreements;

    public void setAgreeListener(AgreeListener listener) {
        this.listener = listener;
    }

    @Override
    public void hide() {
        // Posted before super.hide so subscribers learn of the dismissal, keyed by TAG, whichever
        // button caused it.
        EventBusHelper.postEvent(new DismissDialogEvent(TAG));
        super.hide();
    }

    @Override
    protected void initData() {
        // With cancelable false, back presses and outside taps cannot close the dialog, so the
        // user must press one of the two buttons.
        setCancelable(false);
        titleView.setText("课程服务协议确认");
        cancelView.setText("取消");
        agreeView.setText("同意");
        // LinkMovementMethod is what lets spans in the text receive taps; the transparent
        // highlight stops a colored block flashing behind a tapped link.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setHighlightColor(Color.TRANSPARENT);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("课程服务协议有更新，请您重新阅读并确认同意\n");

        String shortTitle;
        PrivacyLinkSpan privacyLinkSpanFirst;
        String linkUrl;
        String linkTitle;
        for (BuyAgreementBean buyAgreementBean : buyAgreements) {
            shortTitle = "查看" + buyAgreementBean.getShortTitle() + ">";
            linkUrl = buyAgreementBean.getUrl();
            linkTitle = buyAgreementBean.getTitle();
            privacyLinkSpanFirst = new PrivacyLinkSpan(getActivity(), linkUrl, linkTitle, "TYPE_BUY_POLICY");
            spannableString.append("\n").append(shortTitle);
            // The range is computed after appending, so it covers only the link text and not the
            // leading newline. For example, if shortTitle is "查看协议>" (5 chars) and the builder is
            // now 30 long, the span runs from 25 to 30. EXCLUSIVE_EXCLUSIVE keeps later appends
            // from stretching the span.
            spannableString.setSpan(privacyLinkSpanFirst, spannableString.length() - shortTitle.length(),
                    spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        contentView.setText(spannableString);
    }

    @Override
    protected void initView(View view) {
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        cancelView = view.findViewById(R.id.tv_cancel);
        agreeView = view.findViewById(R.id.tv_accomplish);
        cancelView.setOnClickListener(this);
        agreeView.setOnClickListener(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onAttach runs before any of the fragment's view callbacks, so the list is in place
        // before initData loops over it.
        Bundle arguments = getArguments();
        if(arguments != null) {
            buyAgreements = (List<BuyAgreementBean>) arguments.getSerializable("buyPolicy");
        }
        // Covers both a missing arguments bundle and a missing "buyPolicy" key.
        if(buyAgreements == null) {
            buyAgreements = new ArrayList<>();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                AgentConstant.onEventNormal("app_stu_buyagree_no");
                hide();
                break;
            case R.id.tv_accomplish:
                AgentConstant.onEventNormal("app_stu_buyagree_yes");
                // The listener runs before hide, while the dialog is still showing.
                if(listener != null) {
                    listener.onAgree();
                }
                hide();
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_layout_buy_policy;
    }

    public interface AgreeListener {
        void onAgree();
    }
}
