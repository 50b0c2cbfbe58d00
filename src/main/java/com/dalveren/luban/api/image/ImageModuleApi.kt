/*
 * Declares the image hooks, a Glide loader factory, a Glide monitor installer and a Fresco
 * monitor. The nullable return types let an implementation offer no factory or monitor.
 */
package com.dalveren.luban.api.image

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.load.Option
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoaderFactory
import okhttp3.Call
import java.io.InputStream

interface ImageModuleApi {

    fun buildApmOkHttpUrlLoaderFactory(client: Call.Factory): ModelLoaderFactory<GlideUrl, InputStream>?

    fun installGlideMonitor(context: Context, glide: Glide, registry: Registry)

    fun frescoMonitor(): ImageMonitor?

    companion object {
        // Option.memory makes an option that Glide keeps out of disk cache keys. It is identified
        // by this key string.
        @JvmField
        val GLIDE_URL: Option<String> = Option.memory(
            "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.URL", ""
        )
    }

}
