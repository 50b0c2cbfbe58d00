/*
 * Builds the device and notification state payloads sent with data points. Both builders read the
 * same three signals: the user's sound setting from NotificationSoundStore, the system
 * notification sound status and whether system notifications are enabled. They pass these to their
 * models in opposite orders, so any edit must keep each constructor's argument order.
 * buildDataContent also adds device identifiers from DeviceStore and the caller's content type and
 * extra. Both stores are fetched from the application component when the builder is constructed,
 * so the application must be initialized before that.
 */
package com.dalveren.app.util.datapoint.notification

import android.util.Base64
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.data.store.NotificationSoundStore
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.network.http.data.datapoint.p1.DataContent
import com.dalveren.app.network.http.data.datapoint.p1.Notification
import com.dalveren.app.network.http.data.datapoint.p1.TrackerContent
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.util.datapoint.base.common.DataPointContentInfo
import com.dalveren.datapoint.model.detail.TrackerDeviceDetail

class NotificationDataBuilder {
    private val soundUserStore: NotificationSoundStore = ShopeeApplication.get().component.notificationSoundStore()
    private val deviceStore: DeviceStore = ShopeeApplication.get().component.deviceStore()

    fun buildDataContent(contentInfo: DataPointContentInfo): DataContent {
        val isNotificationEnabled = AppUtil.areNotificationsEnabled()
        val notification = Notification(
            soundUserStore.soundEnabled,
            AppUtil.getNotificationSoundStatus(),
            isNotificationEnabled
        )
        val contentType: Int = contentInfo.contentType
        val deviceID = deviceStore.deviceId
        val advertisingId = deviceStore.advertisingId
        // The fingerprint is sent as Base64 of its UTF-8 bytes; NO_WRAP keeps the result on one
        // line with no trailing newline.
        val fingerPrint = Base64.encodeToString(
            deviceStore.fingerprint.toByteArray(Charsets.UTF_8),
            Base64.NO_WRAP
        )
        return DataContent(
            notification = notification,
            contentType = contentType,
            deviceId = deviceID,
            androidId = advertisingId,
            fingerPrint = fingerPrint,
            platform = 1,
            appManagerVersion = DialogUtils.appVersion,
            extra = contentInfo.extra,
            clientId = deviceStore.clientId
        )
    }

    fun buildTrackerContent(): TrackerContent {
        val isNotificationEnabled = AppUtil.areNotificationsEnabled()
        val deviceDetail = TrackerDeviceDetail(
            isNotificationEnabled,
            AppUtil.getNotificationSoundStatus(),
            soundUserStore.soundEnabled
        )
        return TrackerContent(deviceDetail = deviceDetail)
    }
}
