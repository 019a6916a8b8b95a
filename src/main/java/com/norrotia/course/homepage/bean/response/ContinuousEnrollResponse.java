/*
 * Holds an enrollment match flag and a router flag, which are readable only through getters.
 */
package com.norrotia.course.homepage.bean.response;

/**
 * des:报名状态查询
 */

public class ContinuousEnrollResponse {
    private Boolean matchSummerContinuousCourse;
    private Integer routerFlag;

    public Boolean getMatchSummerContinuousCourse() {
        // A missing flag reads as false, so callers can unbox the result without meeting null.
        return matchSummerContinuousCourse == null ? false : matchSummerContinuousCourse;
    }

    public Integer getRouterFlag() {
        return routerFlag;
    }
}
