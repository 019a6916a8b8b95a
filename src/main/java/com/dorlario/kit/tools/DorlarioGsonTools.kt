/*
 * Wraps one shared Gson instance. The list and envelope readers build a parameterized type at
 * runtime from the passed class, because T is erased and Gson could not otherwise know the element
 * or data type.
 */
package com.dorlario.kit.tools

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorlario.kit.net.DorlarioBaseBean

/**
 * Gson 转换工具
 */
object DorlarioGsonTools {

    private val gson = Gson()

    @JvmStatic
    fun beanToString(bean: Any?): String {
        return gson.toJson(bean)
    }

    /**
     * JSON 数组转为 clazz 类型的列表
     */
    @JvmStatic
    fun <T> toArrayList(json: String?, clazz: Class<T>): ArrayList<T>? {
        return gson.fromJson(json, TypeToken.getParameterized(ArrayList::class.java, clazz).type)
    }

    /**
     * 解析接口返回的外层结构，data 按 clazz 解析
     */
    @JvmStatic
    fun <T> toBasebean(json: String?, clazz: Class<T>): DorlarioBaseBean<T>? {
        return gson.fromJson(json, TypeToken.getParameterized(DorlarioBaseBean::class.java, clazz).type)
    }
}
