/*
 * Fetches a page of activity entries in one of two ways: as a TCP packet with command 95, or, when
 * useV4 is on, as an HTTP call through NotificationApi. Both entry methods store the cursor, page
 * size and type in the fields before choosing a path, since createPacket reads them. HTTP replies
 * go to the component's activityListHandler on the shared thread pool. Failed calls and
 * unsuccessful replies become an errcode -1 response handed to ActivityListFailureTask.
 */
package com.dalveren.app.network.request

import com.beetalklib.network.tcp.TcpPacket
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.thread.ThreadManager
import com.ixtefen.android.appkit.thread.ThreadTask
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.api.NotificationApi
import com.dalveren.app.network.http.data.GetActivityListData
import com.dalveren.app.network.http.data.noti.ResponseActivityListV4
import com.dalveren.app.network.processors.ActivityListProcessor
import com.dalveren.app.network.NetworkCodec
import com.dalveren.protocol.action.GetActivityList
import com.dalveren.protocol.action.ResponseActivityList
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetActivityListRequest : ProtocolRequest() {

  var lastActivityId: Int = 0
  /**
   * A value of -1 means no type filter; any other value adds the fixed type list 3, 8, 4, 9 on
   * both paths.
   */
  var activityType: Int = 0
  var limit: Int = 0
  // When enabled, the list is fetched over the HTTP API instead of the TCP packet
  val useV4 = ShopeeApplication.get().component.getFeatureToggleManager().getBoolean("1642c124c07ae2fe8298114df3a8347d9836e0d141a7080ff562d9e5467a7b58", null)
  /**
   * Resolved on first use, so the TCP path never looks up the API.
   */
  val apiProvider: NotificationApi by lazy {
    ShopeeApplication.get().component.getNotificationApi()
  }

  companion object {
    /**
     * Wraps an errcode -1 ResponseActivityList and the message, so the failure reaches the
     * processor in the same shape as a server reply.
     */
    fun notifyFailure(req: GetActivityListRequest, processor: ActivityListProcessor, msg: String) {
      val b = ResponseActivityList.Builder().errcode(-1).build()
      val responseData = ResponseActivityListV4(b)
      responseData.setErrorMsg(msg)

      ThreadManager.instance.pool.executor.execute(ThreadTask(ActivityListFailureTask(processor, responseData)))

    }
  }

  override fun createPacket(): TcpPacket {
    val builder = GetActivityList.Builder()
    builder.requestid(requestId.asString())
        .last_activity_id(lastActivityId)
        .limit(limit)
    if (activityType != -1) {
      builder.activity_type_list(listOf(3, 8, 4, 9))
    }

    return TcpPacket(95, builder.build().toByteArray())
  }

  fun fetchActivityList(data: GetActivityListData) {
    // Held in a Ref so the anonymous callback can read it; the parser registered for command 95 is
    // reused when it is an ActivityListProcessor, otherwise a new one is made.
    val ref = Ref.ObjectRef<ActivityListProcessor>()
    val parser = NetworkCodec.getParser(95)
    ref.element = parser as? ActivityListProcessor
        ?: ActivityListProcessor()

    apiProvider.getActivityList(data)
        .enqueue(object : Callback<ResponseActivityListV4> {
          override fun onFailure(call: Call<ResponseActivityListV4>, t: Throwable) {
            // Gives the text "null" when the throwable has no message.
            notifyFailure(this@GetActivityListRequest, ref.element, t.message.toString())
            AppLogger.d(t)
          }

          override fun onResponse(call: Call<ResponseActivityListV4>, response: Response<ResponseActivityListV4>) {
            val body = response.body()
            if (response.isSuccessful && body != null) {
              ThreadManager.instance.pool.executor.execute(ThreadTask(Runnable {
                val legacyResponse = body.legacyResponse
                ShopeeApplication.get().component.activityListHandler().handle(legacyResponse)
              }))
            } else {
              // Reached on a non-2xx status or a missing body; without an error body the message
              // is the text "null".
              notifyFailure(this@GetActivityListRequest, ref.element, "${response.errorBody()?.toString()}")
            }
          }
        })
  }

  fun requestActivityList(lastId: Int, count: Int) {
    lastActivityId = lastId
    limit = count
    activityType = -1
    if (useV4) {
      fetchActivityList(GetActivityListData.Builder()
          .requestId(requestId.asString())
          .lastActivityId(lastId)
          .limit(count)
          .build())
    } else {
      send()
    }

  }

  fun requestActivityListByType(lastId: Int, count: Int, type: Int) {
    lastActivityId = lastId
    limit = count
    activityType = type
    if (useV4) {
      val builder = GetActivityListData.Builder()
          .requestId(requestId.asString())
          .lastActivityId(lastId)
          .limit(count)
      if (activityType != -1) {
        builder.activityTypeList(listOf(3, 8, 4, 9))
      }
      fetchActivityList(builder.build())
    } else {
      send()
    }
  }
}
