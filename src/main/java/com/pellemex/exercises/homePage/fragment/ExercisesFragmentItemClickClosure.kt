package com.pellemex.exercises.homePage.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions

/**
 * Runs onItemClick when the around advice proceeds. The state order is listener, adapter,
 * view, boxed position, join point.
 */
class ExercisesFragmentItemClickClosure(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>): Any? {
        (state[0] as ExercisesFragment.ChapterItemClickListener).onItemClick(state[1] as BaseQuickAdapter<*, *>, state[2] as View, Conversions.intValue(state[3]))
        return null
    }
}
