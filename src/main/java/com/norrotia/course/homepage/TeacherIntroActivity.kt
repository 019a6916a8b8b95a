/*
 * Shows a teacher's profile page. initView reads teacherId and tabIndex from the launching intent,
 * and initListeners then sends teacherId to the presenter. A successful reply arrives in
 * showTeacherIntro, which stores the bean, builds the two-page pager (intro image, course list)
 * and fills the header. The share button reads that same stored bean, so sharing before the data
 * loads gives a ShareBean with only shareType set. Failures put the loading layout into status -1,
 * and its reload callback runs initListeners again.
 */
package com.norrotia.course.homepage

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.umeng.socialize.UMShareAPI
import com.pellemex.exercises.homePage.adapter.ViewPagerAdapter
import com.norrotia.base.mvpbase.BaseProxyMvpActivity
import com.norrotia.base.mvpbase.RequestParams
import com.norrotia.base.share.ShareDialog
import com.norrotia.base.share.bean.ShareBean
import com.norrotia.base.utils.ScreenUtils
import com.norrotia.base.utils.ToastUtils
import com.norrotia.base.widget.customview.loadview.LoadingConfig
import com.norrotia.base.widget.customview.loadview.LoadingLayout
import com.norrotia.course.R
import com.norrotia.course.db.PellemexDaoAppLib
import com.norrotia.course.homepage.bean.response.TeacherIntroBean
import com.norrotia.course.homepage.presenter.TeacherIntroContract
import com.norrotia.course.homepage.presenter.TeacherIntroPresenter
import com.norrotia.course.util.CourseViewUtils
import com.norrotia.lib_aop.click.CheckPermissions
import com.norrotia.libprotocol.common.AgentConstant
import kotlinx.android.synthetic.main.activity_teacher_intro.*
import kotlinx.android.synthetic.main.activity_teacher_intro.view.*

@Route(path = "/homepage/TeacherIntroActivity")
class TeacherIntroActivity : BaseProxyMvpActivity<TeacherIntroPresenter>(), TeacherIntroContract.View, LoadingLayout.onReloadListener, LoadingLayout.BackListener {

    // Falls back to 0 when the extra is missing, and is sent in the request as it stands.
    private var teacherId: Long = 0
    //切换的tabview pos  0 介绍 1课程
    private var tabIndex = 0
    // Null until the first successful response; showShareDialog and bindTeacherInfo both read it.
    private var teacherIntroBean: TeacherIntroBean? = null
    // Created on the first share and then reused, with a new ShareBean set before each show.
    private var shareDialog: ShareDialog? = null
    // Cleared and refilled on each successful load; its order must match tabTitles, with index 0
    // for the intro and 1 for the courses.
    private val fragments = ArrayList<Fragment>()
    private val tabTitles = listOf("介绍", "课程")


    // Builds one label for a teachingStyle entry, with a rounded background made from 12dp and 1dp
    // sizes and two light grey colours.
    private fun createTagView(): TextView {
        val tv = TextView(this)
        tv.background = CourseViewUtils.createRoundedDrawable(ScreenUtils.dp2px(12f), ScreenUtils.dp2px(1f), Color.parseColor("#eeeeee"), Color.parseColor("#f8f8f8"))
        tv.setPadding(ScreenUtils.dp2px(9f), ScreenUtils.dp2px(3f), ScreenUtils.dp2px(9f), ScreenUtils.dp2px(3f))
        tv.textSize = 11f
        return tv
    }

    @CheckPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private fun shareAction() {
        // This generic share event comes first; ShareClickListener records the per-platform event
        // later, once a platform is chosen.
        AgentConstant.onEventNormal("teacher_details_share")
        showShareDialog()
    }

    private fun showShareDialog() {
        val shareBean = ShareBean()
        shareBean.shareType = 1
        // Safe call on the bean: if no data has loaded, title, content, image and url stay unset.
        teacherIntroBean?.run {
            shareBean.title = "$teacherName" + "老师正在示例网校授课在家轻松学全科名师平价有效果"
            shareBean.content = "高品质在线双师教育，上课讲得好，学习才高效"
            shareBean.imageUrl = teacherAvatar
            // tabIndex=1 in the link is the index of the course tab in fragments.
            shareBean.url = "https://m.courses.example/teacherIntro?teacherId=$teacherId&tabIndex=1&at="
        }
        // Lazy creation, so repeated taps reuse one dialog and only swap its ShareBean.
        if (shareDialog == null) {
            shareDialog = ShareDialog(this, null, ShareClickListener)
        }
        shareDialog!!.setShareBean(shareBean)
        shareDialog!!.show()
    }

    override fun getLayoutResId() = R.layout.activity_teacher_intro

    override fun initView() {
        // With the extras absent, teacherId becomes 0 and tabIndex becomes 0, the intro tab.
        intent.run {
            teacherId = getLongExtra("teacherId", 0L)
            tabIndex = getIntExtra("tabIndex", 0)
        }
        CourseViewUtils.applyStatusBarPadding(this, toolbar)
        toolbarBack(toolbar, "", R.drawable.icon_return)
        toolbar.toolbar_menu.visibility = View.VISIBLE
        toolbar.toolbar_menu.setImageResource(R.drawable.icon_course_share)
        toolbar.toolbar_menu.setOnClickListener {
            shareAction()
        }
        val white = ContextCompat.getColor(applicationContext, R.color.mainWhite)
        // Keeps the colour channels of mainWhite but clears the alpha byte, so the toolbar starts
        // fully transparent; for example, 0xFFFFFFFF becomes 0x00FFFFFF.
        toolbar.setBackgroundColor(white and 0x00ffffff)

        loading_layout.setLoadingConfig(LoadingConfig.Builder().builder())
        loading_layout.setCanGoBack(true)
        // Called a second time, now with the network-failure layout set as the error view.
        loading_layout.setLoadingConfig(LoadingConfig.Builder().errorViewId(R.layout.lay_loading_network_fail_normal).builder())
        loading_layout.setOnReloadListener(this)
        loading_layout.setGoBackListener(this)
    }

    // Acts as both the first load and the reload path, so each call shows the loading dialog again
    // and resends teacherId with the stored access token.
    override fun initListeners() {
        showLoadingDialog()
        val params = mutableMapOf<String, Any>()
        params.put("teacherId", teacherId)
        // With a null presenter no request is sent and the loading dialog stays up; replies come
        // back through showTeacherIntro or showErrorMessage.
        presenter?.requestTeacherIntro(PellemexDaoAppLib.instance().accessToken,
                RequestParams.buildParams(this, params))
    }

    override fun initPresenter() {
        presenter.attachView(this)
    }

    override fun finishActivity() {
        finish()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on to the share SDK so that its platform share callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onReload() {
        initListeners()
    }

    // The loading dialog is dismissed on both branches; null data gives the same status -1 as
    // showErrorMessage, and success sets status 2 before the pager and header are built.
    override fun showTeacherIntro(bean: TeacherIntroBean) {
        dismissLoadingDialog()
        this.teacherIntroBean = bean
        if (this.teacherIntroBean == null) {
            ToastUtils.showShortToast("数据错误")
            loading_layout.setStatus(-1)
            return
        }
        loading_layout.setStatus(2)
        setupViewPager()
        bindTeacherInfo()
    }

    // Runs on each successful load; fragments is cleared first so that a reload does not append
    // extra pages.
    private fun setupViewPager() {
        fragments.clear()
        fragments.add(TeacherIntroFragment.newInstance(teacherIntroBean!!.teacherIntroImg))
        fragments.add(TeacherCourseFragment.newInstance(teacherIntroBean!!.simpleCourseDtoList, teacherIntroBean!!.timastamp))
        viewPager.adapter = (ViewPagerAdapter(supportFragmentManager, tabTitles, fragments))
        slidingTabLayout.setViewPager(viewPager)
        // A limit equal to the page count keeps both pages alive, so switching tabs never destroys
        // either one.
        viewPager.offscreenPageLimit = fragments.size
        // An out-of-range tabIndex falls back to the intro tab; for example, tabIndex 5 with 2
        // pages opens page 0.
        if (tabIndex < fragments.size) {
            slidingTabLayout.currentTab = tabIndex
        } else {
            slidingTabLayout.currentTab = 0
        }

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // One analytics event per selected tab: 0 for the intro, 1 for the courses; any other
            // position records nothing.
            override fun onPageSelected(position: Int) {
                when(position) {
                    0 -> AgentConstant.onEvent(this@TeacherIntroActivity, "lesson_teacher_introduce")
                    1 -> AgentConstant.onEvent(this@TeacherIntroActivity, "lesson_teacher_lesson")
                }
            }
        })
    }

    // Loads the banner with a fallback drawable, sets the name, and adds one tag view per
    // teachingStyle entry; removeAllViews runs first so that repeated loads do not stack tags.
    private fun bindTeacherInfo() {
        teacherIntroBean?.run {
            CourseViewUtils.loadBitmapWithErrorRes(simpleIntro, R.drawable.bg_teacher_intro, iv_simple_teacher_intro)
            tv_teacher_name.text = teacherName
            teachingStyle?.run {
                tv_teacher_tag.removeAllViews()
                for (str in this) {
                    val view = createTagView()
                    view.text = str
                    tv_teacher_tag.addView(view)
                }
            }
        }
    }

    // The explicit super<...> call is needed because more than one supertype supplies this member;
    // it delegates to the contract's default.
    override fun stopLoading() = super<TeacherIntroContract.View>.stopLoading()

    override fun showMessage(content: String) = super<TeacherIntroContract.View>.showMessage(content)

    // The type argument is ignored; every error shows msg as a toast and leaves the layout in
    // status -1, where reload is offered.
    override fun showErrorMessage(msg: String, type: String) {
        dismissLoadingDialog()
        loading_layout.setStatus(-1)
        ToastUtils.showShortToast(msg)
    }
}
