/*
 * Wraps message rows that have been saved to the database, with a labelled string form for
 * logging.
 */
package com.dalveren.app.ui.subaccount

import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessage

data class ChatMessageSavedData(val dbMessages:List<BaseChatMessage>){
    override fun toString(): String {
        return "SAChatMessageSavedData(dbMessages=$dbMessages)"
    }
}
