/*
 * Response type whose payload, Result, carries a single int read through getNormal.
 */
package com.norrotia.course.framework.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

public class LongDistanceLoginBean extends PelleMexBaseResponseBean<LongDistanceLoginBean.Result> {

    public static class Result {
        int normal;

        public int getNormal() {
            return normal;
        }
    }
}
