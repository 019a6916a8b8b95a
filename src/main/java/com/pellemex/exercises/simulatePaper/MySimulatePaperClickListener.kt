/*
 * Shared singleton click handler: any click, on any view, opens the MySimulatePaperActivity route
 * and then logs the shuati_shijuan_mine event.
 */
package com.pellemex.exercises.simulatePaper

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.norrotia.libprotocol.common.AgentConstant

/**
 * 我的试卷点击事件
 */
internal object MySimulatePaperClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/exercise/MySimulatePaperActivity").navigation()
        AgentConstant.onEvent("shuati_shijuan_mine" )
    }
}
