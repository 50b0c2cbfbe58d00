/*
 * Stores a buyer conversation in its own table, adding hide-time, timestamp and external-id
 * columns to the shared conversation columns it inherits. Each apply method lets the parent fill
 * the common fields first. It then sets its own fields inside a try that only logs failures.
 */
package com.dalveren.app.ui.subaccount.data.database.orm.bean

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.ui.subaccount.data.network.model.SAConversationData
import com.dalveren.app.ui.subaccount.data.network.model.SAConversationResponse

@DatabaseTable(tableName = "sp_sa_to_buyer_conversation")
open class BuyerConversation  : ConversationBean(){

    @DatabaseField(columnName =  "max_option_hide_time")
    var maxOptionHideTime: Long = 0

    @DatabaseField(columnName =  "conv_update_timestamp")
    var convUpdateTimestamp: Long = 0

    @DatabaseField(columnName =  "conv_stale_timestamp")
    var convStaleTimestamp: Long = 0

    /** The chat's shop; no column holds it, so it is 0 until set. */
    var shopId: Int = 0

    @DatabaseField(columnName =  "conv_ext_id")
    var convExtId: String = ""
        private set

    override fun applyFullResponse(response: SAConversationData) {
        super.applyFullResponse(response)
        try {
            // The parent catches its own errors, so this line still runs after a failed parent
            // step. If this line throws, the convExtId step below is skipped for this call.
            maxOptionHideTime = AppUtil.parseTimestampMillis(response.maxOptionHideTime)
            // A null external id keeps the stored one rather than clearing it.
            response.convExtID?.run {
                convExtId = this
            }
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }

    /**
     * Brief responses leave maxOptionHideTime as it was.
     */
    override fun applyBriefResponse(response: SAConversationResponse) {
        super.applyBriefResponse(response)
        try {
            response.convExtID?.run {
                convExtId = this
            }
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }

}
