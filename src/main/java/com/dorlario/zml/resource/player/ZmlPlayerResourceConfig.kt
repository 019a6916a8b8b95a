/*
 * Supplies the paths, server endpoints and persisted state for the downloadable zml local player.
 * Paths come from the app's files directory and endpoints from ZmlConfig's API host. The zip
 * version, zip MD5 and file MD5 are kept in shared preferences, and the env's bundled version and
 * MD5 serve as defaults until a value is stored.
 */
package com.dorlario.zml.resource.player

import com.dorlario.engine.open.DorlarioProvider
import com.dorlario.kit.sp.DorlarioSharedPreferences
import com.dorlario.kit.tools.DorlarioTools
import com.dorlario.zml.core.ZmlConfig

object ZmlPlayerResourceConfig {

    const val SP_KEY_ZML_PLAYER_RESOURCE_HOOK_TYPE_INDEX = "index"

    const val SP_KEY_ZML_PLAYER_RESOURCE_HOOK_TYPE_KEY = "zmlHook"

    private const val SP_KEY_ZML_PLAYER_RESOURCE_LATEST_VERSION = "sp_key_zml_player_resource_latest_version"

    private const val SP_KEY_ZML_LOCAL_PLAYER_ZIP_VERSION = "zml_local_player_zip_version"

    private const val SP_KEY_ZML_LOCAL_PLAYER_ZIP_MD5 = "zml_local_player_zip_md5"

    private const val SP_KEY_ZML_LOCAL_PLAYER_FILE_MD5 = "zml_local_player_file_md5"

    @JvmStatic
    fun pushStudentLoadingFailHost(): String? {
        return apiHost() + "dorlario-csw-player/zmlSdk/studentLoadingFail"
    }

    @JvmStatic
    fun zipFile(): String? {
        return preDic() + fileName()
    }

    @JvmStatic
    fun unZipFile(): String? {
        // Cuts at the first dot, so "zmllocalplayer.zip" gives <filesDir>/zml/zmllocalplayer as
        // the unzip target.
        return preDic() + fileName().substring(0, fileName().indexOf("."))
    }

    @JvmStatic
    fun indexHtml(): String? {
        // Resolves the player's entry page relative to the unzipped folder.
        return DorlarioTools.getFileExtension(unZipFile(), "index.html")
    }

    @JvmStatic
    fun fileName(): String {
        return "zmllocalplayer.zip"
    }

    @JvmStatic
    fun preDic(): String {
        return DorlarioProvider.application().filesDir.toString() + "/zml/"
    }

    @JvmStatic
    fun apiHost(): String? {
        // Endpoint paths are appended directly with no separator added, so any slash between host
        // and path must come from this host value.
        return ZmlConfig.ZML_API_HOST()
    }

    @JvmStatic
    fun reqZmlSdkZipHost(): String? {
        return apiHost() + "dorlario-csw-player/zmlplayerZip/getZmlSdkZip";
    }

    @JvmStatic
    fun isLatestVersion() = ( DorlarioSharedPreferences.get(DorlarioProvider.application(),SP_KEY_ZML_PLAYER_RESOURCE_LATEST_VERSION,false) as Boolean)

    @JvmStatic
    fun setLatestVersion(flag:Boolean) { DorlarioSharedPreferences.put(DorlarioProvider.application(),SP_KEY_ZML_PLAYER_RESOURCE_LATEST_VERSION,flag) }

    @JvmStatic
    fun getZmlLocalZipVersion(): String = DorlarioSharedPreferences.get(DorlarioProvider.application(),SP_KEY_ZML_LOCAL_PLAYER_ZIP_VERSION, DorlarioProvider.getEnv().zmlPlayerZipVersion()) as String

    @JvmStatic
    fun setZmlLocalZipVersion(version:String) { DorlarioSharedPreferences.put(DorlarioProvider.application(),SP_KEY_ZML_LOCAL_PLAYER_ZIP_VERSION,version) }

    @JvmStatic
    fun removeZmlLocalZipVersion() { DorlarioSharedPreferences.remove(DorlarioProvider.application(), SP_KEY_ZML_LOCAL_PLAYER_ZIP_VERSION) }

    /**
     * Uses the same fallback as the version, so the env's zip MD5 applies while nothing is stored.
     */
    @JvmStatic
    fun getZmlLocalZipMD5(): String = DorlarioSharedPreferences.get(DorlarioProvider.application(),SP_KEY_ZML_LOCAL_PLAYER_ZIP_MD5, DorlarioProvider.getEnv().zmlPlayerZipMD5()) as String

    @JvmStatic
    fun setZmlLocalZipMD5(md5:String?) { DorlarioSharedPreferences.put(DorlarioProvider.application(),SP_KEY_ZML_LOCAL_PLAYER_ZIP_MD5,md5) }

    @JvmStatic
    fun removeZmlLocalZipMD5() { DorlarioSharedPreferences.remove(DorlarioProvider.application(), SP_KEY_ZML_LOCAL_PLAYER_ZIP_MD5) }

    /**
     * Unlike the two zip values, the file MD5 has no env-supplied default.
     */
    @JvmStatic
    fun getZmlLocalFileMD5(): String = DorlarioSharedPreferences.get(DorlarioProvider.application(),SP_KEY_ZML_LOCAL_PLAYER_FILE_MD5, "") as String

    @JvmStatic
    fun setZmlLocalFileMD5(md5:String?) { DorlarioSharedPreferences.put(DorlarioProvider.application(),SP_KEY_ZML_LOCAL_PLAYER_FILE_MD5,md5) }

    @JvmStatic
    fun removeZmlLocalFileMD5() { DorlarioSharedPreferences.remove(DorlarioProvider.application(), SP_KEY_ZML_LOCAL_PLAYER_FILE_MD5) }
}
