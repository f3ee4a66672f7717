/*
 * Supplies LoadSir with the layout it swaps in for the loading state.
 */
package com.beldavio.common.callback

import com.beldavio.common.R
import com.kingja.loadsir.callback.Callback

/**
 * LoadSir page: loading.
 */
class LoadingCallback : Callback() {
    override fun onCreateView(): Int = R.layout.common_layout_loading
}
