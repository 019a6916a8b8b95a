/*
 * Groups a mutable Data list under an integer key and name, with a chooseGrade flag.
 */
package com.pellemex.exercises.simulatePaper.bean

data class SimulateHomeChooseBean(
    var dataList: MutableList<Data> = mutableListOf(),
    var key: Int = 0,
    var name: String = "",
    var chooseGrade: Boolean = false,

    )
