/*
 * Collects a student's name and grade. onCreate wires the views and starts loading grade data
 * through the presenter, and bindData then fills the grade list. The activity keeps the chosen
 * grade in parentPosition/childPosition and in the shared grade object, and updates them on each
 * tap. Every text change re-runs validateUserName to restyle the complete button; a click re-runs
 * it and either submits the name and grade or shows the error. onDestroy clears the presenter's
 * activity reference and the subscriptions.
 */
package com.norrotia.course.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.norrotia.base.basecomponents.BaseActivity
import com.norrotia.base.utils.StringUtils2
import com.norrotia.base.utils.ToastUtils
import com.norrotia.course.R
import com.norrotia.course.db.PellemexDaoAppLib
import com.norrotia.course.homepage.bean.GradeBean
import com.norrotia.course.login.adapter.AdapterCompleteInfo
import com.norrotia.course.login.adapter.OnGradeSelectListener
import com.norrotia.course.login.bean.CompleteInfoBean
import com.norrotia.course.login.bean.GradeInfoBean
import com.norrotia.course.login.completeinfo.CompleteInfoPresenter
import java.lang.ref.WeakReference

class NewCompleteInfoActivity : BaseActivity() {

    private lateinit var btnComplete: TextView

    private lateinit var btnClose: ImageView

    private lateinit var userName: EditText

    private lateinit var rcvComplete: RecyclerView

    private var adapter: AdapterCompleteInfo? = null

    private var presenter: CompleteInfoPresenter = CompleteInfoPresenter(WeakReference(this))

    /**
     * Group index of the selected grade; starts at -1 so that the first increment in
     * selectPreselectedGrade gives 0.
     */
    private var parentPosition: Int = -1

    private var childPosition: Int = -1

    /**
     * Holds the code and name of the current selection; bindData and every tap overwrite them in
     * place, and the complete click sends this object to the presenter.
     */
    private var grade: GradeBean = GradeBean(0, "")

    override fun getLayoutResId(): Int {
        return R.layout.activity_new_complete_info
    }

    /**
     * Returns an empty string when the name is valid, otherwise the message to show. The returns
     * inside let exit this method directly, so the elvis fallback is used only when the text is
     * null.
     */
    private fun validateUserName(): String {
        return userName.text?.let {
            if (TextUtils.isEmpty(it.toString())) {
                return "请填写姓名，可领取专属福利"
            }
            if (!StringUtils2.isChineseOrEnglish(it.toString())) {
                return "学生姓名应为1-14位中英文"
            }
            // 计算字符数: 英文长度, 中文字符长度
            val englishCount = it.toString().length - it.toString().replace("[a-zA-Z]".toRegex(), "").length
            val chineseCount = it.toString().length - englishCount
            // 中文字符数*2+英文字符数 需在1-14之间
            val totalCount = englishCount + chineseCount * 2

            if (totalCount !in 1..14) {
                return "学生姓名应为1-14位中英文"
            }
            return ""
        } ?: "出错啦，请退出重试"
    }

    /**
     * Any non-empty validation message switches the button to the faded background, but the button
     * stays clickable so that a click can show the message.
     */
    private fun updateCompleteButton() {
        validateUserName().let {
            if (TextUtils.isEmpty(it)) {
                btnComplete.setBackgroundResource(R.drawable.bg_ff5154_r24)
            } else {
                btnComplete.setBackgroundResource(R.drawable.bg_ff5154_30_r24)
            }
        }
    }

    /**
     * Routes to the main screen before the default back handling, so leaving this page always
     * lands on the home screen.
     */
    override fun onBackPressed() {
        //跳转到首页
        ARouter.getInstance().build("/framework/MainActivity")
            .navigation()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        btnComplete = findViewById(R.id.btn_complete)
        btnClose = findViewById(R.id.btn_close)
        userName = findViewById(R.id.ed_user_name)
        rcvComplete = findViewById(R.id.complete_info_rcv)

        userName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateCompleteButton()
            }
        })

        btnComplete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                validateUserName().let {
                    if (TextUtils.isEmpty(it)) {
                        //弹出一个toast, toast 内容：领取成功，稍后有老师联系你
                        ToastUtils.showShortToast("领取成功，稍后有老师联系你")
                        // The name is both sent with the grade through the presenter and stored
                        // locally through the DAO.
                        presenter.updateGrade(userName.text.toString(), grade)

                        //更新用户名
                        val userInfoManager = PellemexDaoAppLib.instance()
                        userInfoManager.setUserName(userName.text.toString())

                        showLoadingDialog()
                    } else {
                        ToastUtils.showShortToast(it)
                    }
                }
            }
        })

        btnClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }

        })
        getSubscription().add(presenter.loadCompleteInfo())
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.clearActivityRef()
        getSubscription().clear()
    }

    /**
     * Walks the groups in order and stops at the first preselected grade, leaving both indices
     * pointing at it. For [[a, b], [c*, d]] this gives parent 1 and child 0. If no grade is
     * preselected, the indices stay on the last group and its last item.
     */
    private fun selectPreselectedGrade(list: java.util.ArrayList<CompleteInfoBean>) {
        for (completeInfoBean in list) {
            parentPosition++
            childPosition = -1
            for (gradeInfoBean in completeInfoBean.gradeList) {
                childPosition++
                if (gradeInfoBean.preselected) {
                    return
                }
            }
        }
    }

    fun bindData(list: java.util.ArrayList<CompleteInfoBean>?) {
        if (list == null) {
            return
        }
        // The starting selection has to be set before the adapter exists, so that the first tap
        // has a valid previous item to unmark.
        selectPreselectedGrade(list)

        grade.gradeCode = list[parentPosition].gradeList[childPosition].gradeCode
        grade.gradeName = list[parentPosition].gradeList[childPosition].gradeName

        adapter = AdapterCompleteInfo(list, object : OnGradeSelectListener {
            override fun onGradeSelected(position: Int, parent: Int) {
                // A tap on the grade that is already selected changes nothing.
                if (position == childPosition && parent == parentPosition) {
                    return
                }
                val selectedGrade: GradeInfoBean = list[parent].gradeList[position]
                selectedGrade.preselected = true
                list[parentPosition].gradeList[childPosition].preselected = false
                // Uses the old parentPosition, so this runs before the indices are reassigned
                // below.
                adapter?.let {
                    it.notifyItemChanged(parentPosition)
                }

                parentPosition = parent
                childPosition = position

                grade.gradeCode = selectedGrade.gradeCode
                grade.gradeName = selectedGrade.gradeName
            }
        })
        rcvComplete.adapter = adapter
        // Vertical scrolling is turned off in the list itself.
        rcvComplete.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }


    companion object {

        const val REQUEST_CODE: Int = 1

        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, NewCompleteInfoActivity::class.java))
        }
    }

}
