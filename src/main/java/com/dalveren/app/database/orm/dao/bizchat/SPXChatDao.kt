package com.dalveren.app.database.orm.dao.bizchat

import com.ixtefen.android.appkit.database.BaseDatabaseHelper
import com.dalveren.app.database.orm.bean.bizchat.DBSPXChat

/**
 * DAO for DBSPXChat rows, keyed by Long ids.
 */
class SPXChatDao constructor(helper: BaseDatabaseHelper) :
    BaseBizChatDao<DBSPXChat>(helper, DBSPXChat::class.java)
