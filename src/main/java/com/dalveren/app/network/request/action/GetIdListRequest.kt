/*
 * Requests a page of action ids, either for one group or after a cursor, choosing between two
 * transports by an experiment flag read at construction. requestByGroup and requestByCursor store
 * their arguments in fields, then either call send(), where buildMessage turns the fields into an
 * ActionGetIdList, or build the message themselves and pass it to fetchIdList, which posts it over
 * HTTP. Results reach the ActionIdListProcessor's handler on the thread pool; failures become a
 * synthetic errcode -1 response run through ActionIdListTask. Fields persist across calls on one
 * instance, so a groupId set earlier still reaches buildMessage on a later cursor request.
 */
package com.dalveren.app.network.request.action

import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.thread.ThreadManager
import com.ixtefen.android.appkit.thread.ThreadTask
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.network.compat.CompatMessageRequest
import com.dalveren.app.network.http.api.NotificationApi
import com.dalveren.app.network.http.data.noti.ResponseActionIdListV4
import com.dalveren.app.network.processors.action.ActionIdListProcessor
import com.dalveren.app.network.request.ProtocolRequest
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.protocol.action.ActionGetIdList
import com.dalveren.protocol.action.ResponseActionIdList
import com.squareup.wire.Message
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetIdListRequest : ProtocolRequest(), CompatMessageRequest {
    /**
     * fetchIdList looks up its parser under the same id, 18, so both must change together.
     */
    override fun getCommandId() = 18
    /**
     * Read once per instance, so both request methods on one object take the same branch.
     */
    private val compatEnabled: Boolean =
        ShopeeApplication.get().appComponent.experiments()
            .isEnabled("1642c124c07ae2fe8298114df3a8347d9836e0d141a7080ff562d9e5467a7b58", null)

    private val apiService: NotificationApi by lazy(IdListApiProvider)

    /**
     * These fields feed buildMessage on the send() path. lastActionId and groupId use 0 to mean
     * unset, and cursor uses -1.
     */
    var requestNumber = 0
    var lastActionId: Long = 0
    var groupId: Long = 0
    var cursor: Int = -1
    /**
     * Stays 4 until requestByGroup or requestByCursor overwrites it.
     */
    var actionCate: Int = 4

    /**
     * Takes a ready-built message, so it does not read the fields; callers put everything needed
     * into getIdListReq.
     */
    fun fetchIdList(getIdListReq: ActionGetIdList) {
        val parser = NetworkCodec.getParser(18)
        // Reuses the parser registered for command 18 when it is an ActionIdListProcessor, else a
        // fresh one.
        val processor = if (parser is ActionIdListProcessor) {
            parser
        } else {
            ActionIdListProcessor()
        }
        apiService.getActionIdList(getIdListReq).enqueue(object : Callback<ResponseActionIdListV4> {
            override fun onResponse(
                call: Call<ResponseActionIdListV4>,
                response: Response<ResponseActionIdListV4>
            ) {
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    // Success
                    ThreadManager.instance.pool.executor.execute(ThreadTask(Runnable {
                        // The response goes through the processor's handler, not straight to the
                        // processor.
                        processor.handler.handleResponse(body.legacyResponse)
                    }))
                } else {
                    postErrorResult(processor, "${response.errorBody()?.toString()}")
                }
            }

            override fun onFailure(call: Call<ResponseActionIdListV4>, t: Throwable) {
                postErrorResult(processor, "${t.message}")
                AppLogger.d(t)
            }
        })
    }

    private fun postErrorResult(
        processor: ActionIdListProcessor,
        errorMsg: String
    ) {
        // errcode -1 is the only field set and marks the request as failed.
        val legacy = ResponseActionIdList.Builder()
            .errcode(-1)
            .build()
        val v4 = ResponseActionIdListV4(legacy)
            .apply {
                this.errorMsg = errorMsg
            }
        ThreadManager.instance.pool.executor.execute(ThreadTask(ActionIdListTask(processor, v4)))
    }

    override fun buildMessage(): Message {
        val builder = ActionGetIdList.Builder()
            .requestid(requestId.asString())
            .need_grouped(true)
            .limit(requestNumber)
        // Zero or negative leaves last_action_id out of the message.
        if (lastActionId > 0) {
            builder.last_action_id(lastActionId)
        }
        if (hasGroupId()) {
            builder.groupid(groupId)
        }
        builder.action_cate(actionCate)

        builder.platform_type(1)
        // toInt throws when the version text is not a plain integer, such as "2.10.3"; the
        // exception is caught and app_version is simply left unset.
        try {
            builder.app_version(DialogUtils.formattedAppVersion.toInt())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return builder.build()
    }

    /**
     * Any positive id counts as set, matching the 0-means-unset rule for groupId.
     */
    fun hasGroupId(): Boolean = groupId > 0

    /**
     * Only -1 counts as no cursor; 0 and other negatives count as set.
     */
    fun hasCursor(): Boolean = cursor != -1

    /**
     * The fields are stored before branching so that buildMessage sees them when send() runs.
     */
    fun requestByGroup(groupId: Long, actionCate: Int) {
        this.groupId = groupId
        this.actionCate = actionCate
        if (compatEnabled) {
            val builder = ActionGetIdList.Builder()
                .requestid(requestId.asString())
                .need_grouped(true)
                .action_cate(actionCate)
            builder.platform_type(1)
            // Reads the field just assigned, so a groupId of 0 or below leaves groupid out.
            if (hasGroupId()) {
                builder.groupid(groupId)
            }
            // As in buildMessage, a version that does not parse leaves app_version unset.
            try {
                builder.app_version(DialogUtils.formattedAppVersion.toInt())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This HTTP message carries group and category only: no limit or last_action_id.
            fetchIdList(builder.build())
        } else {
            send()
        }
    }

    /**
     * Stores the cursor fields for the send() path; groupId from an earlier requestByGroup remains
     * and still goes into buildMessage.
     */
    fun requestByCursor(lastActionId: Long, requestNumber: Int, actionCate: Int) {
        this.lastActionId = lastActionId
        this.requestNumber = requestNumber
        this.actionCate = actionCate
        if (compatEnabled) {
            val builder = ActionGetIdList.Builder()
                .requestid(requestId.asString())
                .need_grouped(true)
            // Only a positive lastActionId is sent, so 0 asks for the first page.
            if (lastActionId > 0) {
                builder.last_action_id(lastActionId)
            }
            builder.action_cate(actionCate)
            builder.platform_type(1)
            try {
                builder.app_version(DialogUtils.formattedAppVersion.toInt())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This HTTP message sets no limit or groupid, unlike buildMessage, so requestNumber is
            // used only on the send() path.
            fetchIdList(builder.build())
        } else {
            send()
        }

    }

    /**
     * Same lookup as ApiProvider, kept private to this class as the lazy initializer for
     * apiService.
     */
    private object IdListApiProvider : () -> NotificationApi {
        override fun invoke(): NotificationApi =
            ShopeeApplication.get().appComponent.getNotificationApi()
    }
}
