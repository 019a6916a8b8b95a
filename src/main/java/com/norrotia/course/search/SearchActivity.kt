/*
 * Runs a course search screen. While the user types non-blank text, it asks the presenter for hot
 * words and lists them in a RecyclerView under a loading layout. Submitting, or tapping a word,
 * runs a search. Two fragments share one container and are switched by index: 0 for keywords and
 * history, 1 for results. A search logs an event chosen by source, shows the results and stores
 * the keyword in a comma-separated history of at most ten entries. It then writes the keyword back
 * into the field with searchEnabled cleared, so that text change does not request hot words again.
 */
package com.norrotia.course.search

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrotia.base.mvpbase.BaseProxyMvpActivity
import com.norrotia.base.mvpbase.RequestParams
import com.norrotia.base.utils.KeyboardUtils
import com.norrotia.base.utils.ToastUtils
import com.norrotia.base.widget.customview.loadview.LoadingConfig
import com.norrotia.base.widget.customview.searchview.EditTextClear
import com.norrotia.base.widget.customview.searchview.ICallBack
import com.norrotia.base.widget.customview.searchview.IClearTextCallBack
import com.norrotia.course.R
import com.norrotia.course.framework.prefs.AppPrefs
import com.norrotia.course.search.adapter.KeywordListAdapter
import com.norrotia.course.search.contract.SearchContract
import com.norrotia.course.search.contract.SearchPresenterImpl
import com.norrotia.course.util.CourseViewUtils
import com.norrotia.libprotocol.common.AgentConstant
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : BaseProxyMvpActivity<SearchPresenterImpl>(), SearchContract.SearchView2 {

    private lateinit var etSearch: EditTextClear
    // -1 means no grade; buildRequestParams sends gradeId only when it is above -1.
    private var gradeId = -1
    // The adapter holds this same list, so showHotWords replaces its contents in place rather than
    // assigning a new list.
    private var keywords = mutableListOf<String>()
    private lateinit var requestMap: MutableMap<String, Any>
    private lateinit var keywordsFragment: SearchEntryKeyFragment
    private lateinit var searchResultFragment: SearchCourseResultFragment
    // The order of this list is the index that showFragment uses: 0 for the keywords fragment, 1
    // for the results fragment.
    private val fragments = ArrayList<Fragment>()
    // Picks the analytics event name in search; values other than "home" and "course" log nothing.
    private var source = ""
    // false right after a search has set the text, so that text change does not request hot words
    private var searchEnabled = true

    override fun initData3() {
        presenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        fragments.clear()
    }

    override fun initView() {
        CourseViewUtils.applyStatusBarPadding(this, head_layout)
        etSearch = findViewById(R.id.et_search)
        KeyboardUtils.focusAndShowKeyboardDelayed(this, etSearch)
        gradeId = intent.getIntExtra("gradeId", -1)
        source = intent.getStringExtra("source") ?: ""
        etSearch.setOnClickListener { }
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The click reads keywords[position] when the tap happens, so it sees the latest hot-word
        // list.
        recyclerView.adapter = KeywordListAdapter(this, keywords, object : KeywordListAdapter.OnKeywordClickListener {
            override fun onKeywordClick(position: Int) {
                KeyboardUtils.hideKeyboard(this@SearchActivity)
                this@SearchActivity.search(keywords[position])
            }
        })
        bindListeners()
        initFragments()
        // Error and empty share one layout.
        cur_loading_lay.setLoadingConfig(LoadingConfig.Builder().errorViewId(R.layout.lay_loading_search_entry_empty)
                .emptyViewId(R.layout.lay_loading_search_entry_empty).loadingViewId(R.layout.lay_loading_search_entry)
                .builder())
    }

    override fun showMessage(content: String) {
        super<SearchContract.SearchView2>.showMessage(content)
    }

    override fun showErrorMessage(msg: String, type: String) {
        ToastUtils.showShortToast(msg)
        // Only type "1" switches the loading layout to status -1; other types show just the toast.
        if (type == "1")
            cur_loading_lay .setStatus(-1); //搜索词加载失败
    }

    override fun initListeners() {
    }

    private fun bindListeners() {
        tv_cancel_search.setOnClickListener { finish() }
        search_view.setOnClickSearch(object : ICallBack {
            override fun searchAction(string: String?) {
                this@SearchActivity.search(string)
            }

            override fun searchTextChanged(newText: String?) {
                if (null != newText && newText.isNotBlank()) {
                    // The first non-blank change after a search only resets the flag, because that
                    // change comes from search's own setText.
                    if (searchEnabled)
                        requestSearch(newText)
                    else
                        searchEnabled = true
                } else {
                    // Clearing or blanking the field hides the loading layout and returns to the
                    // keywords fragment.
                    cur_loading_lay.visibility = View.GONE
                    showFragment(0)
                }
            }
        })
        etSearch.setClearTextCallBack(object : IClearTextCallBack {
            override fun clearText() {
                showFragment(0)
                cur_loading_lay.visibility = View.GONE
            }
        })
    }

    fun search(keyword: String?) {
        cur_loading_lay.visibility = View.GONE
        KeyboardUtils.hideKeyboard(this@SearchActivity)
        // A null or blank keyword only shows a toast: no event, no result and no history.
        if (keyword.isNullOrBlank()) ToastUtils.showShortToast("搜索内容不能为空")
        else {
            val params = HashMap<String, Any>()
            params.put("searchText", keyword)
            when {
                TextUtils.equals(source, "home")  -> {
                    AgentConstant.onEventNormal("home_search_keyword", params)
                }
                TextUtils.equals(source, "course") -> {
                    AgentConstant.onEventNormal("xuanke_search_keyword", params)
                }
            }
            showSearchResult(keyword)
            saveSearchHistory(keyword)
            // Called after saveSearchHistory, so it runs once the new keyword is stored.
            keywordsFragment.showSearchHistory()
            // Must come before setText so the resulting text-change callback skips the hot-word
            // request.
            searchEnabled = false
            etSearch.setText(keyword)
        }
    }

    private fun showSearchResult(keyword: String?) {
        val fragment = searchResultFragment
        showFragment(1)
        // Called only from search after the blank check, so keyword is non-null here.
        fragment.search(keyword!!, gradeId)
    }

    private fun requestSearch(keyword: String) {
        cur_loading_lay.visibility = View.VISIBLE
        // Status 0 shows loading, 2 shows content and 1 shows the empty view.
        cur_loading_lay .setStatus(0);// 请求的时候loading
        presenter.loadHotWords(buildRequestParams(keyword))
    }

    // Shows only the fragment at position and hides the rest, all in one transaction; a position
    // out of range hides them all.
    fun showFragment(position: Int) {
        if (!fragments.isEmpty()) {
            val ft = supportFragmentManager.beginTransaction()
            for (i in 0 until fragments.size) {
                if (i == position) {
                    ft.show(fragments[i])
                } else {
                    ft.hide(fragments[i])
                }
            }
            // Commits even after the activity state has been saved, instead of throwing.
            ft.commitAllowingStateLoss()
        }
    }

    private fun initFragments() {
        keywordsFragment = SearchEntryKeyFragment.newInstance()
        searchResultFragment = SearchCourseResultFragment.newInstance()
        fragments.add(keywordsFragment)
        fragments.add(searchResultFragment)

        fragments.forEach {
            // commitNow adds each fragment at once, hidden, so the showFragment(0) below has both
            // fragments in place.
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, it)
                    .hide(it).commitNow()
        }
        showFragment(0)
    }

    private fun buildRequestParams(keyword: String): Map<String, Any> {
        // A new map is built for each request, with "search" first and then the optional
        // "gradeId".
        requestMap = LinkedHashMap()
        requestMap.put("search", keyword)
        if (gradeId > -1) {
            requestMap.put("gradeId", gradeId)
        }
        // The map returned by RequestParams.buildParams is the one stored and passed to the
        // presenter.
        requestMap = RequestParams.buildParams(this, requestMap)
        return requestMap
    }

    override fun showHistory(hotWords: List<String>?) {
    }

    override fun showHotWords(hotWords: List<String>?) {
        if (null != hotWords && hotWords.isNotEmpty()) {
            recyclerView.visibility = View.VISIBLE
            cur_loading_lay .setStatus(2);
            keywords.clear()
            keywords.addAll(hotWords)
            (recyclerView.adapter as KeywordListAdapter).apply {
                // The adapter gets the trimmed current field text; the !! requires the text to be
                // non-null.
                searchKey = etSearch.text!!.trim().toString()
                notifyDataSetChanged()
            }
            // Scrolls back to the top so the new list starts at its first item.
            recyclerView.smoothScrollToPosition(0)
        } else cur_loading_lay.setStatus(1)//请求结果为空 empty
    }

    // Moves the keyword to the end and keeps the newest ten. Example: history "a,b,c," with
    // keyword "b" is filtered to "a,c,", then "b," is added. Splitting gives [a,c,b,""]; removing
    // the empty entry leaves [a,c,b], which is stored as "a,c,b,".
    private fun saveSearchHistory(keyword: String?) {
        val history = AppPrefs.getSearchHistory()
        val builder = StringBuilder()
        if (!history.isNullOrEmpty()) history.split(",").filter { it.isNotEmpty() && it != keyword }.forEach { builder.append("$it,") }
        builder.append("$keyword,")
        val historyWords = builder.toString().split(",").toMutableList()
        if (historyWords.isNotEmpty()) {
            // Drops the empty entry left by the trailing comma; remove takes out only the first
            // match.
            historyWords.remove("")
            while (historyWords.size > 10) {
                // The oldest entries are at the front, so they are trimmed first.
                historyWords.removeAt(0)
            }//控制历史记录长度
        }
        builder.clear()
        historyWords.forEach { builder.append("$it,") }
        AppPrefs.setSearchHistory(builder.toString())
    }

    override fun getLayoutResId(): Int = R.layout.activity_search

    override fun stopLoading() {
        super<SearchContract.SearchView2>.stopLoading()
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideKeyboard(this)
    }

    fun isSearchEnabled(): Boolean {
        return searchEnabled
    }

    // Lets other code set the flag that controls whether the next non-blank text change requests
    // hot words.
    fun setSearchEnabled(searchEnabled: Boolean) {
        this.searchEnabled = searchEnabled
    }
}
