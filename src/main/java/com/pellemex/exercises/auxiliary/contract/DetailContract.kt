package com.pellemex.exercises.auxiliary.contract

import com.pellemex.exercises.auxiliary.bean.AuxiliaryBookBean
import com.norrotia.base.mvpbase.BaseView

interface DetailContract{
    interface DetailLoader{
        /**
         * AuxiliaryBookPresenter implements this and passes the token and map straight to
         * getRecentBooks.
         */
        fun loadBookDetails(token: String,map: Map<String, Any>)
    }
    interface DetailView : BaseView{
        fun showBookDetails(list: MutableList<AuxiliaryBookBean.AuxiliaryDetailBean>)
    }

}
