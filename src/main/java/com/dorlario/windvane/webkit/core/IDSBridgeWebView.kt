/*
 * Declares what a bridge-hosting web view exposes: an optional constructor and context, a session
 * id, and two numeric ids.
 */
package com.dorlario.windvane.webkit.core

import android.content.Context
import com.dorlario.windvane.constructor.WindvaneConstructor

interface IDSBridgeWebView {

    val webViewConstructor: WindvaneConstructor?

    fun setSessionId(sessionId: String?)

    fun getSessionId(): String

    val webViewContext: Context?

    val bizId: Int

    val soleId: Long
}
