package com.dalveren.core.imageloader.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.u
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.BitmapTransitionFactory
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.core.context.BaseContext
import com.dalveren.core.imageloader.BitmapFormat
import com.dalveren.core.imageloader.DiskCacheStrategy
import com.dalveren.core.imageloader.ImageLoader3
import com.dalveren.core.imageloader.ImageLoaderConfig
import com.dalveren.core.imageloader.ImageLoaderRegistry
import com.dalveren.core.imageloader.Priority
import com.dalveren.core.imageloader.RequestSpec
import com.dalveren.core.imageloader.ScaleType
import com.dalveren.core.imageloader.UrlWithHeaders
import com.dalveren.core.imageloader.target.TagTarget
import com.dalveren.core.imageloader.target.Target

import java.io.InputStream
import java.lang.ref.WeakReference
import java.util.WeakHashMap

internal class GlideImageLoader(
    appContext: Context,
    private val config: BaseProcessor?,
    private val imageLoaderConfig: ImageLoaderConfig?,
    private val baseContext: BaseContext,
) : ImageLoader3 {

    private val context = appContext

    // Use weakMap key to avoid resource leak
    private val targetRequests =
        WeakHashMap<Target<*>, WeakReference<com.dalveren.core.imageloader.target.Target<*>>>()

    private val glide: Glide by lazy {
        // Construct custom Glide
        val builder = GlideBuilder().apply {

            g = GlideComponents.getInstance(context).memoryCacheSize.value
            f = GlideComponents.getInstance(context).diskCacheSize.value
            // The name includes `baseContext.cacheId`, so different cacheIds give different names.
            // The size 250L * 1024 * 1024 is 262,144,000, computed as Long.
            h =
                com.bumptech.glide.load.engine.cache.f(context,
                    "image_manager_disk_cache_" + baseContext.cacheId,
                    250L * 1024 * 1024)

            // set memoryCacheSize
            imageLoaderConfig?.memoryCacheSize?.let { size ->
                e = LruResourceCache(size.toLong())
            }
            // Exactly one branch assigns `e`. A configured size builds a private LruResourceCache;
            // for example, 67108864 gives a 64 MiB cache. Without a size, the shared memory cache
            // from GlideComponents is used.
            if (imageLoaderConfig?.memoryCacheSize == null) {
                e = GlideComponents.getInstance(context).memoryCache.value

            }

            // set decodeFormat, networkTimeout
            var options =
                imageLoaderConfig?.decodeFormat?.let { decodeFormat ->
                    RequestOptions().apply {
                        when (decodeFormat) {
                            BitmapFormat.RGB_565 ->
                                format(DecodeFormat.PREFER_RGB_565)

                            BitmapFormat.ARGB_8888 ->
                                format(DecodeFormat.PREFER_ARGB_8888)

                        }
                    }
                }
            // `options` is created only when needed, so `k` is assigned only if `decodeFormat` or
            // `networkTimeoutMs` is set. If neither is set, the builder keeps its own value.
            imageLoaderConfig?.networkTimeoutMs?.let { ms ->
                if (options == null) {
                    options = RequestOptions()
                }
                options!!.F(ms.toInt())
            }
            options?.let { k = it }

            // set bitmapPool, arrayPool, bitmapPoolSize
            m = GlideComponents.getInstance(context).bitmapPoolSize.value
            c = GlideComponents.getInstance(context).bitmapPool.value
            d = GlideComponents.getInstance(context).arrayPool.value

        }

        // The Glide instance is built with the application context and registered for component
        // callbacks, so it receives trim- and low-memory signals. Because `glide` is lazy, this
        // registration runs once, on first access.
        builder.build(context.applicationContext).apply {
            context.applicationContext.registerComponentCallbacks(this)
            // This runs before the OkHttp block below, so that block's GlideUrl → InputStream
            // registration comes after anything `config` registers.
            config?.register(context, this@apply, this@apply.registry)
            // The OkHttp loader is registered only when `imageLoaderConfig` supplies a client.
            // With `config` present, a copy of the client is built with the extra interceptor and
            // event listener. The supplied client itself is left as it was.
            imageLoaderConfig?.okHttpClient?.let { okHttpClient ->
                if (config != null) {
                    registry.j(
                        GlideUrl::class.java,
                        InputStream::class.java,
                        config.buildApmOkHttpUrlLoaderFactory(
                            okHttpClient.newBuilder()
                                .addInterceptor(config.createInterceptor())
                                .eventListenerFactory(
                                    ApmEventListenerFactory(
                                        okHttpClient,
                                        this@apply,
                                        this@GlideImageLoader)
                                ).build()
                        )
                    )
                } else {
                    registry.j(
                        GlideUrl::class.java,
                        InputStream::class.java,
                        OkHttpUrlLoader.Factory(okHttpClient)
                    )
                }
            }
        }
    }

    override fun initialize(context: Context) {
        AppUtil.getRequestManager(glide, context).run {
            i()
        }
    }

    override fun clear(target: Target<*>, context: Context) {
        if (target is GlideTargetAdapter<*>) {
            AppUtil.getRequestManager(glide, context).clear(target.glideTarget)
        } else {
            // Targets that went through `intoTarget` are looked up and removed here. If the target
            // was never registered, or its wrapper was collected, null is passed to `clear`.
            AppUtil.getRequestManager(glide, context).clear(targetRequests.remove(target)?.get())
        }
    }

    /**
     * The start notification is sent before the request is built, so it always precedes the
     * success or failure callback.
     */
    override fun <T : Any> loadInto(imageView: ImageView, request: RequestSpec<T>) {
        ImageLoaderRegistry.instance.run {
            AppUtil.notifyImageDownloadStarted(request, listeners, imageView)
        }
        createRequestBuilder(request)
            .L(ImageViewRequestListener(request, imageView))
            .into(imageView)
    }

    override fun <T : Any> buildTarget(request: RequestSpec<T>): Target<T> {
        val requestBuilder = createRequestBuilder(request)
        val glideTarget = requestBuilder.preload()
        return GlideTargetAdapter(glideTarget)
    }

    override fun <T : Any> submit(request: RequestSpec<T>): T {
        val requestBuilder = createRequestBuilder(request)
        // This blocks the calling thread until the load completes or fails. A failure surfaces as
        // an exception from `get()`.
        return requestBuilder.submit().get()
    }

    override fun pauseRequests(context: Context) {
        AppUtil.getRequestManager(glide, context)
            .j()
    }

    override fun clearView(imageView: ImageView, context: Context) {
        AppUtil.getRequestManager(glide, context).clear(imageView)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> intoTarget(target: Target<T>, request: RequestSpec<T>) {
        val targetBuilder = if (target is TagTarget) {
            DelegatingImageViewTarget(target, null)
        } else {
            DelegatingTarget(target)
        }

        // The tag must hold a Request, or the cast throws ClassCastException. The new wrapper
        // starts out holding the request already stored on `oldTarget`.
        target.oldTarget?.getTag("glide_request")?.let { tagRequest ->
            targetBuilder.request = tagRequest as Request
        }

        // The wrapper is stored before `into()`, so `clear()` can find it as soon as the load
        // starts.
        targetRequests[target] = WeakReference(targetBuilder)

        val requestBuilder = createRequestBuilder(request)

        // TargetRequestListener casts its target to TagTarget, so it may only be attached on this
        // branch.
        if (target is TagTarget) {
            ImageLoaderRegistry.instance.run {
                AppUtil.notifyImageDownloadStarted(request, listeners, target.view)
            }
            requestBuilder.L(TargetRequestListener(request, target))
        }

        requestBuilder.into(targetBuilder)
    }

    /**
     * This listener notifies the registry listeners with the view of the TagTarget. It requires
     * `target` to be a TagTarget.
     */
    private class TargetRequestListener<T : Any>(
        private val request: RequestSpec<T>,
        private val target: Target<T>,
    ) : RequestListener<T> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: com.dalveren.core.imageloader.target.Target<T>?,
            isFirstResource: Boolean,
        ): Boolean {
            ImageLoaderRegistry.instance.run {
                AppUtil.notifyImageDownloadFailed(request, listeners, (this@TargetRequestListener.target as TagTarget).view)
            }
            return false
        }

        override fun onResourceReady(
            resource: T?,
            model: Any?,
            target: com.dalveren.core.imageloader.target.Target<T>?,
            dataSource: DataSource?,
            isFirstResource: Boolean,
        ): Boolean {
            ImageLoaderRegistry.instance.run {
                AppUtil.notifyImageDownloadSucceeded(request, listeners, (this@TargetRequestListener.target as TagTarget).view)
            }
            return false
        }
    }

    private fun <T : Any> createRequestBuilder(requestSpec: RequestSpec<T>):
        RequestBuilder<T> {
        var source = requestSpec.source
        // UrlWithHeaders is turned into a GlideUrl. Null headers give an empty header set.
        // `source` is reassigned, so the cache-key block below sees the GlideUrl.
        if (source is UrlWithHeaders) {
            val requestUrl = source as UrlWithHeaders
            val headersBuilder = LazyHeaders.Builder()
            if (requestUrl.headers != null) {
                for ((key, value) in requestUrl.headers) {
                    headersBuilder.a(key, value)
                }
            }
            source = GlideUrl(requestUrl.url, headersBuilder.b())
        }

        val requestBuilder = AppUtil.getRequestManager(glide, requestSpec.context)
            .`as`(requestSpec.transcodeClass)
            .load(source)

        // The thumbnail is built by this same method, so it gets every option here, including
        // CallbackRequestListener. Nested thumbnails recurse.
        requestSpec.thumbnailRequest?.let {
            requestBuilder.Z(createRequestBuilder(it))
        }

        requestSpec.errorId?.let { id -> requestBuilder.j(id.toInt()) }
        requestSpec.errorDrawable?.let { drawable -> requestBuilder.k(drawable) }
        requestSpec.fallbackId?.let { id -> requestBuilder.m(id.toInt()) }
        requestSpec.fallbackDrawable?.let { drawable -> requestBuilder.n(drawable) }
        requestSpec.placeholderId?.let { id -> requestBuilder.y(id.toInt()) }
        requestSpec.placeholderDrawable?.let { drawable -> requestBuilder.z(drawable) }

        // The size is overridden only when a width is given. A missing height becomes 0, and a
        // height without a width is ignored.
        requestSpec.overrideWidth?.let { width ->
            requestBuilder.override(width.toInt(), requestSpec.overrideHeight?.toInt() ?: 0)
        }
        requestSpec.scaleType?.let { type ->
            when (type) {
                ScaleType.CENTER_INSIDE -> requestBuilder.d()
                ScaleType.FIT_CENTER -> requestBuilder.c()
                ScaleType.CENTER_CROP -> requestBuilder.o()
            }
        }

        requestSpec.diskCacheStrategy?.let { strategy ->
            when (strategy) {
                DiskCacheStrategy.ALL ->
                    requestBuilder.diskCacheStrategy(com.dalveren.core.imageloader.DiskCacheStrategy.b)
                DiskCacheStrategy.AUTOMATIC ->
                    requestBuilder.diskCacheStrategy(com.dalveren.core.imageloader.DiskCacheStrategy.a)
                DiskCacheStrategy.NONE ->
                    requestBuilder.diskCacheStrategy(com.dalveren.core.imageloader.DiskCacheStrategy.c)
                DiskCacheStrategy.DATA ->
                    requestBuilder.diskCacheStrategy(com.dalveren.core.imageloader.DiskCacheStrategy.d)
                DiskCacheStrategy.RESOURCE ->
                    requestBuilder.diskCacheStrategy(com.dalveren.core.imageloader.DiskCacheStrategy.e)
            }
        }
        requestSpec.onlyRetrieveFromCache?.let { onlyRetrieveFromCache ->
            requestBuilder.s(onlyRetrieveFromCache)
        }
        requestSpec.skipMemoryCache?.let { skipMemoryCache ->
            requestBuilder.E(skipMemoryCache)
        }

        requestSpec.timeoutMs?.let { requestBuilder.F(it.toInt()) }
        requestSpec.decodeFormat?.let { bitmapFormat ->
            when (bitmapFormat) {
                BitmapFormat.RGB_565 -> requestBuilder.format(DecodeFormat.PREFER_RGB_565)
                BitmapFormat.ARGB_8888 -> requestBuilder.format(DecodeFormat.PREFER_ARGB_8888)
            }
        }

        requestSpec.priority?.let { priority ->
            when (priority) {
                Priority.IMMEDIATE -> requestBuilder.priority(com.dalveren.core.imageloader.Priority.IMMEDIATE)
                Priority.HIGH -> requestBuilder.priority(com.dalveren.core.imageloader.Priority.HIGH)
                Priority.NORMAL -> requestBuilder.priority(com.dalveren.core.imageloader.Priority.NORMAL)
                Priority.LOW -> requestBuilder.priority(com.dalveren.core.imageloader.Priority.LOW)
            }
        }

        requestSpec.rotationDegrees?.let { degrees ->
            requestBuilder.G(u(degrees.toInt()))
        }

        requestSpec.transformations?.forEach { transformation ->
            requestBuilder.G(DelegateBitmapTransformation(transformation))
        }
        // Every request built here carries CallbackRequestListener. `loadInto` and `intoTarget`
        // add their own listener afterwards.
        requestBuilder.T(CallbackRequestListener(requestSpec))
        // Null and false both skip this call.
        if (java.lang.Boolean.TRUE == requestSpec.dontAnimate) {
            requestBuilder.h()
        }
        // Bitmap is checked first, and subclasses match through `isAssignableFrom` (a
        // BitmapDrawable takes the Drawable branch). Setting a cross-fade duration for any other
        // transcode class, such as File, throws.
        requestSpec.crossFadeDurationMs?.let { durationMs ->
            val transitionOptions: TransitionOptions<*, out Any>
            when {
                Bitmap::class.java.isAssignableFrom(requestSpec.transcodeClass) -> {
                    transitionOptions =
                        BitmapTransitionOptions()
                            .transition(BitmapTransitionFactory(
                                DrawableCrossFadeFactory(durationMs.toInt(), true)))
                }
                Drawable::class.java.isAssignableFrom(requestSpec.transcodeClass) -> {
                    transitionOptions =
                        DrawableTransitionOptions().transition(DrawableCrossFadeFactory(durationMs.toInt(), true))
                }
                else -> {
                    throw UnsupportedOperationException(
                        ".crossFade() is not supported for " +
                                (requestSpec.transcodeClass.canonicalName ?: requestSpec.transcodeClass.toString())
                    )
                }
            }
            requestBuilder.transition(transitionOptions as TransitionOptions<*, in T>)
        }

        // A value is set only when a URL string can be taken from a GlideUrl, String or Uri
        // source. Other sources, such as resource ids, get none.
        config?.cacheKey()?.let { key ->
            val url: String? = when (source) {
                is GlideUrl -> (source as GlideUrl).e()
                is String -> source as String
                is Uri -> source.toString()
                else -> null
            }
            if (null != url) {
                requestBuilder.set(key, url)
            }
        }

        return requestBuilder
    }

    private class CallbackRequestListener<T : Any>(
        private val request: RequestSpec<T>,
    ) : RequestListener<T> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: com.dalveren.core.imageloader.target.Target<T>?,
            isFirstResource: Boolean,
        ): Boolean {
            request.requestListeners?.forEach { requestListener ->
                requestListener.onError(e)
            }
            // Returning false lets Glide go on with its default handling of the failure, such as
            // showing the error placeholder.
            return false
        }

        override fun onResourceReady(
            resource: T?,
            model: Any?,
            target: com.dalveren.core.imageloader.target.Target<T>?,
            dataSource: DataSource?,
            isFirstResource: Boolean,
        ): Boolean {
            if (resource is GifDrawable) {
                // Loop as often as the GIF itself specifies; 0 means forever
                val totalIterationCount = resource.a.a.a.totalIterationCount
                resource.l = if (totalIterationCount != 0) totalIterationCount else -1
            }
            request.requestListeners?.forEach { requestListener ->
                requestListener.onResourceReady(resource)
            }
            // Returning false lets Glide still deliver the resource to the target.
            return false
        }
    }

    /**
     * This listener sends the matching success or failure for the start notification sent in
     * `loadInto`.
     */
    private class ImageViewRequestListener<T : Any>(
        private val request: RequestSpec<T>,
        private val imageView: ImageView,
    ) : RequestListener<T> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: com.dalveren.core.imageloader.target.Target<T>?,
            isFirstResource: Boolean,
        ): Boolean {
            ImageLoaderRegistry.instance.run {
                AppUtil.notifyImageDownloadFailed(request, listeners, imageView)
            }
            return false
        }

        override fun onResourceReady(
            resource: T?,
            model: Any?,
            target: com.dalveren.core.imageloader.target.Target<T>?,
            dataSource: DataSource?,
            isFirstResource: Boolean,
        ): Boolean {
            ImageLoaderRegistry.instance.run {
                AppUtil.notifyImageDownloadSucceeded(request, listeners, imageView)
            }
            return false
        }
    }

}
