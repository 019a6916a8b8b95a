/*
 * Wires the search input of this layout to an ICallBack. setOnClickSearch finds the first EditText
 * among the direct children. Every text edit goes to searchTextChanged, and the keyboard's search
 * action goes to searchAction.
 */
package com.norrotia.course.search

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import com.norrotia.base.widget.customview.searchview.ICallBack

/**
 * The search bar of the search page: it holds the input (the first EditText inside it) and tells
 * ICallBack each text change and the search key of the keyboard.
 */
class SearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * The listeners read this field when they fire, so the latest callback set is always the one
     * notified.
     */
    private var callBack: ICallBack? = null

    /**
     * Call this after the children exist. Calling it again adds one more text watcher, and every
     * such watcher forwards to the latest callBack.
     */
    fun setOnClickSearch(callBack: ICallBack) {
        this.callBack = callBack
        // Without an EditText child, only the callback is stored and nothing is wired.
        val input = findInput() ?: return
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                this@SearchView.callBack?.searchTextChanged(s?.toString())
            }
        })
        // The listener returns true only for the search action, which consumes it; other actions
        // keep their default handling.
        input.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                this@SearchView.callBack?.searchAction(v.text.toString())
                true
            } else false
        }
    }

    /**
     * Only direct children are searched, and the first EditText found is returned.
     */
    private fun findInput(): EditText? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is EditText) return child
        }
        return null
    }
}
