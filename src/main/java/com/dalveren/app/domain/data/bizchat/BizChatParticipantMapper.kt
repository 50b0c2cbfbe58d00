/*
 * Copies a stored participant's id, name, avatar and phone into a BizChatInfo view model, leaving
 * its other fields unchanged.
 */
package com.dalveren.app.domain.data.bizchat

import com.dalveren.app.data.viewmodel.bizchat.BizChatInfo
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatParticipant

object BizChatParticipantMapper {
    @JvmStatic
    fun fillParticipantInfo(dbObject: DBBizChatParticipant, bizChatInfo: BizChatInfo) {
        bizChatInfo.apply {
            participantId = dbObject.getParticipantId()
            participantName = dbObject.getName()
            participantAvatar = dbObject.getAvatar()
            participantPhone = dbObject.getPhone()
        }
    }
}
