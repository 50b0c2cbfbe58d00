/*
 * Base chat row that gets an OrderNavigator by injection, records isAdded on bind, and turns user
 * actions into events on that navigator. The block, report and add helpers each fill the shared
 * rightItemClickEvent with a Pair of 4 and a tag, then send it.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.util.AttributeSet
import android.util.Pair
import android.widget.LinearLayout
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.BaseCell2
import com.dalveren.app.ui.chat.ChatViewContract
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.OrderNavigator
import com.dalveren.app.web.protocol.RightItemMessage
import javax.inject.Inject

abstract class ChatBaseItemView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr), BaseCell2<ChatMessage> {

    /**
     * Set by the inject call in init; the helpers throw UninitializedPropertyAccessException if
     * used before that.
     */
    @Inject
    lateinit var uiEventBus: OrderNavigator

    @JvmField
    var isAdded = false

    init {
        ((context as ComponentProvider).component as ChatViewContract).inject(this)
    }

    override fun bind(messageData: ChatMessage?) {
        // True only for a Boolean true in data; a null message, null data or any other type gives
        // false.
        this.isAdded = messageData?.data as? Boolean ?: false
    }

    fun blockUser() {
        // Unlike sendBlockEvent, this sends blockUserEvent with no payload set.
        uiEventBus.events().blockUserEvent.send()
    }

    fun sendBlockEvent() {
        val restFn = uiEventBus.events().rightItemClickEvent
        restFn.data = Pair(4, RightItemMessage("block"))
        restFn.send()
    }

    fun sendReportEvent() {
        val restFn = uiEventBus.events().rightItemClickEvent
        restFn.data = Pair(4, RightItemMessage("report"))
        restFn.send()
    }

    /** The add button asks, as block and report do, to add the other user to the contacts. */
    fun onAddClick() {
        val restFn = uiEventBus.events().rightItemClickEvent
        restFn.data = Pair(4, RightItemMessage("add_to_contacts"))
        restFn.send()
    }

}
