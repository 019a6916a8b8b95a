package com.norrotia.logmansdk.api;

/**
 * 存放全部API
 */
public class ApiUrls {

    /**
     * API基础URL
     */
    public static final String baseUrl = "https://api.example/";

    /**
     * 获取用户上传文件信息
     */
    public static final String userUploadDataUrl = "bc-mt/courseGray/getUserUploadData";

    /**
     * 获取用户待上传文件
     */
    public static final String userUploadDataByIdUrl = "bc-mt/courseGray/getUserUploadDataByUserId";

    /**
     * 通知服务器已经成功上传
     */
    public static final String uploadSuccessUrl = "bc-mt/courseGray/uploadSuccess";

    /**
     * 获取OSS上传URL
     */
    public static final String ossUploadUrl = "bc-mt/common/uploadOSSUrlV2";
}
