/*
 * Builds the remove-activity TCP packet with command 96 and, through notifyFailure, reports a
 * failed removal to a NotificationProcessor as a ResponseCommonV4 with errcode -1 run on the
 * shared thread pool. The fields must be set before the packet is built, since createPacket reads
 * them.
 */
package com.dalveren.app.network.request

import com.beetalklib.network.tcp.TcpPacket
import com.ixtefen.android.appkit.thread.ThreadManager
import com.ixtefen.android.appkit.thread.ThreadTask
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.api.NotificationApi
import com.dalveren.app.network.http.data.noti.ResponseCommonV4
import com.dalveren.app.network.processors.NotificationProcessor
import com.dalveren.protocol.action.RemoveActivity
import com.dalveren.protocol.action.ResponseCommon

class RemoveActivityRequest : ProtocolRequest() {
  var activityId: Int = 0
  /**
   * A value of 0 removes a single activity by activityId; any other value removes by groupId and
   * actionId, with activity_id sent as 0.
   */
  var scope: Int = 0
  var groupId: Long = 0
  var actionId: Long = 0
  /**
   * Reads the same toggle key as GetActivityListRequest, once at construction.
   */
  val useV4 = 
          ShopeeApplication.get().component.getFeatureToggleManager().getBoolean("1642c124c07ae2fe8298114df3a8347d9836e0d141a7080ff562d9e5467a7b58", null)
  val apiProvider: NotificationApi by lazy {
    ShopeeApplication.get().component.getNotificationApi()
  }

  override fun createPacket(): TcpPacket {
    val builder = RemoveActivity.Builder()
    if (scope == 0) {
      builder.requestid(requestId.asString())
          .activity_id(activityId)
    } else {
      builder.requestid(requestId.asString())
          .activity_id(0)
          .groupid(groupId)
          .action_id(actionId)
    }

    return TcpPacket(96, builder.build().toByteArray())
  }

  companion object {
    fun notifyFailure(req: RemoveActivityRequest, processor: NotificationProcessor, msg: String) {
      val b = ResponseCommon.Builder().errcode(-1).build()
      val responseData = ResponseCommonV4(b)
      responseData.setErrorMsg(msg)

      ThreadManager.instance.pool.executor.execute(ThreadTask(NotifyFailureTask(processor, responseData)))

    }
  }
}
