/*
 * Holds the figures a withdrawal rate check returns, delivered through
 * WithdrawContract.onRateChecked: the non-taxed income, the tax, a whole-number tax percent and
 * the total income, each with a plain getter and setter.
 */
package com.norrotia.course.integralCenter.model;

public class CheckRateBean {

    private double nonTaxIncomeMoney;
    private double tax;
    /**
     * An int, unlike the three double amounts, so a fractional percent cannot be stored.
     */
    private int taxPercents;
    private double totalIncomeAmount;

    public double getNonTaxIncomeMoney() {
        return nonTaxIncomeMoney;
    }

    public double getTax() {
        return tax;
    }

    public int getTaxPercents() {
        return taxPercents;
    }

    public double getTotalIncomeAmount() {
        return totalIncomeAmount;
    }

    public void setNonTaxIncomeMoney(double nonTaxIncomeMoney) {
        this.nonTaxIncomeMoney = nonTaxIncomeMoney;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public void setTaxPercents(int taxPercents) {
        this.taxPercents = taxPercents;
    }

    public void setTotalIncomeAmount(double totalIncomeAmount) {
        this.totalIncomeAmount = totalIncomeAmount;
    }
}
