/*
 * Told after EditTextClear's clear icon has emptied the field.
 */
package com.norrotia.base.widget.customview.searchview;

public interface IClearTextCallBack {
    void clearText();
}
