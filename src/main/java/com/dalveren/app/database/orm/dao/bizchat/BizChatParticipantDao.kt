/*
 * Concrete participant DAO for DBBizChatParticipant that takes its behaviour from
 * BaseBizChatParticipantDao.
 */
package com.dalveren.app.database.orm.dao.bizchat

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatParticipant

class BizChatParticipantDao constructor(helper: DatabaseHelper) :
    BaseBizChatParticipantDao<DBBizChatParticipant>(helper, DBBizChatParticipant::class.java)
