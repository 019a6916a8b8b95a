/*
 * Collects the string names of whiteboard actions as constants on a source-only annotation. The
 * values are compile-time constants, so they are copied into callers, and the annotation itself
 * leaves nothing in class files.
 */
package com.zenvevio.lib.signal.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 白板交流互动关键事件标志
 */

@Retention(RetentionPolicy.SOURCE)
public @interface ActionShape {

    String BRUSH = "brush";
    String ERASER = "eraser";
    String LINE_EDIT = "line_edit";
    String POLYGON_EDIT = "polygon_edit";
    String LINEARROW_EDIT = "linearrow_edit";
    String TEXT_EDIT = "text_edit";
    String TEXT_TOOL = "texttool";
    String RECTANGLE = "rectangle";
    String RECTANGLE_EDIT = "rectangle_edit";
    String ELLIPSE = "ellipse";
    String ELLIPSE_EDIT = "ellipse_edit";
    String CIRCLE_EDIT = "circle_edit";
    String STAR = "star";
    String LINE = "line";
    String LINEARROW = "linearrow";
    String TRIANGLE = "triangle";
    String EDIT_DELETE = "edit_delete";
    /**
     * Unlike the other names here, this one starts with an exclamation mark, as several values in
     * CourseWareSignalType do.
     */
    String CLEAR = "!clear";
    String EDIT_DELETE_PAGE = "edit_delete_page";
    String ERASER_RECTANGLE = "eraserrectangle";
    String COORD_SYS = "coord_sys";
    String S_ELLIPSE_EDIT = "s_ellipse_edit";
    String LINEDASH_EDIT = "linedash_edit";
    String S_TRIANGLE_EDIT = "s_triangle_edit";
    String EDIT_REGULAR = "edit_regular";
    /**
     * A string, not a boolean, so compare it with equals.
     */
    String TRUE = "true";

}
