/*
 * Declares the requests for error subjects, their data, per-subject counts, filter conditions,
 * wrong-question settings and totals. It pairs them with view callbacks for results, the empty
 * state, the no-network state and error tips.
 */
package com.pellemex.exercises.errorHomework.contract

import com.pellemex.exercises.errorHomework.bean.ErrorChooseConditionBean
import com.pellemex.exercises.errorHomework.bean.ErrorSubjectBean
import com.pellemex.exercises.errorHomework.bean.ErrorTotalNumberBean
import com.pellemex.exercises.errorHomework.bean.WrongSetting
import com.norrotia.base.mvpbase.BaseView
import io.reactivex.disposables.Disposable

interface ErrorSubjectContract {
	/**
	 * requestSubjectList, requestSubjectCount and requestWrongSettings return a Disposable to the caller.
	 * The other requests report only through the view.
	 */
	interface ErrorSubjectDataSource {
		fun requestSubjectList(token: String): Disposable
		fun requestSubjectData(isRefresh: Boolean, token: String, map: Map<String, Any>)
		/**
		 * Counts are requested for a single subject, identified by its id given as a String.
		 */
		fun requestSubjectCount(token: String, subjectId: String): Disposable

		fun requestChooseCondition(token: String, map: Map<String, Any>)
		fun requestWrongSettings(token: String, map: Map<String, Any>): Disposable
		fun requestTotalNumber(token: String, mapParams: Map<String, Any>)
	}



	interface ErrorSubjectView : BaseView {
		fun showErrorTip(error: String)
		fun showSubjects(beans: List<ErrorSubjectBean>)
		fun showNoNetwork()
		fun showEmpty()
		/**
		 * Besides the bean, the view receives a need flag that the caller chooses on each call.
		 */
		fun showTotalNumber(need: Boolean, bean: ErrorTotalNumberBean)
		fun showChooseCondition(bean: ErrorChooseConditionBean)
		/**
		 * The settings list is nullable, so an implementation has to handle a null list as well as
		 * an empty one.
		 */
		fun showWrongSettings(wrongSettings: ArrayList<WrongSetting>?)
	}
}
