/*
 * Builds pages, layers, components and fallback views by reflection from fully qualified class
 * names. Each factory logs its inputs on the link channel and returns null at once when an
 * argument is missing. It then loads the class, finds a constructor with a fixed parameter list
 * and instantiates it. A missing class or constructor, or an exception from the constructor, is
 * logged on the error channel under its own task id and gives null.
 */
package com.dorlario.container.provider

import android.content.Context
import android.view.View

import com.dorlario.container.bean.PageProp
import com.dorlario.container.log.ContainerLog
import com.dorlario.container.open.IComponent
import com.dorlario.container.open.ILayer
import com.dorlario.container.open.IPage
import com.dorlario.container.utils.GsonUtils
import com.dorlario.dai.DaiLog

import kotlin.jvm.JvmStatic

object ContainerProvider {

    @JvmStatic
    fun createPage(context: Context?, pageProp: PageProp?): IPage? {
        ContainerLog.linkLog(
            DaiLog().setTaskId(80105)
                .setInfo("createPage, context: ${context}, pageProp: ${pageProp}")
        )

        // An empty type is rejected because it is the class name passed to Class.forName.
        if (context == null || pageProp == null || pageProp.type.isNullOrEmpty()) {
            return null
        }

        try {
            val clazz: Class<*>? = Class.forName(pageProp.type)
            // The class must declare a public constructor taking exactly (Context, PageProp);
            // without one, getConstructor throws into the catch below.
            val constructor = clazz?.getConstructor(
                Context::class.java, PageProp::class.java
            )
            val page = constructor?.newInstance(context, pageProp)
            // The same PageProp is also handed over through setPageProp after construction. A
            // class that is not an IPage is still constructed, but the result is null.
            if (page is IPage)
                page.setPageProp(pageProp)
            return page as? IPage
        } catch (t: Throwable) {
            ContainerLog.errorLog(
                DaiLog().setTaskId(80506)
                    .setInfo(t.message)
            )
        }

        return null
    }

    @JvmStatic
    fun createPage(context: Context?, json: String?): IPage? {
        ContainerLog.linkLog(
            DaiLog().setTaskId(80106)
                .setInfo("createPage, context: ${context}, json: ${json}")
        )

        if (context == null || json.isNullOrEmpty()) {
            return null
        }

        try {
            // GsonUtils.fromJson logs malformed JSON and returns null, so a bad string ends in a
            // null page through the other overload's null check rather than through this catch.
            val pageProp = GsonUtils.fromJson(json, PageProp::class.java)

            return createPage(context, pageProp)
        } catch (t: Throwable) {
            ContainerLog.errorLog(
                DaiLog().setTaskId(80507)
                    .setInfo(t.message)
            )
        }

        return null
    }

    // 创建Layer 参数 context， page， 反射参数
    @JvmStatic
    fun createLayer(context: Context?, page: IPage?, type: String?): ILayer? {
        ContainerLog.linkLog(
            DaiLog().setTaskId(80107)
                .setInfo("createLayer, context: ${context}, page: ${page}, type: ${type}")
        )

        if (context == null || page == null || type.isNullOrEmpty()) {
            return null
        }

        try {
            val clazz: Class<*>? = Class.forName(type)
            // Layer classes need a public (Context, IPage) constructor, and the result is null
            // when the built object does not implement ILayer.
            val constructor = clazz?.getConstructor(Context::class.java, IPage::class.java)
            val obj = constructor?.newInstance(context, page)
            return obj as? ILayer
        } catch (t: Throwable) {
            ContainerLog.errorLog(
                DaiLog().setTaskId(80508)
                    .setInfo(t.message)
            )
        }

        return null
    }

    // 创建内容区 参数 context， Layer，反射参数
    @JvmStatic
    fun createComponent(context: Context?, layer: ILayer?, type: String?): IComponent? {
        ContainerLog.linkLog(
            DaiLog().setTaskId(80108)
                .setInfo("createComponent, context: ${context}, layer: ${layer}, type: ${type}")
        )

        if (context == null || layer == null || type.isNullOrEmpty()) {
            return null
        }

        try {
            val clazz: Class<*>? = Class.forName(type)
            // Component classes need a public (Context, ILayer) constructor.
            val constructor = clazz?.getConstructor(Context::class.java, ILayer::class.java)
            val obj = constructor?.newInstance(context, layer)
            return obj as? IComponent
        } catch (t: Throwable) {
            ContainerLog.errorLog(
                DaiLog().setTaskId(80509)
                    .setInfo(t.message)
            )
        }

        return null
    }

    // view兜底方案
    @JvmStatic
    fun createViewByReflect(context: Context?, type: String?): View? {
        ContainerLog.linkLog(
            DaiLog().setTaskId(80109)
                .setInfo("createComponent, context: ${context}, type: ${type}")
        )

        if (context == null || type.isNullOrEmpty()) {
            return null
        }

        try {
            val clazz: Class<*>? = Class.forName(type)
            // The fallback view only needs a one-argument Context constructor, which View
            // subclasses commonly provide; an instance that is not a View gives null.
            val constructor = clazz?.getConstructor(Context::class.java)
            val obj = constructor?.newInstance(context)
            return obj as? View
        } catch (t: Throwable) {
            ContainerLog.errorLog(
                DaiLog().setTaskId(80510)
                    .setInfo(t.message)
            )
        }

        return null
    }


}
