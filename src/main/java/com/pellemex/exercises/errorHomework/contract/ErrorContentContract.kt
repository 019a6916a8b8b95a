/*
 * Declares the request methods for error content and the view that receives the content list.
 */
package com.pellemex.exercises.errorHomework.contract

import com.pellemex.exercises.errorHomework.bean.ErrorContentBean
import com.norrotia.base.mvpbase.BaseView

/**
 * 描    述：错题内容
 */
interface ErrorContentContract {
	interface ErrorContentDataSource {
		fun requestErrorContents(token: String, map: Map<String, Any>)

		/**
		 * The view declares no callback for the total, only showErrorContents and the methods of
		 * BaseView.
		 */
		fun requestErrorTotal(token: String, map: Map<String, Any>)
	}

	interface ErrorContentView : BaseView {
		fun showErrorContents(contents: List<ErrorContentBean>)
	}
}
