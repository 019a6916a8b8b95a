/*
 * File helpers that return false or an empty string for a null or empty path instead of throwing.
 * deleteFile removes a file or whole tree. getFileExtension searches a tree for a file by name and
 * returns its parent directory. writeFile copies a stream into a file, first creating parent
 * directories.
 */
package com.dorlario.kit.tools

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * 文件工具
 */
object DorlarioFileTools {

    /**
     * 删除文件或目录（含子文件），不存在时返回 false
     */
    @JvmStatic
    fun deleteFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        // deleteRecursively may have removed part of the tree when it returns false.
        return file.exists() && file.deleteRecursively()
    }

    /**
     * 在 rootPath 下查找名为 fileName 的文件，返回其所在目录（如 zml 播放器资源目录），找不到返回空串
     */
    @JvmStatic
    fun getFileExtension(rootPath: String?, fileName: String?): String {
        if (rootPath.isNullOrEmpty() || fileName.isNullOrEmpty()) return ""
        val root = File(rootPath)
        if (!root.exists()) return ""
        // Walk is depth-first from the root, and the first match wins.
        return root.walkTopDown().firstOrNull { it.isFile && it.name == fileName }?.parent ?: ""
    }

    /**
     * 把输入流写入文件（覆盖），写完关闭输入流
     */
    @JvmStatic
    fun writeFile(path: String?, inputStream: InputStream?) {
        if (path.isNullOrEmpty() || inputStream == null) return
        val file = File(path)
        file.parentFile?.mkdirs()
        inputStream.use { input ->
            FileOutputStream(file).use { output -> input.copyTo(output) }
        }
    }
}
