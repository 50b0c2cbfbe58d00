/*
 * Maps a buyer-side conversation's shop and buyer details to an ORMLite table keyed by
 * conversation id. It is filled from the same detail response type as the agent record. Most
 * fields change only through the response mapping or when ORMLite loads a row. conversationStatus,
 * createdTime and callerHasAccess also have public setters.
 */
package com.dalveren.app.ui.subaccount.data.database.orm.bean

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.ui.subaccount.data.network.model.ConversationDetailResponse

@DatabaseTable(tableName = "sp_sa_to_buyer_conversation_info")
class BuyerConversationInfo {

    @DatabaseField(columnName = "biz_id")
    var bizId: Int = 0
        private set

    @DatabaseField(columnName = "conversation_id", id = true)
    var conversationId: Long = 0
        private set

    @DatabaseField(columnName = "shop_id")
    var shopId: Int = 0
        private set

    @DatabaseField(columnName = "seller_user_id")
    var sellerUserId: Int = 0
        private set

    @DatabaseField(columnName = "user_id")
    var userId: Int = 0
        private set

    @DatabaseField(columnName = "region")
    var region: String = ""
        private set

    @DatabaseField(columnName = "shop_name")
    var shopName: String = ""
        private set

    @DatabaseField(columnName = "conversation_status")
    var conversationStatus: String = ""

    @DatabaseField(columnName = "user_name")
    var userName: String = ""
        private set

    @DatabaseField(columnName = "nick_name")
    private var nickName: String = ""

    @DatabaseField(columnName = "avatar_url")
    var avatarUrl: String = ""
        private set

    @DatabaseField(columnName =  "created_time")
    var createdTime: Long = System.currentTimeMillis()

    @DatabaseField(columnName =  "conv_ext_id")
    var convExtId: String = ""
        private set

    @DatabaseField(columnName = "caller_has_access")
    var callerHasAccess: Boolean = true

    /**
     * Only the identity and shop sections are read, and a missing section keeps earlier values.
     * Within a present section every field is overwritten, with nulls turning into 0 or empty
     * text.
     */
    fun applyConversationResponse(response: ConversationDetailResponse) {
        response.conversationIdentity?.let { convIdentify ->
            conversationId = AppUtil.parseLongSafely(convIdentify.conversationId)
            bizId = convIdentify.bizId ?: 0
        }

        response.shopConversationInfo?.let { shopConvInfo ->
            region = shopConvInfo.region ?: ""
            shopName = shopConvInfo.shopName ?: ""
            conversationStatus = shopConvInfo.conversationStatus ?: ""
            sellerUserId = shopConvInfo.sellerUserId ?: 0
            shopId = shopConvInfo.shopId ?: 0
            convExtId = shopConvInfo.convExtId ?: ""
            callerHasAccess = shopConvInfo.callerHasAccess ?: true

            // Buyer details sit inside the shop section, so they update only when both sections
            // are present.
            shopConvInfo.buyerUserInfo?.let {
                userId = it.userId ?: 0
                userName = it.userName ?: ""
                avatarUrl = it.avatarUrl ?: ""
                nickName = it.nickName ?: ""
            }
        }
    }
}
