/*
 * Shows the promotion detail for one term's upcoming courses and links on to the full course list.
 * onCreate runs initView, which reads the intent extras, tints the bottom bar and wires the list
 * button, and then runs requestPromoteCourse. The request runs on an IO thread and its result
 * comes back on the main thread. There, a successful response sets the toolbar title, stores
 * mTitle, enables the list button and loads the intro image. The list button forwards whichever of
 * termId, the grade beans and mTitle are set when it is tapped.
 */
package com.norrotia.course.homepage

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.norrotia.base.basecomponents.BaseActivity
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean
import com.norrotia.base.http.client.ApiClient
import com.norrotia.base.mvpbase.ApiObserver
import com.norrotia.base.mvpbase.RequestParams
import com.norrotia.base.utils.ScreenUtils
import com.norrotia.base.utils.YKLogger
import com.norrotia.course.R
import com.norrotia.course.apiservice.CourseApiService
import com.norrotia.course.db.PellemexDaoAppLib
import com.norrotia.course.homepage.bean.GradeBean
import com.norrotia.course.homepage.bean.PromoteCourseBean
import com.norrotia.course.homepage.bean.response.ResponseCategoryBean
import com.norrotia.course.util.CourseViewUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_spring_course.*

/**
 * @describe 春季约课页面详情
 */
class CoursePromoteActivity : BaseActivity() {

    // Set in initView from the "termId" extra, or "" when that extra is absent; buildRequestParams
    // reads it, so it must be assigned before requestPromoteCourse runs.
    private lateinit var termId:String
    // Both grade beans stay null unless the launching intent carries the matching extra, and they
    // are only passed on to the list screen.
    private var gradeDataBean: ResponseCategoryBean.DataBean? = null
    private var selectedGradeBean:GradeBean? = null
    private lateinit var subscription:Disposable
    // Assigned only in doNext after a successful response; until then the click handler's
    // isInitialized check skips the title.
    private lateinit var mTitle:String

    override fun getLayoutResId(): Int {
        return R.layout.activity_spring_course
    }

    private fun initView() {
        CourseViewUtils.applyStatusBarPadding(this, findViewById(R.id.toolbar))
        toolbarBack(findViewById(R.id.toolbar),"",R.drawable.icon_return)

        termId = intent.getStringExtra("termId") ?: ""
        if (intent.hasExtra("gradeDataBean")) {
            gradeDataBean = intent.getParcelableExtra("gradeDataBean")
        }
        if (intent.hasExtra("selectedGradeBean")) {
            selectedGradeBean = intent.getParcelableExtra("selectedGradeBean")
        }

        // 底部背景色随学期变化
        when(termId) {
            "2" -> {
                // Any other termId, including the "" fallback, keeps the layout's own background.
                ll_bottom.setBackgroundColor(resources.getColor(R.color.color_ebf8ff))
            }
            "3" -> {
                ll_bottom.setBackgroundColor(resources.getColor(R.color.color_dff9e6))
            }
        }

        iv_go_list.setOnClickListener(object :View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@CoursePromoteActivity, CoursePromoteListActivity::class.java)
                val bundle = Bundle()
                // termId is assigned earlier in initView, before this listener exists, so this
                // check passes on every tap.
                if (this@CoursePromoteActivity::termId.isInitialized) {
                    bundle.putString("termId", termId)
                }
                gradeDataBean?.let {
                    bundle.putParcelable("gradeDataBean", gradeDataBean)
                }
                selectedGradeBean?.let {
                    bundle.putParcelable("selectedGradeBean", selectedGradeBean)
                }
                // A tap before a successful response forwards no "title" key.
                if (this@CoursePromoteActivity::mTitle.isInitialized) {
                    bundle.putString("title", mTitle)
                }
                intent.putExtras(bundle)
                startActivity(intent)
            }
        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before requestPromoteCourse, because the request parameters read the termId
        // set here.
        initView()
        // 课程数据
        requestPromoteCourse()
    }

    /**
     * 请求该季度就要开课的课程
     */
    private fun requestPromoteCourse() {
        // subscribeOn moves the call to an IO thread, and observeOn delivers results on the main
        // thread, which doNext needs in order to touch views.
        val apiClient = ApiClient.getInstance().createMobileService(CourseApiService::class.java)
            .getExpressCourses(
                PellemexDaoAppLib.instance().accessToken, buildRequestParams()
            ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object :
                ApiObserver<PelleMexBaseResponseBean<PromoteCourseBean>>() {
                override fun doCompleted() {
                }

                // Failures are only logged and no view changes.
                override fun doError(throwable: Throwable?) {
                    YKLogger.e(
                        "MainActivity",
                        "prizeToken出错"
                    )
                }

                override fun doNext(responseRaw: PelleMexBaseResponseBean<PromoteCourseBean>) {
                    val code = responseRaw.code
                    // Only the string code "0" with non-null data counts as success; any other
                    // code is dropped without feedback.
                    if ("0" == code && responseRaw.data != null) {
                        iv_go_list.isEnabled = true
                        toolbarBack(findViewById(R.id.toolbar),responseRaw.data.title,R.drawable.icon_return)
                        mTitle = responseRaw.data.title
                        loadImageWithGlide(
                            iv_course_intro,
                            responseRaw.data.image
                        )
                    }
                }
            })
        // subscribeWith returns the observer itself, which must be a Disposable for this cast to
        // succeed; it is then added to getSubscription().
        subscription =  apiClient as Disposable
        getSubscription().add(subscription)

    }

    private fun buildRequestParams(): Map<String, Any> {
        val params: MutableMap<String, Any> = mutableMapOf()
        params["termId"] = termId
        return RequestParams.buildParams(this, params)
    }


    /**
     * 加载网络图片
     * @param imageView
     * @param url
     */
    private fun loadImageWithGlide(imageView: ImageView?, url: String?) {
        //加载网络图片
        val options = RequestOptions()
            .placeholder(R.mipmap.ic_pellemex_launcher)
            .override(ScreenUtils.getScreenWidth(), Target.SIZE_ORIGINAL)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        // The width comes from ScreenUtils.getScreenWidth() and the height stays at the source size through
        // SIZE_ORIGINAL.
        val builder = Glide.with(this)
            .load(url)
        // On API 23 and below, a thumbnail at half the target size is also requested.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            builder.thumbnail(0.5f)
        }
        // imageView!! throws a NullPointerException when a null view is passed.
        builder.apply(options).into(imageView!!)
    }
}
