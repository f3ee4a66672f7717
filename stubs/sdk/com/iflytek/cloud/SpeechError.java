// Stand-in for iFlytek MSC's com.iflytek.cloud.SpeechError (not served): an error code with its
// description.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int errorCode;
    private final String errorDescription;

    public SpeechError(int errorCode, String errorDescription) {
        super(errorDescription);
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    /** The description, with the code appended when asked for. */
    public String getPlainDescription(boolean withCode) {
        return withCode ? errorDescription + " (error code: " + errorCode + ")" : errorDescription;
    }
}
