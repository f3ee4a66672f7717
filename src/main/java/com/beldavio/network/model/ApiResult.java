package com.beldavio.network.model;

/**
 * The server's reply envelope: {"code":"...","msg":"...","data":...}. The request layer reads
 * every reply into {@link HttpApiResult}, which adds the success flag.
 */
public class ApiResult<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * Plain envelopes count as ok on code "0"; HttpApiResult decides by its success flag instead.
     */
    public boolean isOk() {
        // The constant comes first, so a missing code counts as not ok instead of throwing.
        return "0".equals(code);
    }
}
