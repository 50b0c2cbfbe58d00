/*
 * Concrete message DAO for DBSPXChatMessage that takes its queries from BaseBizChatMessageDao.
 */
package com.dalveren.app.database.orm.dao.bizchat

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.dalveren.app.database.orm.bean.bizchat.DBSPXChatMessage

class SPXChatMessageDao constructor(helper: DatabaseHelper) :
    BaseBizChatMessageDao<DBSPXChatMessage>(helper, DBSPXChatMessage::class.java)
