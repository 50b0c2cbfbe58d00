/*
 * Extends ChatViewFactory for the to-buyer chat. Quoting is turned off, and at construction the
 * inherited factories map gets one cell factory per message type, mostly in positive and negative
 * pairs.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import com.dalveren.app.ui.chat2.ChatViewFactory

class ChatRenderRegistry : ChatViewFactory() {
    override fun isQuoteEnabled() = false

    // Cell view factories keyed by message type
    init {
        factories[1] = Type1CellViewFactory()
        factories[-1] = TypeMinus1CellViewFactory()

        factories[3] = Type3CellViewFactory()
        factories[-3] = TypeMinus3CellViewFactory()

        factories[5] = Type5CellViewFactory()
        factories[-5] = TypeMinus5CellViewFactory()

        factories[1204] = Type1204CellViewFactory()

        factories[6] = Type6CellViewFactory()
        // Type -6 uses ToBuyerCellViewFactory, which is defined alongside this registry.
        factories[-6] = ToBuyerCellViewFactory()

        factories[1206] = Type1206CellViewFactory()

        factories[4] = Type4CellViewFactory()
        factories[-4] = TypeMinus4CellViewFactory()
        factories[1016] = Type1016CellViewFactory()
    }
}
