/*
 * Receives the outcome of a DorlarioOKHttpServer request: the raw body with its parsed envelope,
 * or the failure.
 */
package com.dorlario.kit.net

interface DorlarioHttpCallback<T> {
    
    fun onSuccess(bodyString: String, result: T?, bean: DorlarioBaseBean<T>)
    
    fun onFail(fail: Exception)
}
