package com.beldavio.common.callback

import com.beldavio.common.R
import com.kingja.loadsir.callback.Callback

/**
 * LoadSir page: the request succeeded with no data. [type] tells the empty pages of different
 * screens apart (the app registers EmptyCallback(1)).
 */
class EmptyCallback @JvmOverloads constructor(val type: Int = 0) : Callback() {
    /**
     * Every type shares one layout. The type only tells the registered instances apart.
     */
    override fun onCreateView(): Int = R.layout.common_layout_empty
}
