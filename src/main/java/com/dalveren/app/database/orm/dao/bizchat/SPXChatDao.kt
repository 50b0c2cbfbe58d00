/*
 * Concrete DAO for DBSPXChat rows that takes all of its behaviour from BaseBizChatDao.
 */
package com.dalveren.app.database.orm.dao.bizchat

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.dalveren.app.database.orm.bean.bizchat.DBSPXChat

class SPXChatDao constructor(helper: DatabaseHelper) :
    BaseBizChatDao<DBSPXChat>(helper, DBSPXChat::class.java)
