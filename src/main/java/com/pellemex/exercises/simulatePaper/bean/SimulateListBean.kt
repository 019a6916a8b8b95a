/*
 * Holds one page of SimulateItemBean entries together with the counters and flags that place that
 * page within the whole paged result.
 */
package com.pellemex.exercises.simulatePaper.bean

/**
 * Every property defaults to zero, false or an empty list, so an instance can be built without
 * arguments.
 */
data class SimulateListBean(
    var endRow: Int = 0,
    var firstPage: Int = 0,
    var hasNextPage: Boolean = false,
    var hasPreviousPage: Boolean = false,
    var isFirstPage: Boolean = false,
    var isLastPage: Boolean = false,
    var lastPage: Int = 0,
    var list: List<SimulateItemBean> = listOf(),
    var navigateFirstPage: Int = 0,
    var navigateLastPage: Int = 0,
    var navigatePages: Int = 0,
    var navigatepageNums: List<Int> = listOf(),
    var nextPage: Int = 0,
    var pageNum: Int = 0,
    var pageSize: Int = 0,
    var pages: Int = 0,
    var prePage: Int = 0,
    var size: Int = 0,
    var startRow: Int = 0,
    var total: Int = 0
)
