package com.dalveren.design.fznativefeatures.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * A view that displays a search bar that auto-completes
 * based on a viewmodel and adapter.
 */
class SearchLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The context must be a ViewModelStoreOwner or construction throws; the same owner yields the
     * same SearchViewModel.
     */
    val viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(SearchViewModel::class.java)
    var emptyView: View? = null
    lateinit var dropdownAdapter: SearchAdapter

}
