/*
 * Declares a start and end callback pair; no implementation is shown.
 */
package com.dorlario.analyes

public interface AnalyesListener {

    public fun start()

    public fun end()

}
