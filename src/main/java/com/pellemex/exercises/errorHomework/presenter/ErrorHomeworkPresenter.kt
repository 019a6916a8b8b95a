/*
 * Drives the error-book subject screen: error totals, per-subject counts, filter conditions, the
 * saved subject selection and clearing of wrong questions. Each request creates an API client,
 * makes one call and sends its success to a single view method. Failures go to showErrorMessage,
 * except requestSubjectData with showTotal false, which uses showErrorTip. Three requests are
 * bound with subscribeBindDestroy, while requestSubjectCount, requestWrongSettings and
 * requestSubjectList subscribe on io, observe on the main thread and return their Disposable to
 * the caller. requestSubjectList chains two calls through WrongSettingsLoader.
 */
package com.pellemex.exercises.errorHomework.presenter

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.pellemex.exercises.base.ExerciseBasePresenter
import com.pellemex.exercises.errorHomework.bean.ErrorChooseConditionBean
import com.pellemex.exercises.errorHomework.bean.ErrorSettingsBean
import com.pellemex.exercises.errorHomework.bean.ErrorSubjectBean
import com.pellemex.exercises.errorHomework.bean.ErrorTotalNumberBean
import com.pellemex.exercises.errorHomework.bean.WrongSetting
import com.pellemex.exercises.errorHomework.contract.ErrorSubjectContract.ErrorSubjectDataSource
import com.pellemex.exercises.errorHomework.contract.ErrorSubjectContract.ErrorSubjectView
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean
import com.norrotia.base.mvpbase.ApiObserver
import com.norrotia.base.mvpbase.RequestParams
import com.norrotia.base.utils.JsonUtils
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * 选科以及错题总数 P
 */
class ErrorHomeworkPresenter : ExerciseBasePresenter<ErrorSubjectView>(), ErrorSubjectDataSource {

    /**
     * showTotal is passed through on success and also picks the failure path: true uses the
     * generic showErrorMessage, false uses showErrorTip.
     */
    override fun requestSubjectData(showTotal: Boolean, token: String, params: Map<String, Any>) {
        val api = createApi()
        subscribeBindDestroy(api.getWrongBookCountByParams(token, params), object : ApiObserver<ErrorTotalNumberBean>() {
            override fun doNext(t: ErrorTotalNumberBean?) {
                view!!.showTotalNumber(showTotal, t!!)
            }

            override fun doError(t: Throwable?) {
                if (showTotal) {
                    view!!.showErrorMessage(t?.message ?: "", "")
                } else {
                    view!!.showErrorTip(t?.message ?: "")
                }
            }

            override fun doCompleted() {

            }
        })
    }

    override fun requestSubjectCount(token: String, subject: String) : Disposable {
        // Builds the body {modelKey: "1000", items: [{key: "selected", key_value: subject}]}, so
        // for subject "math" the single item is {"key":"selected","key_value":"math"}.
        // WrongSettingsLoader checks items[0] for this same key and key_value shape.
        val paramsMap = HashMap<String, Any>()
        paramsMap["modelKey"] = "1000"
        val selectJObj = JsonObject()
        selectJObj.addProperty("key", "selected")
        selectJObj.addProperty("key_value", subject)
        val itemArray = JsonArray()
        itemArray.add(selectJObj)
        paramsMap["items"] = itemArray

        val params = RequestParams.buildParams(null, paramsMap)
        val api = createApi()
       // This subscription is not bound with subscribeBindDestroy, so the caller holds the
       // returned Disposable and is the one able to dispose it.
       return api.modifyUserItem(token, params)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribeWith(object : ApiObserver<PelleMexBaseResponseBean<Boolean>>(){
           override fun doError(t: Throwable?) {
               view!!.showErrorMessage(t?.message ?: "", "")
           }

           override fun doNext(t: PelleMexBaseResponseBean<Boolean>) {
                view!!.showNoNetwork()
           }

           override fun doCompleted() {
           }
       })
    }

    override fun requestChooseCondition(token: String, params: Map<String, Any>) {
        val api = createApi()
        subscribeBindDestroy(api.queryTimeAndPhase(token, params), object : ApiObserver<ErrorChooseConditionBean>() {
            override fun doNext(t: ErrorChooseConditionBean?) {
                view!!.showChooseCondition(t!!)
            }

            override fun doError(t: Throwable?) {
                view!!.showErrorMessage(t?.message ?: "", "")
            }

            override fun doCompleted() {

            }
        })
    }

    override fun requestWrongSettings(token: String, params: Map<String, Any>): Disposable {
        val api = createApi()
        return api.removeAllWrongQuestions(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ApiObserver<PelleMexBaseResponseBean<Boolean>>() {
                    override fun doError(t: Throwable?) {
                        view!!.showErrorMessage(t?.message ?: "", "")
                    }

                    override fun doNext(t: PelleMexBaseResponseBean<Boolean>?) {
                        // The Boolean inside the response is not read, and any emitted response
                        // leads to showEmpty.
                        view!!.showEmpty()
                    }

                    override fun doCompleted() {
                    }
                })
    }

    override fun requestTotalNumber(token: String, params: Map<String, Any>) {
        val api = createApi()
        subscribeBindDestroy(api.querySubjectCount(token, params), object : ApiObserver<List<ErrorSubjectBean>>() {
            override fun doNext(t: List<ErrorSubjectBean>?) {
                view!!.showSubjects(t!!)
            }

            override fun doError(t: Throwable?) {
                view!!.showErrorMessage(t?.message ?: "", "")
            }

            override fun doCompleted() {

            }
        })
    }

    /**
     * Loads the error settings, then WrongSettingsLoader merges in the saved selection. Work
     * before observeOn runs on the Schedulers.io() scheduler, and only the view callbacks move to
     * the main thread.
     */
    override fun requestSubjectList(token: String) : Disposable {
        // The cast gives the null a Map type, the same argument type that the other buildParams
        // calls pass.
        val params = RequestParams.buildParams(null, null as Map<String, Any>?)
        val api = createApi()
        return api.syncWholeSettings(token, params)
                .subscribeOn(Schedulers.io())
                .flatMap(WrongSettingsLoader(token))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ApiObserver<List<WrongSetting>>() {
                    override fun doNext(t: List<WrongSetting>?) {
                        view!!.showWrongSettings(t as ArrayList<WrongSetting>)
                    }

                    override fun doError(t: Throwable?) {
                        view!!.showErrorMessage(t?.message ?: "", "")
                    }

                    override fun doCompleted() {
                    }
                })
    }

    /**
     * Used in flatMap, it parses the wrongSettings JSON string from the settings response into
     * WrongSetting objects. It then calls syncUserItems with modelKey "1000", flags the setting
     * whose key equals the stored selection and emits the updated list.
     */
    class WrongSettingsLoader(private val token: String) : Function<PelleMexBaseResponseBean<ErrorSettingsBean>, ObservableSource<List<WrongSetting>>> {

        override fun apply(t: PelleMexBaseResponseBean<ErrorSettingsBean>): ObservableSource<List<WrongSetting>> {
            val settingBeanStr = t.data?.config?.items?.wrongSettings
            // If fromJsonList returns null, an empty list is used and nothing gets flagged.
            val wrongSettings: List<WrongSetting> = JsonUtils.fromJsonList(settingBeanStr, WrongSetting::class.java) ?: listOf()
            val paramsMap = HashMap<String, Any>()
            paramsMap["modelKey"] = "1000"
            val params = RequestParams.buildParams(null, paramsMap)
            // As a nested, non-inner class it has no presenter instance, so the client comes from
            // ExerciseBasePresenter.createApi.
            val api = ExerciseBasePresenter.createApi()
            return api.syncUserItems(token, params).flatMap {
                // Each !! throws a NullPointerException if data, config or items is missing.
                // Thrown inside flatMap, it ends the stream with an error instead of emitting a
                // list.
                val items = it.data!!.config!!.items!!
                // Only items[0] is consulted, and only when its key is "selected". For example,
                // items[0] = {key:"selected", key_value:"math"} with setting keys [chinese, math,
                // english] marks index 1 and stops, while a key other than "selected" marks
                // nothing.
                if (items.size > 0) {
                    // For an empty wrongSettings the range is 0..-1, so the loop body never runs.
                    for (i in 0..(wrongSettings.size - 1)) {
                        if (wrongSettings[i].key == items[0].key_value && items[0].key == "selected") {
                            wrongSettings[i].key_selected = true
                            // Only the first matching setting is flagged.
                            break
                        }
                    }
                }
                // Emits the same list instance whose element was just updated.
                Observable.just(wrongSettings)
            }
        }
    }
}
