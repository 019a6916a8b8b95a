/*
 * Holds one page of MySimulateItemBean entries plus its paging counts.
 */
package com.pellemex.exercises.simulatePaper.bean

data class MySimulateDataBean(
    var list: List<MySimulateItemBean> = emptyList(),
    var pageNo: Any = Any(),
    var pageSize: Int = 0,
    var total: Int = 0
)
