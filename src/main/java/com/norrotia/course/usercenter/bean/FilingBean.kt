/*
 * Serializable holder for an optional parameter map, with a code constant.
 */
package com.norrotia.course.usercenter.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class FilingBean : Serializable {
    var planParam: HashMap<String,Any>? = null
    companion object {
        const val FILING_CODE = "PLAN_FILING_SHOW"
    }
}
