/*
 * Shows a list of sections, each with a phase name above a nested three-column grid of grade
 * cells. Each time a row binds, it builds a new AdapterSubCompleteInfo from that section's grade
 * list and row index. It also hands over the shared OnGradeSelectListener, so a tap reports both
 * the cell index and the section index.
 */
package com.norrotia.course.login.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrotia.course.R
import com.norrotia.course.login.bean.CompleteInfoBean

class AdapterCompleteInfo(private val data: ArrayList<CompleteInfoBean>, private val listener: OnGradeSelectListener) :
    RecyclerView.Adapter<AdapterCompleteInfo.InfoViewHolder>() {

    override fun onBindViewHolder(holder: InfoViewHolder, position: Int) {
        // The row index passed here becomes the sub adapter's parentPosition, which identifies the
        // section in listener callbacks.
        holder.bind(data[position],listener,position)
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_complete_info, parent, false)
        return InfoViewHolder(view)
    }

    class InfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val classificationText: TextView = itemView.findViewById(R.id.tv_classification)
        private val gradeRecycler: RecyclerView = itemView.findViewById(R.id.rcv_classification)

        fun bind(data: CompleteInfoBean, listener: OnGradeSelectListener, position: Int) {
            // A new sub adapter is built on every bind, so a recycled row never keeps the previous
            // section's grades.
            val subAdapter = AdapterSubCompleteInfo(data.gradeList, position)
            subAdapter.setListener(listener)
            classificationText.text = data.phaseName
            gradeRecycler.apply {
                adapter = subAdapter
                // Three columns, so seven grades lay out as rows of 3, 3 and 1; with both scroll
                // directions disabled, touch scrolling stays with the outer list.
                layoutManager = object : GridLayoutManager(itemView.context, 3) {
                    override fun canScrollHorizontally(): Boolean = false  // 禁用水平滚动

                    override fun canScrollVertically(): Boolean = false  // 禁用垂直滚动
                }
            }
        }
    }
}
