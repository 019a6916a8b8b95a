/*
 * Text-only tab entry for the custom tab layout: only the title carries data, while the icon
 * getters return 0 and the SVGA, image path and colour getters return null.
 */
package com.cyvozo.pellemex.mini.chat.common;

import com.norrotia.base.widget.tablayout.listener.CustomTabEntity;

public class ChatTabEntity implements CustomTabEntity {
    private String title;

    public ChatTabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        // Zero is not a valid resource id, so the tab has no selected or unselected icon.
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }

    @Override
    public String getSeleSvga() {
        return null;
    }

    @Override
    public String getUnSeleSvga() {
        return null;
    }

    @Override
    public String getSelectImgPath() {
        return null;
    }

    @Override
    public String getUnSelectImgPath() {
        return null;
    }

    @Override
    public String getSelectColor() {
        return null;
    }

    @Override
    public String getUnSelectColor() {
        return null;
    }
}
