/*
 * Binds one Data course record into a list card through BaseQuickAdapter's convert. The
 * lesson-type label is built by CourseViewUtils, and both avatars load through Glide. Names, the
 * intro with its lesson count, the buyer count and both formatted prices are set as text, and the
 * original-price block appears only when that price is above the current one.
 */
package com.norrotia.course.usercoupon.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norrotia.base.utils.StringUtils
import com.norrotia.course.R
import com.norrotia.course.usercoupon.bean.Data
import com.norrotia.course.util.CourseViewUtils

class CouponCourseListAdapter(layoutResId: Int, data: List<Data>?) : BaseQuickAdapter<Data, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder?, course: Data?) { //课程类型
        // Requires a non-null item and classType; the !! operators throw NullPointerException
        // otherwise.
        CourseViewUtils.setLessonTypeText(helper?.getView<TextView>(R.id.tv_course_type_name), course!!.classType!!, course.courseTitle, course.courseLevel)
        //导师头像
        Glide.with(mContext).load(course.teacherAvatar).into(helper?.getView<ImageView>(R.id.iv_teacher_avatar)!!)
        //导师助教头像
        Glide.with(mContext).load(course.tutorAvatar).into(helper?.getView<ImageView>(R.id.iv_assistant_avatar)!!)
        //导师姓名
        helper?.setText(com.norrotia.libpro.R.id.tv_teacher_name, course.teacherName)
        //助教名称
        helper?.setText(R.id.tv_assistant_name, course.tutorName)
        //约课时间
        helper?.setText(R.id.tv_course_time,mContext.resources.getString(R.string.tv_course_intro,course.courseIntro ,course.courseCount.toString()))
        //课程购买数量
        helper?.setText(R.id.tv_purchase_quota, "已有" + course.applyNum + "人购买")
        //原始价格
        helper?.setText(R.id.tv_origin_price, StringUtils.formatNumber(course.originalPrice))
        //课程价格
        helper?.setText(R.id.tv_course_price, StringUtils.formatNumber(course.currentPrice))

        //如果原价不高于现价，则不显示
        if (course.originalPrice > course.currentPrice!!) {
            //原价
            helper?.setVisible(R.id.tv_unit_grey, true)
            // Example: original 199 and current 99 shows the original-price block; 99 and 99 hides
            // it.
            helper?.setVisible(R.id.rl_original_price, true)
        } else {
            // Both views are set in each branch because holders are reused, so a state from an
            // earlier bind must be overwritten; setVisible(false) makes them INVISIBLE, which
            // keeps their space.
            helper?.setVisible(R.id.tv_unit_grey, false)
            helper?.setVisible(R.id.rl_original_price, false)
        }
    }
}
