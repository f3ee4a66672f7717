/*
 * Upload service with two paths. asyncUpload checks the file and then, after 600 ms, runs a
 * DelayedUploadTask that uploads through OssManager via startUpload and reports through the
 * caller's callback. showUploadDialog and uploadFiles instead post the file or files as multipart
 * "files" parts to a batch-upload endpoint and answer from the parsed FileUploadDTO list. Each
 * path may show a loading dialog, which is dismissed when the result or the error arrives.
 */
package com.beldavio.oss.service;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.beldavio.common.entity.FileUploadDTO;
import com.beldavio.mycommon.service.OssService;
import com.beldavio.network.exception.ApiException;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityStackManager;
import unnamed.MultiUploadListener;
import unnamed.DialogUtils;
import unnamed.HttpRequest;
import unnamed.MyCommonCallBack;
import unnamed.MyCommonLoadingDialog;
import unnamed.OssManager;
import unnamed.PostRequest;
import unnamed.ProgressListener;
import unnamed.UploadCallback;

/**
 * OSS管理
 */
@Route(path = "/ossservice/Oss")
public class OssServiceImpl implements OssService {

    /**
     * Static entry used by UploadEmitterSubscriber to reach the private uploadFile, which passes
     * the path and callback to the OssManager singleton.
     */
    public static void startUpload(OssServiceImpl ossService, String filePath, UploadCallback mOnOSSCallback) {
        ossService.uploadFile(filePath, mOnOSSCallback);
    }

    private void uploadFile(String filePath, UploadCallback mOnOSSCallback) {
        OssManager.getInstance().upload(filePath, mOnOSSCallback);
    }

    @Override
    public void init(Context context) {

    }

    /**
     * 非阻塞方式上传单个文件
     */
    @Override
    public void asyncUpload(String filePath, UploadCallback mOnOSSCallback, boolean showLoading) {
        File file = new File(filePath);
        // Missing files and zero-length files are only logged; no callback fires for them.
        if (file.exists() && file.length() > 0) {
            Logger.e("filePath=" + filePath);
            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one; the task then runs on that same thread 600 ms later.
            Handler mHandler = new Handler();
            mHandler.postDelayed(new DelayedUploadTask(this, showLoading, filePath, mOnOSSCallback), 600);
        } else {
            Logger.e("文件不存在");
        }
    }

    /**
     * 通过接口上传单个文件
     */
    @Override
    public void showUploadDialog(FragmentActivity context, String filePath, UploadCallback mOnOSSCallback, boolean showLoading) {
        File file = new File(filePath);
        if (file.exists() && file.length() > 0) {
            Logger.e("filePath=" + filePath);
            // The dialog is created whatever showLoading is, and both callbacks dismiss it.
            Dialog loadingPopupView = new MyCommonLoadingDialog.Builder(context).create();
            if (showLoading) {
                loadingPopupView.show();
            }
            PostRequest request = HttpRequest.post("/edocyundtx-yyxq-api/edocyundtx-yyxq-comp/batchUploadImages");
            ProgressListener progressListener = new ProgressListener() {
                @Override
                public void onProgress(long bytesRead, long contentLength, boolean done) {
                    long progress = bytesRead * 100 / contentLength;
                }
            };
            List<File> fileList = new ArrayList<>();
            fileList.add(new File(filePath));
            // The single file goes out as one "files" part, the same field that uploadFiles uses
            // for several files.
            request.addFileParams("files", fileList, progressListener);
            request.execute(new MyCommonCallBack<List<FileUploadDTO>>() {
                @Override
                public void onError(ApiException e) {
                    // A failure reports the local path with the code "fail", after the base
                    // callback's own error handling.
                    super.onError(e);
                    DialogUtils.dismiss(loadingPopupView);
                    if (mOnOSSCallback != null)
                        mOnOSSCallback.onFailure(filePath, "fail");
                }

                @Override
                public void onSuccess(List<FileUploadDTO> strings) {
                    // Only the first DTO's origin URL reaches the callback; for example, a
                    // two-element response reports just element 0.
                    Logger.e("上传返回地址=" + new Gson().toJson(strings));
                    DialogUtils.dismiss(loadingPopupView);
                    // An empty or null result is reported as a failure.
                    if (mOnOSSCallback != null&&strings!=null&&strings.size()>0)
                        mOnOSSCallback.onSuccess(strings.get(0).getOriginUrl());
                    else if (mOnOSSCallback != null)
                        mOnOSSCallback.onFailure(filePath, "fail");
                }
            });
        } else {
            Logger.e("文件不存在");
        }
    }

    @Override
    public void uploadFiles(List<String> filePaths, MultiUploadListener callback, boolean showLoading) {
        // The dialog is tied to the current activity, which must be a FragmentActivity; unlike the
        // single-file methods, paths are not checked for existence here.
        Dialog loadingPopupView = new MyCommonLoadingDialog.Builder((FragmentActivity) ActivityStackManager.getInstance().currentActivity()).create();
        if (showLoading) {
            loadingPopupView.show();
        }
        PostRequest request = HttpRequest.post("/edocyundtx-yyxq-api/edocyundtx-yyxq-comp/batchUploadImages");
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                long progress = bytesRead * 100 / contentLength;
            }
        };
        List<File> fileList = new ArrayList<>();
        // Each path becomes one part, so three paths yield a single request with three "files"
        // parts.
        for (String path : filePaths) {
            fileList.add(new File(path));
        }
        request.addFileParams("files", fileList, progressListener);
        request.execute(new MyCommonCallBack<List<FileUploadDTO>>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                DialogUtils.dismiss(loadingPopupView);
                if (callback != null)
                    callback.onFailure();
            }

            @Override
            public void onSuccess(List<FileUploadDTO> strings) {
                DialogUtils.dismiss(loadingPopupView);
                Logger.e("上传返回地址=" + new Gson().toJson(strings));
                // The list is passed on as returned, even when it is null or empty, so the
                // listener must make that check.
                if (callback != null)
                    callback.onSuccess(strings);
            }
        });
    }

    @Override
    public void cancelUpload() {

    }

    @Override
    public void clearUploads() {

    }
}
