/*
 * Wraps a list of FlexibleBlackboardInfosBean entries, read through a single getter.
 */
package com.cyvozo.pellemex.mini.bean;

import java.util.List;

public class CurrFlexibleBlackboard {
    private List<FlexibleBlackboardInfosBean> flexibleBlackboardInfos;

    public List<FlexibleBlackboardInfosBean> getFlexibleBlackboardInfos() {
        return flexibleBlackboardInfos;
    }
}
