/*
 * Binds ChatDaoHolder to DBChatSdkItem with nullable String ids and adds no behaviour of its own.
 */
package com.dalveren.app.database.orm.dao

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder
import com.dalveren.app.database.orm.bean.chatP2P.DBChatSdkItem

class DBChatSdkItemDao(helper: DatabaseHelper) : ChatDaoHolder<DBChatSdkItem?, String?>(
    helper, DBChatSdkItem::class.java
)
