/*
 * Shows the study tab by inflating fragment_study, with no data binding or state of its own.
 */
package com.norrotia.course.homepage.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrotia.base.basecomponents.BaseFragment
import com.norrotia.course.R

class StudyFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here; the fragment manager attaches it.
        val view = inflater.inflate(R.layout.fragment_study, container, false)
        return view
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }
}
