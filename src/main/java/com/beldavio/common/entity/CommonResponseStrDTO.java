package com.beldavio.common.entity;

/**
 * A whole reply read by a caller itself: {"code":"...","msg":"...","data":"...","success":...}
 * with data as text (an id, a number, HTML).
 */
public class CommonResponseStrDTO {
    /**
     * Read-only: the fields are filled only when the reply is parsed. The reply's "code" has no
     * field here.
     */
    private String msg;
    private String data;
    private boolean success;

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }
}
