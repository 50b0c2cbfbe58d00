/*
 * Concrete message DAO for DBBizChatMessage that takes its queries from BaseBizChatMessageDao.
 */
package com.dalveren.app.database.orm.dao.bizchat

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage

class BizChatMessageDao constructor(helper: DatabaseHelper) :
    BaseBizChatMessageDao<DBBizChatMessage>(helper, DBBizChatMessage::class.java)
