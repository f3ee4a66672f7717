/*
 * Base for screens whose title bar and status bar are both painted mycommon_color_FAE66F. It also
 * supplies a DefaultTitleView unless getTitleResId() returns -1.
 */
package com.beldavio.mycommon.ui

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import com.beldavio.common.views.impl.ITitleView
import com.beldavio.mycommon.R
import com.gyf.immersionbar.ImmersionBar
import com.beldavio.common.views.impl.DefaultTitleView
import unnamed.ViewBackgroundUtils

abstract class ExtendedTitleBgYellowActivity<V : ViewModel>(
    @LayoutRes layoutId: Int
) : YyBaseLoadSirActivity<V>(layoutId) {



    /////////////////////////////资源预加载/////////////////////////////
    /**
     * 注意：需要进行左对齐的在其子类中重写该方法
     */
    override fun getTitleView(): ITitleView? {
        return if (getTitleResId() != -1) DefaultTitleView(this) else null
    }

    /**
     * Runs after the parent's header setup so that the title view it provides gets recolored.
     * Nothing happens when hasTitle() is false or when mTitleView or its view is null.
     */
    override fun initHeaderView() {
        super.initHeaderView()
        if(hasTitle()) {
            mTitleView?.view?.apply {
                ViewBackgroundUtils.setBackgroundColor(
                    this,
                    ContextCompat.getColor(this@ExtendedTitleBgYellowActivity,R.color.mycommon_color_FAE66F)
                )
            }
        }


    }

    override fun addStatusBarConfig(immersionBar: ImmersionBar?) {
        super.addStatusBarConfig(immersionBar)
        // This uses the same color as the title background, so the two bars read as one strip.
        immersionBar?.statusBarColor(R.color.mycommon_color_FAE66F)
    }


}
