/*
 * Carries slide state to CoursewareSignalListener callbacks. Each secondary constructor fills only
 * its own subset of fields and leaves the rest at zero or null. The three setters return this so
 * calls can chain. PBDataDealManager builds it with the full constructor when slides load.
 */
package com.dorlario.analyes.course

import kotlin.jvm.JvmField

class CoursewareSignalBean constructor() {
    var ratio: Double = 0.toDouble()
    var id: String? = null
    var mainPageIndex: Int = 0
    var subIndex: Int = 0
    var orientation: Int = 0
    var pptlocalPath: String? = null
    var courseWareInfoBean: CourseWareInfoBean? = null

    @JvmField
    var whiteBoardWidth: Int = 0
    @JvmField
    var whiteBoardHeight: Int = 0
    @JvmField
    var courseWareType :Int = 0


    /**
     * Sets only mainPageIndex and pptlocalPath; ratio, sizes and type stay 0.
     */
    constructor(showpageIndex: Int, localPath: String?) : this() {
        mainPageIndex = showpageIndex
        pptlocalPath = localPath
    }

    /**
     * Sets only orientation.
     */
    constructor(state: Int) : this() {
        orientation = state
    }

    /**
     * d becomes ratio and pptid becomes id; mainPageIndex, subIndex and orientation keep their
     * defaults of 0.
     */
    constructor(courseWareInfo: CourseWareInfoBean?, d: Double,
                pptid:String?, whiteBoardWidth:Int, whiteBoardHeight:Int, courseWareType:Int) : this() {

        ratio = d
        id = pptid
        this.courseWareType = courseWareType
        this.whiteBoardWidth = whiteBoardWidth
        this.whiteBoardHeight = whiteBoardHeight
        courseWareInfoBean = courseWareInfo
    }

    fun setMainPageIndex(mainPageIndex: Int): CoursewareSignalBean {
        this.mainPageIndex = mainPageIndex
        return this
    }

    fun setSubIndex(subIndex: Int): CoursewareSignalBean {
        this.subIndex = subIndex
        return this
    }

    fun setId(id: String?): CoursewareSignalBean {
        this.id = id
        return this
    }

}
