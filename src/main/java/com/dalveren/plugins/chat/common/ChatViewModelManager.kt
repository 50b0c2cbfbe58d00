/*
 * Keeps a map from message id to view model and updates fields only on view models already
 * registered with putViewModel. Setters called with an id that has no view model do nothing.
 */
package com.dalveren.plugins.chat.common

import com.dalveren.sdk.bean.BaseBean

abstract class ChatViewModelManager<T : BaseBean, VM : ChatItem<T>>(
    private val keyPrefix: String
) {

    // messageId -> ViewModel
    private val viewModels: MutableMap<Long, VM> = HashMap()

    fun getViewModel(messageId: Long): VM? {
        return viewModels[messageId]
    }

    fun buildKey(suffix: String): String {
        // With keyPrefix "chat" and suffix "x" this returns "chat_x".
        return keyPrefix + '_' + suffix
    }

    fun putViewModel(messageId: Long, viewModel: VM) {
        this.viewModels[messageId] = viewModel
    }

    fun setMessageData(messageId: Long, messageData: T) {
        viewModels[messageId]?.apply {
            details = messageData
        }
    }

    fun setPendingState(messageId: Long, isClosed: Boolean) {
        viewModels[messageId]?.apply {
            closed = isClosed
            if (!isClosed) {
                // Only reopening refreshes the timestamp. Closing keeps the last one.
                timestamp = System.currentTimeMillis()
            }
        }
    }

    // When closing, only messages whose view model is active are updated
    fun setMessagesPending(messageIds: List<Long>, isClosed: Boolean) {
        if (isClosed) {
            messageIds.forEach {
                // Closing skips ids whose view model is missing or not active. Reopening applies
                // to every listed id.
                if (viewModels[it]?.isActive() == true) {
                    setPendingState(it, isClosed)
                }
            }
        } else {
            messageIds.forEach {
                setPendingState(it, isClosed)
            }
        }
    }

}
