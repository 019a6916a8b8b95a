/*
 * Holds one int hands-up timeout value, read through a getter.
 */
package com.cyvozo.pellemex.mini.bean;

public class CourseConfig {

    private int handsUpTimeout;

    public int getHandsUpTimeout() {
        return handsUpTimeout;
    }

}
