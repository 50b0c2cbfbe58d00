package com.dalveren.app.react.protocol

/**
 * The result of the verification-code channel picker: the channel the user chose (SMS, WhatsApp,
 * voice call ...), as the OTP request takes it.
 */
class VCodeSelectedData(val channel: Int = 0)
