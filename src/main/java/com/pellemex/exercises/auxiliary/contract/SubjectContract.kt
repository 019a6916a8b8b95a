/*
 * Pairs a loader with a view for two requests: SubjectPresenter implements SubjectLoader, and each
 * load call ends in the matching SubjectView show method or in showErrorMessage.
 */
package com.pellemex.exercises.auxiliary.contract

import com.pellemex.exercises.auxiliary.bean.AuxiliaryBookBean
import com.pellemex.exercises.auxiliary.bean.SheldSubjectBean
import com.norrotia.base.mvpbase.BaseView

interface SubjectContract{

    interface SubjectLoader{
        fun loadDetails(token: String,map: Map<String, Any>)
        fun loadSubjects(token: String,map: Map<String, Any>)
    }

    interface SubjectView : BaseView{
        fun showDetails(list: MutableList<AuxiliaryBookBean.AuxiliaryDetailBean>)
        fun showSubjects(list: MutableList<SheldSubjectBean>)
    }
}
