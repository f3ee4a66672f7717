package com.beldavio.mycommon.ui

import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.common.views.impl.ITitleView
import com.beldavio.mycommon.R
import com.beldavio.mycommon.service.MscService
import com.gyf.immersionbar.ImmersionBar
import com.beldavio.common.views.impl.LeftTitleView

/**
 * Base for screens with a left-aligned title that also drive the speech synthesis service through
 * its lifecycle.
 */
abstract class ExtendedLeftTitleActivity<V: ViewModel>(
    @LayoutRes layoutId: Int
) : YyBaseLoadSirActivity<V>(layoutId) {
    /////////////////////////////资源预加载/////////////////////////////
    override fun getTitleView(): ITitleView? {
        return LeftTitleView(this)
    }

    /////////////////////////////其他循环/////////////////////////////
    /**
     * 语音合成销毁
     */
    fun destroyMsc() {
        // The service is fetched from the router on each call instead of being held in a field.
        var mMscService = ARouter.getInstance().build("/mscservice/Msc").navigation() as MscService
        mMscService.onDestroy()
    }

    /**
     * 语音合成初始化
     */
    fun initMsc() {
        // The SDK utility is created before the engine is initialised again for this activity.
        var mMscService = ARouter.getInstance().build("/mscservice/Msc").navigation() as MscService
        mMscService.createUtility()
        mMscService = ARouter.getInstance().build("/mscservice/Msc").navigation() as MscService
        mMscService.initSdk(this)
        mscScreen = this
    }

    /**
     * 语音合成暂停
     */
    fun pauseMsc() {
        val mMscService = ARouter.getInstance().build("/mscservice/Msc").navigation() as MscService
        mMscService.onSpeakPaused()
    }

    /**
     * 语音合成重播放
     */
    fun resumeMsc() {
        val mMscService = ARouter.getInstance().build("/mscservice/Msc").navigation() as MscService
        mMscService.onSpeakResumed()
    }

    /**
     * Replaces the parent initView without calling super; subclasses that override it must call
     * initMsc themselves.
     */
    override fun initView() {
        initMsc()
    }

    override fun addStatusBarConfig(immersionBar: ImmersionBar?) {
        super.addStatusBarConfig(immersionBar)
        immersionBar?.statusBarColor(R.color.mycommon_color_F1F1F1)
    }
    /////////////////////////////生命周期/////////////////////////////
    override fun onDestroy() {
        super.onDestroy()
        // Destroyed after super.onDestroy, so the service is still available during the parent's
        // teardown. Only the screen that last set it up or resumed destroys it, so on going back
        // the screen below, resumed first, keeps the shared service.
        if (mscScreen === this) {
            mscScreen = null
            destroyMsc()
        }
    }

    override fun onPause() {
        super.onPause()
        // Speech pauses whenever the screen leaves the foreground and resumes in onResume.
        pauseMsc()
    }

    override fun onResume() {
        super.onResume()
        mscScreen = this
        resumeMsc()
    }

    companion object {
        /** The screen that last set up or resumed speech; only it destroys the shared service. */
        private var mscScreen: ExtendedLeftTitleActivity<*>? = null
    }
}
