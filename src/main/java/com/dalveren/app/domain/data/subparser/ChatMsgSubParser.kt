package com.dalveren.app.domain.data.subparser

import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage

/** Parses a stored biz chat notification (type 9) into the system message the chat shows. */
class ChatMsgSubParser : SubParser<DBBizChatMessage> {
    override fun parse(dbMessage: DBBizChatMessage): SubParser.ParseResult =
        parseNotification(dbMessage.getContent(), dbMessage.getFromUserId(), dbMessage.getType())
}
