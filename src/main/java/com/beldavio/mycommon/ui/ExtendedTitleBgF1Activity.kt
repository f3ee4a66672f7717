/*
 * Gives a YyBaseLoadSirActivity the default title bar when a title resource is set, then paints
 * that bar and the status bar in the same F1F1F1 colour.
 */
package com.beldavio.mycommon.ui

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import com.beldavio.common.views.impl.DefaultTitleView
import com.beldavio.common.views.impl.ITitleView
import com.beldavio.mycommon.R
import com.gyf.immersionbar.ImmersionBar
import unnamed.ViewBackgroundUtils

/**
 * Title screen whose header and status bar share the light grey F1F1F1.
 */
abstract class ExtendedTitleBgF1Activity<V : ViewModel>(
    @LayoutRes layoutId: Int
) : YyBaseLoadSirActivity<V>(layoutId) {

    override fun getTitleView(): ITitleView? {
        // When getTitleResId returns -1, the screen has no title and no title view is created.
        return if (getTitleResId() != -1) DefaultTitleView(this) else null
    }

    override fun initHeaderView() {
        // The colour is applied after the base builds the header, and only when a title exists and
        // its view is present.
        super.initHeaderView()
        if (hasTitle()) {
            mTitleView?.view?.let {
                ViewBackgroundUtils.setBackgroundColor(
                    it,
                    ContextCompat.getColor(this, R.color.mycommon_color_F1F1F1)
                )
            }
        }
    }

    override fun addStatusBarConfig(immersionBar: ImmersionBar?) {
        super.addStatusBarConfig(immersionBar)
        // Set after the base configuration, so this colour replaces any status bar colour the base
        // chose.
        immersionBar?.statusBarColor(R.color.mycommon_color_F1F1F1)
    }
}
