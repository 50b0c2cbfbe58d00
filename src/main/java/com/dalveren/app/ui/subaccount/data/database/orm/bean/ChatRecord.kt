package com.dalveren.app.ui.subaccount.data.database.orm.bean

import com.j256.ormlite.table.DatabaseTable

/**
 * A sub-account's conversation with a colleague (agent chat, biz 3); buyer conversations are
 * [BuyerConversation]. All columns come from [ConversationBean].
 */
@DatabaseTable(tableName = "sp_sa_to_agent_conversation")
open class ChatRecord : ConversationBean()
