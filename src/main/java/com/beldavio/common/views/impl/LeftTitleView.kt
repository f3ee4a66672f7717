package com.beldavio.common.views.impl

import android.content.Context
import com.beldavio.common.R

/**
 * Title bar whose title sits on the left, next to the back icon.
 */
class LeftTitleView(context: Context?) : DefaultTitleView(context, R.layout.common_title_left)
