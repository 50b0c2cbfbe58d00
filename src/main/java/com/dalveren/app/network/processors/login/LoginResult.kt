package com.dalveren.app.network.processors.login

/** Whether a code went out to the phone: what the code entry view's resend strategies are told. */
class LoginResult(@JvmField val success: Boolean)
