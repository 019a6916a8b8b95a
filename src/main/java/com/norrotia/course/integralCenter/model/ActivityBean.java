/*
 * Models a response whose payload is a list of point activity records. Each Item holds an id,
 * points, frozen points, a transaction time, an order id, a description and a consume flag, and is
 * Serializable.
 */
package com.norrotia.course.integralCenter.model;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class ActivityBean extends PelleMexBaseResponseBean<List<ActivityBean.Item>> {

    /**
     * Static nested, so an Item can be created without an enclosing ActivityBean.
     */
    public static class Item implements Serializable {

        private int id;
        private int points;

        private int freezePoints;

        private String transTime;

        private String orderId;

        private String description;

        /**
         * Exposed through isConsume and setConsume, so a JavaBean-style lookup sees a property
         * named consume.
         */
        private boolean isConsume;

        public boolean isConsume() {
            return isConsume;
        }

        public void setConsume(boolean consume) {
            isConsume = consume;
        }

        public void setFreezePoints(int freezePoints) {
            this.freezePoints = freezePoints;
        }

        /**
         * The points field is read through getAmount and written through setPoints; there is no
         * getPoints.
         */
        public int getAmount() {
            return points;
        }

        /**
         * Returns transTime, which setTime writes. The string's format is not parsed here.
         */
        public String getTime() {
            return transTime;
        }

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public int getFreezePoints() {
            return freezePoints;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public void setTime(String transTime) {
            this.transTime = transTime;
        }

    }
}
