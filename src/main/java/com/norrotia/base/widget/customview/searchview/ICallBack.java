/*
 * Receives a submitted search string and every change of the query text.
 */
package com.norrotia.base.widget.customview.searchview;

public interface ICallBack {
    void searchAction(String string);

    void searchTextChanged(String newText);
}
