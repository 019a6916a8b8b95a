/*
 * Shows a dialog asking the user to accept the user agreement and privacy policy, and reports the
 * answer through AgreementCallback. The static show method builds the dialog, stores the callback
 * and adds it to the activity's fragment manager under TAG. The overridden BaseDialogFragment
 * hooks supply the layout, make the dialog non-cancelable, look up the three text views, turn the
 * agreement text's URL spans into PrivacyLinkSpans and wire the two buttons. Each button dismisses
 * the dialog first and then calls its callback method.
 */
package com.norrotia.course.homepage;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.course.R;
import com.norrotia.course.util.PrivacyLinkSpan;

public class UserAgreementAndPrivacyPolicyDialog extends BaseDialogFragment {

    public static final String TAG = UserAgreementAndPrivacyPolicyDialog.class.getSimpleName();
    private AgreementCallback callback;

    private TextView agreementTextView,agreeTextView,cancelTextView;

    public interface AgreementCallback {
        void cancel();

        void onAgree();
    }

    public static void show(FragmentActivity activity, AgreementCallback callback) {
        // Does nothing for a null, finishing or destroyed activity, so the callback is never
        // called in those cases.
        if (null == activity || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        UserAgreementAndPrivacyPolicyDialog dialog = new UserAgreementAndPrivacyPolicyDialog();
        dialog.setCallback(callback);
        dialog.show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_layout_agreement_and_policy;
    }

    @Override
    protected void initData() {
        // Back presses and outside touches cannot close it, so the only way out is the agree or
        // cancel button.
        setCancelable(false);
    }

    @Override
    protected void initView(View view) {
        agreementTextView = view.findViewById(R.id.dialog_tv_agreement_and_policy);
        agreeTextView = view.findViewById(R.id.dialog_tv_agree);
        cancelTextView = view.findViewById(R.id.dialog_tv_cancel);

        setupLinkSpans();

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before notifying; with no callback set, the button only closes the
                // dialog.
                dismiss();
                if (null != callback) {
                    callback.cancel();
                }
            }
        });


        agreeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (null != callback) {
                    callback.onAgree();
                }
            }
        });
    }

    public void setCallback(AgreementCallback callback) {
        this.callback = callback;
    }

    private void setupLinkSpans() {
        TextView textView = agreementTextView;
        // LinkMovementMethod is what makes the spans respond to taps; the transparent highlight
        // stops a colored box from showing on the tapped link.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
        CharSequence text = textView.getText();
        // Plain text without spans is left as it is, with no clickable links.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable msp = (Spannable) text;
            URLSpan[] urls = msp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // This drops every span in the copy, styling included, so only the rebuilt
            // PrivacyLinkSpans remain.
            style.clearSpans();//should clear old spans
            for (URLSpan url : urls) {
                PrivacyLinkSpan myURLSpan = new PrivacyLinkSpan(textView.getContext(), url.getURL());
                // Start and end are read from the original msp, which still has the spans, and the
                // copy has the same characters, so the offsets line up.
                style.setSpan(myURLSpan, msp.getSpanStart(url),
                        msp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            textView.setText(style);
        }
    }
}
