package com.dalveren.app.ui.subaccount.ui.chatlist

import com.dalveren.app.apm.network.tcp.AppUtil.setVisible
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.util.ComponentProvider
import com.dalveren.es.R

open class FilterHeaderView : LinearLayout {
    lateinit var filterIcon: ImageView
    lateinit var filterOptionsContainer: View
    lateinit var contentView: FrameLayout
    lateinit var filterOptionsShadow: View
    lateinit var filterText: TextView
    lateinit var unreadFilterText: TextView
    lateinit var allFilterText: TextView
    val chatListViews = hashMapOf<Int, View>()
    val filterTextViews = hashMapOf<Int, TextView>()
    // Filter tags: 0 = all chats, 1 = unread chats, -1 = none selected yet
    var selectedFilter = -1

    constructor(context: Context): super(context) {
       ((context as ComponentProvider).getComponent() as ChatComponent).injectFilterHeaderView(this)
        orientation = VERTICAL
    }

    /**
     * Opening clears every option's drawable, then ticks only the selected filter. While
     * selectedFilter is -1, no option gets a tick.
     */
    private fun setFilterOptionsVisibility(isOpen: Boolean) {
        if (isOpen) {
            filterTextViews.values.forEach {
                it.setCompoundDrawables(null, null, null, null)
            }
            filterTextViews[selectedFilter]?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.com_ixtefen_shopee_ic_done, 0)
        }

        filterOptionsContainer.setVisible(isOpen)
        filterOptionsShadow.setVisible(isOpen)
        if (isOpen) {
            filterIcon.animate().rotationX(180f)
        } else {
            filterIcon.animate().rotationX(0f)
        }
    }

    fun toggleFilterOptions() {
        // Anything other than VISIBLE (GONE or INVISIBLE) counts as closed, so that case opens the
        // options.
        setFilterOptionsVisibility(filterOptionsContainer.visibility != View.VISIBLE)
    }

    fun hideFilterOptions() {
        setFilterOptionsVisibility(false)
    }

    fun selectFilter(filterTag: Int) {
        // Options close before the early return, so they also close when the already selected
        // filter is picked again.
        setFilterOptionsVisibility(false)
        if (filterTag == selectedFilter) return
        selectedFilter = filterTag

        filterText.setText(when(selectedFilter) {
            1 -> R.string.sp_label_unread_chats
            else -> R.string.sp_label_all_chat
        })

        // Chat list views are created lazily and cached per filter
        chatListViews[filterTag] = chatListViews[filterTag] ?: SubaccountChatListView(context, filterTag).apply {
            // A view built in code never gets onFinishInflate from an inflater, so it is called by
            // hand here.
            onFinishInflate()
        }

        val view = chatListViews[filterTag]
        // A cached view is still a child of contentView from its last use. Adding it without
        // clearing first would throw because it already has a parent.
        contentView.removeAllViews()
        contentView.addView(view)
    }
}
