/*
 * Generic response envelope with a numeric code, a message and an optional typed payload; callers
 * compare code with an expected success value.
 */
package com.dorlario.kit.net

class DorlarioBaseBean<T> {

    var code: Int = 0
    var message: String = ""
    var data: T? = null

}
