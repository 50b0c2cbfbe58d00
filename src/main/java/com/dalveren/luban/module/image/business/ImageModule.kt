/*
 * Entry point of the image module. It supplies a Glide OkHttp loader factory, a Fresco monitor and
 * the task provider that configures image sampling. installGlideMonitor rewires a Glide registry
 * so URL loads go through OkHttpGlideLoader, and it places bitmap and GIF decoders ahead of the
 * ones already registered. install only logs. taskFactories returns null, while taskFactory
 * supplies the single ImageTaskFactory.
 */
package com.dalveren.luban.module.image.business

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.dalveren.luban.api.image.ImageModuleApi
import com.dalveren.luban.api.image.ImageMonitor
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.module.LubanModule
import com.bumptech.glide.load.resource.bitmap.ByteBufferBitmapDecoder
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder
import com.bumptech.glide.load.resource.gif.StreamGifDecoder
import com.dalveren.luban.module.image.business.glide.download.OkHttpGlideLoader
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.toggle.ToggleConfig
import java.io.InputStream
import java.nio.ByteBuffer
import okhttp3.Call

class ImageModule : ImageModuleApi, LubanModule {

    companion object {
        private const val TAG = "IMAGE_Module"
    }

    override fun buildApmOkHttpUrlLoaderFactory(client: Call.Factory): ModelLoaderFactory<GlideUrl, InputStream> {
        return OkHttpGlideLoader.OkHttpFetcherFactory(client)
    }

    /**
     * Each call returns a new instance, but the per-key records and settings live in the shared
     * ImageInfoCache and ImageState.
     */
    override fun frescoMonitor(): ImageMonitor {
        return FrescoMonitorImpl()
    }

    override fun installGlideMonitor(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        // Glide's replace drops every loader registered for GlideUrl to InputStream and installs
        // only this factory.
        registry.replace(GlideUrl::class.java,
            InputStream::class.java, OkHttpGlideLoader.OkHttpFetcherFactory())
        // One Downsampler, built from the registry's header parsers and Glide's pools, serves both
        // bitmap decoders below.
        val downsampler = Downsampler(registry.imageHeaderParsers,
            context.resources.displayMetrics,
            glide.bitmapPool, glide.arrayPool)
        // prepend places the decoder before existing ones in the "Bitmap" bucket, so it is tried
        // first.
        registry.prepend("Bitmap", ByteBuffer::class.java,
            Bitmap::class.java, ByteBufferBitmapDecoder(downsampler))
        registry.prepend("Bitmap", InputStream::class.java,
            Bitmap::class.java, StreamBitmapDecoder(downsampler,
                glide.arrayPool
            ))
        // The same gifDecoder handles ByteBuffer input directly and is wrapped by StreamGifDecoder
        // for InputStream input.
        val gifDecoder = ByteBufferGifDecoder(context, registry.imageHeaderParsers,
            glide.bitmapPool, glide.arrayPool)
        registry.prepend("Gif", ByteBuffer::class.java, GifDrawable::class.java, gifDecoder)
        registry.prepend("Gif", InputStream::class.java,
            GifDrawable::class.java, StreamGifDecoder(registry.imageHeaderParsers,
                gifDecoder, glide.arrayPool))
    }

    override fun install() {
        Logger2.logDebugIfEnabled(TAG, "ImageModule install")
    }

    override fun taskFactories(): List<TaskProvider>? {
        return null
    }

    /**
     * The enabled flag and monitor config are read at each call and fixed into the factory's
     * property.
     */
    override fun taskFactory(): TaskProvider {
        return ImageTaskFactory(ToggleConfig.imageEnabled,
            MonitorConfigs.imageMonitor
        )
    }

}
