/*
 * Response whose payload type is DataBean; count and rate have no setters, so they stay 0 unless
 * filled reflectively.
 */
package com.norrotia.base.monitor.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

public class UploadRateResponse extends PelleMexBaseResponseBean<UploadRateResponse.DataBean> {

    public static class DataBean {
        private int count;
        private int rate;

        public int getCount() {
            return count;
        }

        public int getRate() {
            return rate;
        }
    }
}
