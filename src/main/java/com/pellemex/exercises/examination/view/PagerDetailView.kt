/*
 * Extends BaseView with two callbacks: one takes a nullable PagerDetailBean, the other untyped
 * nullable data that implementations must type-check.
 */
package com.pellemex.exercises.examination.view

import com.pellemex.exercises.examination.bean.PagerDetailBean
import com.norrotia.base.mvpbase.BaseView

interface PagerDetailView : BaseView {

    fun showPagerDetail(paper : PagerDetailBean?)

    fun showPagerData(data : Any?)
}
