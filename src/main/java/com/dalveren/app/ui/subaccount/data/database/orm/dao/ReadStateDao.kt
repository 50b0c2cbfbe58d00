package com.dalveren.app.ui.subaccount.data.database.orm.dao

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder
import com.dalveren.app.ui.subaccount.data.database.orm.bean.ChatRecord

class ReadStateDao(helper: DatabaseHelper) :
    ChatDaoHolder<ChatRecord, Long>(helper, ChatRecord::class.java)
