/*
 * Shows the signed-in user's name and grade, read from the PellemexDaoAppLib singleton, and turns
 * taps on the name and three rows into ARouter navigations to other screens. onCreateView inflates
 * the layout and binds every view field, so anything that touches those fields must run after it.
 * onResume reads the user data again each time the fragment returns to the foreground.
 * refreshUserInfo lets outside code trigger the same read, guarded by the fragment's lifecycle
 * state.
 */
package com.norrotia.course.usercenter.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.norrotia.base.basecomponents.BaseFragment
import com.norrotia.course.R
import com.norrotia.course.db.PellemexDaoAppLib

class MineFragment : BaseFragment() {

    /**
     * Every view field is lateinit and is assigned in onCreateView, so reading one before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var userNameView: TextView
    private lateinit var gradeView: TextView
    private lateinit var newsButton: ConstraintLayout
    private lateinit var settingButton: ConstraintLayout
    private lateinit var feedbackButton: ConstraintLayout

    private fun bindUserInfo(){
        userNameView.text = PellemexDaoAppLib.instance().userName
        gradeView.text = PellemexDaoAppLib.instance().userGrade
    }
    /**
     * Rebinds only while the fragment is attached and is neither detached nor being removed; in
     * any other state the call does nothing.
     */
    fun refreshUserInfo() {
        // 检查Fragment是否已经添加到Activity并且仍然活跃
        if (isAdded && !isDetached && !isRemoving) {
            bindUserInfo()
        }
    }
    @SuppressLint("CutPasteId")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_mine, container, false)
        userNameView = view.findViewById(R.id.tv_username)
        gradeView = view.findViewById(R.id.tv_grade_mine)

        newsButton = view.findViewById(R.id.btn_news)
        settingButton = view.findViewById(R.id.btn_setting)
        feedbackButton = view.findViewById(R.id.btn_feedback)

        userNameView.setOnClickListener {
            ARouter.getInstance().build("/usercenter/UserInformationActivity").navigation();
        }

        newsButton.setOnClickListener{
            ARouter.getInstance().build("/login/MessageCenterActivity").navigation();
        }
        settingButton.setOnClickListener {
            ARouter.getInstance().build("/usercenter/SettingActivity").navigation();
        }
        feedbackButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                val bundle = Bundle()
                // The feedback screen receives its title from a string resource, passed as a
                // string extra under the key "title".
                bundle.putString("title",getString(R.string.customer_feedback))
                ARouter.getInstance().build("/usercenter/CustomerFeedbackActivity").with(bundle).navigation()
            }
        })
        return view;
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onResume() {
        super.onResume()
        // Values are read again from the singleton on every resume, including each time the user
        // comes back from a screen opened here.
        bindUserInfo()
    }

}
