/*
 * Data classes for one page of auxiliary books: paging counts plus a list of book entries with
 * subject codes.
 */
package com.pellemex.exercises.auxiliary.bean

/**
 * 辅导教材bean
 */
data class AuxiliaryBookBean(
    var pageNo: Int,
    var pageSize: Int,
    var total: Int,
    var list: ArrayList<AuxiliaryDetailBean>
) {

    data class AuxiliaryDetailBean(
        var bookDetailUrl: String,
        var bookName: String,
        var cover: String,
        var recommendWords: String,
        var subjectCode: Int
    )
}
