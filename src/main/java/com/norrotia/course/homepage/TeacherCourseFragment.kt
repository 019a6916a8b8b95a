/*
 * Shows a list of course items and runs a once-per-second timer that feeds the time elapsed since
 * setup to the list adapter. The factory packs the course list and a timestamp into the arguments,
 * and initData2 reads them back and builds the adapter. initData2 then records the start time and
 * posts the first tick. Each tick in the handler schedules the next one and refreshes the
 * adapter's time offset, and onDestroy removes the pending tick to end the loop.
 */
package com.norrotia.course.homepage

import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pellemex.exercises.homePage.presenter.ExercisePresenter
import com.norrotia.base.mvpbase.BaseProxyMvpFragment
import com.norrotia.course.R
import com.norrotia.course.homepage.adapter.TeacherCourseAdapter
import com.norrotia.course.homepage.bean.response.TeacherIntroBean
import java.lang.ref.WeakReference

class TeacherCourseFragment : BaseProxyMvpFragment<ExercisePresenter>() {

    private var adapter: TeacherCourseAdapter? = null
    private lateinit var courseList: ArrayList<TeacherIntroBean.CourseInfo>
    private var timeStamp: Long? = 0L
    private var timerHandler: FragmentHandler? = null
    var startTimeMillis: Long = 0
    var elapsedMillis: Long = 0

    companion object Factory {
        const val MSG_UPDATE_TIME: Int = 1
        const val UPDATE_INTERVAL_MS: Long = 1000

        /**
         * A null course list is stored as is; initData2 turns it into an empty list when reading
         * it back.
         */
        fun newInstance(courses:ArrayList<TeacherIntroBean.CourseInfo>?, timeStamp: Long): TeacherCourseFragment {
            val fragment = TeacherCourseFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList("course_list", courses)
            bundle.putLong("time_stamp", timeStamp)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_teacher_course_layout
    }

    override fun initView() {

    }

    override fun initData2() {
        timerHandler = FragmentHandler(this)
        // get returns Any?, so a missing or null entry falls back to an empty list before the
        // cast.
        courseList = arguments?.get("course_list").run {
            this ?: ArrayList<TeacherIntroBean.CourseInfo>()
        } as ArrayList<TeacherIntroBean.CourseInfo>
        // getLong yields 0 when the key is absent but arguments exist.
        timeStamp = arguments?.getLong("time_stamp")
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@TeacherCourseFragment.context)
            this@TeacherCourseFragment.adapter = TeacherCourseAdapter(R.layout.course_item, courseList, timeStamp!!)
            adapter = this@TeacherCourseFragment.adapter
        }
        startTimeMillis = System.currentTimeMillis()
        elapsedMillis = 0L
        // Clearing pending ticks first keeps a single tick loop alive if initData2 runs again.
        timerHandler?.removeMessages(MSG_UPDATE_TIME)
        timerHandler?.sendEmptyMessageDelayed(MSG_UPDATE_TIME, UPDATE_INTERVAL_MS)
    }

    override fun initListeners() {

    }

    override fun onDestroy() {
        super.onDestroy()
        if (timerHandler != null) {
            // Dropping the pending tick ends the loop, because only handleMessage reschedules it.
            timerHandler!!.removeMessages(MSG_UPDATE_TIME)
            timerHandler = null
        }
    }

    // Ticks about once per second and pushes the elapsed time to the adapter while the page is visible.
    private class FragmentHandler(fragment: Fragment) : Handler() {
        private val mFragmentRef: WeakReference<Fragment>

        init {
            mFragmentRef = WeakReference(fragment)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Once the fragment is gone the tick is not rescheduled, so the loop stops.
            if (mFragmentRef.get() == null) return
            val fragment = mFragmentRef.get() as TeacherCourseFragment
            if (msg.what == MSG_UPDATE_TIME) {
                this.removeMessages(MSG_UPDATE_TIME)
                fragment.elapsedMillis = System.currentTimeMillis() - fragment.startTimeMillis
                this.sendEmptyMessageDelayed(MSG_UPDATE_TIME,
                    UPDATE_INTERVAL_MS - fragment.elapsedMillis % 1000)
                // While hidden or paused the loop keeps ticking but skips the list refresh.
                fragment.adapter?.takeIf { fragment.userVisibleHint&&fragment.isResumed }?.run {
                    this.localTimeOffset = fragment.elapsedMillis
                    this.notifyDataSetChanged()
                }
            }
        }

    }
}
