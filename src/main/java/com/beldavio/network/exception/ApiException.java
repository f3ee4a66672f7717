package com.beldavio.network.exception;

/**
 * A failed request as the callbacks see it: the server's error code and message, or for HTTP and
 * connection failures the status code / a local code and the failure's message.
 */
public class ApiException extends Exception {
    /**
     * Kept as a String so that server error codes and HTTP or local codes can share one field.
     */
    private final String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
