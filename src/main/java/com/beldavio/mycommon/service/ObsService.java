/*
 * ARouter provider contract: put an object under a bucket and key, upload a file with a callback,
 * report readiness.
 */
package com.beldavio.mycommon.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import unnamed.UploadCallback;

public interface ObsService extends IProvider {
    void putObject(String accessKey, String secretKey, String bucketName, String objectKey, String uploadFilePath, String ossPath);
    void uploadFile(String ossPath, UploadCallback listener);
    boolean isReady();

}
