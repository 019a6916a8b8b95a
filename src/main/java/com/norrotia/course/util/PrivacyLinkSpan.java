/*
 * Clickable text span for agreement links. On click it resolves a title and URL: two key values
 * map to fixed agreement pages, and any other target is used as the URL with the stored title. The
 * buy-policy type also logs an analytics event and opens the common web view instead of the
 * privacy agreement screen. The link text is drawn in a fixed colour.
 */
package com.norrotia.course.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.norrotia.base.widget.webview.CommonWebViewActivity;
import com.norrotia.course.R;
import com.norrotia.course.login.activity.PrivacyAgreementActivity;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class PrivacyLinkSpan extends ClickableSpan {
    /**
     * Type value that selects the analytics event and the common web view activity.
     */
    public static final String TYPE_BUY_POLICY = "TYPE_BUY_POLICY";
    final Context context;
    final String target;
    final String title;
    final String type;

    /**
     * With empty title and type, clicks open PrivacyAgreementActivity, and a title is supplied
     * only for the two key targets.
     */
    public PrivacyLinkSpan(Context context, String value) {
        target = value;
        this.context = context;
        title = "";
        type = "";
    }

    public PrivacyLinkSpan(Context context, String value, String title, String type) {
        target = value;
        this.context = context;
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getTarget() {
        return target;
    }

    @Override
    public void onClick(@NotNull View textView) {
        // Local copies keep the resolved values from overwriting the fields, so each click
        // resolves again from the originals.
        String title = this.title;
        String url = target;
        if ("url_agree".equals(target)) {
            title = context.getString(R.string.app_privacy_agreement_user_agree);
            url = "https://www.tutor.example/service-agreement.html";
        } else if ("url_policy".equals(target)) {
            title = context.getString(R.string.app_privacy_agreement_policy);
            url = "https://www.tutor.example/privacy-agreement.html";
        }
        // The event records the resolved title, so the two keys log their localized names.
        if (TYPE_BUY_POLICY.equals(type)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("title", title);
            AgentConstant.onEventNormal("app_stu_buyagree_check", params);
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        Intent intent = new Intent();
        if (TYPE_BUY_POLICY.equals(type)) {
            intent.setClass(context, CommonWebViewActivity.class);
        } else {
            intent.setClass(context, PrivacyAgreementActivity.class);
        }
        // If the target activity is already on top, it is reused instead of stacked again.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Without a call to super, only the colour is set and ClickableSpan's default underline is
        // not applied.
        ds.setColor(ContextCompat.getColor(context, R.color.color_1B90FF));
    }
}
