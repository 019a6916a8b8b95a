/*
 * Shows a paged, filterable list of courses for one term, taken from the launching intent, and
 * opens a course's intro screen when an item is tapped. onCreate runs initView, which reads the
 * intent extras and binds the adapter to courseList. It then runs setupFilters, which builds the
 * grade and subject pickers and the refresh listeners, and finally calls loadCourses. Every filter
 * change, pull-to-refresh, load-more and reload sets pageNum and the filter ids, then calls
 * loadCourses. loadCourses builds its query from those fields and writes the results back into the
 * shared courseList and totalPages.
 */
package com.norrotia.course.homepage

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.norrotia.base.basecomponents.BaseActivity
import com.norrotia.base.http.client.ApiClient
import com.norrotia.base.mvpbase.ApiObserver
import com.norrotia.base.mvpbase.RequestParams
import com.norrotia.base.widget.customview.PopupWindow.GridPopupWindow
import com.norrotia.base.widget.customview.loadview.LoadingConfig
import com.norrotia.base.widget.customview.loadview.LoadingLayout
import com.norrotia.course.R
import com.norrotia.course.apiservice.CourseApiService
import com.norrotia.course.db.PellemexDaoAppLib
import com.norrotia.course.homepage.adapter.CourseListAdapter
import com.norrotia.course.homepage.bean.BasicCourseBean
import com.norrotia.course.homepage.bean.GradeBean
import com.norrotia.course.homepage.bean.GradeSubjectBean
import com.norrotia.course.homepage.bean.SubjectBean
import com.norrotia.course.homepage.bean.response.ResponseCategoryBean
import com.norrotia.course.homepage.bean.response.ResponseLaterCourseBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_course_promote_list.*

import java.util.ArrayList
import java.util.LinkedHashMap

class CoursePromoteListActivity : BaseActivity(), LoadingLayout.onReloadListener {

    /**
     * Holds the subject beans in the same order as the subject picker labels, minus the leading
     * all-subjects entry, so picker position p maps to subjectList[p - 1].
     */
    private lateinit var subjectList: ArrayList<SubjectBean>
    /**
     * Holds the grade beans with the same one-position offset from the grade picker labels that
     * subjectList has from its picker.
     */
    private lateinit var gradeList: ArrayList<GradeSubjectBean>
    /**
     * Must be set by initView before the first buildRequestParams call, because reading an unset
     * lateinit throws.
     */
    private lateinit var termId: String
    private var gradeIndex = 0
    private var subjectIndex = 0
    /**
     * A null gradeId or subjectId is sent as-is in the request params and stands for the picker's
     * first entry, which has no code.
     */
    private var gradeId: Int? = null
    private var subjectId: Int? = null

    private lateinit var adapter: CourseListAdapter
    private var selectedGrade: GradeBean? = null
    private var categoryData: ResponseCategoryBean.DataBean? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_course_promote_list
    }

    private var disposable: io.reactivex.disposables.Disposable? = null
    /**
     * Derived from each successful response and read by onLoadMore to decide whether another page
     * exists.
     */
    private var totalPages = 1
    private var pageNum = 1
    /**
     * The adapter receives this same list object, so clearing or appending here and then notifying
     * the adapter is what updates the screen.
     */
    private var courseList = ArrayList<BasicCourseBean>()

    private fun loadCourses() {
        // Disposes any request still in flight so a slower, older response cannot overwrite the
        // results of a newer filter or page.
        disposable?.dispose()
        // Logged-in users are queried with their access token; everyone else uses the endpoint
        // that takes only the params.
        val isLogin = PellemexDaoAppLib.instance().isLogin
        if (isLogin) {
            val subscribeWith = ApiClient.getInstance()
                    .createMobileService(CourseApiService::class.java)
                    .getLaterCourseList(PellemexDaoAppLib.instance().accessToken, buildRequestParams())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : ApiObserver<ResponseLaterCourseBean>() {
                        override fun doNext(bean: ResponseLaterCourseBean?) {
                            finishLoading()
                            val data = bean!!.data
                            if ("0" == bean.code) {
                                if (data != null && data.data != null && data.data.isNotEmpty()) {
                                    // LoadingLayout status: 2 content, 1 empty, -1 error
                                    cur_loading_lay.setStatus(2)
                                    // Rounds the page count up, so total 45 with pageSize 20 gives
                                    // ceil(2.25) = 3 pages.
                                    totalPages = Math.ceil(data.total * 1.0 / data.pageSize).toInt()
                                    // Page 1 replaces the list for a refresh or filter change;
                                    // later pages append to it.
                                    if (pageNum == 1 ) courseList.clear()
                                    courseList.addAll(data.data)
                                    recyclerView.adapter!!.notifyDataSetChanged()
                                } else {
                                    // An empty result shows the empty layout configured in
                                    // initView.
                                    cur_loading_lay.setStatus(1)
                                }
                            } else {
                                // A non-"0" code is treated like a network error and shows the
                                // error state, from which onReload can retry.
                                cur_loading_lay.setStatus(-1)
                            }
                        }

                        override fun doError(e: Throwable?) {
                            // Loading indicators are stopped before the error state is shown, so a
                            // failed refresh or load-more does not keep spinning.
                            finishLoading()
                            cur_loading_lay.setStatus(-1)
                        }

                        override fun doCompleted() {}
                    })
            disposable = subscribeWith
        } else {
            val subscribeWith1 = ApiClient.getInstance()
                    .createMobileService(CourseApiService::class.java)
                    .getLaterCourseListBody(buildRequestParams())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : ApiObserver<ResponseLaterCourseBean>() {
                        override fun doNext(bean: ResponseLaterCourseBean?) {
                            finishLoading()
                            val data = bean!!.data
                            if ("0" == bean.code) {
                                if (data != null && data.data != null && data.data.isNotEmpty()) {
                                    cur_loading_lay.setStatus(2)
                                    totalPages = Math.ceil(data.total * 1.0 / data.pageSize).toInt()
                                    if (pageNum == 1 ) courseList.clear()
                                    courseList.addAll(data.data)
                                    recyclerView.adapter!!.notifyDataSetChanged()
                                } else {
                                    cur_loading_lay.setStatus(1)
                                }
                            } else {
                                cur_loading_lay.setStatus(-1)
                            }

                        }

                        override fun doError(e: Throwable?) {
                            finishLoading()
                            cur_loading_lay.setStatus(-1)
                        }

                        override fun doCompleted() {}
                    })
            disposable = subscribeWith1
        }


    }

    private fun setupFilters() {
        // Index 0 of each label list is an all-items entry, which is why bean lookups below
        // subtract one from the picked position.
        val gradeTexts = arrayListOf("全部")
        val subjectTexts = arrayListOf("全部")

        gradeList = arrayListOf()
        categoryData?.let {
            for (bean in it.gradeSubject) {
                gradeList.add(bean)
                gradeTexts.add(bean.gradeName)
            }
        }
        subjectList = arrayListOf()
        categoryData?.let {
            for (bean in it.subjects) {
                subjectList.add(bean)
                subjectTexts.add(bean.subjectName)
            }
        }
        // If selectedGrade is null or its name is not in the list, indexOf returns -1, and the
        // next line clamps that to the all-grades entry at 0.
        gradeIndex = gradeTexts.indexOf(selectedGrade?.gradeName)
        gradeIndex = if (gradeIndex < 0) 0 else gradeIndex
        tv_grade.text = gradeTexts[gradeIndex]

        // The subject label shows its all-subjects text on first setup because subjectIndex starts
        // at 0.
        if (subjectIndex == 0) {
            tv_subject.text = "全部学科"
        } else {
            tv_subject.text = subjectTexts[subjectIndex]
        }

        tv_grade.setOnClickListener {
            // Passing true shows the red up arrow while the picker is open; the callback restores
            // the black down arrow.
            tv_grade.toggleFilterArrow(this, true)
            tv_grade.setTextColor(resources.getColor(R.color.red_ef4c4f))
            val gridPopupWindow = GridPopupWindow(this, gradeTexts.toTypedArray(), 3, gradeIndex
            ) { pos ->
                tv_grade.toggleFilterArrow(this, false)
                tv_grade.setTextColor(resources.getColor(R.color.text_333333))
                // A position of -1 leaves the filter and list unchanged; only the arrow and text
                // color are reset.
                if (pos == -1) return@GridPopupWindow
                gradeIndex = pos
                // Position 3, for example, selects gradeList[2], the third bean, since position 0
                // is the all-grades entry.
                gradeId = if (pos == 0) null else gradeList[pos - 1].getGradeCode()
                tv_grade.text = if (pos == 0) "全部年级" else gradeTexts[pos]
                // A new filter always restarts at page 1 so the list is replaced rather than
                // appended to.
                pageNum = 1
                loadCourses()
            }
            gridPopupWindow.sizePopupWindow(this)
            gridPopupWindow.showAsDropDown(findViewById(R.id.anchor))
        }
        tv_subject.setOnClickListener {
            tv_subject.toggleFilterArrow(this, true)
            tv_subject.setTextColor(resources.getColor(R.color.red_ef4c4f))
            val gridPopupWindow = GridPopupWindow(this, subjectTexts.toTypedArray(), 3, subjectIndex
            ) { pos ->
                tv_subject.toggleFilterArrow(this, false)
                tv_subject.setTextColor(resources.getColor(R.color.text_333333))
                if (pos == -1) return@GridPopupWindow
                subjectIndex = pos
                subjectId = if (pos == 0) null else subjectList[pos - 1].getSubjectCode()
                tv_subject.text = if (pos == 0) "全部学科" else subjectTexts[pos]
                pageNum = 1
                loadCourses()
            }
            gridPopupWindow.sizePopupWindow(this)
            gridPopupWindow.showAsDropDown(findViewById(R.id.anchor))
        }
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = 1
                loadCourses()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // pageNum is advanced before the check, so with totalPages 3 the fourth load-more
                // sees 4 > 3, stops the footer and marks that there is no more data.
                pageNum++
                if (pageNum > totalPages) {
                    refreshLayout.finishLoadMore()
                    refreshLayout.setNoMoreData(true)
                } else {
                    loadCourses()
                }
            }
        })
    }

    private fun finishLoading() {
        // Stops whichever indicator started the request: the initial dialog, the refresh header or
        // the load-more footer.
        dismissLoadingDialog()
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()
    }


    private fun buildRequestParams(): MutableMap<String, Any?> {
        // LinkedHashMap keeps the keys in insertion order when the map is handed to
        // RequestParams.buildParams.
        val params = LinkedHashMap<String, Any?>()
        params["termId"] = termId
        params["gradeId"] = gradeId
        params["subjectId"] = subjectId
        params["curPageNum"] = pageNum
        // Each request asks for 20 items; totalPages is computed from the pageSize the server
        // returns.
        params["pageSize"] = 20
        params["courseTypeId"] = 1
        return RequestParams.buildParams(this, params)
    }

    private fun initView() {
        cur_loading_lay.setLoadingConfig(LoadingConfig.Builder().emptyViewId(R.layout.lay_loading_empty_lesson).builder())
        cur_loading_lay.setOnReloadListener(this)
        intent?.let {
            toolbarBack(toolbar, it.getStringExtra("title"))
            // A missing termId extra becomes an empty string, so the lateinit field is always set
            // when the intent is present.
            termId = it.getStringExtra("termId") ?: ""
            if (it.hasExtra("gradeDataBean")) {
                categoryData = it.getParcelableExtra("gradeDataBean")
            }
            if ((it.hasExtra("selectedGradeBean"))) {
                selectedGrade = it.getParcelableExtra("selectedGradeBean")
            }
        }
        // Seeds the grade filter from the preselected grade, so the first request is already
        // filtered to match the label set in setupFilters.
        gradeId = selectedGrade?.getGradeCode()
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = CourseListAdapter(this, courseList as MutableList<Any>, object : CourseListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Guards against a click position that is past the end of the list after it has
                // been cleared or replaced.
                if (position < courseList.size) {
                    val bundle = Bundle()
                    bundle.putInt("version", courseList[position].prodVerson)
                    bundle.putString("prodId", courseList[position].prodId)
                    ARouter.getInstance().build("/homepage/CourseIntroActivity")
                            .with(bundle)
                            .navigation(this@CoursePromoteListActivity)
                }
            }
        })
        recyclerView.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView must run first because setupFilters reads categoryData and selectedGrade, and
        // loadCourses needs termId and the adapter.
        initView()
        setupFilters()

        showLoadingDialog()
        loadCourses()
    }

    /**
     * Called from the loading layout's reload action; it retries with the current page and filters
     * unchanged.
     */
    override fun onReload() {
        loadCourses()
    }

    override fun onDestroy() {
        // Disposes the pending request so its callback cannot touch views after the activity is
        // destroyed.
        disposable?.dispose()
        super.onDestroy()
    }

    private fun PopupWindow.sizePopupWindow(activity: Activity) {
        val location = IntArray(2)
        activity.findViewById<View>(R.id.anchor).getLocationInWindow(location)
        activity.window.decorView.findViewById<View>(Window.ID_ANDROID_CONTENT).let {
            // Sizes the popup to fill the content area below the anchor; with content height 1920,
            // anchor top 300 and anchor height 100, the height is 1920 - 100 - 300 = 1520.
            height = it.height - activity.findViewById<View>(R.id.anchor).height - location[1]
            width = it.width
        }
    }

    private fun TextView.toggleFilterArrow(context: Context, down: Boolean) {
        // true shows the red up arrow used while a picker is open; false shows the black down
        // arrow used when it closes.
        val drawable = if (down) {
            context.resources.getDrawable(R.mipmap.icon_red_arrow_up)
        } else {
            context.resources.getDrawable(R.mipmap.icon_black_arrow_down)
        }
        setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }

}
