/*
 * Observable source for DelayedUploadTask. On subscription it wraps the emitter in an
 * UploadCallbackEmitter and starts the upload for the task's path; with no subscribeOn in the
 * chain, the upload starts on the subscribing thread.
 */
package com.beldavio.oss.service;

import androidx.annotation.NonNull;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class UploadEmitterSubscriber implements ObservableOnSubscribe<String>
{
    public final  DelayedUploadTask task;

    public UploadEmitterSubscriber(DelayedUploadTask task) {
        this.task = task;
    }

    @Override
    public void subscribe(@NonNull final ObservableEmitter<String> emitter) throws Exception {
        UploadCallbackEmitter mOnOSSCallback = new UploadCallbackEmitter(this, emitter);
        OssServiceImpl.startUpload(this.task.ossService, this.task.filePath, mOnOSSCallback);
    }
}
