/*
 * Adapter that turns UploadCallback results into emissions on an Rx emitter; each outcome emits
 * one value and then completes the stream.
 */
package com.beldavio.oss.service;

import io.reactivex.ObservableEmitter;
import unnamed.UploadCallback;

public class UploadCallbackEmitter implements UploadCallback<String> {
    public final  UploadEmitterSubscriber  subscriber;
    public final ObservableEmitter<String> emitter;

    public UploadCallbackEmitter( UploadEmitterSubscriber subscriber, ObservableEmitter<String> emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void onFailure(String path, String errorCode) {
        // An empty string marks failure, and UploadResultConsumer tests for emptiness to tell the
        // two outcomes apart.
        this.emitter.onNext("");
        this.emitter.onComplete();
    }

    @Override
    public void onSuccess(String url) {
        this.emitter.onNext(url);
        this.emitter.onComplete();
    }

    @Override
    public void onProgress(long currentSize, long totalSize) {
    }
}
