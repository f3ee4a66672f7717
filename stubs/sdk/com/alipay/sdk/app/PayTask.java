// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (the served SDK opens Alipay or its web
// checkout, which cannot run here). payV2 takes the signed order string the app's server made and
// answers as Alipay does when the user leaves the checkout without paying: resultStatus "6001"
// (cancelled). Only a test's own setNextResultStatus changes the next answer; an empty order is
// refused with "4000". Nothing here pays an order: the server's order state decides.
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /** The resultStatus the next payV2 answers with ("9000" = the user paid in Alipay). */
    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeResultStatus() {
        String status = nextResultStatus;
        nextResultStatus = null;
        return status != null ? status : "6001";
    }

    /** Blocks while the checkout runs (call it off the main thread), then answers its result. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = TextUtils.isEmpty(orderInfo) ? "4000" : takeResultStatus();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "9000".equals(status) ? orderInfo : "");
        result.put("memo", "9000".equals(status) ? "" : "4000".equals(status) ? "订单支付失败" : "用户中途取消");
        return result;
    }
}
