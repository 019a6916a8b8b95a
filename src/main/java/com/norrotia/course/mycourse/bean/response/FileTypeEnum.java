package com.norrotia.course.mycourse.bean.response;

/**
 * Zml resource Type Enum
 */

public enum  FileTypeEnum {
    /**
     * Constant names are lower case as written, and renaming one changes what name() returns.
     */
    dir,
    pptx,    //课件
    pdf,     //课件
    mp3,     //音视频
    jpg,    //课件素材
    png,    //课件素材
    mp4,    //音视频
    zml     //课件(Zml课件)
}
