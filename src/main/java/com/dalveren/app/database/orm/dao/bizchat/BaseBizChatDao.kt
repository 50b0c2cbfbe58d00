/*
 * Abstract base that ties ChatDaoHolder to a DBBizChat subtype keyed by Long, shared by BizChatDao
 * and SPXChatDao.
 */
package com.dalveren.app.database.orm.dao.bizchat

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder
import com.dalveren.app.database.orm.bean.bizchat.DBBizChat

abstract class BaseBizChatDao<D : DBBizChat> constructor(
    helper: DatabaseHelper,
    clazz: Class<D>,
) : ChatDaoHolder<D, Long>(helper, clazz)
