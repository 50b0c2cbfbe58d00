/*
 * Loads a business-chat conversation's participant and status in two phases. First it posts
 * whatever the local stores already hold as a cached event. Then it asks the server for the same
 * conversation, writes the returned read-only flag, clear time and participant details back to the
 * local stores, and posts a second event. execute drives this flow. fetchConversation builds the
 * by-ids request, and buildChatInfo picks a ParticipantUpdater by biz id, fills and saves the
 * participant record, and maps it into a BizChatInfo. Any server, parsing or response failure is
 * logged, so only the cached event is posted.
 */
package com.dalveren.app.domain.interactor.bizchat

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.data.store.bizchat.BizChatConversationStore
import com.dalveren.app.data.store.bizchat.BizChatParticipantStore
import com.dalveren.app.data.viewmodel.bizchat.BizChatInfo
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatParticipant
import com.dalveren.app.database.orm.bean.bizchat.DBSPXChatParticipant
import com.dalveren.app.domain.data.bizchat.BizChatParticipantMapper
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.http.api.BizChatApi
import com.dalveren.app.network.http.data.bizchat.BizConvInfoData
import com.dalveren.app.network.http.data.bizchat.BizConvInfoOption
import com.dalveren.app.network.http.data.bizchat.GetBizConvByIdsRequest
import com.dalveren.app.network.http.data.bizchat.GetBizConvByIdsResponse
import com.dalveren.app.network.http.data.bizchat.GetBizConvInfo
import com.dalveren.app.network.http.data.bizchat.ShopeeFoodOption
import com.dalveren.app.network.http.data.bizchat.SpxInstantOption
import com.dalveren.app.util.EventBus
import java.io.IOException
import retrofit2.Response

class GetBizChatConversationInfoInteractor constructor(
    eventBus: EventBus,
    private val bizChatAPI: BizChatApi,
    private val bizChatStore: BizChatConversationStore,
    private val bizChatParticipantStore: BizChatParticipantStore
) : BaseInteractor(eventBus) {

    /**
     * The key string joins requestId, bizId and convId, so requests for different conversations or
     * request ids get different keys. The other three arguments are passed to InteractorData as
     * they are.
     */
    data class Data(
        val requestId: Int,
        val bizId: Int,
        val convId: Long
    ) : InteractorData(
        "GetBizChatConversationInfoInteractor$requestId$bizId$convId",
        "GetBizChatInfoInteractor_SERIAL",
        0,
        false
    )

    /**
     * Each execute posts this type twice. The cached event sets isDeletedConv from a non-zero
     * stored deleteTime. The server event sets it from a non-zero parsed lastClearTime.
     */
    data class Result(
        val requestId: Int,
        val chatInfo: BizChatInfo,
        val readOnly: Boolean,
        val isDeletedConv: Boolean // have clear chat history when delete
    )

    override fun getName(): String = "GetBizChatConversationInfoInteractor"

    override fun execute(data: InteractorData?) {
        // A null or non-Data argument makes this cast throw before any event is posted.
        val data = data as Data
        val bizId = data.bizId
        val convId = data.convId

        // Render the participant info from DB first, before fetching it from server.
        val bizChatParticipant =
            bizChatParticipantStore.getParticipant(bizId, convId)
        // With no stored participant, an empty BizChatInfo is still posted, so listeners get a
        // cached event in every case.
        val chatInfo = if (bizChatParticipant != null) {
            BizChatInfo().apply {
                BizChatParticipantMapper.fillParticipantInfo(bizChatParticipant, this)
            }
        } else {
            BizChatInfo()
        }

        // A conversation missing from the store counts as not read-only.
        val readOnly = bizChatStore.getBizChatConversationByBizId(bizId, convId)?.isReadOnly ?: false
        // A missing conversation or a deleteTime of 0 means not deleted. Any other value, such as
        // a millisecond time, marks it deleted.
        val isDeletedConv = (bizChatStore.getBizChatConversationByBizId(bizId, convId)?.deleteTime
            ?: 0L) != 0L
        eventBus.events().bizChatCachedConversationInfoLoaded.data =
            Result(
                requestId = data.requestId,
                chatInfo = chatInfo,
                readOnly = readOnly,
                isDeletedConv = isDeletedConv
            )
        eventBus.events().bizChatCachedConversationInfoLoaded.post()

        try {
            // fetch conversation from server
            val response = fetchConversation(bizId, convId)
            val responseBody = response.body()
            // Three checks must all pass: HTTP success, a non-null body and the body's own
            // isSuccess. If any fails, execute ends quietly with no server event.
            if (response.isSuccessful && responseBody != null) {
                if (responseBody.isSuccess()) {
                    // Only the first returned conversation is used, since the request asks for one
                    // id. A present readOnly value is written to the stored conversation, if one
                    // exists. A missing value posts false but leaves the stored flag as it was.
                    val isReadOnly =
                        responseBody.data?.conversations?.firstOrNull()?.readOnly?.also { isReadonly ->
                            bizChatStore.getBizChatConversationByBizId(bizId, convId)?.also { conv ->
                                conv.isReadOnly = isReadonly
                                bizChatStore.update(conv)
                            }
                        } ?: false

                    // A present clear-time string is parsed to millis and saved on the stored
                    // conversation. A non-zero result marks the conversation deleted. A missing
                    // string saves nothing and posts false.
                    val isDeletedConv = responseBody.data?.conversations?.firstOrNull()?.lastClearTime?.let { lastClearTimeString ->
                        val lastClearTime = AppUtil.parseTimestampMillis(lastClearTimeString)
                        bizChatStore.getBizChatConversationByBizId(bizId, convId)?.also { conv ->
                            conv.lastClearTime = lastClearTime
                            bizChatStore.update(conv)
                        }
                        lastClearTime != 0L
                    } ?: false

                    // Without convInfoData, execute returns after the flags above were saved, so
                    // no server event is posted.
                    val respBizConvInfoData =
                        responseBody.data?.conversations?.firstOrNull()?.convInfoData
                            ?: return

                    // store the latest participant info from server in DB
                    // and post it with the chat info
                    buildChatInfo(bizId, convId, respBizConvInfoData)
                        ?.also { newChatInfo ->
                            eventBus.events().bizChatConversationInfoLoaded.data = Result(
                                requestId = data.requestId,
                                chatInfo = newChatInfo,
                                readOnly = isReadOnly,
                                isDeletedConv = isDeletedConv
                            )
                            eventBus.events().bizChatConversationInfoLoaded.post()
                        }
                }
            }
        } catch (throwable: Throwable) {
            AppLogger.d(throwable)
        }
    }

    /**
     * Returns null when the updater finds a required field missing, and then nothing is saved.
     * Otherwise it saves the filled record and maps it into a new BizChatInfo.
     */
    fun buildChatInfo(
        bizId: Int,
        convId: Long,
        respBizConvInfoData: BizConvInfoData
    ): BizChatInfo? {

        // biz id 4 is SPX Instant
        val participantUpdater = when (bizId) {
            // Every biz id other than 4 falls to this default updater, including unknown ids.
            4 -> SpxInstantParticipantUpdater()
            else -> ShopeeFoodParticipantUpdater()
        }

        // Check participant record
        val (success, dbParticipant) = bizChatParticipantStore.getParticipant(bizId, convId)?.let { dbParticipant ->
            val isSuccess = participantUpdater.updateParticipant(respBizConvInfoData, dbParticipant)
            Pair(isSuccess, dbParticipant)
        }
            ?: run {
                // create a new DBBizChatParticipant in case there isn't any
                val dbBizChatParticipant = if (bizId == 4) {
                    DBSPXChatParticipant()
                } else {
                    DBBizChatParticipant()
                }.apply {
                    setConversationId(convId)
                    setBizId(bizId)
                }
                val isSuccess =
                    participantUpdater.updateParticipant(respBizConvInfoData, dbBizChatParticipant)
                Pair(isSuccess, dbBizChatParticipant)
            }

        if (!success) {
            return null
        }

        // participant to db
        bizChatParticipantStore.getParticipantDao(dbParticipant.bizId).run {
            try {
                dao.createOrUpdate(dbParticipant)
            } catch (ex: Throwable) {
                AppLogger.d(ex)
            }
        }

        // participant to chatinfo
        return BizChatInfo().apply {
            // This uses the same mapper as the cached path, so both events build BizChatInfo the
            // same way.
            BizChatParticipantMapper.fillParticipantInfo(dbParticipant, this)
        }
    }

    /**
     * Builds a request for one conversation, sending its id as a string. The options ask for
     * conversation info but not fees, and biz id 4 uses a different option field from every other
     * id. The call runs synchronously and throws IOException on network failure.
     */
    @Throws(IOException::class)
    fun fetchConversation(
        bizId: Int,
        convId: Long
    ): Response<GetBizConvByIdsResponse> {
        val convInfoOption =
            if (bizId == 4) {
                BizConvInfoOption(
                    spxInstantOption = SpxInstantOption(
                        getBizConvInfo = true,
                        getFee = false
                    )
                )
            } else {
                BizConvInfoOption(
                    shopeeFoodOption = ShopeeFoodOption(
                        getBizConvInfo = true,
                        getFee = false
                    )
                )
            }
        val response = bizChatAPI.getConversationByIds(
            GetBizConvByIdsRequest(
                listOf(
                    GetBizConvInfo(
                        bizId = bizId,
                        convIds = listOf("$convId")
                    )
                ),
                containInvalidId = false,
                needPin = true,
                convInfoOption = convInfoOption
            )
        ).execute()
        return response
    }

    /**
     * Implementations return true only after writing participant id, name, avatar and phone. They
     * return false, writing nothing, if any of these is absent.
     */
    interface ParticipantUpdater {

        fun updateParticipant(
            data: BizConvInfoData,
            dbParticipant: DBBizChatParticipant
        ): Boolean
    }

    class ShopeeFoodParticipantUpdater : ParticipantUpdater {

        override fun updateParticipant(
            data: BizConvInfoData,
            dbParticipant: DBBizChatParticipant
        ): Boolean {
            // Every field is required. For example, driver info with a name and avatar but a null
            // phone returns false, and the record stays untouched.
            val shopeeFoodBizConvInfo = data.bizConvInfoContent?.shopeeFoodBizConvInfo ?: return false
            val shopeeFoodDriverId = shopeeFoodBizConvInfo.shopeeFoodDriverId ?: return false
            val driverInfo = shopeeFoodBizConvInfo.driverInfo ?: return false
            val shopeeFoodDriverDisplayName = driverInfo.name ?: return false
            val shopeeFoodDriverAvatarUrl = driverInfo.avatarUrl ?: return false
            val shopeeFoodDriverPhoneNumber = driverInfo.phoneNumber ?: return false
            dbParticipant.apply {
                setParticipantId(shopeeFoodDriverId)
                name = shopeeFoodDriverDisplayName
                setAvatar(shopeeFoodDriverAvatarUrl)
                phone = shopeeFoodDriverPhoneNumber
            }
            return true
        }
    }

    /**
     * Same all-or-nothing rule as the default updater, but it reads a different sub-object and its
     * driverId field.
     */
    class SpxInstantParticipantUpdater : ParticipantUpdater {

        override fun updateParticipant(
            data: BizConvInfoData,
            dbParticipant: DBBizChatParticipant
        ): Boolean {
            val spxInstantBizConvInfo = data.bizConvInfoContent?.spxInstantBizConvInfo ?: return false
            val spxDriverId = spxInstantBizConvInfo.driverId ?: return false
            val driverInfo = spxInstantBizConvInfo.driverInfo ?: return false
            val spxDriverDisplayName = driverInfo.name ?: return false
            val spxDriverAvatarUrl = driverInfo.avatarUrl ?: return false
            val spxDriverPhoneNumber = driverInfo.phoneNumber ?: return false
            dbParticipant.apply {
                setParticipantId(spxDriverId)
                name = spxDriverDisplayName
                setAvatar(spxDriverAvatarUrl)
                phone = spxDriverPhoneNumber
            }
            return true
        }
    }
}
