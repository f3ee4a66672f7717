/*
 * ARouter provider contract for speech synthesis: set up the SDK with a Context, create the
 * utility, then speak text with a SynthesisListener, pause, resume, stop and destroy.
 */
package com.beldavio.mycommon.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import unnamed.SynthesisListener;

public interface MscService extends IProvider {

    void initSdk(Context context);

    void onDestroy();
    void onSpeakPaused();
    void onSpeakResumed();
    void createUtility();

    boolean startSpeaking(String text, SynthesisListener synthesisListener);

    void stopSpeaking();
}
