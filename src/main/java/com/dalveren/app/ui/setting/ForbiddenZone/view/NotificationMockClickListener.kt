package com.dalveren.app.ui.setting.ForbiddenZone.view

import android.content.DialogInterface
import android.widget.EditText
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.network.processors.notification.NotificationProcessor
import com.dalveren.protocol.action.Notification

internal class NotificationMockClickListener(private val mockInput: EditText) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i1: Int) {
        try {
            // Despite its name, the parsed value is used as notification_time, and noticode is
            // fixed below.
            val noticode = mockInput.text.toString().toLong()
            // A failed cast also lands in the catch and shows the same number prompt.
            val notificationProcessor = NetworkCodec.getParser(24) as NotificationProcessor

            val notification = Notification.Builder()
                    .noticode(28)
                    .notification_time(noticode.toInt())
                    .build()

            // Feeds the locally built packet straight into the notification processor
            val data = notification.toByteArray()
            notificationProcessor.send(data, data.size)

        } catch (e: Exception) {
            ToastManager.instance.showToastInternal("Please input a valid number", null)
        }

    }
}
