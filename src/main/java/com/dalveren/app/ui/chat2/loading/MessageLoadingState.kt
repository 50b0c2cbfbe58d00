package com.dalveren.app.ui.chat2.loading

/**
 * The loading window of a chat around one target message (0 for the newest end, -1 for none yet):
 * how many messages on each side are shown, where the next load on each side starts, and the ids of
 * the requests sent for this target.
 */
class MessageLoadingState(val targetMessageId: Long) {

    /** Where the next load on one side starts. */
    sealed class Cursor {
        class AtMessage(val messageId: Long) : Cursor()

        /** No more messages on this side. */
        object End : Cursor()
    }

    var newerCount = 20
    var olderCount = 20
    val requestIds: MutableList<String> = ArrayList()
    // Nothing is newer than the newest end.
    var newerCursor: Cursor = if (targetMessageId == 0L) Cursor.End else Cursor.AtMessage(targetMessageId)
    var olderCursor: Cursor = Cursor.AtMessage(targetMessageId)
    var isLoadingNewer = false
    var isLoadingOlder = false

    fun isNewestReached() = newerCursor == Cursor.End

    fun isOldestReached() = olderCursor == Cursor.End

    fun canLoadNewer() = !isNewestReached() && !isLoadingNewer

    fun canLoadOlder() = !isOldestReached() && !isLoadingOlder
}
