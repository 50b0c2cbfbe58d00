package com.dalveren.app.database.orm.dao.bizchat

import com.ixtefen.android.appkit.database.BaseDatabaseHelper
import com.dalveren.app.database.orm.bean.bizchat.DBBizChat

/**
 * DAO for DBBizChat rows, keyed by Long ids.
 */
class BizChatDao constructor(helper: BaseDatabaseHelper) :
    BaseBizChatDao<DBBizChat>(helper, DBBizChat::class.java)
