package com.pellemex.exercises.homePage.fragment

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Runs the simulate-more onClick when the around advice proceeds. The state order is listener,
 * view, join point.
 */
class ExercisesFragmentThirdClickClosure(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>): Any? {
        (state[0] as ExercisesFragment.SimulateMoreClickListener).onClick(state[1] as View)
        return null
    }
}
