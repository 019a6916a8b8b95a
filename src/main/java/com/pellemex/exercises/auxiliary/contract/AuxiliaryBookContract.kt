package com.pellemex.exercises.auxiliary.contract

import com.pellemex.exercises.auxiliary.bean.AuxiliaryBookBean
import com.norrotia.base.mvpbase.BaseView

interface AuxiliaryBookContract{

    interface BookLoader{
        /**
         * BookPresenter passes the token and map unchanged to searchLearnPages.
         */
        fun loadBook(token:String,map: Map<String, Any>)
    }
    interface BookView : BaseView{
        fun showBook(book: AuxiliaryBookBean)
    }

}
