/*
 * Base for screens with a standard title bar. It supplies a DefaultTitleView only when
 * getTitleResId() is not -1. It also sets the status bar to base_color_f5f5f5.
 */
package com.beldavio.mycommon.ui

import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModel
import com.beldavio.common.views.impl.ITitleView
import com.beldavio.mycommon.R
import com.gyf.immersionbar.ImmersionBar
import com.beldavio.common.views.impl.DefaultTitleView

/**
 * 带头部的Activity
 */
abstract class ExtendedTitleActivity<V : ViewModel>(
    @LayoutRes layoutId: Int
) : YyBaseLoadSirActivity<V>(layoutId) {

    /////////////////////////////资源预加载/////////////////////////////
    /**
     * 注意：需要进行左对齐的在其子类中重写该方法
     */
    override fun getTitleView(): ITitleView? {
        // -1 means the screen has no title, so no title view is created.
        return if (getTitleResId() != -1) DefaultTitleView(this) else null
    }

    override fun addStatusBarConfig(immersionBar: ImmersionBar?) {
        super.addStatusBarConfig(immersionBar)
        // This runs after super, so the color set here wins over the parent's status-bar setup.
        immersionBar?.statusBarColor(R.color.base_color_f5f5f5)
    }
}
