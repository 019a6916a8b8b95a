package com.norrotia.libpro.constants;

/**
 * 图片资源缓存配置
 */

public class ImageCacheConfig {
    /**
     * 缓存文件夹名字
     */
    public static final String CACHE_DIR_NAME = "img_res_cache";

    /**
     * 缓存文件夹路径
     */
    public static final String CACHE_DIR_PATH = "/" + CACHE_DIR_NAME + "/";

}
