package com.dalveren.app.ui.setting.ForbiddenZone.view

import android.content.DialogInterface
import android.widget.EditText
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.network.processors.notification.NotificationDispatcher
import com.dalveren.protocol.action.Notification

internal class NotificationMockClickListener(private val mockInput: EditText) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i1: Int) {
        try {
            // Despite its name, the parsed value is used as notification_time, and the code is
            // fixed below.
            val noticode = mockInput.text.toString().toLong()
            // A failed cast also lands in the catch and shows the same number prompt.
            val notificationProcessor = NetworkCodec.getParser(24) as NotificationDispatcher

            val notification = Notification.Builder()
                    .code(28)
                    .notification_time(noticode.toInt())
                    .build()

            // Feeds the locally built packet straight into the notification processor
            val data = notification.toByteArray()
            notificationProcessor.dispatch(data, data.size)

        } catch (e: Exception) {
            ToastManager.instance.showToastInternal("Please input a valid number", null)
        }

    }
}
