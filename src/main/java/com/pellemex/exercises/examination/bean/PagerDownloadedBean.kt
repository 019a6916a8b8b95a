package com.pellemex.exercises.examination.bean

/**
 * type defaults to 0, which is none of the types 1 to 3 listed below.
 */
class PagerDownloadedBean{
    /**
     * count : 0
     * hasDownLoad:false
     * type : 1
     */
    var count: Int = 0
    //是否下载 true 已经下载 false 未下载
    var hasDownLoad:Boolean = false
    // 类型 1:答案不带PDF 2:不带答案PDF 3:只有答案PDF
    var type: Int = 0
}
