package com.dalveren.app.ui.auth2.whatsapp.model

/** Whether the app of a verification-code channel (WhatsApp, Viber...) is on the device. */
enum class ChannelInstallState {
    INSTALLED,
    NOT_INSTALLED
}
