/*
 * Reply to uploading a marked screenshot: a code and message plus a TagInfo holding the screenshot
 * and tag id. There are no setters, so the values come only from how the object was built.
 */
package com.cyvozo.pellemex.mini.bean;

/**
 * @Description 上传打点图片bean
 */
public class UploadSignDotBean {

    private String code;
    private TagInfo data;
    private String message;

    public String getCode() {
        return code;
    }

    public TagInfo getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Not static, so each TagInfo belongs to an enclosing UploadSignDotBean instance and cannot be
     * created without one.
     */
    public class TagInfo {

        private String screenshot;
        private String tagId;

        public String getScreenshot() {
            return screenshot;
        }

        public String getTagId() {
            return tagId;
        }
    }
}
