/*
 * Exposes speech synthesis to other modules through an ARouter route and passes each playback call
 * to the shared SpeechEngine singleton. This class keeps no state of its own. createUtility
 * registers the iFlytek SDK against the application instance, and initSdk hands a context to the
 * engine, so both are called before startSpeaking.
 */
package com.example.msc.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.beldavio.base.base.BaseApplication;
import com.beldavio.mycommon.service.MscService;
import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechUtility;
import com.orhanobut.logger.Logger;

import unnamed.SpeechEngine;
import unnamed.SynthesisListener;

/**
 * Other modules look up this implementation through ARouter using this path.
 */
@Route(path = "/mscservice/Msc")
public class MscServiceImpl implements MscService {


    /**
     * Left empty: engine setup happens in initSdk and the SDK utility is created in createUtility.
     */
    @Override
    public void init(Context context) {

    }

    // Sets up the iFlytek speech SDK utility
    @Override
    public void createUtility() {
        Logger.e("msc初始化");
        // Uses the application instance rather than the caller's context.
        SpeechUtility.createUtility(BaseApplication.getInstance(), "appid=YOUR_IFLYTEK_APPID");
        // Turns off the SDK's own log output.
        Setting.setShowLog(false);
    }

    @Override
    public boolean startSpeaking(String text, SynthesisListener synthesisListener) {
        // Returns the engine's boolean result to the caller unchanged.
        return SpeechEngine.getInstance().speak(text,synthesisListener);
    }

    @Override
    public void stopSpeaking() {
        SpeechEngine.getInstance().stop();
    }

    @Override
    public void onDestroy() {
        // Releases the shared engine, not anything held by this class.
        SpeechEngine.getInstance().release();
    }

    @Override
    public void onSpeakPaused() {
        SpeechEngine.getInstance().pause();
    }

    @Override
    public void onSpeakResumed() {
        SpeechEngine.getInstance().resume();
    }

    @Override
    public void initSdk(Context context) {
        SpeechEngine.getInstance().init(context);
    }



}
