/*
 * Pairs a target string with data typed as Object, so using data as any specific type needs a
 * cast.
 */
package com.cyvozo.pellemex.mini.bean;

public class ExaminationTransformBean {

    /**
     * 跳转的目标
     */
    private String target;

    /**
     * 跳转携带的数据
     */
    private Object data;

    public Object getData() {
        return data;
    }

    public String getTarget() {
        return target;
    }
}
