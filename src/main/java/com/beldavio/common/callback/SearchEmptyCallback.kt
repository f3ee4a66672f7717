package com.beldavio.common.callback

import com.beldavio.common.R
import com.kingja.loadsir.callback.Callback

/**
 * LoadSir page: a search found nothing.
 */
class SearchEmptyCallback : Callback() {
    /**
     * Layout shown in place of the results when a search finds nothing.
     */
    override fun onCreateView(): Int = R.layout.common_layout_search_empty
}
