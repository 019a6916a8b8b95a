/*
 * Feeds a ViewPager2 from a fixed list of prebuilt fragments: createFragment returns the instance
 * at that index, and the page count is the list size.
 */
package com.norrotia.course.homepage.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.util.ArrayList

class NewHomeAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, private val fList: ArrayList<Fragment>) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        return fList[position]
    }

    override fun getItemCount(): Int {
        return fList.size
    }
}
