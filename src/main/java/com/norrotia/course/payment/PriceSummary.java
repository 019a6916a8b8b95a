/*
 * Holds a name with a total price and a pay price, set once through the constructor and read back
 * through getters. The constructor takes totalPrice before payPrice, which is the reverse of the
 * field order.
 */
package com.norrotia.course.payment;

public class PriceSummary {
    private String name;
    private double payPrice;
    private double totalPrice;

    public PriceSummary(String name, double totalPrice, double payPrice) {
        this.name = name;
        this.totalPrice = totalPrice;
        this.payPrice = payPrice;
    }

    public String getName() {
        return this.name;
    }

    public double getPayPrice() {
        return this.payPrice;
    }

    public double getTotalPrice() {
        return this.totalPrice;
    }
}
