package com.dalveren.app.ui.chat2

/**
 * Told which conversations the chat tab lists: 0 all, 1 unread, 2 unreplied, -1 none (another tab
 * is shown).
 */
interface ChatFilterListener {
    fun onFilterChanged(filter: Int)
}
