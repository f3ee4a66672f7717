package com.beldavio.mycommon.http;

import com.beldavio.network.exception.ApiException;

import unnamed.LoadingDialog;
import unnamed.MyCommonCallBack;

/**
 * A MyCommonCallBack that shows a loading dialog while its request runs.
 */
public abstract class MyCommonProgressCallBack<T> extends MyCommonCallBack<T> {
    private final LoadingDialog progressDialog;
    private final boolean isShowProgress;
    private final boolean isCancel;

    /**
     * @param isShowProgress whether the dialog is shown at all
     * @param isCancel whether the user may dismiss the dialog (the request goes on either way)
     */
    public MyCommonProgressCallBack(LoadingDialog progressDialog, boolean isShowProgress, boolean isCancel) {
        this.progressDialog = progressDialog;
        this.isShowProgress = isShowProgress;
        this.isCancel = isCancel;
    }

    @Override
    public void onStart() {
        // With isShowProgress false or no dialog, the request runs without any indicator.
        if (isShowProgress && progressDialog != null) {
            progressDialog.show(isCancel);
        }
    }

    @Override
    public void onCompleted() {
        dismissProgress();
    }

    @Override
    public void onError(ApiException e) {
        // Dismissed before super.onError, so the base error handling runs with the dialog already
        // gone.
        dismissProgress();
        super.onError(e);
    }

    private void dismissProgress() {
        // Runs whether or not the dialog was shown, so dismissing also covers isShowProgress
        // false.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
