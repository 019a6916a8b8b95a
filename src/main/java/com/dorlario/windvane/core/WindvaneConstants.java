/*
 * Constant table from file extension to MIME type, filled once by a double-brace initializer,
 * which makes it an anonymous HashMap subclass. jpg and jpeg share image/jpeg, html and htm share
 * text/html, and an unlisted extension returns null from get.
 */
package com.dorlario.windvane.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Windvane 常量
 */
public class WindvaneConstants {

    /**
     * 文件扩展名（小写，不含点）对应的 MIME 类型，用于本地拦截资源的响应
     */
    public static final Map<String, String> MIME_TYPES = new HashMap<String, String>() {
        {
            put("html", "text/html");
            put("htm", "text/html");
            put("css", "text/css");
            put("js", "application/javascript");
            put("json", "application/json");
            put("png", "image/png");
            put("jpg", "image/jpeg");
            put("jpeg", "image/jpeg");
            put("gif", "image/gif");
            put("webp", "image/webp");
            put("svg", "image/svg+xml");
            put("otf", "font/otf");
            put("ttf", "font/ttf");
            put("mp3", "audio/mpeg");
            put("mp4", "video/mp4");
        }
    };
}
