/*
 * Concrete participant DAO for DBSPXChatParticipant that takes its behaviour from
 * BaseBizChatParticipantDao.
 */
package com.dalveren.app.database.orm.dao.bizchat

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.dalveren.app.database.orm.bean.bizchat.DBSPXChatParticipant

class SPXChatParticipantDao constructor(helper: DatabaseHelper) :
    BaseBizChatParticipantDao<DBSPXChatParticipant>(helper, DBSPXChatParticipant::class.java)
