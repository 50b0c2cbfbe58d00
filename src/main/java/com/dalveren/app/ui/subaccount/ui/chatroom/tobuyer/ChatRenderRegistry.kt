package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import com.dalveren.app.ui.chat2.ChatViewFactory

class ChatRenderRegistry : ChatViewFactory() {
    /**
     * Quoting is turned off for every message type registered below.
     */
    override fun isQuoteEnabled() = false

    // Cell view factories keyed by message type
    init {
        RENDER_MAP[1] = Type1CellViewFactory()
        RENDER_MAP[-1] = TypeMinus1CellViewFactory()

        RENDER_MAP[3] = Type3CellViewFactory()
        RENDER_MAP[-3] = TypeMinus3CellViewFactory()

        RENDER_MAP[5] = Type5CellViewFactory()
        RENDER_MAP[-5] = TypeMinus5CellViewFactory()

        // 1204, 1206 and 1016 are registered without a negated counterpart.
        RENDER_MAP[1204] = Type1204CellViewFactory()

        RENDER_MAP[6] = Type6CellViewFactory()
        // This factory ignores the bubble view passed to it.
        RENDER_MAP[-6] = ToBuyerCellViewFactory()

        RENDER_MAP[1206] = Type1206CellViewFactory()

        RENDER_MAP[4] = Type4CellViewFactory()
        RENDER_MAP[-4] = TypeMinus4CellViewFactory()
        RENDER_MAP[1016] = Type1016CellViewFactory()
    }
}
