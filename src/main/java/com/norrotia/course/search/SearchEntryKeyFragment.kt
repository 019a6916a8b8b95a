/*
 * Search entry screen with two groups of tag chips: search history saved in AppPrefs, and a list
 * the presenter loads. Tapping a chip calls SearchActivity.search with its text. initView attaches
 * the presenter, initData2 draws the saved history and wires the switch and clear buttons, and
 * initListeners asks the presenter for its list. The presenter replies through showHistory or
 * showErrorMessage. Clicks cast the context or activity to SearchActivity, so the fragment must be
 * hosted by it.
 */
package com.norrotia.course.search

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView

import com.norrotia.base.mvpbase.BaseProxyMvpFragment
import com.norrotia.base.mvpbase.RequestParams
import com.norrotia.base.utils.ScreenUtils
import com.norrotia.base.utils.ToastUtils
import com.norrotia.base.widget.customview.WordWrapView2
import com.norrotia.course.R
import com.norrotia.course.framework.prefs.AppPrefs
import com.norrotia.course.search.contract.SearchContract
import com.norrotia.course.search.contract.SearchPresenterImpl
import com.norrotia.course.util.CourseViewUtils

import kotlinx.android.synthetic.main.fragment_search_keyword.*

class SearchEntryKeyFragment : BaseProxyMvpFragment<SearchPresenterImpl>(),SearchContract.SearchView2 {


    private fun initEvent (){

        // Asks the host activity to show fragment index 1.
        tv_switch.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                switchToSearchTab()
            }
        })
        tv_clear.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Clearing hides the whole history section. It also stores an empty string, so the
                // next showSearchHistory takes its else branch.
                wrapview_search_history.removeAllViews()
                tv_switch.visibility = GONE
                tv_clear.visibility = GONE
                wrapview_search_history.visibility = GONE
                AppPrefs.setSearchHistory("")
            }
        })

    }


    private fun switchToSearchTab (){
        // Casting the context means only a SearchActivity host works here.
        var activity = context as SearchActivity
         activity.showFragment(1)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_keyword
    }

    override fun initView() {
        presenter = SearchPresenterImpl()
        presenter.attachView(this)
    }

    private lateinit var requestMap: Map<String, Any>

    // Starts from an empty map, so the request holds only what RequestParams.buildParams adds.
    private fun buildRequestMap():Map<String,Any>{
        requestMap = LinkedHashMap()
        requestMap = RequestParams.buildParams(context, requestMap)
        return requestMap
    }

    // Each string from the presenter becomes a red-on-pink chip in the hot-search area. A null or
    // empty list hides that area and its title.
    override fun showHistory(list: List<String>?) {
        if(null != list && !list.isNullOrEmpty()){
            wrapview_hot_search.visibility = VISIBLE
            tv_hot_search.visibility = VISIBLE
            for (key : String in list){
                val textView : TextView = createTagView(context,resources.getColor(R.color.color_FFF8F8),resources.getColor(R.color.red_ef4c4f))
                textView.text = key
                // The chip text is passed to the search unchanged.
                textView.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        (activity as SearchActivity).search(textView.text.toString())
                    }
                })
                wrapview_hot_search.addView(textView)

            }

        }else{
            tv_hot_search.visibility = GONE
            wrapview_hot_search.visibility = GONE

        }
    }

    override fun initData2() {
        showSearchHistory()
        initEvent()
    }

    override fun initListeners() {
        presenter.loadHistory(buildRequestMap())

    }

    // History is one comma-separated string. For example, "a,,b" splits to ["a","","b"], the
    // blanks are removed, and the reversed order draws b before a, so the last stored entry comes
    // first.
    fun showSearchHistory (){
        val historyStr : String? = AppPrefs.getSearchHistory()
        if(null != historyStr && historyStr.isNotEmpty()){
            tv_switch.visibility = VISIBLE
            tv_clear.visibility = VISIBLE
            wrapview_search_history.visibility = VISIBLE
            // Clearing the old chips first keeps repeated calls from duplicating them.
            wrapview_search_history.removeAllViews()
            var list = historyStr.split(",")
            while (list.contains("")){
                (list as ArrayList<String>).remove("")
            }
            for (key : String  in list.reversed()){
                val textView : TextView = createTagView(context,resources.getColor(R.color.gray_f6),resources.getColor(R.color.color_99))
                textView.text = key
                textView.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // Every "..." is removed from the chip text before searching.
                        val withoutPointTxt = textView.text.toString().replace("...","")
                        (activity as SearchActivity).search(withoutPointTxt)
                    }
                })
                wrapview_search_history.addView(textView)
            }

        }else{
            wrapview_search_history.removeAllViews()
            tv_switch.visibility = GONE
            tv_clear.visibility = GONE
            wrapview_search_history.visibility = GONE
        }
    }

    override fun showHotWords(list: List<String>?) {

    }


    override fun showErrorMessage(msg: String, type: String) {
        ToastUtils.showShortToast(msg);
    }

    // Builds a chip with a rounded background from CourseViewUtils (8dp, 0dp, #eeeeee and
    // bgColor), 10dp by 5dp padding, and 12sp text.
    private fun createTagView(context: Context?, bgColor : Int, textColor : Int): TextView {
        val textView : TextView = TextView(context)
        val gradientDrawable = CourseViewUtils.createRoundedDrawable(ScreenUtils.dp2px(8f),
                ScreenUtils.dp2px(0f), Color.parseColor("#eeeeee"), bgColor);
        textView.background = gradientDrawable
        textView.setPadding(ScreenUtils.dp2px(10f),ScreenUtils.dp2px(5f),ScreenUtils.dp2px(10f),ScreenUtils.dp2px(5f))
        textView.setTextColor(textColor)
        textView.textSize = 12f
        return textView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * The fragment gets an empty arguments bundle.
         */
        fun newInstance() : SearchEntryKeyFragment {
            val fragment = SearchEntryKeyFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }

    }


}
