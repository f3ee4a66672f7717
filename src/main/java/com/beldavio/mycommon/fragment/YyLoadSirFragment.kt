package com.beldavio.mycommon.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModel
import com.beldavio.common.fragment.KMyLoadSirFragment
import com.beldavio.common.viewmodel.CommonViewModel

/**
 * Base of the app's fragments: a KMyLoadSirFragment with one view model. A CommonViewModel's
 * pageStatus drives the status pages, as in YyBaseLoadSirActivity.
 */
abstract class YyLoadSirFragment<V : ViewModel>(@LayoutRes layoutId: Int) : KMyLoadSirFragment(layoutId) {

    /**
     * Resolved on first use; getViewModel must be able to answer once the fragment is attached.
     */
    protected val mViewModel: V? by lazy { getViewModel() }

    /**
     * Called at most once, through mViewModel. An instance that is not a CommonViewModel, or null,
     * gets no status pages.
     */
    protected abstract fun getViewModel(): V?

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view's lifecycle, so a recreated view does not add a second observer.
        val viewModel = mViewModel
        if (viewModel is CommonViewModel) {
            viewModel.pageStatus.observe(viewLifecycleOwner) {
                // Values pass through unchanged. For example, MindFulNessViewmodel sends 0 after
                // success and 4 after failure.
                showStatusPage(it)
            }
        }
    }
}
