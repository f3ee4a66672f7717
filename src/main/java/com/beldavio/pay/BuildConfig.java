package com.beldavio.pay;

/**
 * The pay module's build constants, as the Android build generates them (release build):
 * Convenient_Switch sends Alipay payments to the sandbox.
 */
public final class BuildConfig {
    public static final boolean Convenient_Switch = false;
}
