/*
 * Holder for one grade cell; it looks up the text view once at creation, so binding skips the view
 * search.
 */
package com.norrotia.course.login.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norrotia.course.R

class SubInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val gradeText: TextView = itemView.findViewById(R.id.tv_grade_item)
}
