package com.dalveren.app.database.orm.dao.bizchat

import com.ixtefen.android.appkit.database.BaseDatabaseHelper
import com.ixtefen.android.appkit.database.dao.BaseDao
import com.dalveren.app.database.orm.bean.bizchat.DBBizChat

/**
 * Shared base for DBBizChat DAOs, keyed by Long ids.
 */
abstract class BaseBizChatDao<D : DBBizChat> constructor(
    helper: BaseDatabaseHelper,
    clazz: Class<D>,
) : BaseDao<D, Long>(helper, clazz)
