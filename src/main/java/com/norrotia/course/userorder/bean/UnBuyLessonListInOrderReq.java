/*
 * Request parameters for listing lessons from the order page: a product id and an int version,
 * both set by the constructor and editable through setters.
 */
package com.norrotia.course.userorder.bean;

import com.norrotia.course.apiservice.PellemexBaseRequestBean;

/****
 *     当前订单页面
 * ***/
public class UnBuyLessonListInOrderReq extends PellemexBaseRequestBean {
    private String productId; // 	商品id
    private int version;

    /**
     * Arguments come as version then productId, the reverse of the field order; the compiler
     * catches a swap only because their types differ.
     */
    public UnBuyLessonListInOrderReq(int version, String productId) {
        this.version = version;
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public int getVersion() {
        return version;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
