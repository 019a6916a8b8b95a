/*
 * Pages SimulateItemBean entries with page number, page size and total count.
 */
package com.pellemex.exercises.simulatePaper.bean

data class SimulateBannerBean(
    var list: List<SimulateItemBean> = emptyList(),
    var pageNo: Any = Any(),
    var pageSize: Int = 0,
    var total: Int = 0
)
