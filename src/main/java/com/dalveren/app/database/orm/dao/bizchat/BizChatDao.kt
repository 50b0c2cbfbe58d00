/*
 * Concrete DAO for DBBizChat rows that takes all of its behaviour from BaseBizChatDao.
 */
package com.dalveren.app.database.orm.dao.bizchat

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.dalveren.app.database.orm.bean.bizchat.DBBizChat

class BizChatDao constructor(helper: DatabaseHelper) :
    BaseBizChatDao<DBBizChat>(helper, DBBizChat::class.java)
