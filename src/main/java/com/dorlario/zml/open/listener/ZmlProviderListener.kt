/*
 * Callback through which ZmlProvider gets the host activity and receives the built player.
 */
package com.dorlario.zml.open.listener

import android.app.Activity
import com.dorlario.zml.zmlkit.ZmlWebView

interface ZmlProviderListener {

    fun getContext(): Activity?

    fun onZmlPlayerSuccess(webView: ZmlWebView?);

}
