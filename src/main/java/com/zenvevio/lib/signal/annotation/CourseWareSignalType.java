/*
 * Holds string constants for courseware signals on a source-only annotation, where each field is
 * implicitly public static final. Names prefixed with an exclamation mark sit beside plain names
 * and the ACTION_ group.
 */
package com.zenvevio.lib.signal.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 白板交流互动关键事件标志
 */

@Retention(RetentionPolicy.SOURCE)
public @interface CourseWareSignalType {

    String DRAFTBOARD = "draftboard";
    String LOAD_PPT = "!load-ppt";
    String LOAD_SLIDES = "!load-slides";
    String SWITCH_SLIDE = "!switch-slide";
    String ROTATE_SLIDE = "!rotate-slide";
    String SCROLL_SLIDE = "!scroll-slide";
    String ZMLDOC = "zmldoc";
    String ZMGDOC = "zmgdoc";
    String ZML_MESSAGE = "zmlMessage";
    String ACTION_SETMEDIAMODAL = "setMediaModal";
    String ACTION_SCROLLTOP = "scrollTop";
    String ACTION_SENDPAGEINFO = "sendPageInfo";
    String ACTION_QUESTIONLISTENINGOPERATION = "questionListeningOperation";
    String ACTION_SET_HEIGHTRATIO = "setHeightRatio";

}
