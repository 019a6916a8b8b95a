package com.norrotia.libpro.constants;

/**
 * 常用URL
 */

public class WebLinks {

    /**
     * 服务协议页面地址
     */
    public static final String SERVICE_AGREEMENT_URL = "https://www.edu-app.example/service-agreement.html";

    /**
     * 隐私协议页面
     */
    public static final String PRIVACY_AGREEMENT_URL = "https://www.edu-app.example/app/privacy-agreement.html";


    /**
     * 课程详情跳转时带上的生命的key
     */
    public static final String MARKETING_COURSE_KEY = "marketingCourse";
}
