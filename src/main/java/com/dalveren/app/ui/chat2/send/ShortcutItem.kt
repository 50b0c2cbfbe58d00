package com.dalveren.app.ui.chat2.send

/** One tag of the message shortcut bar. */
sealed class ShortcutItem {
    /** Opens the shop's live stream to ask there. */
    object AskInLive : ShortcutItem()

    /** A saved message, put into the input when picked. */
    class Text(val text: String) : ShortcutItem()

    /** Opens the shortcut settings. */
    object Settings : ShortcutItem()
}
