/*
 * Supplies Glide with APM hooks taken from the optional image and network module APIs. Whenever a
 * module is absent, it falls back to plain or no-op parts. Glide's URL option comes from a
 * constant on the image API, so it needs no instance.
 */
package com.dalveren.app.apm.image.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.Option
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.dalveren.core.imageloader.glide.ApmGlideDelegate
import com.dalveren.luban.api.image.ImageModuleApi
import com.dalveren.luban.api.network.NetworkModuleApi
import com.dalveren.luban.api.network.okhttp.eventlistener.NoopOkHttpEventListenerFactory
import com.dalveren.luban.api.network.okhttp.interceptor.NoopOkHttpInterceptor
import java.io.InputStream
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Interceptor

class ApmGlideComponent(
    private val imageApi: ImageModuleApi?,
    private val networkApi: NetworkModuleApi?
) :
    ApmGlideDelegate {
    override fun getGlideUrl(): Option<String> {
        return ImageModuleApi.GLIDE_URL
    }

    override fun installGlideMonitor(context: Context, glide: Glide, registry: Registry) {
        imageApi?.installGlideMonitor(context, glide, registry)
    }

    override fun buildApmOkHttpUrlLoaderFactory(client: Call.Factory): ModelLoaderFactory<GlideUrl, InputStream> {

        // A present image API may still return null. In that case the standard OkHttp loader
        // factory over the same client is used, just as when the API is absent.
        if (imageApi != null) {
            return imageApi.buildApmOkHttpUrlLoaderFactory(client)
                ?: OkHttpUrlLoader.Factory(client)
        }
        return OkHttpUrlLoader.Factory(client)
    }

    /**
     * Without a network API, a no-op interceptor and a no-op event listener factory are returned,
     * so callers never get null.
     */
    override fun getInterceptor(): Interceptor {
        return networkApi?.okhttpInterceptor() ?: NoopOkHttpInterceptor()
    }

    override fun getEventListenerFactory(): EventListener.Factory {
        return networkApi?.okhttpEventListener() ?: NoopOkHttpEventListenerFactory()
    }
}
