package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source

/**
 * Which side of the last known message a chat sync asks for.
 */
enum class SyncType {
    NEWER_ONLY,
    OLDER_ONLY,
    NEWER_AND_OLDER
}
