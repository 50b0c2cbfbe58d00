package com.dalveren.app.database.orm.dao

import com.dalveren.app.database.orm.bean.DBModelSnapshot
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder

/**
 * DAO for the stored snapshot models, by model id.
 */
class ModelSnapshotDao(helper: DatabaseHelper) :
    ChatDaoHolder<DBModelSnapshot, Long>(helper, DBModelSnapshot::class.java)
