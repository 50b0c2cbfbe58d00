/*
 * Maps one agent-side conversation to an ORMLite row and fills it from a conversation detail
 * response. The conversation id is the row's key, so there is one row per id. The setters are
 * private, so outside ORMLite's loading these fields change only through
 * applyConversationResponse.
 */
package com.dalveren.app.ui.subaccount.data.database.orm.bean

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.ui.subaccount.data.network.model.ConversationDetailResponse

@DatabaseTable(tableName = "sp_sa_to_agent_conversation_info")
class AgentConversationInfo {

    @DatabaseField(columnName = "biz_id")
    var bizId: Int = 0
        private set

    @DatabaseField(columnName = "conversation_id", id = true)
    var conversationId: Long = 0
        private set

    @DatabaseField(columnName = "opposite_user_id")
    private var oppositeUserId: Int = 0

    @DatabaseField(columnName = "tob_user_id")
    var toBUserId: Int = 0
        private set

    @DatabaseField(columnName = "user_name")
    var userName: String = ""
        private set

    @DatabaseField(columnName =  "distribution_Status")
    var distributionStatus: String = ""
        private set

    @DatabaseField(columnName = "same_team_as_caller")
    var sameTeamAsCaller: Boolean = false
        private set

    /**
     * Set when the object is built. Loading a row replaces it with the stored value, and the
     * response mapping never changes it.
     */
    @DatabaseField(columnName = "created_time")
    var createdTime: Long = System.currentTimeMillis()
        private set

    /** Whether the conversation is listed: it is with the caller's own team (chosen here). */
    val isActive: Boolean
        get() = sameTeamAsCaller

    /**
     * Each nested block runs only when its section is present, so a missing identity or user
     * section keeps earlier values. A present section overwrites every field in it, with nulls
     * becoming 0, empty text or false.
     */
    fun applyConversationResponse(response: ConversationDetailResponse) {
        response.conversationIdentity?.let { convIdentify ->
            conversationId = AppUtil.parseLongSafely(convIdentify.conversationId)
            bizId = convIdentify.bizId ?: 0
            oppositeUserId = convIdentify.oppositeUserId ?: 0
        }

        response.teamConversationInfo?.let { teamConvInfo ->
            teamConvInfo.toBUserInfo?.let { toBUserInfo ->
                toBUserId = toBUserInfo.toBUserId ?: 0
                userName = toBUserInfo.userName ?: ""
                distributionStatus = toBUserInfo.distributionStatus ?: ""
                sameTeamAsCaller = toBUserInfo.sameTeamAsCaller ?: false
            }
        }
    }
}
