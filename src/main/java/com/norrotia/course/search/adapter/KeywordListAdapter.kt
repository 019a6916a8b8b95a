/*
 * Shows a list of strings in a RecyclerView, colouring the first match of searchKey in each row
 * and reporting row taps by position to an optional listener.
 */
package com.norrotia.course.search.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norrotia.course.R

class KeywordListAdapter(
    private val context: Context,
    private val mData: List<String>,
    private var listener: OnKeywordClickListener?
) : RecyclerView.Adapter<KeywordListAdapter.TextViewHolder>() {

    /**
     * Must be assigned before the first bind, or reading it in onBindViewHolder throws
     * UninitializedPropertyAccessException.
     */
    lateinit var searchKey: String

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.keyword_item, parent, false)
        return TextViewHolder(view)
    }

    override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
        val temp =  mData.get(position);
        // indexOf gives -1 when the key is absent; for key "cou" in "course" it gives 0, so
        // characters 0 to 3 get the colour.
        val start = temp.indexOf(searchKey, 0)
        if (start > -1) {
            val builder = SpannableString(mData[position])
            val redSpan = ForegroundColorSpan(context.resources.getColor(R.color.color_FF9B1A))
            // Only the first occurrence is coloured, because indexOf is called once.
            builder.setSpan(redSpan, start, start + searchKey.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.keywordView.text = builder
        } else {
            holder.keywordView.text = mData[position]
        }

        holder.itemView.setOnClickListener {
            // The position is captured when the row is bound, so the listener receives the index
            // used at that bind.
            listener?.onKeywordClick(position)
        }
    }

    inner class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var keywordView: TextView = itemView.findViewById(R.id.tv_key_word)
    }

    interface OnKeywordClickListener {
        fun onKeywordClick(position: Int)
    }
}
