/*
 * Response holding a nullable list of cipher and plain text pairs, each field itself nullable.
 */
package com.pellemex.exercises.examination.bean

/**
 * 解密后的试卷地址，与请求的 cipherTextList 一一对应
 */
class DecodeUrlBean {
    var plainTextList: List<PlainText>? = null

    class PlainText {
        var cipherText: String? = null
        var plainText: String? = null
    }
}
