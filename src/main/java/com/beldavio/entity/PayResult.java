package com.beldavio.entity;

import java.util.Map;

/**
 * Result of an Alipay payment, read from the map PayTask.payV2 answers: resultStatus ("9000" paid,
 * "6001" cancelled, ...) and the raw result text. A missing key reads as an empty string.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map reads the same as one with both keys missing.
        String status = rawResult == null ? null : rawResult.get("resultStatus");
        String text = rawResult == null ? null : rawResult.get("result");
        // Empty rather than null, so callers can compare with "9000" without a null check.
        resultStatus = status == null ? "" : status;
        result = text == null ? "" : text;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
