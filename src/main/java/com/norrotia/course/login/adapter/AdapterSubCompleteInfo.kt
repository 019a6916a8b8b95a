/*
 * Binds one section's grades as selectable cells. A tap sends the cell index and the section index
 * to the listener, then rebinds that cell so its selected state is read again from preselected.
 */
package com.norrotia.course.login.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norrotia.course.R
import com.norrotia.course.login.bean.GradeInfoBean

class AdapterSubCompleteInfo(
    private val data: ArrayList<GradeInfoBean>,
    private val parentPosition: Int
) : RecyclerView.Adapter<SubInfoViewHolder>() {

    /**
     * Stays null until setListener is called; taps before that only rebind the cell.
     */
    private var listener: OnGradeSelectListener? = null

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubInfoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_complete_info_sub, parent, false)
        return SubInfoViewHolder(view)
    }

    fun setListener(listener: OnGradeSelectListener) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: SubInfoViewHolder, position: Int) {
        // The position is captured when the cell binds and is used later when the tap fires.
        holder.itemView.setOnClickListener {
            listener?.onGradeSelected(position, parentPosition)
            notifyItemChanged(position)
        }
        // Section 0 ignores gradeName: index 0 gets one fixed label and every other index gets
        // another.
        val gradeName = if (parentPosition == 0) {
            if(position == 0){
                "兴趣启蒙"
            }else{
                "青少年素养"
            }
        }else{
            data[position].gradeName
        }
        holder.gradeText.text = gradeName
        // The selected state drives the cell's selected look.
        holder.gradeText.isSelected = data[position].preselected
    }
}
