package com.pellemex.exercises.homePage.fragment

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Runs the browse-history onClickImpl when the around advice proceeds. The state order is
 * listener, view, join point.
 */
class ExercisesFragmentClickClosure(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>): Any? {
        ExercisesFragment.BrowseHistoryClickListener.onClickImpl(state[0] as ExercisesFragment.BrowseHistoryClickListener, state[1] as View, state[2] as JoinPoint?)
        return null
    }
}
