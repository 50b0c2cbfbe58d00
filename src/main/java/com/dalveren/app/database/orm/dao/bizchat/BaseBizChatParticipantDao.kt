/*
 * Abstract base that binds ChatDaoHolder to a DBBizChatParticipant subtype with Long ids, shared
 * by BizChatParticipantDao and SPXChatParticipantDao.
 */
package com.dalveren.app.database.orm.dao.bizchat

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatParticipant

abstract class BaseBizChatParticipantDao<D : DBBizChatParticipant> constructor(
    helper: DatabaseHelper,
    clazz: Class<D>,
) : ChatDaoHolder<D, Long>(helper, clazz)
