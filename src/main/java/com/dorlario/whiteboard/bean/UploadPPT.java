/*
 * Carries a single isShow flag, set in the constructor and printed by toString.
 */
package com.dorlario.whiteboard.bean;

public class UploadPPT {
    public boolean isShow;

    public UploadPPT(boolean isShow) {
        this.isShow = isShow;
    }

    @Override
    public String toString() {
        return "UploadPPT isShow="+isShow;
    }
}
