/*
 * Holds one payment record as plain fields behind getters and setters, with no checks or
 * conversion. Unlike OrderInfoEntity, it stores id, patientId, payAmount and price as ints, and
 * discountType and enable as strings. Every field has one getter and one setter, and unset ints
 * read 0 while unset strings read null.
 */
package com.beldavio.entity.response;

public class PayEntity {

    /**
     * An int id reads 0 when never set.
     */
    private int id;
    private String orderNo;
    private int patientId;
    /**
     * An int amount cannot hold a fractional part. It is unrelated to discountAmount, which is
     * text.
     */
    private int payAmount;
    private int payStatus;
    private String payTime;
    private String orderTime;
    private int price;
    private int payType;
    /**
     * Stays a string while payAmount and price are ints, so combining them needs parsing.
     */
    private String discountAmount;
    /**
     * A string here, though OrderInfoEntity keeps discountType as an int.
     */
    private String discountType;
    private String discountReason;
    /**
     * A string rather than a boolean, so its getter is getEnable and its unset value is null.
     */
    private String enable;

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getDiscountReason() {
        return discountReason;
    }

    public String getDiscountType() {
        return discountType;
    }

    public String getEnable() {
        return enable;
    }

    public int getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public int getPatientId() {
        return patientId;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getPayTime() {
        return payTime;
    }

    public int getPayType() {
        return payType;
    }

    public int getPrice() {
        return price;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setDiscountReason(String discountReason) {
        this.discountReason = discountReason;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
