package com.dalveren.app.database.orm.dao.bizchat

import com.ixtefen.android.appkit.database.BaseDatabaseHelper
import com.ixtefen.android.appkit.database.dao.BaseDao
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatParticipant

/**
 * Shared base for DBBizChatParticipant DAOs, keyed by Long ids.
 */
abstract class BaseBizChatParticipantDao<D : DBBizChatParticipant> constructor(
    helper: BaseDatabaseHelper,
    clazz: Class<D>,
) : BaseDao<D, Long>(helper, clazz)
