/*
 * Source-retained string-constant annotation that groups courseware signal names: H5 action names,
 * data signal keys prefixed with "!", and courseware and protobuf type names. Lint accepts only
 * the six values listed in StringDef where the annotation is applied, and the rest are plain
 * constants.
 */
package com.dorlario.analyes.course;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention means the annotation is gone after compilation, so it only guides static
 * checks.
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({ CoursewareSignalType.DRAFTBOARD,  CoursewareSignalType.ZMGDOC, CoursewareSignalType.ZMLDOC,
    CoursewareSignalType.SHOW_PPT_PB, CoursewareSignalType.ROTATE_SLIDE_PB, CoursewareSignalType.ZML_DOC_PB})
public @interface CoursewareSignalType {

    String ACTION_HASMULTIBOARD = "hasMultiBoard";

    String ACTION_SETMEDIAMODAL = "setMediaModal";

    String ACTION_RETURNCATALOG = "returnCatalogData";

    String ACTION_CHANGESUBPAGEDATA = "changeSubPageData";

    String ACTION_SENDPAGEINFO = "sendPageInfo";

    String ACTION_SCROLLTOP = "scrollTop";

    String ACTION_SET_HEIGHTRATIO = "setHeightRatio";// 设置H5的同步已经底部安全区域的高度

    // 数据信令  对应的DataEntity 参数Key

    String LOAD_SLIDES = "!load-slides";

    String LOAD_PPT = "!load-ppt";

    String SWITCH_SLIDE = "!switch-slide";

    String ROTATE_SLIDE = "!rotate-slide";

    String SCROLL_SLIDE = "!scroll-slide";

    String DRAFTBOARD = "draftboard";

    String ZMGDOC = "zmgdoc";

    String ZMLDOC = "zmldoc";

    String SHOW_PPT_PB = "showPPT";

    String ROTATE_SLIDE_PB = "rotateSlide";

    String ZML_MESSAGE = "zmlMessage";
    String ZML_MESSAGE_PB = "zmlDefaultMessage";
    String ZML_DOC_PB = "zmlDocActive";
}
