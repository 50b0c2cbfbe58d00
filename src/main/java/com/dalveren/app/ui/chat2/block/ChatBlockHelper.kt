package com.dalveren.app.ui.chat2.block

import android.content.Context
import com.dalveren.app.domain.interactor.chat.ChatDeleteInteractor
import com.dalveren.app.domain.interactor.chat.ChatMenuInteractor

/**
 * The chat screen's block helper: it keeps the screen, shown as a BlockView, with the menu and
 * delete use cases its block actions go through.
 */
class ChatBlockHelper(
    val context: Context,
    val blockView: BlockView,
    val menuInteractor: ChatMenuInteractor,
    val deleteInteractor: ChatDeleteInteractor
) {
    /** A screen that shows a chat's block state. */
    interface BlockView
}
