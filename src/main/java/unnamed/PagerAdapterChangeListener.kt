/*
 * Adapts a Kotlin lambda to ViewPager.OnAdapterChangeListener, passing on the pager and its old
 * and new adapters, either possibly null, unchanged.
 */
package unnamed

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class PagerAdapterChangeListener(
    private val listener: (ViewPager, PagerAdapter?, PagerAdapter?) -> Unit
) : ViewPager.OnAdapterChangeListener {

    override fun onAdapterChanged(
        viewPager: ViewPager,
        oldAdapter: PagerAdapter?,
        newAdapter: PagerAdapter?
    ) {
        listener(
            viewPager,
            oldAdapter,
            newAdapter
        )
    }

}
