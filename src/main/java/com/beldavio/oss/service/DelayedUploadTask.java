/*
 * Runnable posted by OssServiceImpl.asyncUpload that uploads once the OssManager client exists. It
 * wraps the upload in an Observable: UploadEmitterSubscriber starts the transfer, and
 * UploadResultConsumer, observing on the main thread, dismisses the dialog and reports to the
 * caller's callback.
 */
package com.beldavio.oss.service;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ActivityStackManager;
import unnamed.MyCommonLoadingDialog;
import unnamed.OssManager;
import unnamed.UploadCallback;

public class DelayedUploadTask implements Runnable {
    public final OssServiceImpl ossService;
    public final boolean showLoading;
    public final String filePath;
    public final UploadCallback mOnOSSCallback;

    public DelayedUploadTask(OssServiceImpl ossService, boolean showLoading, String filePath, UploadCallback mOnOSSCallback) {
        this.ossService = ossService;
        this.showLoading = showLoading;
        this.filePath = filePath;
        this.mOnOSSCallback = mOnOSSCallback;
    }

    @Override
    public void run() {
        if (OssManager.getInstance().hasClient()) {
            // The dialog is built even when showLoading is false, so the consumer always has one
            // to dismiss; the current activity must be a FragmentActivity or the cast throws.
            Dialog loadingPopupView = new MyCommonLoadingDialog.Builder((FragmentActivity) ActivityStackManager.getInstance().currentActivity()).create();
            if (this.showLoading) {
                loadingPopupView.show();
            }

            Observable.create(new UploadEmitterSubscriber(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new UploadResultConsumer(this, loadingPopupView));
        } else {
            // With no client, the task only logs, and the caller's callback is never invoked.
            Logger.e("getOssClient为空");
        }

    }
}
