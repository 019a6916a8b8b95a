/*
 * Helpers for screen size, density conversion, device class, network state, device name and
 * current process name, plus thin pass-throughs to the file, MD5 and zip tool objects. Density,
 * screen layout, network and aspect ratio are read from the application returned by
 * DorlarioProvider.application(). Screen width, height and aspect ratio are cached in mutable
 * fields, and a cached value is reused once it is non-zero. The width and height getters fill both
 * fields together, so whichever is called first also primes the other.
 */
package com.dorlario.kit.tools

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.util.DisplayMetrics
import com.dorlario.engine.open.DorlarioProvider
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import kotlin.text.Regex

object DorlarioTools {
    //屏幕宽度
    @JvmStatic
    var screenWidth = 0
    //屏幕高度
    @JvmStatic
    var screenHeight = 0
    //屏幕宽高比
    @JvmStatic
    var screenRatio = 0f

    /**
     * pxValue 转 dipValue
     */
    @JvmStatic
    fun px2dip(pxValue: Float): Int {
        // Rounds half up by adding 0.5 before truncating: at density 3.0, 100 px gives 33.33 + 0.5
        // = 33.83, which becomes 33.
        val application = DorlarioProvider.application()
        val scale = application.resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * dipValue 转 pxValue
     */
    @JvmStatic
    fun dip2px(dpValue: Float): Int {
        // At density 2.75, 10 dp gives 27.5 + 0.5 = 28.0, which becomes 28 px.
        val application = DorlarioProvider.application()
        val scale = application.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 获取屏幕宽度
     *
     * @return 宽度（单位像素PX）
     */
    @JvmStatic
    fun screenWidth(context: Activity?): Int {
        // Measures only while the cache is 0; a null activity leaves both fields at 0, so 0 is
        // returned and the next call tries again.
        if (screenWidth == 0) {
            val metric = DisplayMetrics()
            if (null != context) {
                context.windowManager.defaultDisplay.getMetrics(metric)
                screenWidth = metric.widthPixels
                screenHeight = metric.heightPixels
            }
        }
        return screenWidth
    }

    /**
     * 获取屏幕高度
     *
     * @return 高度（单位像素px）
     */
    @JvmStatic
    fun screenHeight(context: Activity?): Int {
        // Same fill path as screenWidth, so after either call both cached fields hold the same
        // display reading.
        if (screenHeight == 0) {
            val metric = DisplayMetrics()
            if (null != context) {
                context.windowManager.defaultDisplay.getMetrics(metric)
                screenWidth = metric.widthPixels
                screenHeight = metric.heightPixels
            }
        }
        return screenHeight
    }

    /**
     * 是否属于4：3
     * 4：3-1.33，16：9-1.77
     *
     * @return boolean
     */
    @JvmStatic
    fun isAspectRatio43(): Boolean {
        // Width divided by height is cached once computed; if it was never filled, 0 is below the
        // threshold and the result is true.
        if (screenRatio == 0f) {
            val app = DorlarioProvider.application()
            if (null != app) {
                val metric = app.resources.displayMetrics
                screenRatio = metric.widthPixels * 1f / metric.heightPixels
            }
        }
        // 1.4 separates the two shapes: 2048/1536 = 1.33 returns true, 1920/1080 = 1.78 returns
        // false.
        return screenRatio < 1.4f
    }

    @JvmStatic
    fun isAPad(): Boolean {
        val application = DorlarioProvider.application()
        return application.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    @JvmStatic
    fun isnNetwork(): Boolean {
        val connectivityManager = DorlarioProvider.application().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // With no active network, activeNetworkInfo is null and the result is false.
        return networkInfo?.isAvailable ?: false
    }

    /**
     * 设备名称
     */
    @JvmStatic
    val device: String
        get() = "${Build.MANUFACTURER} ${Build.MODEL?.trim { it <= ' ' }?.replace(Regex("""\s*"""),"") ?: ""} Android${Build.VERSION.RELEASE}"

    /**
     * 获取当前进程名
     */
    @JvmStatic
    fun getProcessName(): String? {
        // The cmdline entry holds the process name followed by NUL bytes; trimming every char <= '
        // ' strips that NUL padding.
        var reader: BufferedReader? = null
        return try {
            reader = BufferedReader(FileReader("/proc/" + Process.myPid() + "/cmdline"))
            var processName = reader.readLine()
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim { it <= ' ' }
            }
            processName
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            null
        } finally {
            try {
                // Closing runs on both the success and the failure path; a close error is only
                // printed and does not change the returned value.
                reader?.close()
            } catch (exception: IOException) {
                exception.printStackTrace()
            }

        }
    }

    @JvmStatic
    fun deleteFile(path: String?): Boolean {
        return DorlarioFileTools.deleteFile(path)
    }

    @JvmStatic
    fun getFileExtension(rootPath: String?,fileName: String?): String {
        return DorlarioFileTools.getFileExtension(rootPath,fileName);
    }

    @JvmStatic
    fun getStringMD5(filePath: String?): String {
        return DorlarioMD5Tools.getStringMD5(filePath)
    }

    @JvmStatic
    fun getStreamMD5(filePath: String?): String {
        return DorlarioMD5Tools.getStreamMD5(filePath)
    }

    @JvmStatic
    fun unZipFolder(zipFile: String?,upZipFile: String?): Boolean {
        return DorlarioZipTools.UnZipFolder(zipFile,upZipFile)
    }
}
