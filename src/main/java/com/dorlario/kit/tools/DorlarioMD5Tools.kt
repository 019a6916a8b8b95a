/*
 * Computes MD5 digests as lowercase hex: strings from their default-charset bytes, files by
 * streaming 8 KB chunks. Both return an empty string for null or missing input rather than
 * throwing.
 */
package com.dorlario.kit.tools

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

/**
 * MD5 工具，结果为小写十六进制
 */
object DorlarioMD5Tools {

    /**
     * 字符串的 MD5
     */
    @JvmStatic
    fun getStringMD5(value: String?): String {
        if (value == null) return ""
        return toHex(MessageDigest.getInstance("MD5").digest(value.toByteArray()))
    }

    /**
     * 文件内容的 MD5，文件不存在返回空串
     */
    @JvmStatic
    fun getStreamMD5(filePath: String?): String {
        if (filePath.isNullOrEmpty() || !File(filePath).isFile) return ""
        val digest = MessageDigest.getInstance("MD5")
        FileInputStream(filePath).use { input ->
            val buffer = ByteArray(8192)
            var read = input.read(buffer)
            while (read > 0) {
                digest.update(buffer, 0, read)
                read = input.read(buffer)
            }
        }
        return toHex(digest.digest())
    }

    private fun toHex(bytes: ByteArray): String {
        val sb = StringBuilder()
        for (b in bytes) {
            // %02x pads each byte to two digits and formats a negative byte unsigned, so -1
            // becomes ff; 16 digest bytes give 32 characters.
            sb.append(String.format("%02x", b))
        }
        return sb.toString()
    }
}
