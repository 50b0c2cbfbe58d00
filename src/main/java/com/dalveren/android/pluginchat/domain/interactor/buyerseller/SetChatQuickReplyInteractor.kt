package com.dalveren.android.pluginchat.domain.interactor.buyerseller

import com.dalveren.android.pluginchat.dagger.coroutine.toError
import com.dalveren.android.pluginchat.data.store.MessageShortcutStore
import com.dalveren.android.pluginchat.domain.interactor.base.DebouncedInteractor
import com.dalveren.android.pluginchat.helper.eventbus.EventBus
import com.dalveren.android.pluginchat.network.http.api.ChatApi
import com.dalveren.android.pluginchat.network.http.data.chatsetting.SetChatSettingRequest
import com.dalveren.android.pluginchat.wrapper.ChatConfigWrapper
import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutData
import com.ixtefen.android.appkit.eventbus.DataEvent

/**
 * Changes the shop's message shortcuts: adds one, edits or deletes the one at a position, or turns
 * them on or off; the new list goes to the server and, once saved there, into the store; the result
 * is posted as "SET_MESSAGE_SHORTCUTS" on the network bus.
 */
class SetChatQuickReplyInteractor(
    eventBus: EventBus,
    val configStore: ChatConfigWrapper,
    val shortcutStore: MessageShortcutStore,
    val chatApi: ChatApi
) : DebouncedInteractor(eventBus) {

    /** [action]: [ADD] [text], [EDIT] the one at [position] to [text], [DELETE] the one at [position], or [SWITCH] to [isOn]. */
    class SetChatQuickReplyParams(
        val action: Int,
        val isOn: Boolean,
        val position: Int,
        val text: String?,
        delayMs: Int
    ) : Request("SetChatQuickReplyInteractor", "", delayMs, false)

    override fun onExecute(data: Request): Any? {
        val params = data as SetChatQuickReplyParams
        val shortcuts = shortcutStore.getShortcuts().filter { it.isNotEmpty() }.toMutableList()
        var isOn = shortcutStore.isShortcutOptionEnabled
        when (params.action) {
            ADD -> shortcuts.add(params.text.orEmpty())
            EDIT -> if (params.position in shortcuts.indices) shortcuts[params.position] = params.text.orEmpty()
            DELETE -> if (params.position in shortcuts.indices) shortcuts.removeAt(params.position)
            SWITCH -> isOn = params.isOn
        }
        val response = chatApi.setChatSetting(SetChatSettingRequest(shortcuts, isOn)).toResponse()
        val body = response.value
        if (!response.isSuccess || body == null || !body.isSuccess) {
            return response.toError()
        }
        shortcutStore.shortcutList.set(shortcuts)
        shortcutStore.shortcutOption.dataStore.put(shortcutStore.shortcutOption.key, DataStoreValue(isOn))
        val limited = shortcutStore.limitShortcuts(shortcuts, configStore.getChatShortcutCount())
        return Result2.Success(MessageShortcutData(isOn, limited))
    }

    override fun onResult(result: Any?) {
        com.ixtefen.android.appkit.eventbus.EventBus.post(
            "SET_MESSAGE_SHORTCUTS", DataEvent(result),
            com.ixtefen.android.appkit.eventbus.EventBus.Bus.NETWORK_BUS
        )
    }

    companion object {
        const val ADD = 0
        const val EDIT = 1
        const val DELETE = 2
        const val SWITCH = 3
    }
}
