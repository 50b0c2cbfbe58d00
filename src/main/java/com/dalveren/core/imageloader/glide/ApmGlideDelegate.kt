package com.dalveren.core.imageloader.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.load.Option
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoaderFactory
import java.io.InputStream
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Interceptor

/**
 * The APM hooks a Glide loader is built with: its monitor, the url option that tags requests,
 * and the OkHttp pieces that measure image downloads.
 */
interface ApmGlideDelegate {
    fun getGlideUrl(): Option<String>

    fun installGlideMonitor(context: Context, glide: Glide, registry: Registry)

    fun buildApmOkHttpUrlLoaderFactory(client: Call.Factory): ModelLoaderFactory<GlideUrl, InputStream>

    fun getInterceptor(): Interceptor

    fun getEventListenerFactory(): EventListener.Factory
}
