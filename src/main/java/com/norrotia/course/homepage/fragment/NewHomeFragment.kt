/*
 * Home screen that loads index info through IndexInfoPresenter, then builds one tab and one
 * NewSubHomeFragment page per entry in the returned tab list. The titles and fragments lists are
 * shared state: showIndexInfo fills titles, then createSubFragments builds fragments from them,
 * then both feed the ViewPager2 adapter and the TabLayoutMediator. Loading starts in onCreateView
 * and again on pull-to-refresh. The greeting is refreshed from stored user data on resume and on
 * each reload.
 */
package com.norrotia.course.homepage.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.norrotia.base.basecomponents.BaseFragment
import com.norrotia.base.widget.customview.CustomSmartRefreshLayout
import com.norrotia.base.widget.customview.ZMykRefreshHeader
import com.norrotia.course.R
import com.norrotia.course.customview.ZmPagerIndicator
import com.norrotia.course.db.PellemexDaoAppLib
import com.norrotia.course.framework.bean.IndexInfoBean
import com.norrotia.course.homepage.adapter.NewHomeAdapter
import com.norrotia.course.homepage.presenter.IndexInfoPresenter
import com.norrotia.course.login.NewCompleteInfoActivity

import java.lang.ref.WeakReference

class NewHomeFragment : BaseFragment() {

    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager2: ViewPager2
    private lateinit var refreshLayout: CustomSmartRefreshLayout
    private lateinit var refreshHeader: ZMykRefreshHeader

    private lateinit var tvName: TextView
    private lateinit var tvComplete: TextView

    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    private var mediator: TabLayoutMediator? = null

    /**
     * The presenter holds only a weak reference to this fragment.
     */
    private var presenter = IndexInfoPresenter(WeakReference(this))

    /**
     * Builds one sub-fragment per title, each given the whole bean plus its own index, so titles
     * must be filled before this runs.
     */
    private fun createSubFragments(indexInfoBean: IndexInfoBean) {
        fragments.clear()
        for (i in titles.indices) {
            val bundle = Bundle().apply {
                putParcelable("data", indexInfoBean)
                putInt("position", i)
            }
            val fragment = NewSubHomeFragment().apply { arguments = bundle }
            fragments.add(fragment)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateGreeting() {
        if (TextUtils.isEmpty(PellemexDaoAppLib.instance().userName)) {
            tvName.text = "你好"
            tvComplete.visibility = View.VISIBLE
        } else {
            tvName.text = "你好，" + PellemexDaoAppLib.instance().userName
            if (TextUtils.isEmpty(PellemexDaoAppLib.instance().userGrade)) {
                tvComplete.visibility = View.VISIBLE
            } else {
                tvComplete.visibility = View.INVISIBLE
            }
        }
    }

    fun reloadData() {
        // Skips loading when the fragment is not attached or is being removed, for example when a
        // refresh callback arrives late.
        if (isAdded && !isDetached && !isRemoving) {
            subscription.add(presenter.loadIndexInfo())
            updateGreeting()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_new_home, container, false)
        tabLayout = view.findViewById(R.id.tab_layout)
        viewPager2 = view.findViewById(R.id.viewpager)
        refreshLayout = view.findViewById(R.id.refresh_new_home)
        refreshHeader = view.findViewById(R.id.refresh_header_new_home)
        tvName = view.findViewById(R.id.tv_name_home)
        tvComplete = view.findViewById(R.id.tv_complete)

        subscription.add(presenter.loadIndexInfo())

        // Swiping is off, so pages change only by tapping tabs.
        viewPager2.isUserInputEnabled = false
        activity?.let { act ->
            tvComplete.setOnClickListener(CompleteInfoClickListener(act))
        }

        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                reloadData()
            }
        })
        return view
    }

    override fun onResume() {
        // Re-reads the stored name and grade each time the screen returns, so edits made elsewhere
        // show up.
        super.onResume()
        updateGreeting()
    }

    fun showIndexInfo(indexInfoBean: IndexInfoBean?) {
        // The refresh spinner stops before the null check, so an empty result still ends
        // pull-to-refresh and leaves the existing tabs as they were.
        refreshLayout.finishRefresh()
        indexInfoBean ?: return
        titles.clear()
        // A null tab list leaves titles empty, which gives no sub-fragments and no tabs.
        indexInfoBean.indexTabList?.forEach { titles.add(it.indexTabName) }
        createSubFragments(indexInfoBean)
        // Each call attaches a new mediator and adds a new selection listener, so the previous
        // ones are removed first to avoid stacking.
        mediator?.detach()
        tabLayout.clearOnTabSelectedListeners()
        // Keeps every page alive off-screen. The limit is not set when the list is empty, because
        // ViewPager2 rejects a limit of 0.
        if (fragments.isNotEmpty()) viewPager2.offscreenPageLimit = fragments.size
        // A new adapter is built on every load, and only while an activity is present.
        activity?.let { act ->
            val adapter = NewHomeAdapter(childFragmentManager, lifecycle, fragments)
            viewPager2.adapter = adapter
        }
        // Each tab gets the custom text layout. A position beyond titles stays blank. Tab 0 is
        // styled as selected here because the selection listener is added afterwards and only
        // reacts to later changes.
        mediator = TabLayoutMediator(tabLayout, viewPager2, object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                tab.setCustomView(R.layout.tab_text_layout)
                if (position >= titles.size) return
                val tvTab = tab.customView?.findViewById<TextView>(R.id.tv_tab)
                tvTab?.text = titles[position]
                if (position == 0) {
                    context?.let { ctx -> tvTab?.setTextColor(ContextCompat.getColor(ctx, R.color.color_FF5154)) }
                    tab.customView?.findViewById<ZmPagerIndicator>(R.id.bottom_view)?.visibility = View.VISIBLE
                } else {
                    tab.customView?.findViewById<ZmPagerIndicator>(R.id.bottom_view)?.visibility = View.INVISIBLE
                }
            }
        }).apply { attach() }
        // Selecting a tab shows and animates its indicator and turns its text red. Unselecting
        // hides the indicator and restores the darker text colour. Reselecting does nothing.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<ZmPagerIndicator>(R.id.bottom_view)?.let { indicator ->
                    indicator.visibility = View.VISIBLE
                    indicator.animateArc()
                }
                context?.let { ctx ->
                    tab.customView?.findViewById<TextView>(R.id.tv_tab)?.setTextColor(ContextCompat.getColor(ctx, R.color.color_FF5154))
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<ZmPagerIndicator>(R.id.bottom_view)?.visibility = View.INVISIBLE
                context?.let { ctx ->
                    tab.customView?.findViewById<TextView>(R.id.tv_tab)?.setTextColor(ContextCompat.getColor(ctx, R.color.color_black_80))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * A nested class rather than a lambda, keeping only the activity it opens
     * NewCompleteInfoActivity from.
     */
    private class CompleteInfoClickListener(private val activity: FragmentActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            NewCompleteInfoActivity.start(activity)
        }
    }
}
