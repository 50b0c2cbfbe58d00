package com.dalveren.app.ui.chat.cell

/**
 * Content of a chat cell that lets go of what it loaded (images, players) when its row is
 * recycled.
 */
interface IChatItemChildView {
    fun recycle()
}
