/*
 * Base for screens that drive the shared speech-synthesis service, found by the ARouter path
 * "/mscservice/Msc". Each helper looks the service up again before calling it. The lifecycle
 * drives the calls in order: initView sets the engine up, onPause and onResume pause and resume
 * speech, and onDestroy destroys the service. That destroy call has no check on which screen last
 * used the service.
 */
package com.beldavio.mycommon.ui

import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.mycommon.service.MscService

abstract class VoicePlayMvvmActivity<V : ViewModel>(
    @LayoutRes layoutId: Int
) : YyBaseLoadSirActivity<V>(layoutId) {


    /////////////////////////////语音合成///////////////////////////////////

    /**
     * 语音合成销毁
     */
    fun destroyMsc() {
        var mMscService =
            ARouter.getInstance().build("/mscservice/Msc").navigation() as MscService
        mMscService.onDestroy()
    }

    /**
     * 语音合成初始化
     */
    fun initMsc() {
        // The SDK utility is created before the engine is initialised again for this screen.
        var mMscService =
            ARouter.getInstance().build("/mscservice/Msc").navigation() as MscService
        mMscService.createUtility()

        mMscService =
            ARouter.getInstance().build("/mscservice/Msc").navigation() as MscService
        // This activity is passed in as the context for the engine.
        mMscService.initSdk(this)
    }

    /**
     * 语音合成暂停
     */
    fun pauseMsc() {
        var mMscService =
            ARouter.getInstance().build("/mscservice/Msc").navigation() as MscService
        mMscService.onSpeakPaused()
    }

    /**
     * 语音合成重播放
     */
    fun resumeMsc() {
        var mMscService =
            ARouter.getInstance().build("/mscservice/Msc").navigation() as MscService
        mMscService.onSpeakResumed()
    }

    /**
     * Replaces initView entirely, so a subclass that overrides it must call super to keep speech
     * set up.
     */
    override fun initView() {
        initMsc()
    }

    override fun onDestroy() {
        // The service is destroyed only after the parent's own teardown has run.
        super.onDestroy()
        destroyMsc()
    }

    override fun onPause() {
        super.onPause()
        pauseMsc()
    }

    override fun onResume() {
        super.onResume()
        resumeMsc()
    }


}
