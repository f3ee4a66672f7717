/*
 * Routes file uploads through the shared OssManager singleton and is registered with ARouter under
 * "/eosservice/Eos". submitTransaction passes the keys, endpoint, resource URL, bucket and default
 * directory to OssManager.init. isReady reports OssManager.hasClient, which callers can check
 * before uploadFile. init(Context) does nothing.
 */
package com.beldavio.eos.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.beldavio.mycommon.service.EosService;

import unnamed.OssManager;
import unnamed.UploadCallback;

@Route(path = "/eosservice/Eos")
public class EosServiceImpl implements EosService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void uploadFile(String path, UploadCallback task) {
        OssManager.getInstance().upload(path,task);
    }

    @Override
    public boolean isReady() {
        return OssManager.getInstance().hasClient();
    }

    @Override
    public void submitTransaction(String accessKey, String secretKey, String endpoint, String resourceUrl, String bucketName, String defaultDir) {
        OssManager.getInstance().init(accessKey,secretKey,endpoint,resourceUrl,bucketName,defaultDir);
    }
}
