/*
 * DAO for CplItemId rows keyed by a nullable Long; ItemIdStore queries and deletes through it by
 * tag.
 */
package com.dalveren.android.pluginchat.data.database.dao

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder
import com.dalveren.android.pluginchat.data.database.bean.CplItemId

class ItemIdDao(helper: DatabaseHelper) : ChatDaoHolder<CplItemId, Long?>(
    helper,
    CplItemId::class.java
)
