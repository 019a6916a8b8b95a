package com.pellemex.exercises.homePage.fragment

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions

/**
 * Runs gotoChapter when the around advice proceeds. The state order is fragment, boxed int,
 * join point.
 */
class ExercisesFragmentInitClosure(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>): Any? {
        (state[0] as ExercisesFragment).gotoChapter(Conversions.intValue(state[1]))
        return null
    }
}
