/*
 * Implements the image hooks with no behaviour. Both factory methods return null, and the Glide
 * installer changes neither glide nor registry.
 */
package com.dalveren.luban.api.image

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoaderFactory
import okhttp3.Call
import java.io.InputStream

class ImageModuleApiImpl : ImageModuleApi {

    override fun buildApmOkHttpUrlLoaderFactory(client: Call.Factory): ModelLoaderFactory<GlideUrl, InputStream>? {
        // The nullable return type from ImageModuleApi means callers must accept null here as "no
        // loader factory".
        return null
    }

    override fun installGlideMonitor(context: Context, glide: Glide, registry: Registry) {
    }

    override fun frescoMonitor(): ImageMonitor? {
        return null
    }

}
