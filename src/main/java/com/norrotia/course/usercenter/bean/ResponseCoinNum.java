/*
 * Typed response whose payload DataBean holds a single int coinAmount; the base response class
 * supplies the envelope, and coinAmount reads 0 until set.
 */
package com.norrotia.course.usercenter.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

public class ResponseCoinNum extends PelleMexBaseResponseBean<ResponseCoinNum.DataBean> {

    public static class DataBean {
        private int coinAmount;

        public int getCoinAmount() {
            return coinAmount;
        }

        public void setCoinAmount(int coinAmount) {
            this.coinAmount = coinAmount;
        }
    }
}
