/*
 * Declares the shared contract for turning whiteboard input into event objects: one command, a
 * full snapshot, or a stored page. It also defines clearing of recorded page data, and the lookup
 * of courseware info that every parser implements.
 */
package com.dorlario.analyes.analyes

import androidx.collection.ArrayMap
import com.dorlario.analyes.BaseDataManager
import com.dorlario.analyes.course.CourseWareInfoBean

/**
 * 普通的解析，所有的解析都继承自当前类
 */
abstract class BaseDataAnalyes<B, LB, PLB, T> : BaseDataManager() {

    /**
     * Maps a document id to a display string; JsonAnalyesManager fills it from each "!load-ppt"
     * command, keying by options[0] and storing options[3].
     */
    var pptFileName: ArrayMap<String, String> = ArrayMap()

    /**
     * 将传过来的单条数据转成白板数据对象
     *
     * @param isDealData 是否交给数据处理器处理
     */
    abstract fun toBean(bean: B, isDealData: Boolean): T?

    /**
     * 传过来的数据进行处理后，返回一个数据集合
     */
    abstract fun toListBean(bean: LB): List<T>?

    /**
     * 传过来的数据进行处理后，返回一个数据集合
     */
    abstract fun pageToListBean(bean: PLB): List<T>?

    /**
     * 得到当前课件信息
     */
    abstract fun getCourseWareInfo(info: Any?): CourseWareInfoBean?

    /**
     * 清除当前解析数据
     *
     * @param clearDoc 是否清除文档
     */
    abstract fun clear(id: String, page: String, clearDoc: Boolean = false)
}
