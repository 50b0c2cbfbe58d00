package com.dalveren.app.ui.subaccount.data.database.orm.bean;

import com.j256.ormlite.table.DatabaseTable;

/**
 * A message of a sub-account's chat with a colleague (agent chat, biz 3); the buyer chat's rows are
 * {@link SaToBuyerChatMessage}. All columns come from {@link BaseChatMessage}.
 */
@DatabaseTable(tableName = "sp_sa_to_agent_chat_message")
public final class ChatMessage2 extends BaseChatMessage {
}
