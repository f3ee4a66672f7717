/*
 * A ConstraintLayout that inflates the mycommon_empty_view layout into itself and keeps private
 * references to its image and text children. All three constructors repeat the same
 * inflate-and-lookup steps, so a change to the layout's children must be made in each one.
 */
package com.beldavio.mycommon.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldavio.mycommon.R

class EmptyView : ConstraintLayout {
    private lateinit var ivEmptyView: ImageView
    private lateinit var ctvEmptyText: CCustomTextView

    constructor(context: Context) : super(context) {
        val inflater = LayoutInflater.from(getContext())
        // Passing this as the root attaches the inflated children to this view, so the lookups
        // below search this view's own subtree.
        val view = inflater.inflate(R.layout.mycommon_empty_view, this)
        // The !! makes construction throw if the layout has no view with this id.
        ivEmptyView = view.findViewById(R.id.ivEmptyView)!!
        ctvEmptyText = view.findViewById(R.id.ctvEmptyText)!!
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflater = LayoutInflater.from(getContext())
        val view = inflater.inflate(R.layout.mycommon_empty_view, this)
        ivEmptyView = view.findViewById(R.id.ivEmptyView)!!
        ctvEmptyText = view.findViewById(R.id.ctvEmptyText)!!
    }

    /**
     * The style attribute goes only to the superclass; the inflation steps are the same as in the
     * other constructors.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val inflater = LayoutInflater.from(getContext())
        val view = inflater.inflate(R.layout.mycommon_empty_view, this)
        ivEmptyView = view.findViewById(R.id.ivEmptyView)!!
        ctvEmptyText = view.findViewById(R.id.ctvEmptyText)!!
    }
}
