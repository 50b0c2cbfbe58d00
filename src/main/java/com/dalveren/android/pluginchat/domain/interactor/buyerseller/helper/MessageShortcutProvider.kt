/*
 * Supplies message shortcut data to the chat interface, either from the local store or after
 * refreshing that store from the chat-setting endpoint. getShortcuts reads the stored enabled flag
 * and list, then trims the list to the configured shortcut count. getShortcutUpdates fetches the
 * settings, writes the flag and full list back to the store, then trims the list the same way.
 * Only the remote path can return an error.
 */
package com.dalveren.android.pluginchat.domain.interactor.buyerseller.helper

import com.dalveren.android.pluginchat.dagger.coroutine.toError
import com.dalveren.android.pluginchat.data.store.MessageShortcutStore
import com.dalveren.android.pluginchat.network.http.api.ChatApi
import com.dalveren.android.pluginchat.network.http.data.chatsetting.ChatSettingRequest
import com.dalveren.android.pluginchat.wrapper.ChatConfigWrapper
import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutApi
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutData

class MessageShortcutProvider(
    val configStore: ChatConfigWrapper,
    val shortcutStore: MessageShortcutStore,
    val chatApi: ChatApi
) : MessageShortcutApi {
    override fun getShortcuts(): Result2<MessageShortcutData> {
        val enabled = shortcutStore.isShortcutOptionEnabled
        val max = configStore.getChatShortcutCount()
        // The limit is applied when reading, so the store keeps the full list.
        val shortcuts = shortcutStore.limitShortcuts(shortcutStore.shortcutList.get(), max)
        val data = MessageShortcutData(enabled, shortcuts)
        return Result2.Success(data)
    }

    override fun getShortcutUpdates(): Result2<MessageShortcutData> {
        val chatSettingResult = chatApi.getChatSetting(ChatSettingRequest()).toResponse()
        val response = chatSettingResult.value

        // All four checks must pass; a failed call, a null body, an unsuccessful body or missing
        // data each take the error branch.
        return if (chatSettingResult.isSuccess && response != null && response.isSuccess && response.data != null) {
            val shortcuts = response.data.shortcuts
            val enabled = response.data.enabled
            shortcutStore.shortcutOption.dataStore.getAsync("messageShortcutOption", DataStoreValue(enabled))
            // The untrimmed list is stored, with null saved as empty, so a later getShortcuts can
            // apply whatever count is configured then.
            shortcutStore.shortcutList.set(shortcuts.orEmpty())

            val max = configStore.getChatShortcutCount()
            val limitedShortcuts = shortcutStore.limitShortcuts(shortcuts, max)
            val messageShortcutData = MessageShortcutData(enabled, limitedShortcuts)
            Result2.Success(messageShortcutData)
        } else {
            chatSettingResult.toError()
        }
    }
}
