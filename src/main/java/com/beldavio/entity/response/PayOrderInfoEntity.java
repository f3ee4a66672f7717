/*
 * Pairs an order number with a pay URL, as two plain string fields set and read through getters
 * and setters without validation.
 */
package com.beldavio.entity.response;

public class PayOrderInfoEntity {

    private String orderNo;
    private String payUrl;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
}
