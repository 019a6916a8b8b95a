/*
 * Groups a payload with a key, a name and two boolean flags.
 */
package com.pellemex.exercises.simulatePaper.bean

/**
 * dataList is typed Any, so callers must cast it before use.
 */
data class State(var dataList:Any=Any(),
                 var key:Int=0,
                 var name:String="",
                 var choose:Boolean=false,
                 var isCurrentIndex:Boolean=false
)
