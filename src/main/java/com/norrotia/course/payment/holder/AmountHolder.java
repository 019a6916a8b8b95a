package com.norrotia.course.payment.holder;

/**
 * Plain mutable holder of the chosen coupon; couponId can only be set through the constructor.
 */
public class AmountHolder {
    private int couponId;
    private double benefitMoney;
    private double total;

    public AmountHolder(int couponId, double benefitMoney) {
        this.couponId = couponId;
        this.benefitMoney = benefitMoney;
        // total starts equal to the benefit money until setTotal is called.
        this.total = benefitMoney;
    }

    public double getBenefitMoney() {
        return benefitMoney;
    }

    public int getCouponId() {
        return couponId;
    }

    public double getTotal() {
        return total;
    }

    public void setBenefitMoney(double benefitMoney) {
        this.benefitMoney = benefitMoney;
    }

    public void setTotal(double total) {
        this.total = total;
    }

}
