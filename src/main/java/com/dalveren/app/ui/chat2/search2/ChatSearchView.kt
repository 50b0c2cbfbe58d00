package com.dalveren.app.ui.chat2.search2

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.es.R

/**
 * The chat search screen's content: the result rows for [query] of the given [searchType], shown
 * by a [SearchResultAdapter]. Built in code, so the activity calls onFinishInflate itself.
 */
class ChatSearchView(context: Context, val query: String, val searchType: Int) : FrameLayout(context) {

    val adapter = SearchResultAdapter()
    lateinit var recyclerView: RecyclerView

    public override fun onFinishInflate() {
        super.onFinishInflate()
        LayoutInflater.from(context).inflate(R.layout.chat_search_view, this, true)
        recyclerView = findViewById(R.id.chat_search_list)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    /** Replaces the shown rows on the view's thread. */
    fun setItems(items: List<SearchViewTypeDelegate>) {
        post(SearchListUpdater(adapter, items))
    }
}
