package com.beldavio.mycommon.entity;

/**
 * A whole reply read by a caller itself, with data of the type the caller names.
 */
public class CommonResponseAnyDTO<T> {
    /**
     * Filled only by parsing. It is null when the reply has no data.
     */
    private T data;

    public T getData() {
        return data;
    }
}
