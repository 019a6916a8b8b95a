/*
 * Single-method view contract; the message passed in may be null.
 */
package com.pellemex.exercises.examination.view

interface MessageView {

    fun showMessage(message : String?)
}
