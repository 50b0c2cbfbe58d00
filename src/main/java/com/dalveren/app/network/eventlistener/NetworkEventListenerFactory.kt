package com.dalveren.app.network.eventlistener

import com.dalveren.app.apm.ApmInitializer
import okhttp3.Call
import okhttp3.EventListener

/** The app client's call listeners: the APM network module's, asked for each call. */
object NetworkEventListenerFactory : EventListener.Factory {
    override fun create(call: Call): EventListener = ApmInitializer.getHttp().okhttpEventListener().create(call)
}
