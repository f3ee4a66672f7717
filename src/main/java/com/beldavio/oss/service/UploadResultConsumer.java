/*
 * Final consumer of DelayedUploadTask's upload result, run on the main thread; it dismisses the
 * loading dialog and maps the emitted string to the caller's callback.
 */
package com.beldavio.oss.service;

import android.app.Dialog;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;
import unnamed.DialogUtils;

public class UploadResultConsumer implements Consumer<String> {
    public final  DelayedUploadTask  task;
    public final Dialog loadingPopupView;

    public UploadResultConsumer( DelayedUploadTask  task, Dialog loadingPopupView) {
        this.task = task;
        this.loadingPopupView = loadingPopupView;
    }

    @Override
    public void accept(String value) {
        Logger.e("返回结果=" + value);
        DialogUtils.dismiss(this.loadingPopupView);
        // Null or empty means failure, because UploadCallbackEmitter emits "" on failure; for
        // example, "" calls onFailure with the path and "fail", while a URL calls onSuccess with
        // it, so a non-null callback receives exactly one of the two.
        boolean uploaded = !TextUtils.isEmpty(value);
        if (!uploaded && this.task.mOnOSSCallback != null) {
            this.task.mOnOSSCallback.onFailure(this.task.filePath, "fail");
        }

        if (this.task.mOnOSSCallback != null && uploaded) {
            this.task.mOnOSSCallback.onSuccess(value);
        }

    }
}
