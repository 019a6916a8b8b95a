/*
 * Base presenter that holds its view only through a WeakReference, so the view can still be
 * garbage-collected. view and isViewAttached read null and false once the view is detached or
 * collected. detachView first disposes any CompositeDisposable, then drops the reference.
 */
package com.norrotia.base.mvpbase

import java.lang.ref.WeakReference

abstract class BasePresenter2<V : BaseView> {

    private var viewReference: WeakReference<V>? = null

    private var compositeDisposable: io.reactivex.disposables.CompositeDisposable? = null

    open fun attachView(view: V) {
        viewReference = WeakReference(view)
    }

    val view: V?
        get() = if (viewReference != null) {
            // get() yields null once the view has been collected, even if detachView was never
            // called.
            viewReference!!.get()
        } else {
            null
        }

    val isViewAttached: Boolean
        get() = viewReference != null && viewReference!!.get() != null

    /**
     * 释放view引用
     */
    open fun detachView() {
        if (compositeDisposable != null) {
            compositeDisposable!!.dispose()
        }
        clearViewReference(true)
    }

    /**
     * 清除View的引用
     */
    private fun clearViewReference(forceClear: Boolean) {
        if (viewReference != null) {
            viewReference!!.clear()
            viewReference = null
        }
    }
}
