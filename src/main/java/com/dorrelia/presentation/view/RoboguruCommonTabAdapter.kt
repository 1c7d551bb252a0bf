/*
 * ViewPager2 adapter whose pages are the fragments in a list, which addAll replaces wholesale and
 * updateView changes one position at a time. Item ids come from each fragment's hashCode, so
 * putting a different fragment at a position gives a new id.
 */
package com.dorrelia.presentation.view

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.util.ArrayList

class RoboguruCommonTabAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    private var listFragment: ArrayList<Fragment> = ArrayList()

    override fun createFragment(position: Int) = listFragment[position]

    /**
     * containsItem uses the same hashCode rule, so FragmentStateAdapter can tell which stored
     * fragments are still present.
     */
    override fun getItemId(position: Int) = listFragment[position].hashCode().toLong()

    override fun containsItem(itemId: Long) = listFragment.any { it.hashCode().toLong() == itemId }

    override fun getItemCount() = listFragment.size

    /**
     * The position must already exist, or the list's set throws IndexOutOfBoundsException.
     */
    fun updateView(position: Int, fragment: Fragment) {
        listFragment[position] = fragment
        notifyItemChanged(position, fragment)
    }

    fun addAll(listFragment: ArrayList<Fragment>) {
        this.listFragment.clear()
        this.listFragment.addAll(listFragment)
        notifyDataSetChanged()
    }
}
