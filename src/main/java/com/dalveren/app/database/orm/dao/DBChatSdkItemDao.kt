package com.dalveren.app.database.orm.dao

import com.ixtefen.android.appkit.database.BaseDatabaseHelper
import com.ixtefen.android.appkit.database.dao.BaseDao
import com.dalveren.app.database.orm.bean.chatP2P.DBChatSdkItem

/**
 * DAO for DBChatSdkItem rows, keyed by a String id.
 */
class DBChatSdkItemDao(helper: BaseDatabaseHelper) : BaseDao<DBChatSdkItem?, String?>(
    helper, DBChatSdkItem::class.java
)
