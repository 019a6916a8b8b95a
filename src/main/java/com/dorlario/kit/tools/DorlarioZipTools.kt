/*
 * Extracts a zip file entry by entry into outPath, creating directories as needed. Success is
 * reported as a boolean, with any exception printed and swallowed. Work stops at the first failing
 * entry, so a false result can leave earlier entries already written.
 */
package com.dorlario.kit.tools

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipInputStream

/**
 * 压缩包工具
 */
object DorlarioZipTools {

    /**
     * 把 zipFile 解压到 outPath 目录，成功返回 true
     */
    @JvmStatic
    fun UnZipFolder(zipFile: String?, outPath: String?): Boolean {
        if (zipFile.isNullOrEmpty() || outPath.isNullOrEmpty()) return false
        return try {
            val outDir = File(outPath)
            val outRoot = outDir.canonicalPath
            ZipInputStream(FileInputStream(zipFile)).use { zip ->
                var entry = zip.nextEntry
                while (entry != null) {
                    val target = File(outDir, entry.name)
                    val targetPath = target.canonicalPath
                    // Canonical paths resolve .. segments, so an entry such as ../x that lands
                    // outside outPath aborts the extraction. The separator suffix stops a sibling
                    // directory such as out2 from passing as inside out.
                    if (targetPath != outRoot && !targetPath.startsWith(outRoot + File.separator)) {
                        throw IllegalStateException("Entry outside output directory: " + entry.name)
                    }
                    if (entry.isDirectory) {
                        target.mkdirs()
                    } else {
                        target.parentFile?.mkdirs()
                        // copyTo reads only the current entry, because ZipInputStream reports end
                        // of stream at each entry's end.
                        FileOutputStream(target).use { zip.copyTo(it) }
                    }
                    entry = zip.nextEntry
                }
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
