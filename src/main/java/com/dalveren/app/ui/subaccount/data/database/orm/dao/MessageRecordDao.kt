package com.dalveren.app.ui.subaccount.data.database.orm.dao

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversation

class MessageRecordDao(helper: DatabaseHelper) :
    ChatDaoHolder<BuyerConversation, Long>(helper, BuyerConversation::class.java)
