/*
 * Shows the appointment choices the user is entitled to, based on a check run by
 * MakeAppointmentCourseViewModel. onCreate binds the layout, attaches the ViewModel, sets up the
 * toolbar and its history button, and registers the resultLiveData observer. onResume calls
 * checkFreeCourse on every return to the screen, and so does the loading layout's reload action.
 * The observer reads a two-slot array: slot 0 drives showFirstOption, and slot 1 drives
 * showSecondOption and courseNum.
 */
package com.norrotia.course.homepage

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.norrotia.base.basecomponents.BaseActivity
import com.norrotia.base.utils.ScreenUtils
import com.norrotia.base.widget.customview.TextViewBgAlpha
import com.norrotia.base.widget.customview.loadview.LoadingConfig
import com.norrotia.base.widget.customview.loadview.LoadingLayout
import com.norrotia.course.AppUrlConfig
import com.norrotia.course.R
import com.norrotia.course.databinding.ActivityMakeAppointmentCourseBinding
import com.norrotia.course.homepage.bean.response.AppointCourseCheckResponse
import com.norrotia.course.homepage.viewmodel.MakeAppointmentCourseViewModel
import com.norrotia.course.util.CourseViewUtils
import com.norrotia.libprotocol.common.AgentConstant

class MakeAppointmentCourseActivity : BaseActivity() {

    /**
     * The content view comes from DataBindingUtil in onCreate, not from this id.
     */
    override fun getLayoutResId(): Int {
        return -1
    }

    var viewModel: MakeAppointmentCourseViewModel? = null
    var binding: ActivityMakeAppointmentCourseBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 使用的dataBinding是加载这张布局文件的activity
        binding = DataBindingUtil.setContentView<ActivityMakeAppointmentCourseBinding>(this, R.layout.activity_make_appointment_course)
        // ViewModelProvider(this) scopes the ViewModel to this activity, so it survives
        // configuration changes.
        viewModel = ViewModelProvider(this).get(MakeAppointmentCourseViewModel::class.java)
        binding?.viewModel = viewModel
        toolbarBack(findViewById(R.id.toolbar),getString(R.string.yuyue_tip))
        findViewById<View>(R.id.toolbar_line).visibility = View.VISIBLE
        setupMenuButton()
        CourseViewUtils.applyStatusBarPadding(this, findViewById(R.id.toolbar))
        // Registered after binding and viewModel are set, because onChanged writes into the
        // binding.
        observeAuthResults()
    }

    override fun onResume() {
        super.onResume()
        // onResume follows onCreate, so the first check starts only after the observer is in
        // place.
        viewModel?.checkFreeCourse()
    }

    private fun observeAuthResults() {
        viewModel?.resultLiveData?.observe(this, object : Observer<Array<AppointCourseCheckResponse?>> {
            override fun onChanged(resultArray: Array<AppointCourseCheckResponse?>) {
                // The array must hold at least two entries; reading index 1 of a shorter array
                // throws.
                if (resultArray[0] != null) {
                    // Only the exact string "Y" shows an option, and these flags are only ever set
                    // to true here.
                    if ("Y" == resultArray[0]?.haveAuth) {
                        binding?.showFirstOption = true
                    }
                }
                if (resultArray[1] != null) {
                    if ("Y" == resultArray[1]?.haveAuth) {
                        binding?.showSecondOption = true
                        // courseNum keeps its previous value when kitchenClassCount is null.
                        if (resultArray[1]?.kitchenClassCount != null) {
                            binding?.courseNum = resultArray[1]?.kitchenClassCount!!
                        }
                    }
                }
                // For example, [null, response with haveAuth "N"] gives status 2 with neither
                // option shown; only [null, null] gives -1.
                if (resultArray[0] == null && resultArray[1] == null) {
                    findViewById<LoadingLayout>(R.id.cur_loading_lay).setStatus(-1)
                } else {
                    findViewById<LoadingLayout>(R.id.cur_loading_lay).setStatus(2)
                }
            }
        })
        findViewById<LoadingLayout>(R.id.cur_loading_lay).setLoadingConfig(
            LoadingConfig.Builder().emptyViewId(R.layout.lay_loading_empty_lesson).builder()
        )
        // A reload reruns the check, and its result comes back through the observer above.
        findViewById<LoadingLayout>(R.id.cur_loading_lay).setOnReloadListener(object : LoadingLayout.onReloadListener {
            override fun onReload() {
                viewModel?.checkFreeCourse()
            }
        })
    }

    private fun setupMenuButton() {
        findViewById<TextViewBgAlpha>(R.id.toolbar_tv_menu).visibility = View.VISIBLE
        findViewById<TextViewBgAlpha>(R.id.toolbar_tv_menu).text = getString(R.string.yeyue_course_record)
        findViewById<TextViewBgAlpha>(R.id.toolbar_tv_menu).setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_yueke_record, 0, 0, 0)
        findViewById<TextViewBgAlpha>(R.id.toolbar_tv_menu).compoundDrawablePadding = ScreenUtils.dp2px(this, 2f)
        findViewById<TextViewBgAlpha>(R.id.toolbar_tv_menu).textSize = 12f
        findViewById<TextViewBgAlpha>(R.id.toolbar_tv_menu).setOnClickListener(AppointmentHistoryClickListener)
    }


    /**
     * A singleton holding no reference to the activity, so navigation goes through the ARouter
     * instance.
     */
    private object AppointmentHistoryClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // The history URL is getMobileUrl() with "appSelfAppointMyCourse" appended, and the
            // event is logged after navigation is requested.
            ARouter.getInstance().build("/homework/webview/CashierWebActivity")
                .withBoolean("noClose", true)
                .withString("url", AppUrlConfig.getMobileUrl() + "appSelfAppointMyCourse")
                .navigation()
            AgentConstant.onEventNormal("click_attend_class_yuyue_history")
        }
    }

}
