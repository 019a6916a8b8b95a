/*
 * Operations a JS UI implementation provides. All but createView take the JSON payload as a
 * string.
 */
package com.dorlario.jsui;

import android.view.View;

public interface JsUIInterface {

    void addAnimation(String jsData);

    void clearAll();

    void createView(View root);

    String getView(String jsData);

    void removeView(String jsData);

    void updateView(String jsData);

}
