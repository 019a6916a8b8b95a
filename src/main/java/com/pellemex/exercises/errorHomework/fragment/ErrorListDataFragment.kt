/*
 * Shows one subject's wrong-question entries, grouped by knowledge point or by course, in a list
 * inside a LoadingLayout that switches between loading, data, empty and error states. The
 * arguments stored by the factory are read back twice: buildRequestMap turns them into the request
 * sent to the presenter, and buildParamBean turns them into the bean passed to the web page when a
 * row is tapped. Choosing a grouping in the popup changes wrongType and repeats the request, and
 * the presenter answers through showErrorContents or showErrorMessage. initView must attach the
 * presenter and initData2 must set token before initListeners runs, since token is lateinit. An
 * EventBus subscription shows or hides the grouping switch.
 */
package com.pellemex.exercises.errorHomework.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norrotia.base.managers.EventBusHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.pellemex.exercises.R
import com.pellemex.exercises.state.PageState
import com.pellemex.exercises.config.ExerciseUrls
import com.pellemex.exercises.errorHomework.adapter.ErrorDetailAdapter
import com.pellemex.exercises.errorHomework.bean.ErrorContentBean
import com.pellemex.exercises.errorHomework.contract.ErrorContentContract
import com.pellemex.exercises.errorHomework.presenter.ErrorContentPresenter
import com.pellemex.exercises.webview.bean.WrongPageParamBean
import com.norrotia.base.application.CoreApplication
import com.norrotia.base.mvpbase.BaseProxyMvpFragment
import com.norrotia.base.mvpbase.RequestParams
import com.norrotia.base.utils.ScreenUtils
import com.norrotia.base.widget.customview.loadview.LoadingConfig
import com.norrotia.base.widget.customview.loadview.LoadingLayout
import com.norrotia.libprotocol.common.AgentConstant

import java.util.WeakHashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 错题分类内容
 *
 */
class ErrorListDataFragment : BaseProxyMvpFragment<ErrorContentPresenter>(), ErrorContentContract.ErrorContentView {


    /**
     * Created in initData2. Its type is set to wrongType whenever data arrives, so rows bind for
     * the current grouping.
     */
    private lateinit var errorDetailAdapter: ErrorDetailAdapter

    /**
     * Filled from CoreApplication.getMobile() in initData2 and passed as the first argument of
     * both presenter requests.
     */
    private lateinit var token: String

    /**
     * Equals the chosen popup position. It picks both the presenter request and whether a tapped
     * row contributes a courseId or a knowledgeId.
     */
    private var wrongType = 0   //0:按知识点；1:按课程

    companion object FACTORY {
        /**
         * subjectId is stored as a string, but buildParamBean converts it with toInt(), so a
         * non-numeric value throws NumberFormatException on tap. The start and end times may be
         * null and are copied to the bean as they are.
         */
        fun newInstance(subjectId: String, subjectName: String, count: Int, sourceFlag: Int, phaseId: Int, start_time: String?, end_Time: String?): ErrorListDataFragment {
            val fragment = ErrorListDataFragment()
            val args = Bundle()
            args.putString(KEY_SUBJECT_ID, subjectId)
            args.putString(KEY_SUBJECT_NAME, subjectName)
            args.putInt(KEY_COUNT, count)
            args.putInt(KEY_SOURCE_FLAG, sourceFlag)
            args.putInt(KEY_PHASE_ID, phaseId)
            args.putString(KEY_START_TIME, start_time)
            args.putString(KEY_END_TIME, end_Time)
            fragment.arguments = args
            return fragment
        }

        /**
         * buildParamBean and buildRequestMap read "subjectId", "phaseId" and "sourceFlag" by
         * literal string, so changing these values would break those lookups.
         */
        private const val KEY_SUBJECT_ID = "subjectId"
        private const val KEY_COUNT = "count"
        private const val KEY_SUBJECT_NAME = "subjectName"
        private const val KEY_SOURCE_FLAG = "sourceFlag"
        private const val KEY_PHASE_ID = "phaseId"
        private const val KEY_START_TIME = "start_time"
        private const val KEY_END_TIME = "end_Time"
    }

    override fun getLayoutId(): Int {
        return R.layout.exe_fragment_mistakes_content
    }

    /**
     * initListeners calls the presenter through a safe call, so no request is sent before this has
     * run.
     */
    override fun initView() {
        presenter = ErrorContentPresenter()
        presenter!!.attachView(this)
    }

    override fun initData2() {
        EventBusHelper.registerIfNotRegistered(this)

        // The !! throws if the mobile value is null.
        token = CoreApplication.getMobile()!!
        // Load-more is off, which matches buildRequestMap asking only for page 1 with a size of
        // 10.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableLoadMore(false)
        requireView().findViewById<LoadingLayout>(R.id.load_layout).setLoadingConfig(LoadingConfig.Builder().builder())
        // Reload sends the request again for the current wrongType.
        requireView().findViewById<LoadingLayout>(R.id.load_layout).setOnReloadListener(object : LoadingLayout.onReloadListener {
            override fun onReload() {
                initListeners()
            }
        })

        requireView().findViewById<LinearLayout>(R.id.layout_wrong_type).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val titles: Array<String> = arrayOf(getString(R.string.exe_by_knowledge), getString(R.string.exe_by_chapter))
                val mPopupWindow = WrongTypePopupWindow(activity, titles, wrongType, object : WrongTypePopupWindow.OnItemClickListener {
                    override fun onItemClick(position: Int) {
                        // A negative position or the position already chosen is ignored, so
                        // picking the current grouping again does not reload.
                        if (position >= 0 && position != wrongType) {
                            if (position == 0) {
                                AgentConstant.onEventNormal("find_wrong_book_lianxi_type", AgentConstant.generateParam("lianxi_type", "zhishidian"))
                            } else if (position == 1) {
                                AgentConstant.onEventNormal("find_wrong_book_lianxi_type", AgentConstant.generateParam("lianxi_type", "kecheng"))
                            }

                            val tvHeaderName = this@ErrorListDataFragment.view?.findViewById<TextView>(R.id.wrong_header_name)
                            tvHeaderName?.text = titles[position]
                            wrongType = position
                            initListeners()
                        }
                    }
                })
                val realWidth: Int = requireView().findViewById<LinearLayout>(R.id.layout_wrong_type).getWidth()
                // Offset that aligns the popup toward the right of the trigger. With a 300 px
                // trigger at density 2, 122 dp is 244 px, so xOff is 56 px; the 136 dp (272 px)
                // popup then ends at 328 px, 14 dp past the trigger's right edge.
                val xOff = (realWidth - ScreenUtils.dp2px(122F))

                mPopupWindow.setWidth(ScreenUtils.dp2px(136F))
                mPopupWindow.setFocusable(true)
                mPopupWindow.showAsDropDown(requireView()?.findViewById(R.id.layout_wrong_type), xOff, 0)
            }
        })

        requireView().findViewById<RecyclerView>(R.id.exercise_recyclerView).setLayoutManager(LinearLayoutManager(mActivity))
        errorDetailAdapter = ErrorDetailAdapter(R.layout.exe_item_knowledge_detail_layout, null)
        requireView().findViewById<RecyclerView>(R.id.exercise_recyclerView).setAdapter(errorDetailAdapter)

        errorDetailAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<out Any, BaseViewHolder>?, view: View?, i: Int) {
                // Ignores a click index that is beyond the current data.
                if (i >= errorDetailAdapter.data.size) {
                    return
                }
                var wrongPageParamBean:WrongPageParamBean = buildParamBean()

                // The bean's pageSize is taken from the tapped entry's count.
                wrongPageParamBean.pageSize = (errorDetailAdapter.data.get(i) as ErrorContentBean).count
                val map = HashMap<String, Any>()
                // In course mode the bean gets courseId and the analytics "knowledge" value is the
                // course name. Otherwise it gets knowledgeId and the knowledge name.
                if (wrongType == 1) {
                    wrongPageParamBean.courseId = (errorDetailAdapter.data.get(i) as ErrorContentBean).courseId
                    map.put("knowledge", (errorDetailAdapter.data.get(i) as ErrorContentBean).courseName)
                } else {
                    wrongPageParamBean.knowledgeId = (errorDetailAdapter.data.get(i) as ErrorContentBean).knowledgeId
                    map.put("knowledge", (errorDetailAdapter.data.get(i) as ErrorContentBean).knowledge)
                }
                ARouter.getInstance().build("/webview/WrongPageWebViewActivity").withString("url", ExerciseUrls.wrongBookUrl(view!!.context)).withSerializable("wrongData", wrongPageParamBean).navigation()

                // A missing subject name is sent as an empty string.
                map.put("subject", arguments!!.getString(KEY_SUBJECT_NAME) ?: "")
                AgentConstant.onEventNormal("find_wrong_book_questions_number_all", map)
            }
        })
    }

    /**
     * Replaced by a new map on each buildRequestMap call.
     */
    private lateinit var mRequestMap: Map<String, Any>


    private fun buildParamBean(): WrongPageParamBean {
        var wrongPageParamBean:WrongPageParamBean = WrongPageParamBean()
        wrongPageParamBean.subjectId = arguments!!.get("subjectId").toString().toInt()
        // -1 is used only when the argument is absent.
        wrongPageParamBean.phaseId = arguments!!.getInt("phaseId", -1)
        wrongPageParamBean.sourceFlag = arguments!!.getInt("sourceFlag", -1)
        wrongPageParamBean.startDate = arguments!!.getString(KEY_START_TIME)
        wrongPageParamBean.endDate = arguments!!.getString(KEY_END_TIME)
        wrongPageParamBean.accessToken = CoreApplication.getMobile()
        return wrongPageParamBean
    }

    private fun buildRequestMap(): Map<String, Any> {
        // Each request begins with a fresh map for the first page of 10 items.
        mRequestMap = WeakHashMap<String, Any>()
        (mRequestMap as WeakHashMap<String, Any>)["pageSize"] = Integer.valueOf(10)
        (mRequestMap as WeakHashMap<String, Any>)["pageIndex"] = 1
        // The cast requires the Int argument stored by newInstance. phaseId is sent only when it
        // is positive, so 0 or -1 is left out; sourceFlag below follows the same rule.
        val phaseId: Int = arguments!!.get("phaseId") as Int
        if (phaseId > 0) {
            (mRequestMap as WeakHashMap<String, Any>)["phaseId"] = arguments!!.get("phaseId")
        }
        val sourceFlag: Int = arguments!!.get("sourceFlag") as Int
        if (sourceFlag > 0) {
            (mRequestMap as WeakHashMap<String, Any>)["sourceFlag"] = arguments!!.get("sourceFlag")
        }

        (mRequestMap as WeakHashMap<String, Any>)["stuUserId"] = CoreApplication.getUserId2()
        (mRequestMap as WeakHashMap<String, Any>)["subjectId"] = arguments!!.get("subjectId")

        // The map returned by RequestParams.buildParams replaces the local one and is what gets
        // sent.
        mRequestMap = RequestParams.buildParams(mActivity, mRequestMap)
        return mRequestMap
    }

    public override fun initListeners() {
        // This file uses four status codes: 0 when a request starts, 2 for a non-empty result, 1
        // for an empty result and -1 on error.
        view?.findViewById<LoadingLayout>(R.id.load_layout)?.setStatus(0)
        // wrongType 1 calls requestErrorTotal; any other value calls requestErrorContents. Both
        // receive a newly built map.
        if (wrongType == 1) {
            presenter?.requestErrorTotal(token, buildRequestMap())
        } else {
            presenter?.requestErrorContents(token, buildRequestMap())
        }
    }

    override fun showErrorContents(list: List<ErrorContentBean>) {
        // The adapter type is set before setNewData, so the new rows bind for the grouping that
        // was requested.
        if (list.size > 0) {
            requireView().findViewById<LoadingLayout>(R.id.load_layout).setStatus(2)
            errorDetailAdapter.type = wrongType
            errorDetailAdapter.setNewData(list)
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setVisibility(View.VISIBLE)
        } else {
            // For an empty result the list is hidden, and the LoadingLayout's empty view gets this
            // screen's own image and text if that view exists.
            requireView().findViewById<LoadingLayout>(R.id.load_layout).setStatus(1)
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setVisibility(View.GONE)
            val emptyView = requireView().findViewById<LoadingLayout>(R.id.load_layout).getEmptyView()
            if (emptyView != null) {
                val imgStatus = emptyView.findViewById<ImageView>(R.id.img_status)
                imgStatus?.setImageResource(R.mipmap.exe_knowledge_empty)

            }
            val errorTextView = emptyView?.findViewById<TextView>(R.id.tv_msg)
            errorTextView?.setText(R.string.exe_no_wrong_data)

        }
    }


    /**
     * The message and type are ignored; only the error status is shown.
     */
    override fun showErrorMessage(msg: String, type: String) {
        requireView().findViewById<LoadingLayout>(R.id.load_layout).setStatus(-1)
    }

    override fun showMessage(content: String) {
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Unregisters what initData2 registered. This happens in onDestroy rather than onDestroyView,
     * so events can arrive without a view, which the handler checks for.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. Nothing happens when the view is gone or the event is enabled.
     * Otherwise index 0 hides the grouping switch and any other index shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onErrorCountRefreshEvent(errorCountEvent: PageState) {
        if (view == null) {
            return
        }
        if (errorCountEvent.enabled) {
            return
        }
        if (errorCountEvent.index == 0) {
            val layout_wrong_type = requireView().findViewById<LinearLayout>(R.id.layout_wrong_type)
            layout_wrong_type.visibility = View.GONE
        } else {
            val layout_wrong_type = requireView().findViewById<LinearLayout>(R.id.layout_wrong_type)
            layout_wrong_type.visibility = View.VISIBLE
        }
    }
  }
