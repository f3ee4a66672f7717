/*
 * ARouter provider contract: submit a transaction with a key pair, contract, action and data;
 * upload a file; report readiness.
 */
package com.beldavio.mycommon.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import unnamed.UploadCallback;

public interface EosService extends IProvider {
    void submitTransaction(String privateKey, String publicKey, String contract, String actionName, String data, String desc);
    void uploadFile(String ossPath, UploadCallback listener);
    boolean isReady();
}
