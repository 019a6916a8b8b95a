/*
 * Binds each CourseInfo to a teacher-course row: the course card, remaining purchase quota,
 * current and struck-through original price, a limited-time purchase countdown, and a tap that
 * opens CourseIntroActivity. The countdown is startTime minus the server timestamp given at
 * construction minus localTimeOffset, and it is worked out afresh on every bind.
 */
package com.norrotia.course.homepage.adapter

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norrotia.base.mvpbase.UserSourceType
import com.norrotia.base.utils.StringUtils
import com.norrotia.base.utils.TimeFormatUtils
import com.norrotia.base.widget.customview.CourseInfoConfig
import com.norrotia.base.widget.customview.CourseInfoView
import com.norrotia.course.R
import com.norrotia.course.homepage.CourseIntroActivity
import com.norrotia.course.homepage.bean.response.TeacherIntroBean.CourseInfo
import com.norrotia.libprotocol.common.AgentConstant

class TeacherCourseAdapter(
    layoutId: Int,
    data: MutableList<CourseInfo>?,
    timeStamp: Long
) :
    BaseQuickAdapter<CourseInfo, BaseViewHolder>(layoutId, data) {
    /**
     * Public and read on every bind, so rows already drawn keep their old countdown until they are
     * bound again.
     */
    var localTimeOffset: Long = 0
    private var serverTimeStamp: Long = timeStamp
    /**
     * Both holder and item are dereferenced with !!, so a null for either one throws.
     */
    override fun convert(holder: BaseViewHolder?, item: CourseInfo?) {
        val config = CourseInfoConfig()
        config.setCourseName(item!!.courseTitle).setClassType(item.classType)
            .setSubjectName(item.subject)
            .setCourseTime(item.courseIntro)
            .setTeacherName(item.teacherName).setTutorName(item.tutorName)
            .setTeacherAvatar(item.teacherAvatar).setTutorAvatar(item.tutorAvatar)
            .setCourseLevel(item.courseLevel).setEdition(item.edition).setBought(item.bought)
            .setGrindingScenario(item.grindingScenario).courseMark = item.courseMark
        (holder!!.getView<View>(R.id.view_course_info) as CourseInfoView).setConfig(config)
        // Only a remaining count of exactly 0 shows the fixed zero text in red. Any other value,
        // negatives included, shows the item's own text in grey. Both branches set the colour
        // because recycled rows keep the last colour set.
        if (item.remaining == 0) {
            holder.setText(R.id.tv_purchase_quota, mContext.resources.getString(R.string.remain_zero))
            holder.getView<TextView>(R.id.tv_purchase_quota)
                .setTextColor(mContext.resources.getColor(R.color.red_ef4c4f))
        } else {
            holder.getView<TextView>(R.id.tv_purchase_quota)
                .setTextColor(mContext.resources.getColor(R.color.black_999))
            holder.setText(R.id.tv_purchase_quota, item.getRemainingText())
        }
        holder.setText(
            R.id.tv_course_price,
            StringUtils.formatNumber(item.currentPrice)
        )
        // The original price shows only when it is higher. For example, original 199 and current
        // 99 shows a struck-through 199, while equal prices hide it.
        if (item.originalPrice <= item.currentPrice) {
            holder.setVisible(R.id.tv_origin_price, false)
        } else {
            holder.setVisible(R.id.tv_origin_price, true)
            (holder.getView<View>(R.id.tv_origin_price) as TextView).paint.flags =
                Paint.STRIKE_THRU_TEXT_FLAG //中划线
            holder.setText(
                R.id.tv_origin_price,
                mContext.resources.getString(
                    R.string.course_price,
                    StringUtils.formatNumber(item.originalPrice)
                )
            ) //原价
        }

        //限时购计算
        val timeLeft = item.startTime - serverTimeStamp - localTimeOffset
        // Hide the countdown first so a recycled row does not keep another course's timer. A
        // timeLeft of 0 or less, or over 7 days, leaves it hidden.
        holder.setGone(R.id.layout_buy_time_countdown, false)
        if (timeLeft > 0) {
            /**
             * 剩余1到7天显示长时长文字，1天以内显示时、分、秒倒计时
             */
            when {
                // Between one and seven days shows the long-duration text and hides the
                // hour/minute/second layout. For example, 259,200,000 ms (3 days) takes this
                // branch.
                timeLeft > 24 * 60 * 60 * 1000L && timeLeft <= 7 * 24 * 60 * 60 * 1000L -> {
                    holder.setGone(R.id.layout_buy_time_countdown, true)
                    holder.setGone(R.id.layout_short_duration, false)
                    holder.setGone(R.id.tv_long_duration, true)
                    holder.setText(R.id.tv_long_duration,
                        TimeFormatUtils.formatDuration(
                            timeLeft,
                            false
                        )
                    )
                }
                // Up to and including exactly 24 hours shows separate hour, minute and second
                // fields, taken from the first three parts.
                timeLeft > 0 && timeLeft <= 24 * 60 * 60 * 1000L -> {
                    holder.setGone(R.id.layout_buy_time_countdown, true)
                    holder.setGone(R.id.layout_short_duration, true)
                    holder.setGone(R.id.tv_long_duration, false)
                    val timeArr = TimeFormatUtils.formatTimeParts(timeLeft) //计算小时，分钟和秒
                    holder.setText(R.id.tv_hour, timeArr[0])
                    holder.setText(R.id.tv_minute, timeArr[1])
                    holder.setText(R.id.tv_second, timeArr[2])
                }
            }
        }
        // The listener is set again on every bind so it captures the current item. A null id
        // throws when the row is tapped.
        holder.itemView.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("classId", item.id!!)
            bundle.putInt("version", item.prodVerson)
            bundle.putString("prodId", item.prodId)
            bundle.putSerializable("source", UserSourceType.TEACHER_INTRO)
            val intent = Intent(mContext, CourseIntroActivity::class.java)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
            AgentConstant.onEvent(mContext, "lesson_teacher_lessonclick")
        }
    }
}
