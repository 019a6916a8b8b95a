/*
 * Shows a web page in a WebView. The page's URL and the header text come from the "url" and
 * "title" intent extras. The back icon behaves like the system back action, and onDestroy destroys
 * the WebView if one was created.
 */
package com.norrotia.course.login.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.norrotia.base.basecomponents.BaseActivity
import com.norrotia.course.R

class PrivacyAgreementActivity : BaseActivity() {

    private var webView: WebView? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_privacy_agreement
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val url = intent.getStringExtra("url")
        // The WebView is found and loaded only when a URL is passed; otherwise webView stays null
        // and onDestroy skips it.
        url?.let {
            webView = findViewById(R.id.webView)
            webView?.loadUrl(url)
        }

        val title = findViewById<TextView>(R.id.title)
        title.text = intent.getStringExtra("title")

        findViewById<ImageView>(R.id.back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        webView?.let {
            it.destroy()
        }
    }
}
