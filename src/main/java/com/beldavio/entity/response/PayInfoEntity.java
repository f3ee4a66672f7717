/*
 * Carries a payment amount as text together with an iOS product number. Both are plain string
 * fields with getters and setters and no checks.
 */
package com.beldavio.entity.response;

public class PayInfoEntity {

    private String amount;
    private String iosProductNumber;

    public String getAmount() {
        return amount;
    }

    public String getIosProductNumber() {
        return iosProductNumber;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setIosProductNumber(String iosProductNumber) {
        this.iosProductNumber = iosProductNumber;
    }
}
