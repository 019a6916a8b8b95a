package com.norrotia.course.payment.holder;

/**
 * Plain mutable amount holder; quantity can only be set through the constructor.
 */
public class AmountHolder {
    private int quantity;
    private double price;
    private double total;

    public AmountHolder(int quantity, double price) {
        this.quantity = quantity;
        this.price = price;
        // total starts equal to the unit price, not quantity × price (3 at 10.0 gives total 10.0)
        // until setTotal is called.
        this.total = price;
    }

    public double getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getTotal() {
        return total;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setTotal(double total) {
        this.total = total;
    }

}
