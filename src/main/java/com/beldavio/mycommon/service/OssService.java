/*
 * ARouter provider contract for uploads: a list of paths with one MultiUploadListener, a single
 * path with an UploadCallback, or through a dialog on a FragmentActivity; pending uploads can be
 * cleared or cancelled.
 */
package com.beldavio.mycommon.service;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

import unnamed.MultiUploadListener;
import unnamed.UploadCallback;

public interface OssService extends IProvider {

    void uploadFiles(List<String> pathList, MultiUploadListener listener, final boolean cancelable);

    void asyncUpload(final String contentPath, UploadCallback listener, boolean multiUpload);

    void showUploadDialog(FragmentActivity fragmentActivity, String ossPath, UploadCallback listener, final boolean cancelable);

    void clearUploads();

    void cancelUpload();
}
