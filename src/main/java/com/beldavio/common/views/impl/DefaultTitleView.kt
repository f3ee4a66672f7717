package com.beldavio.common.views.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.beldavio.common.R

/**
 * Title bar with a back icon, a centred title and an (empty until used) right text.
 */
open class DefaultTitleView protected constructor(context: Context?, layoutId: Int) : ITitleView {

    /**
     * Uses common_title_default. A null context fails with a NullPointerException while the bar is
     * inflated.
     */
    constructor(context: Context?) : this(context, R.layout.common_title_default)

    // Inflated against a FrameLayout so the bar keeps its own height (common_title_height) when it
    // is attached; without a parent it would fill the header and leave the page no room.
    private val mView: View = LayoutInflater.from(context).inflate(layoutId, FrameLayout(context!!), false)

    override fun getView(): View = mView

    /**
     * Each of these getters returns null when the layout has no view with that id.
     */
    override fun getTitleTextView(): TextView? = mView.findViewById(R.id.lib_tv_header_title)

    override fun getBackView(): View? = mView.findViewById(R.id.lib_tv_back)

    override fun getRightView(): TextView? = mView.findViewById(R.id.lib_tv_header_right)

    /**
     * A view can have only one parent, so the bar leaves any earlier FrameLayout first. A null
     * parent only detaches it.
     */
    override fun attachToParent(parent: FrameLayout?) {
        (mView.parent as? FrameLayout)?.removeView(mView)
        parent?.addView(mView)
    }
}
