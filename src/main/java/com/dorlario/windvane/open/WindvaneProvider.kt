/*
 * Creates the module's web views and triggers X5 core checkout and initialization. Each view
 * receives a bizId and the current time in milliseconds as its second constructor argument.
 * IWindvaneCustomConstructor implementations are loaded lazily through DorlarioSpiConstructor into
 * one shared list. The isOpenApi* queries then ask each loaded constructor whether a bizId and
 * soleId pair belongs to an OpenApi JS or DS bridge view.
 */
package com.dorlario.windvane.open

import android.content.Context

import com.dorlario.engine.core.DorlarioSpiConstructor
import com.dorlario.engine.open.DorlarioProvider
import com.dorlario.windvane.spi.IWindvaneCustomConstructor
import com.dorlario.windvane.webkit.ds.WindvaneDSWebview
import com.dorlario.windvane.webkit.os.WindvaneWebView
import com.dorlario.windvane.webkit.x5.WindvaneX5WebView
import com.dorlario.windvane.webkit.x5.core.X5CoreController

import java.util.ArrayList
import java.util.Collections

import kotlin.jvm.JvmStatic

object WindvaneProvider {
        /**
         * A shared cache of loaded constructors, filled on first use by
         * getWindvaneCustomConstructors.
         */
        private val mConstructors = Collections.synchronizedList(ArrayList<IWindvaneCustomConstructor>())

        /**
         * 获取
         */
        @JvmStatic
        fun checkoutX5Core(){
            // Both X5 calls pass the application context from DorlarioProvider, never a
            // caller-supplied context.
            X5CoreController.checkoutX5Core(DorlarioProvider.application())
        }

        /**
         * 初始化
         */
        @JvmStatic
        fun initX5Core(){
            X5CoreController.initX5Core(DorlarioProvider.application())
        }

        /**
         * 创建一个用于 OpenApi DS 模式的 Webview
         */
        @JvmStatic
        fun createOpenAPIWindvaneDSWebView(context: Context?): WindvaneDSWebview {
            // OpenApi DS views get the fixed bizId 65538, one above the 65537 used for OpenApi JS
            // views. Two views created in the same millisecond receive the same time value.
            return WindvaneDSWebview(
                65538,
                System.currentTimeMillis(),
                context
            )
        }

        /**
         * 创建一个用于 OpenApi JS 模式的 Webview
         */
        @JvmStatic
        fun createOpenAPIWindvaneJSWebView(context: Context?): WindvaneX5WebView {
            return WindvaneX5WebView(
                65537,
                System.currentTimeMillis(),
                context
            )
        }

        /**
         * 一个新的 WindvaneDSWebview
         */
        @JvmStatic
        fun createWindvaneDSWebView(bizId: Int, context: Context?): WindvaneDSWebview {
            // Here the caller chooses the bizId; only the two OpenApi factories fix it.
            return WindvaneDSWebview(
                bizId,
                System.currentTimeMillis(),
                context
            )
        }

        /**
         * 一个新的 WindvaneWebView
         */
        @JvmStatic
        fun createWindvaneWebView(bizId: Int, context: Context?): WindvaneWebView {
            return WindvaneWebView(
                bizId,
                System.currentTimeMillis(),
                context
            )
        }

        /**
         * 一个新的 WindvaneX5WebView
         */
        @JvmStatic
        fun createWindvaneX5WebView(bizId: Int, context: Context?): WindvaneX5WebView {
            return WindvaneX5WebView(
                bizId,
                System.currentTimeMillis(),
                context
            )
        }

        /**
         * 获取定制
         */
        @JvmStatic
        fun getWindvaneCustomConstructors(): List<IWindvaneCustomConstructor> {
            // Holding the list's own lock makes the empty check and the fill one step, so
            // concurrent first callers load the constructors only once.
            synchronized(mConstructors) {
                // Loading reruns whenever the list is empty, so if the SPI load finds nothing,
                // every later call tries again.
                if (mConstructors.size == 0) {
                    mConstructors.addAll(
                        DorlarioSpiConstructor.spiMultipleLoad(
                            IWindvaneCustomConstructor::class.java
                        )
                    )
                }
            }
            return mConstructors
        }

        @JvmStatic
        fun isOpenApiWebView(bizId: Int,soleId: Long): Boolean {
            // Returns true at the first constructor that claims the pair as either a JS or a DS
            // bridge view; with no constructors loaded the answer is false.
            getWindvaneCustomConstructors().forEach {
                if(it.isOpenApiJSBridgeWebView(bizId,soleId)){
                    return true
                }
                if(it.isOpenApiDSBridgeWebView(bizId,soleId)){
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun isOpenApiJSBridgeWebView(bizId: Int,soleId: Long): Boolean {
            // firstOrNull stops at the first match, giving true only when some constructor reports
            // a JS bridge view.
            return getWindvaneCustomConstructors().firstOrNull {
                it.isOpenApiJSBridgeWebView(bizId,soleId)
            } != null
        }

        @JvmStatic
        fun isOpenApiDSBridgeWebView(bizId: Int,soleId: Long): Boolean {
            return getWindvaneCustomConstructors().firstOrNull {
                it.isOpenApiDSBridgeWebView(bizId,soleId)
            } != null
        }
}
