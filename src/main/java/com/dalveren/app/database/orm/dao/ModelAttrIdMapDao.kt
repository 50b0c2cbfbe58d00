package com.dalveren.app.database.orm.dao

import com.dalveren.app.database.orm.bean.DBModelAttrIdMap
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder

/**
 * DAO for the stored model attribute maps, by model id.
 */
class ModelAttrIdMapDao(helper: DatabaseHelper) :
    ChatDaoHolder<DBModelAttrIdMap, Long>(helper, DBModelAttrIdMap::class.java)
