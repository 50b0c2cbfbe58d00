package com.dalveren.app.pushnotification

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationManagerCompat
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.RedirectParameters
import com.dalveren.app.pushnotification.notificationui.group.GroupNotificationBuilder
import com.dalveren.app.pushnotification.notificationui.single.SingleNotificationBuilder
import com.dalveren.app.pushnotification.batchdelete.BatchDeleteRequest
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.app.ui.home.tabcontroller.TabConfigs

/**
 * What a push turns into: the home screen intents its redirect names (each carries the redirect
 * as its "redirect" extra, in the forms the push tracking parses: "home?apprl=…",
 * "action?catid=…"), the posted notification, and the removal of one shown before.
 */
object GetParams {
    /** Index of the redirect path in the push parameters, after the sns field. */
    private const val REDIRECT_INDEX = 8

    private fun homeIntent(redirect: String?, parameters: RedirectParameters?): Intent {
        val intent = Intent(ShopeeApplication.get(), HomeActivity_::class.java)
        if (parameters != null) {
            intent.putExtra("notiTaskId", parameters.taskId)
        }
        if (redirect != null) {
            intent.putExtra("redirect", redirect)
        }
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        return intent
    }

    @JvmStatic
    fun createApprlIntent(apprl: String): Intent = homeIntent("home?apprl=" + Uri.encode(apprl), null)

    @JvmStatic
    fun createActionBoxIntent(category: Int, parameters: RedirectParameters): Intent =
        homeIntent("action?catid=$category", parameters)

    /** The redirect path the parameters carry, or null when they carry none. */
    @JvmStatic
    fun createRedirectIntent(parameters: RedirectParameters): Intent? {
        val redirect = parameters.get(REDIRECT_INDEX)
        return if (redirect.isEmpty()) null else homeIntent(redirect, parameters)
    }

    /** Chat pushes open the chat list; the raw parameters ride along for the chat screen. */
    @JvmStatic
    fun createChatIntent(parameter: String, parameters: RedirectParameters): Intent =
        homeIntent("chat", parameters).putExtra("chatParams", parameter)

    /**
     * Opens the home screen on the tab at the given place of its bar, as the "tabId" the home
     * screen reads (3 the notifications, where the action box is, 4 me); a place past the bar's
     * last tab names none, and the home screen stays on its tab.
     */
    @JvmStatic
    fun createTabIntent(tabIndex: Int, parameters: RedirectParameters): Intent =
        homeIntent(null, parameters).putExtra("tabId", TabConfigs().tabViewDataList.getOrNull(tabIndex)?.tabId)

    /** The dynamic ringtone the push's sound names (its file name without extension); "" for none. */
    @JvmStatic
    fun getRingtoneName(sound: String?): String =
        if (sound.isNullOrEmpty() || sound == "default") "" else sound.substringBeforeLast('.')

    /**
     * Posts the notification: a stacked one ([NotificationData.isInGroup]) through
     * [GroupNotificationBuilder], with the others of its type (a chat push in its thread's
     * notification) and their group's summary; any other one alone ([SingleNotificationBuilder]).
     */
    @JvmStatic
    fun showNotification(data: NotificationData) {
        val context: Context = ShopeeApplication.get()
        val notifications = if (data.isInGroup) {
            GroupNotificationBuilder(listOf(data)).buildNotifications(context)
        } else {
            linkedMapOf(data.id to SingleNotificationBuilder(data).createBuilder(context).build())
        }
        for ((id, notification) in notifications) {
            NotificationManagerCompat.from(context).notify(id, notification)
        }
    }

    /**
     * Removes the shown notifications the delete request names (by push id, or by chat thread when
     * it names no push) and tracks how it went.
     */
    @JvmStatic
    fun deleteNotification(data: NotificationData, deleteInfo: BatchDeleteRequest) {
        var removed = false
        try {
            val manager = ShopeeApplication.get()
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            for (shown in manager.activeNotifications) {
                val extras = shown.notification.extras
                val matches = if (data.notiId.isNotEmpty()) {
                    data.notiId == extras.getString("noti_id") || extras.containsKey(data.notiId)
                } else {
                    data.threadId.isNotEmpty() && data.threadId == extras.getString("thread_id")
                }
                if (matches) {
                    manager.cancel(shown.tag, shown.id)
                    removed = true
                }
            }
        } catch (e: Exception) {
            AppUtil.trackBatchDelete(failed(deleteInfo, e.toString()))
            return
        }
        AppUtil.trackBatchDelete(if (removed) deleteInfo else failed(deleteInfo, "notification not found"))
    }

    private fun failed(request: BatchDeleteRequest, error: String) = BatchDeleteRequest(
        request.notiCode, request.receivedTime, request.traceId, request.cTime, request.notiId,
        false, error, request.extra
    )
}
