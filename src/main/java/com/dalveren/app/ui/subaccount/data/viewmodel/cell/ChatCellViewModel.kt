package com.dalveren.app.ui.subaccount.data.viewmodel.cell

import com.dalveren.app.data.viewmodel.chat.ChatMessage

/** A row the sub-account chat builds itself (such as an order's system row), about the shop's order. */
open class ChatCellViewModel : ChatMessage()
