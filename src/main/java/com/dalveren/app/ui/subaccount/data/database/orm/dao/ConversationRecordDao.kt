package com.dalveren.app.ui.subaccount.data.database.orm.dao

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentConversationInfo

class ConversationRecordDao(helper: DatabaseHelper) :
    ChatDaoHolder<AgentConversationInfo, Long>(helper, AgentConversationInfo::class.java) {
}
