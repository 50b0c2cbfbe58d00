/*
 * Marks a chat sync as either Completed or Idle, carrying no data.
 */
package com.dalveren.app.ui.subaccount.domain.data

sealed class ChatSyncState {
    object Completed : ChatSyncState()

    object Idle : ChatSyncState()
}
