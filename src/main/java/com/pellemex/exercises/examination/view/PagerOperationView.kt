/*
 * Extends BaseView with three callbacks, for start, submit and report, each receiving a nullable
 * PagerDetailBean that implementations must null-check.
 */
package com.pellemex.exercises.examination.view

import com.pellemex.exercises.examination.bean.PagerDetailBean
import com.norrotia.base.mvpbase.BaseView

interface PagerOperationView : BaseView {
    fun showPagerStart(paper : PagerDetailBean?)
    fun showPagerSubmit(paper: PagerDetailBean?)
    fun showPagerReport(paper: PagerDetailBean?)
}
