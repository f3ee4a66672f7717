/*
 * Shows short toasts, preferring the application context over the one passed in and falling back
 * to it when getApplicationContext returns null.
 */
package com.beldavio.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts. Empty messages and a missing context are ignored.
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                msg, Toast.LENGTH_SHORT).show();
    }
}
