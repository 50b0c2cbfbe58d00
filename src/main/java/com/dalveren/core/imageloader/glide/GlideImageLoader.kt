/*
 * Implements the ImageLoader3 contract on a Glide instance that this loader builds for itself.
 * That instance has a disk cache named after the base context, and its memory cache, pools and
 * executors are filled from GlideComponents. Every load passes through createRequestBuilder, which
 * turns a RequestSpec into a Glide RequestBuilder. The builder is then sent into an ImageView,
 * into a caller Target through a delegating Glide target, into a preload target, or into a
 * blocking future. Targets given to intoTarget are remembered weakly so that clear can find their
 * Glide target later. For loads bound to a view, the registry listeners hear start, success and
 * failure through the file-level notify functions. Each spec's own listeners hear errors and
 * resources.
 */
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
import com.bumptech.glide.load.resource.bitmap.Rotate
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.BitmapTransitionFactory
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.manager.RequestManagerRetriever
import com.bumptech.glide.module.AppGlideModule
import com.dalveren.core.imageloader.ImageViewRequest
import com.dalveren.core.imageloader.LoadListener
import com.dalveren.core.imageloader.target.ImageTarget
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

/**
 * Holds one lazily built Glide and hands out its request managers per Context. When config is
 * present, it adds monitoring and an instrumented OkHttp stack. When imageLoaderConfig is present,
 * it sets the memory cache size, default decode format, network timeout and client.
 */
internal class GlideImageLoader(
    appContext: Context,
    private val config: ApmGlideDelegate?,
    private val imageLoaderConfig: ImageLoaderConfig?,
    private val baseContext: BaseContext,
) : ImageLoader3 {

    /**
     * Only this context is used while building Glide; methods that take a Context parameter pick
     * their request manager from that parameter instead.
     */
    private val context = appContext

    // Use weakMap key to avoid resource leak
    private val targetRequests =
        WeakHashMap<Target<*>, WeakReference<com.bumptech.glide.request.target.Target<*>>>()

    /**
     * Built on first use by any request-manager lookup, so every public method that loads, pauses
     * or clears creates it if it doesn't exist yet. The builder is filled first, then built
     * through reflection, then its registry is patched for the network client.
     */
    private val glide: Glide by lazy {
        // Construct custom Glide
        val builder = GlideBuilder().apply {

            setDiskCacheExecutor(GlideComponents.getInstance(context).memoryCacheSize.value)
            setSourceExecutor(GlideComponents.getInstance(context).diskCacheSize.value)
            // The name includes `baseContext.id`, so different contexts give different names.
            // The size 250L * 1024 * 1024 is 262,144,000, computed as Long.
            setDiskCache(
                InternalCacheDiskCacheFactory(context,
                    "image_manager_disk_cache_" + baseContext.id,
                    250L * 1024 * 1024))

            // set memoryCacheSize
            imageLoaderConfig?.memoryCacheSize?.let { size ->
                setMemoryCache(LruResourceCache(size.toLong()))
            }
            // Exactly one branch sets the memory cache. A configured size builds a private LruResourceCache;
            // for example, 67108864 gives a 64 MiB cache. Without a size, the shared memory cache
            // from GlideComponents is used.
            if (imageLoaderConfig?.memoryCacheSize == null) {
                setMemoryCache(GlideComponents.getInstance(context).memoryCache.value)

            }

            // set decodeFormat, networkTimeout
            var options =
                imageLoaderConfig?.decodeFormat?.let { decodeFormat ->
                    RequestOptions().apply {
                        when (decodeFormat) {
                            BitmapFormat.PREFER_RGB_565 ->
                                format(DecodeFormat.PREFER_RGB_565)

                            BitmapFormat.PREFER_ARGB_8888 ->
                                format(DecodeFormat.PREFER_ARGB_8888)

                        }
                    }
                }
            // `options` is created only when needed, so they are set only if `decodeFormat` or
            // `networkTimeoutMs` is set. If neither is set, the builder keeps its own value.
            imageLoaderConfig?.networkTimeoutMs?.let { ms ->
                if (options == null) {
                    options = RequestOptions()
                }
                // options is a var captured by the lambda, so Kotlin can't smart-cast it; the null
                // check just above makes the !! hold. Example: decodeFormat null and
                // networkTimeoutMs 15000 create fresh options whose only setting is a timeout of
                // 15000.
                options!!.timeout(ms.toInt())
            }
            // Installed only when at least one of the two settings produced options.
            options?.let { setDefaultRequestOptions(it) }

            // set bitmapPool, arrayPool, bitmapPoolSize
            setAnimationExecutor(GlideComponents.getInstance(context).bitmapPoolSize.value)
            setBitmapPool(GlideComponents.getInstance(context).bitmapPool.value)
            setArrayPool(GlideComponents.getInstance(context).arrayPool.value)

        }

        // The Glide instance is built with the application context and registered for component
        // callbacks, so it receives trim- and low-memory signals. Because `glide` is lazy, this
        // registration runs once, on first access.
        // GlideBuilder builds a Glide of its own only through its package-private build(); the
        // public path would replace the process-wide instance that each context keeps apart.
        val build = GlideBuilder::class.java.getDeclaredMethod(
            "build", Context::class.java, List::class.java, AppGlideModule::class.java)
        // getDeclaredMethod finds the non-public method, but without isAccessible the invoke below
        // would throw IllegalAccessException.
        build.isAccessible = true
        (build.invoke(builder, context.applicationContext, emptyList<Any>(), null) as Glide).apply {
            context.applicationContext.registerComponentCallbacks(this)
            // Without config there is no monitor, and the branch below uses the client unchanged.
            config?.installGlideMonitor(context, this@apply, this@apply.registry)
            imageLoaderConfig?.okHttpClient?.let { okHttpClient ->
                if (config != null) {
                    // The client is copied through newBuilder with config's interceptor and an
                    // ApmEventListenerFactory bound to this Glide, so the caller's okHttpClient
                    // itself gets neither. replace drops every loader Glide had registered for
                    // GlideUrl to InputStream and leaves this one.
                    registry.replace(
                        GlideUrl::class.java,
                        InputStream::class.java,
                        config.buildApmOkHttpUrlLoaderFactory(
                            okHttpClient.newBuilder()
                                .addInterceptor(config.getInterceptor())
                                .eventListenerFactory(
                                    ApmEventListenerFactory(
                                        okHttpClient,
                                        this@apply,
                                        config)
                                ).build()
                        )
                    )
                } else {
                    // Without config, the plain OkHttp integration loader serves GlideUrl with the
                    // given client; with no client configured, Glide's own URL loader stays.
                    registry.replace(
                        GlideUrl::class.java,
                        InputStream::class.java,
                        OkHttpUrlLoader.Factory(okHttpClient)
                    )
                }
            }
        }
    }

    /**
     * Although named initialize, it pauses all requests of the request manager chosen for this
     * context.
     */
    override fun initialize(context: Context) {
        requestManager(context).run {
            pauseAllRequests()
        }
    }

    /**
     * Adapters from buildTarget carry their Glide target directly; other targets are looked up in
     * targetRequests, filled by intoTarget, and their entry is removed as they are cleared.
     */
    override fun clear(target: Target<*>, context: Context) {
        if (target is GlideTargetAdapter<*>) {
            requestManager(context).clear(target.glideTarget)
        } else {
            requestManager(context).clear(targetRequests.remove(target)?.get())
        }
    }

    /**
     * The start notice goes out before the load begins. ImageViewRequestListener is added after
     * the spec's CallbackRequestListener, so both run, and into() replaces any earlier Glide
     * request on this view.
     */
    override fun <T : Any> loadInto(imageView: ImageView, request: RequestSpec<T>) {
        notifyStarted(request, imageView)
        createRequestBuilder(request)
            .addListener(ImageViewRequestListener(request, imageView))
            .into(imageView)
    }

    /**
     * preload() starts loading at once with no view; the returned adapter lets clear() reach the
     * Glide target it wraps.
     */
    override fun <T : Any> buildTarget(request: RequestSpec<T>): Target<T> {
        val requestBuilder = createRequestBuilder(request)
        val glideTarget = requestBuilder.preload()
        return GlideTargetAdapter(glideTarget)
    }

    /**
     * get() blocks until the load ends, and a failed load surfaces as an exception from get();
     * Glide rejects get() on the main thread.
     */
    override fun <T : Any> submit(request: RequestSpec<T>): T {
        val requestBuilder = createRequestBuilder(request)
        return requestBuilder.submit().get()
    }

    /**
     * Pauses only the manager picked for this context; resumeRequests with the same context
     * restarts them.
     */
    override fun pauseRequests(context: Context) {
        requestManager(context)
            .pauseRequests()
    }

    override fun resumeRequests(context: Context) {
        requestManager(context)
            .resumeRequests()
    }

    /**
     * Clears the Glide request bound to the view, which stops a pending load and lets its resource
     * be released.
     */
    override fun clearView(imageView: ImageView, context: Context) {
        requestManager(context).clear(imageView)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> intoTarget(target: Target<T>, request: RequestSpec<T>) {
        // An ImageTarget gets a view-aware delegate built with target.view. Any other Target is
        // cast to Target<Any>, an unchecked cast covered by the suppression.
        val targetBuilder = if (target is ImageTarget) {
            DelegatingImageViewTarget(target, target.view)
        } else {
            DelegatingTarget(target as Target<Any>)
        }

        // A Glide request stored under the tag glide_request on oldTarget is handed to the new
        // delegate, so Glide's into() sees it as that target's current request.
        target.oldTarget?.getTag("glide_request")?.let { tagRequest ->
            targetBuilder.request = tagRequest as Request
        }

        // Recorded before the load starts so clear(target) can find the delegate. Both key and
        // value are weak, so the lookup fails once either is collected.
        targetRequests[target] = WeakReference(targetBuilder)

        val requestBuilder = createRequestBuilder(request)

        // TargetRequestListener casts its target to ImageTarget, so it may only be attached on this
        // branch.
        if (target is ImageTarget) {
            notifyStarted(request, target.view)
            requestBuilder.addListener(TargetRequestListener(request, target))
        }

        (requestBuilder as RequestBuilder<Any>).into(targetBuilder as com.bumptech.glide.request.target.Target<Any>)
    }

    /**
     * This listener notifies the registry listeners with the view of the ImageTarget. It requires
     * `target` to be an ImageTarget.
     */
    private class TargetRequestListener<T : Any>(
        private val request: RequestSpec<T>,
        private val target: Target<T>,
    ) : RequestListener<T> {
        /**
         * Reaches the outer field through this@TargetRequestListener because the parameter named
         * target shadows it.
         */
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: com.bumptech.glide.request.target.Target<T>,
            isFirstResource: Boolean,
        ): Boolean {
            notifyFailed(request, (this@TargetRequestListener.target as ImageTarget).view)
            // Returning false lets Glide still deliver the error to the target.
            return false
        }

        override fun onResourceReady(
            resource: T,
            model: Any,
            target: com.bumptech.glide.request.target.Target<T>?,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ): Boolean {
            notifySucceeded(request, (this@TargetRequestListener.target as ImageTarget).view)
            // Returning false leaves delivery of the resource to the target.
            return false
        }
    }

    /**
     * Builds the request in a fixed order: source, thumbnail, placeholders, size and scaling,
     * caching, timeout and format, priority, transformations, listener and transition, then the
     * URL option. Each optional spec field is applied only when non-null, so unset fields keep the
     * Glide-wide defaults set while building glide.
     */
    private fun <T : Any> createRequestBuilder(requestSpec: RequestSpec<T>):
        RequestBuilder<T> {
        var source = requestSpec.source
        // A UrlWithHeaders becomes a GlideUrl carrying its headers, the model the OkHttp loader
        // registered above handles; null headers give an empty header set.
        if (source is UrlWithHeaders) {
            val requestUrl = source as UrlWithHeaders
            val headersBuilder = LazyHeaders.Builder()
            if (requestUrl.headers != null) {
                for ((key, value) in requestUrl.headers) {
                    headersBuilder.addHeader(key, value)
                }
            }
            source = GlideUrl(requestUrl.url, headersBuilder.build())
        }

        // as(transcodeClass) fixes the resource type T, which later decides which cross-fade
        // options apply.
        val requestBuilder = requestManager(requestSpec.context)
            .`as`(requestSpec.transcodeClass)
            .load(source)

        requestSpec.thumbnailRequest?.let {
            // The thumbnail spec runs through this same method, so it gets its own options and its
            // own CallbackRequestListener; nesting recurses as deep as the specs go.
            requestBuilder.thumbnail(createRequestBuilder(it))
        }

        // When a slot gets both an id and a drawable, the drawable call comes second, and Glide
        // keeps only the later one per slot, so the drawable wins.
        requestSpec.errorId?.let { id -> requestBuilder.error(id.toInt()) }
        requestSpec.errorDrawable?.let { drawable -> requestBuilder.error(drawable) }
        requestSpec.fallbackId?.let { id -> requestBuilder.fallback(id.toInt()) }
        requestSpec.fallbackDrawable?.let { drawable -> requestBuilder.fallback(drawable) }
        requestSpec.placeholderId?.let { id -> requestBuilder.placeholder(id.toInt()) }
        requestSpec.placeholderDrawable?.let { drawable -> requestBuilder.placeholder(drawable) }

        requestSpec.overrideWidth?.let { width ->
            requestBuilder.override(width.toInt(), requestSpec.overrideHeight?.toInt() ?: 0)
        }
        // Each scale type maps to Glide's transform of the same name.
        requestSpec.scaleType?.let { type ->
            when (type) {
                ScaleType.CENTER_INSIDE -> requestBuilder.centerInside()
                ScaleType.FIT_CENTER -> requestBuilder.fitCenter()
                ScaleType.CENTER_CROP -> requestBuilder.centerCrop()
            }
        }

        // DEFAULT maps to Glide's AUTOMATIC; the other four map by name.
        requestSpec.diskCacheStrategy?.let { strategy ->
            when (strategy) {
                DiskCacheStrategy.ALL ->
                    requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                DiskCacheStrategy.DEFAULT ->
                    requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                DiskCacheStrategy.NONE ->
                    requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                DiskCacheStrategy.DATA ->
                    requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                DiskCacheStrategy.RESOURCE ->
                    requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
            }
        }
        requestSpec.onlyRetrieveFromCache?.let { onlyRetrieveFromCache ->
            requestBuilder.onlyRetrieveFromCache(onlyRetrieveFromCache)
        }
        requestSpec.skipMemoryCache?.let { skipMemoryCache ->
            requestBuilder.skipMemoryCache(skipMemoryCache)
        }

        // Request-level timeout and format override the Glide-wide defaults for this request only.
        requestSpec.timeoutMs?.let { requestBuilder.timeout(it.toInt()) }
        requestSpec.decodeFormat?.let { bitmapFormat ->
            when (bitmapFormat) {
                BitmapFormat.PREFER_RGB_565 -> requestBuilder.format(DecodeFormat.PREFER_RGB_565)
                BitmapFormat.PREFER_ARGB_8888 -> requestBuilder.format(DecodeFormat.PREFER_ARGB_8888)
            }
        }

        requestSpec.priority?.let { priority ->
            when (priority) {
                Priority.IMMEDIATE -> requestBuilder.priority(com.bumptech.glide.Priority.IMMEDIATE)
                Priority.HIGH -> requestBuilder.priority(com.bumptech.glide.Priority.HIGH)
                Priority.NORMAL -> requestBuilder.priority(com.bumptech.glide.Priority.NORMAL)
                Priority.LOW -> requestBuilder.priority(com.bumptech.glide.Priority.LOW)
            }
        }

        // Rotate and then each DelegateBitmapTransformation go through transform() in list order,
        // after any scale type set above.
        requestSpec.rotationDegrees?.let { degrees ->
            requestBuilder.transform(Rotate(degrees.toInt()))
        }

        requestSpec.transformations?.forEach { transformation ->
            requestBuilder.transform(DelegateBitmapTransformation(transformation))
        }
        // listener() replaces any listener already on the builder, so it must run before the
        // addListener calls in loadInto and intoTarget; in the other order it would drop them.
        requestBuilder.listener(CallbackRequestListener(requestSpec))
        // Comparing with Boolean.TRUE treats a null dontAnimate as false.
        if (java.lang.Boolean.TRUE == requestSpec.dontAnimate) {
            requestBuilder.dontAnimate()
        }
        // Cross-fade needs transition options that match the transcode type. Bitmap types wrap the
        // drawable cross-fade in a bitmap factory, and Drawable types use it directly. Example:
        // crossFadeDurationMs 300 with a Drawable transcode fades over 300 ms.
        requestSpec.crossFadeDurationMs?.let { durationMs ->
            val transitionOptions: TransitionOptions<*, out Any>
            when {
                Bitmap::class.java.isAssignableFrom(requestSpec.transcodeClass) -> {
                    transitionOptions =
                        BitmapTransitionOptions()
                            .transition(BitmapTransitionFactory(
                                DrawableCrossFadeFactory.Builder(durationMs.toInt()).setCrossFadeEnabled(true).build()))
                }
                Drawable::class.java.isAssignableFrom(requestSpec.transcodeClass) -> {
                    transitionOptions =
                        DrawableTransitionOptions().transition(DrawableCrossFadeFactory.Builder(durationMs.toInt()).setCrossFadeEnabled(true).build())
                }
                else -> {
                    // Any other transcode type, such as File, aborts the whole build here, so a
                    // spec asking for a cross-fade must transcode to Bitmap or Drawable.
                    throw UnsupportedOperationException(
                        ".crossFade() is not supported for " +
                                (requestSpec.transcodeClass.canonicalName ?: requestSpec.transcodeClass.toString())
                    )
                }
            }
            // The unchecked cast holds because the branch above picked options matching the
            // transcode class.
            requestBuilder.transition(transitionOptions as TransitionOptions<*, in T>)
        }

        // When config supplies an option key, the request carries the source's URL string under
        // it. A String is used as is, a Uri via toString, and a GlideUrl (including a converted
        // UrlWithHeaders) via toStringUrl; other sources set nothing.
        config?.getGlideUrl()?.let { key ->
            val url: String? = when (source) {
                is GlideUrl -> (source as GlideUrl).toStringUrl()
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

    /**
     * Reports each load's outcome to the spec's own listeners; createRequestBuilder attaches it to
     * every request, thumbnails included.
     */
    private class CallbackRequestListener<T : Any>(
        private val request: RequestSpec<T>,
    ) : RequestListener<T> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: com.bumptech.glide.request.target.Target<T>,
            isFirstResource: Boolean,
        ): Boolean {
            request.requestListeners?.forEach { requestListener ->
                requestListener.onError(e)
            }
            // Only a non-null exception goes to GlideImageLoader2.ErrorReporter, while the spec's
            // listeners above are called even when e is null.
            e?.let { GlideImageLoader2.ErrorReporter.onError(it) }
            return false
        }

        override fun onResourceReady(
            resource: T,
            model: Any,
            target: com.bumptech.glide.request.target.Target<T>?,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ): Boolean {
            if (resource is GifDrawable) {
                // Loop as often as the GIF itself specifies; 0 means forever
                resource.setLoopCount(GifDrawable.LOOP_INTRINSIC)
            }
            // Listeners run after the loop count is set, so a GIF they receive is already
            // configured.
            request.requestListeners?.forEach { requestListener ->
                requestListener.onResourceReady(resource)
            }
            // Returning false lets Glide set the resource on the target as usual.
            return false
        }
    }

    /**
     * Bound to one ImageView by loadInto, it turns Glide's outcome into registry notifications for
     * that view.
     */
    private class ImageViewRequestListener<T : Any>(
        private val request: RequestSpec<T>,
        private val imageView: ImageView,
    ) : RequestListener<T> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: com.bumptech.glide.request.target.Target<T>,
            isFirstResource: Boolean,
        ): Boolean {
            notifyFailed(request, imageView)
            return false
        }

        override fun onResourceReady(
            resource: T,
            model: Any,
            target: com.bumptech.glide.request.target.Target<T>?,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ): Boolean {
            notifySucceeded(request, imageView)
            return false
        }
    }

    /**
     * Each call reads glide, so the first lookup builds it; the retriever then returns the manager
     * for this Context.
     */
    private fun requestManager(context: Context) = glide.requestManagerRetriever.get(context)
}

/** Tells the registry's listeners that a load into this view started; loads without a source are not told. */
private fun notifyStarted(request: RequestSpec<*>, imageView: ImageView) {
    val source = request.source ?: return
    ImageLoaderRegistry.listeners.forEach { it.onStart(ImageViewRequest(request.baseContext, source, imageView)) }
}

/**
 * Tells the registry's listeners that the load into this view finished with a resource; loads
 * without a source are not told.
 */
private fun notifySucceeded(request: RequestSpec<*>, imageView: ImageView) {
    val source = request.source ?: return
    ImageLoaderRegistry.listeners.forEach { it.onSuccess(ImageViewRequest(request.baseContext, source, imageView)) }
}

/** A failed load ends its start for the listeners; the failure itself goes to the error callback. */
private fun notifyFailed(request: RequestSpec<*>, imageView: ImageView) {
    val source = request.source ?: return
    ImageLoaderRegistry.listeners.forEach { it.onCancel(ImageViewRequest(request.baseContext, source, imageView)) }
}
