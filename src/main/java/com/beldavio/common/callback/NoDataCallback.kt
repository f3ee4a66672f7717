package com.beldavio.common.callback

import com.beldavio.common.R
import com.kingja.loadsir.callback.Callback

/**
 * LoadSir page: the page has no content yet.
 */
class NoDataCallback : Callback() {
    /**
     * Layout shown in place of content that does not exist yet.
     */
    override fun onCreateView(): Int = R.layout.common_layout_no_data
}
