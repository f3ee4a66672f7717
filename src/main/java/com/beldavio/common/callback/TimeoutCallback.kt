package com.beldavio.common.callback

import com.beldavio.common.R
import com.kingja.loadsir.callback.Callback

/**
 * LoadSir page: the request timed out; tapping the page retries.
 */
class TimeoutCallback : Callback() {
    /**
     * Layout of the timeout page. The retry on tap runs through LoadSir's reload listener.
     */
    override fun onCreateView(): Int = R.layout.common_layout_timeout
}
