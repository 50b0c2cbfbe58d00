package com.dalveren.core.imageloader.glide

import com.dalveren.core.imageloader.glide.okhttp.CompositeEventListener
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.OkHttpClient

/**
 * Creates a [CompositeEventListener] that forwards OkHttp events to the APM listener
 * and to the client's own event listener.
 */
internal class ApmEventListenerFactory(
    val okHttpClient: OkHttpClient,
    glide: com.bumptech.glide.Glide,
    val apmHolder: ApmGlideDelegate,
) : EventListener.Factory {

    /**
     * A fresh composite is built for every call, so listener state is never shared between calls.
     */
    override fun create(call: Call): EventListener {
        val compositeListener = CompositeEventListener()

        val innerApmEventListener =
            apmHolder.getEventListenerFactory().create(call)
        // The APM listener goes in first, so it sees each event before the client's own listener.
        compositeListener.listeners.add(innerApmEventListener)

        val customEventListener =
            okHttpClient.eventListenerFactory().create(call)

        compositeListener.listeners.add(customEventListener)
        return compositeListener
    }
}
