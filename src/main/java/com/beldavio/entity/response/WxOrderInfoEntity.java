package com.beldavio.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * A WeChat Pay order prepared by the server: the fields of the WeChat pay request (the JSON key
 * "package" is a Java keyword, hence _package) and the order number the status checks use.
 */
public class WxOrderInfoEntity {

    /**
     * Filled only by Gson, since there are no setters. A key missing from the reply leaves its
     * field null.
     */
    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String _package;
    private String noncestr;
    private String timestamp;
    private String sign;
    private String outTradeNo;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    /**
     * Named after the field. The JSON key is still "package".
     */
    public String get_package() {
        return _package;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }
}
