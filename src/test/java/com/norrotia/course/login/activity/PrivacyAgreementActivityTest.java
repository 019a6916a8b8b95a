/*
 * Checks the agreement links under the code-login form. The span whose target is url_agree is
 * clicked, and the activity it starts is opened with that same intent. The page must then show the
 * user agreement title and load the agreement address into its WebView.
 */
package com.norrotia.course.login.activity;

import static com.norrotia.course.login.LoginTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.webkit.WebView;
import android.widget.TextView;

import com.norrotia.course.R;
import com.norrotia.course.login.CodeLoginActivity;
import com.norrotia.course.login.LoginTestSupport;
import com.norrotia.course.util.PrivacyLinkSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The agreement links under the login form open the agreement page with its title and address.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementActivityTest {

    @Test
    public void theUserAgreementLinkOpensItsPage() throws Exception {
        LoginTestSupport.server();
        CodeLoginActivity login = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        TextView links = login.findViewById(R.id.tv_xieyi);
        Spanned text = (Spanned) links.getText();
        // Every PrivacyLinkSpan in the text is scanned, but only the url_agree one is clicked. If
        // none matches, started fails after 10 s.
        for (PrivacyLinkSpan link : text.getSpans(0, text.length(), PrivacyLinkSpan.class)) {
            if ("url_agree".equals(link.getTarget())) {
                link.onClick(links);
            }
        }

        // started returns the intent the app sent. Building the page from it passes on the extras
        // that decide the title and the address.
        Intent intent = started(PrivacyAgreementActivity.class);
        PrivacyAgreementActivity page = Robolectric.buildActivity(PrivacyAgreementActivity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // The Robolectric shadow records the last URL the WebView was asked to load.
        assertEquals("https://www.tutor.example/service-agreement.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
