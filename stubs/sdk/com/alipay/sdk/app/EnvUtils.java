// Stand-in for the Alipay SDK's com.alipay.sdk.app.EnvUtils: which Alipay environment payments go to.
package com.alipay.sdk.app;

public final class EnvUtils {
    private static EnvEnum env;

    private EnvUtils() {
    }

    public static void setEnv(EnvEnum value) {
        env = value;
    }

    public enum EnvEnum {
        SANDBOX
    }
}
