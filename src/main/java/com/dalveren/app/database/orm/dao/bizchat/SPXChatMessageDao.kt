package com.dalveren.app.database.orm.dao.bizchat

import com.ixtefen.android.appkit.database.BaseDatabaseHelper
import com.dalveren.app.database.orm.bean.bizchat.DBSPXChatMessage

/**
 * DAO for DBSPXChatMessage rows, keyed by Long ids.
 */
class SPXChatMessageDao constructor(helper: BaseDatabaseHelper) :
    BaseBizChatMessageDao<DBSPXChatMessage>(helper, DBSPXChatMessage::class.java)
