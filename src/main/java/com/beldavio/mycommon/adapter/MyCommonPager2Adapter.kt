package com.beldavio.mycommon.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages of a ViewPager2, one per fragment. updateFragments swaps the pages; each page is keyed by
 * its fragment instance, so a replaced fragment is really shown anew.
 */
class MyCommonPager2Adapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    fragments: MutableList<Fragment>
) : FragmentStateAdapter(fm, lifecycle) {

    /**
     * Copied, so later changes to the caller's list cannot change the pages without a notify.
     */
    private var fragments: List<Fragment> = fragments.toList()

    fun updateFragments(fragments: List<Fragment>) {
        this.fragments = fragments.toList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]

    /**
     * Ids follow fragment identity, not position. A new instance at the same position gets a new
     * id, so FragmentStateAdapter creates the page again.
     */
    override fun getItemId(position: Int): Long = System.identityHashCode(fragments[position]).toLong()

    /**
     * Must agree with getItemId, so pages dropped by updateFragments are removed.
     */
    override fun containsItem(itemId: Long): Boolean =
        fragments.any { System.identityHashCode(it).toLong() == itemId }
}
