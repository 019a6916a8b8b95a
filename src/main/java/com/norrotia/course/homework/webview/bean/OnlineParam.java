/*
 * Adds no members to JsParam and only gives the same fields a separate type.
 */
package com.norrotia.course.homework.webview.bean;

public class OnlineParam extends JsParam {
}
