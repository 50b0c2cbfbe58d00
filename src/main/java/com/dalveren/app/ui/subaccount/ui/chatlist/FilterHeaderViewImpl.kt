package com.dalveren.app.ui.subaccount.ui.chatlist

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.app.ui.subaccount.ui.base.SubaccountChatTracker
import com.dalveren.es.R
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class FilterHeaderViewImpl : FilterHeaderView, HasViews, OnViewChangedListener {
    private var inflated: Boolean = false
    private val onViewChangedNotifier_filter_header = OnViewChangedNotifier()

    constructor(context: Context) : super(context) {
        init_()
    }

    private fun init_() {
        // Register with this view's own notifier, then restore the previous one
        val contextViewNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_filter_header)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(contextViewNotifier)
    }

    override fun <T : View> internalFindViewById(id: Int): T? = findViewById(id)

    public override fun onFinishInflate() {
        // The guard keeps the layout from being inflated into this view twice if onFinishInflate
        // runs more than once.
        if (!inflated) {
            inflated = true
            LinearLayout.inflate(context, R.layout.sa_chat_filter_list_view, this)
            // This triggers onViewChanged, which binds the lateinit fields. Touching any of them
            // before this point throws.
            onViewChangedNotifier_filter_header.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    override fun onViewChanged(hasViews: HasViews) {
        filterIcon = hasViews.internalFindViewById(R.id.sa_cl_filter_icon) as ImageView
        filterOptionsContainer = hasViews.internalFindViewById(R.id.sa_cl_filter_options_container)
        filterOptionsShadow = hasViews.internalFindViewById(R.id.sa_cl_shadow)
        filterText = hasViews.internalFindViewById(R.id.sa_cl_filter_text) as TextView
        contentView = hasViews.internalFindViewById(R.id.sa_cl_content) as FrameLayout
        unreadFilterText = hasViews.internalFindViewById(R.id.sa_cl_unread_filter_text) as TextView
        allFilterText = hasViews.internalFindViewById(R.id.sa_cl_all_filter_text) as TextView
        val filterOptionsBackground = hasViews.internalFindViewById<View>(R.id.filter_options_container)
        val filterButton = hasViews.internalFindViewById<View>(R.id.sa_cl_filter_button)
        if (filterOptionsBackground != null) {
            // Tapping the area behind the options closes them without changing the filter.
            filterOptionsBackground.setOnClickListener {
                hideFilterOptions()
            }
        }
        if (allFilterText != null) {
            allFilterText.setOnClickListener {
                // Tag 0 means all chats and 1 means unread. These must match the filterTextViews
                // keys and the when in selectFilter.
                SubaccountChatTracker.trackTabClick(0)
                selectFilter(0)
                (context as? SAChatListActivity)?.refreshList()
            }
        }
        if (unreadFilterText != null) {
            unreadFilterText.setOnClickListener {
                SubaccountChatTracker.trackTabClick(1)
                selectFilter(1)
                (context as? SAChatListActivity)?.refreshList()
            }
        }
        if (filterButton != null) {
            filterButton.setOnClickListener {
                toggleFilterOptions()
            }
        }
        // Keys must equal the tags passed to selectFilter, or the tick lands on the wrong option.
        filterTextViews[0] = allFilterText
        filterTextViews[1] = unreadFilterText
        // selectedFilter starts at -1, so selecting 0 passes the equality check, sets the title
        // and builds the all-chats list. This must run after the views are bound and
        // filterTextViews is filled.
        selectFilter(0)
    }
}
