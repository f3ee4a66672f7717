/*
 * Result type whose ok state comes only from a settable success flag; isOk and isSuccess both read
 * that one field.
 */
package com.beldavio.network.model;

public class HttpApiResult<T> extends ApiResult<T> {
    private static final String TAG = "HttpApiException";
    private boolean success;

    @Override
    public boolean isOk() {
        // Only the success flag decides the result.
        return success;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
