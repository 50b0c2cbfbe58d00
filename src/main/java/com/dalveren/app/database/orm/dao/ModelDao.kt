package com.dalveren.app.database.orm.dao

import com.dalveren.app.database.orm.bean.DBModel
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder

/**
 * DAO for the stored item models, by model id.
 */
class ModelDao(helper: DatabaseHelper) :
    ChatDaoHolder<DBModel, Long>(helper, DBModel::class.java)
