/*
 * Upload service registered under a router path that forwards every call to the shared OssManager
 * singleton. putObject passes the configuration to the manager, isReady reports whether the
 * manager holds a client, and uploadFile hands the file and callback straight to it.
 */
package com.beldavio.obs.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.beldavio.mycommon.service.ObsService;

import unnamed.OssManager;
import unnamed.UploadCallback;

/**
 * OBS管理
 */
@Route(path = "/obsservice/Obs")
public class ObsServiceImpl implements ObsService {

    /**
     * Upload is handed to the shared OssManager, which reports the result through the callback.
     */
    @Override
    public void uploadFile(String filePath, UploadCallback mOnOSSCallback) {
        OssManager.getInstance().upload(filePath, mOnOSSCallback);
    }

    @Override
    public boolean isReady() {
        // Readiness means only that the manager already holds a client.
        return OssManager.getInstance().hasClient();
    }

    /**
     * Despite its name, this passes the keys, endpoint, resource URL, bucket and default directory
     * to the manager's init; no object is uploaded here.
     */
    @Override

    public void putObject(String accessKey, String secretKey, String endpoint, String resourceUrl, String bucketName, String defaultDir) {
        OssManager.getInstance().init(accessKey, secretKey, endpoint, resourceUrl, bucketName, defaultDir);
    }

    @Override
    public void init(Context context) {

    }
}
