/*
 * Gives whiteboard points sequential mark indices and remembers the next free index for each
 * courseware id and page number, so a page resumes numbering where it left off.
 * setMarkIndexCachById must be called first to choose the page map. Without it, setMarkInfo still
 * numbers points but records nothing, and saveMarkIndexById only resets the counter. The chosen
 * page map is the same object stored in markIndexCachMap, so page writes go straight into the
 * cache. mMarks holds the 26 letters A to Z.
 */
package com.dorlario.analyes.utils

import androidx.collection.ArrayMap

import java.util.ArrayList

import kotlin.jvm.JvmField

/**存储MDI MarkID标识Number及每个文件每页的下标缓存*/
class MarkUtils {
    companion object {
        @JvmField
        val mMarks: Array<String> = arrayOf("A", "B", "C", "D", "E","F","G","H","I","J","K","L", "M", "N", "O", "P","Q","R","S","T","U","V","W","X","Y","Z")
    }

    private var currentMarkIndex = 0//当前页下一个mark下标
    private var nowPageMarkHistory: ArrayMap<Float,Int>? = null//记录每页的MDI用于PPT页刷新或共享切换文件
    private var isReset = false //是否已重置
    private var markIndexCachMap = ArrayMap<String,ArrayMap<Float,Int>>()//缓存每个文件对应的MDI下标缓存以及页码对应MDI下标缓存 string 为文件id

    /**
     * Empties the cache and the selected page map and resets the counter; the selection itself is
     * kept, so later writes land in that emptied map.
     */
    fun clear(isDestory:Boolean){
        if(markIndexCachMap != null)
            markIndexCachMap.clear()

        if(nowPageMarkHistory != null)
            nowPageMarkHistory!!.clear()

        currentMarkIndex = 0
    }

    fun clearWhiteBoardCach(closePptId:String){
        if(markIndexCachMap != null){
            var removePptUid = markIndexCachMap.remove(closePptId)
        }

    }

    /**如果当前MDI超过清屏基溯到清屏基础值
     * PS:currentMarkIndex是I 要-1*/
    fun recoverMrak(markInfoList: ArrayList<Int>?){
        // Example: 3 entries with currentMarkIndex 5 gives 3 <= 6, so the counter becomes 2; a
        // result below 0 is clamped to 0.
        if(markInfoList != null && markInfoList.size <= currentMarkIndex + 1){
            currentMarkIndex -= markInfoList.size
            if(currentMarkIndex < 0)
                currentMarkIndex = 0
        }
    }

    fun resetMarkIndex(){
        currentMarkIndex = 0
    }

    /**保存当前页到文件缓存数据*/
    fun saveMarkIndexById(nowPage:Float,courseWareId: String?){
        if(nowPageMarkHistory != null && courseWareId != null){
            // The counter is stored under the page, then reset to 0 below even when nothing could
            // be saved.
            nowPageMarkHistory!!.put(nowPage,currentMarkIndex)
            markIndexCachMap.put(courseWareId,nowPageMarkHistory!!)
            isReset = true
        }

        currentMarkIndex = 0
    }

    /**设置缓存的文件列表的map 使用文件ID作为key 与缓存数据对象同一个引用*/
    fun setMarkIndexCachById(courseWareId: String){
        if(markIndexCachMap != null){
            var markIndexCach = markIndexCachMap.get(courseWareId)
            if(markIndexCach == null){
                nowPageMarkHistory = ArrayMap<Float,Int>()
                markIndexCachMap.put(courseWareId,nowPageMarkHistory!!)
            }else
                nowPageMarkHistory = markIndexCach
        }
    }

    /**
     * 返回当前页图层的所有标识的所有坐标集合。
     */
    fun setMarkInfo(points: FloatArray?, nowPage: Float): ArrayList<Int> {
        val result = ArrayList<Int>()

        if (points != null) {
            var i = 0
            val size = points.size
            // One index per x/y pair: 6 floats with the counter at 4 yield [4,5,6] and leave it at
            // 7; an odd trailing float also gets an index.
            while (i < size) {
                //当前自增
                result.add(currentMarkIndex)
                currentMarkIndex++
                i += 2
            }
        }

        //设置当前页最大Mark标识Id。
        nowPageMarkHistory?.put(nowPage,currentMarkIndex)
        return result
    }

    /**更新当前缓存引用的mark 下标 如果有比赋值直接为0 没有了为0*/
    fun updateMarkIndex(nowPage: Float) {
        currentMarkIndex = 0

        if(nowPageMarkHistory != null) {
            if (nowPageMarkHistory!!.get(nowPage) != null)
                // A page with no saved entry starts numbering from 0.
                currentMarkIndex = nowPageMarkHistory!!.get(nowPage) as Int
        }
    }
}
