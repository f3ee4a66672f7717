/*
 * Holds two string values, func and childFunc, through plain getters and setters with no
 * validation, defaults or derived values.
 */
package com.beldavio.mycommon.entity.response;

public class AccessDTO {

    private String childFunc;
    private String func;

    public String getChildFunc() {
        return childFunc;
    }

    public String getFunc() {
        return func;
    }

    public void setChildFunc(String childFunc) {
        this.childFunc = childFunc;
    }

    public void setFunc(String func) {
        this.func = func;
    }
}
