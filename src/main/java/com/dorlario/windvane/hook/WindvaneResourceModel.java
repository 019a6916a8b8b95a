package com.dorlario.windvane.hook;

import java.io.InputStream;

/**
 * 本地资源文件对象
 */
public class WindvaneResourceModel {

    /**
     * 文件类型
     */
    public String mimiType;

    /**
     * 文件流
     */
    public InputStream inputStream;
}
