/*
 * Unpacks the bundled ggb.zip asset into app storage and maps each extracted file's name to its
 * absolute path. The map is built once per process, on the first read of ggbCacheNames, which
 * unzips first and then walks the extracted tree.
 */
package com.dorlario.zml.resource.ggb

import com.dorlario.engine.open.DorlarioProvider
import com.dorlario.kit.tools.DorlarioFileTools
import com.dorlario.kit.tools.DorlarioZipTools
import java.io.File

object ZmlGGBResource {


    @JvmStatic
    val ZIP_DIC = DorlarioProvider.application().filesDir.toString() + "/zmlggb/ggb.zip"
    @JvmStatic
    val GGB_DIC = DorlarioProvider.application().filesDir.toString() + "/zmlggb/ggb"
    private var cacheNames: HashMap<String, String>? = null;
    private val cacheFilter = arrayListOf("__MACOSX", ".DS_Store")

    @JvmField
    var version = "5.0.0";

    @JvmStatic
    val ggbCacheNames: HashMap<String, String>?
        get() {
            if (cacheNames == null) {
                cacheNames = hashMapOf<String, String>()
                ggbUnZip();
                ggbReadFile(File(GGB_DIC))
            }
            return cacheNames
        }

    private fun ggbReadFile(file: File) {
        if (cacheFilter.contains(file.name)) return;
        if (file.isDirectory) {
            file.listFiles().forEach { ggbReadFile(it) }
        } else {
            // Files that share a name in different folders keep only the path that was walked
            // last.
            cacheNames?.put(file.name, file.absolutePath)
        }
    }

    private fun ggbUnZip() {
        var destFile =
            GGB_DIC + File.separator + "HTML5" + File.separator + "5.0";
        // The HTML5/5.0 folder marks a finished unpack. If it is missing, the old HTML5 tree is
        // deleted and the asset is copied out and extracted again.
        if (!File(destFile).exists()) {
            DorlarioFileTools.deleteFile(GGB_DIC + File.separator + "HTML5")
            DorlarioFileTools.writeFile(ZIP_DIC,DorlarioProvider.application().assets.open("ggb.zip"))
            DorlarioZipTools.UnZipFolder(ZIP_DIC, GGB_DIC)
        }
    }



}
