/*
 * Plain holder for one order's fields, read and written only through getters and setters, with no
 * validation or conversion. Amounts, prices, identifiers and all times are kept as strings exactly
 * as given. Pay status, pay type and discount type are ints, and enable is a boolean. Nothing here
 * says what the int codes mean or how price, discount and paid amount relate.
 */
package com.beldavio.entity.response;

public class OrderInfoEntity {

    /**
     * Identifiers are strings here, unlike PayEntity, which holds id and patientId as ints.
     */
    private String id;
    private String orderNo;
    private String patientId;
    /**
     * Kept as text, so any arithmetic needs the caller to parse it. A null value stays null.
     */
    private String payAmount;
    /**
     * An int field reads 0 when never set, which looks the same as an explicit 0.
     */
    private int payStatus;
    /**
     * The times are plain strings with no format checked here.
     */
    private String cancelTime;
    private String payTime;
    private String orderTime;
    /**
     * Price and payAmount are set separately, and no check ties them to discountAmount.
     */
    private String price;
    private int payType;
    /**
     * A string, like the other money fields, while its discountType is an int code.
     */
    private String discountAmount;
    private int discountType;
    private String discountReason;
    /**
     * Reads false until set. Its getter follows the boolean naming isEnable rather than getEnable.
     */
    private boolean enable;
    private String createTime;
    /**
     * Who created and last updated the record is kept as a string number, passed through
     * unchanged.
     */
    private String createUserNo;
    private String updateTime;
    private String updateUserNo;

    public String getCancelTime() {
        return cancelTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUserNo() {
        return createUserNo;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getDiscountReason() {
        return discountReason;
    }

    public int getDiscountType() {
        return discountType;
    }

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPayAmount() {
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

    public String getPrice() {
        return price;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUserNo() {
        return updateUserNo;
    }

    /**
     * Returns the raw flag. Nothing else in this class changes its behaviour based on it.
     */
    public boolean isEnable() {
        return enable;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserNo(String createUserNo) {
        this.createUserNo = createUserNo;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setDiscountReason(String discountReason) {
        this.discountReason = discountReason;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPayAmount(String payAmount) {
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

    public void setPrice(String price) {
        this.price = price;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUserNo(String updateUserNo) {
        this.updateUserNo = updateUserNo;
    }
}
