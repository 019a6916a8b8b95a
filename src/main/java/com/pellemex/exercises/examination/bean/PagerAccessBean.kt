package com.pellemex.exercises.examination.bean

/**
 * Every count defaults to 0 until filled, so a missing field reads as none left.
 */
class PagerAccessBean{
    /**
     * remainTimes : 0
     * coinNum : 0
     * costCoinNum : 0
     * downLoadRule : downLoadRule
     */
    /**
     * 剩余次数
     */
    var remainTimes: Int = 0
    /**
     * 金币数量
     */
    var coinNum: Int = 0
    /**
     * 下载该试卷消耗的金币数
     */
    var costCoinNum: Int = 0
    /**
     * string 下载规则说明
     */
    var downLoadRule: String? = null
}
