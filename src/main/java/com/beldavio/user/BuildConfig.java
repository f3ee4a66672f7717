package com.beldavio.user;

/**
 * The user module's build constants, as the Android build generates them (release build).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
