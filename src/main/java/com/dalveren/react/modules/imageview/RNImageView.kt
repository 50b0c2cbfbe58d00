/*
 * Loads images for a React Native image view through a shared image loader, choosing which source
 * to show and how to decode, size, blur, fade and scale it. Prop setters store state and usually
 * set pendingUpdate; the actual load happens only when updateImage runs with that flag set, either
 * when called directly, on a positive size change, or after a background source check asks for a
 * resend. With several sources the view picks the one whose pixel count best fits its measured
 * area and may use a cached near match as a thumbnail. Load, load-end and error events go back to
 * JavaScript only when notification is turned on.
 */
package com.dalveren.react.modules.imageview

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.facebook.common.util.UriUtil
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.DisplayMetricsHolder
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.events.EventDispatcher
import com.facebook.react.util.Constants
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.SaveRnImageTask
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.ReactGetParams
import com.dalveren.core.context.BaseContext
import com.dalveren.core.imageloader.BitmapFormat
import com.dalveren.core.imageloader.ImageLoaderRegistry
import com.dalveren.core.imageloader.RequestBuilder
import com.dalveren.core.imageloader.RequestManager
import com.dalveren.core.imageloader.ResourceCallback
import com.dalveren.core.imageloader.ScaleType
import com.facebook.drawee.drawable.AutoRotateDrawable
import com.facebook.react.views.image.ImageLoadEvent
import com.facebook.react.views.image.ImageResizeMethod
import com.facebook.react.views.imagehelper.ResourceDrawableIdHelper
import com.dalveren.react.modules.imageview.util.ImageSourceUtils
import com.dalveren.react.modules.imageview.util.SourceSelection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.androidannotations.api.BackgroundExecutor
import java.io.File
import kotlin.math.abs
import kotlin.math.max

@SuppressLint("ViewConstructor")
class RNImageView(context: Context, private val baseContext: BaseContext) : BaseRoundedImageView(context) {
    /**
     * Replaced wholesale by setSource; more than one entry switches updateImage to size-based
     * selection, which needs a measured view.
     */
    val sources: ArrayList<ImageSource> = ArrayList<ImageSource>()
    /**
     * Both overrides must be non-null for getBestResize to use them; one alone is ignored.
     */
    var overrideWidth: Int? = null
    var overrideHeight: Int? = null
    var bitmapConfig: BitmapFormat? = null
    private var optimizeEnabled: Boolean = true
    /**
     * Non-null forces ARGB_8888 decoding and is applied to both the main and thumbnail requests.
     */
    var blurTransformation: IterativeBoxBlurTransformation? = null
    var defaultDrawable: Drawable? = null
    var loadingIndicator: Drawable? = null
    var currentSource: ImageSource? = null
    var thumbnailSource: ImageSource? = null
    /**
     * Gate for updateImage. Setters raise it, and updateImage clears it only after reaching the
     * load step, so an early return leaves it set for a later retry.
     */
    var pendingUpdate: Boolean = false
    var fadeDuration: Int? = null
    var skipLegacyFix: Boolean = false
    /**
     * Only true makes updateImage dispatch a load-start event; null and false behave the same.
     */
    var shouldNotifyLoadEvents: Boolean? = null
    var requestListener: ResourceCallback<Drawable>? = null
    private var headers: ReadableMap? = null
    private var resizeMethod: ImageResizeMethod = ImageResizeMethod.AUTO
    /**
     * Created on first use on the main dispatcher; the SupervisorJob keeps one failed source check
     * from cancelling the others.
     */
    private val coroutineScopeLazy: Lazy<CoroutineScope> = lazy {
        kotlinx.coroutines.CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    /**
     * Built once per view and reused for every main and thumbnail request.
     */
    private val requestManager: RequestManager = ImageLoaderRegistry.getImageLoader(baseContext).getRequestManager(context)

    /**
     * Picks the decode format in priority order: blur forces ARGB_8888, then an explicit
     * bitmapConfig, then, with optimization on, RGB_565 for a last path segment ending in ".jpg"
     * or ".jpeg" and ARGB_8888 otherwise. For example ".../photo.jpg" gives RGB_565, while
     * ".../icon.png" or "PHOTO.JPG" (the check is case-sensitive) gives ARGB_8888. It returns null
     * with no current source or with optimization off, and the request then keeps the loader's own
     * format.
     */
    private fun getBestDecodeFormat(): BitmapFormat? {
        val source = currentSource ?: return null
        val blurTransformation = blurTransformation
        if (blurTransformation != null) {
            return BitmapFormat.PREFER_ARGB_8888
        } else {
            val bitmapConfig = bitmapConfig
            if (bitmapConfig != null) {
                return bitmapConfig
            }
            if (optimizeEnabled) {
                var decodeFormat = BitmapFormat.PREFER_ARGB_8888
                source.uri?.lastPathSegment?.let {
                    if (it.isNotEmpty() && (it.endsWith(".jpg") || it.endsWith(".jpeg"))) {
                        decodeFormat = BitmapFormat.PREFER_RGB_565
                    }
                }
                return decodeFormat
            }
        }
        return null
    }

    /**
     * 基于View大小计算的图片大小
     */
    private fun getBestResize(): ImageSize? {
        // Only reached from updateImage after a positive size check, so width and height are above
        // zero here. Because updateImage calls this only when its own resize condition holds, the
        // remote 83% branch is used only under the resize method that always resizes.
        val source = this.currentSource ?: return null
        val width = width
        val height = height
        val uri = source.uri
        val uriHost = uri?.host
        val isOptimizeEnabled = optimizeEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

        val uriScheme = uri?.scheme
        val isLocal =
            uriScheme == ContentResolver.SCHEME_CONTENT || uriScheme == ContentResolver.SCHEME_FILE || (uriHost != null && uriHost.contains("localhost"))
        val overrideWidth = this.overrideWidth
        val overrideHeight = this.overrideHeight
        if (overrideWidth != null && overrideHeight != null) {
            return ImageSize(
                overrideWidth, overrideHeight
            )
        } else {
            if (isLocal) {
                if (isOptimizeEnabled) {
                    val screenDisplayMetrics = DisplayMetricsHolder.getScreenDisplayMetrics()
                    val floatWidth = width.toFloat()
                    val floatHeight = height.toFloat()
                    // Example: on a 1080x1920 screen, a 900x600 view exceeds 864 pixels of width,
                    // so the request asks for 450x300; max keeps each side at least 1.
                    if (floatWidth > 0.8f * screenDisplayMetrics.widthPixels ||
                        floatHeight > 0.8f * screenDisplayMetrics.heightPixels
                    ) {
                        return ImageSize(
                            max(1, width / 2), max(1, height / 2)
                        )
                    }
                }
            } else if (isOptimizeEnabled) {
                // Example: a 1000x500 view requests 830x415.
                return ImageSize(
                    max(1, (width * 0.83f).toInt()), max(1, (height * 0.83f).toInt())
                )
            }
        }
        return ImageSize(width, height)
    }

    private fun getEventDispatcher(): EventDispatcher? {
        // The cast requires the view's context to be a ReactContext; the dispatcher is looked up
        // by the view id.
        return UIManagerHelper.getEventDispatcherForReactTag(context as ReactContext, id)
    }

    /**
     * Returns null for null input and otherwise the input string unchanged, except for the asset
     * redirect below. For an existing local file with a source-info builder, it may queue a
     * background SaveRnImageTask with the file name and current time; this needs the builder to be
     * a ReactGetParams, because the cast fails otherwise.
     */
    fun resolveSourceUri(uriString: String?, sourceInfoBuilder: GetParams?): String? {
        if (uriString == null) {
            return null
        }
        var resolvedUri: String = uriString
        val uri = Uri.parse(uriString)
        if (UriUtil.isLocalFileUri(uri)) {
            val file = File(uri.path!!)
            if (file.isFile) {
                if (sourceInfoBuilder != null) {
                    val fileName = file.name
                    val holder = (sourceInfoBuilder as ReactGetParams).holder
                    val manifestStore = ReactApplication.get().component.manifestStore()
                    val needImageZipDownload = manifestStore.state.isNeedImageZipDownload
                    val application = ShopeeApplication.get()
                    val component = application.component
                    val abTestImage = component.featureToggleStore()
                        .getBoolean("ccae56e19b846169b796d8d421472773f167c6df4995915344ea4bbb35c00812", false)
                    // The save task is queued only when the manifest state says no image zip
                    // download is needed and the feature toggle is on; the toggle defaults to
                    // false.
                    if (!needImageZipDownload && abTestImage) {
                        BackgroundExecutor.execute(
                            SaveRnImageTask(holder.localStore, fileName, System.currentTimeMillis()), 0L
                        )
                    }
                }
            } else if (Constants.COMPONENT_ASSET_DIRECTORY_MAP.isNotEmpty()) {
                val pathBase = "/drawable-"
                val idx = uriString.indexOf(pathBase)
                if (idx >= 0) {
                    val pathSuffix = uriString.substring(idx)
                    val componentId = Constants.getFeatureComponentId(file.name)
                    if (componentId != null) {
                        val componentAssetDir = Constants.COMPONENT_ASSET_DIRECTORY_MAP[componentId]
                        if (componentAssetDir != null && componentAssetDir.isDirectory) {
                            val found = File(componentAssetDir.path + pathSuffix)
                            if (found.isFile) {
                                resolvedUri = Uri.fromFile(found).toString()
                            }
                        }
                    }
                }
            }
        }
        return resolvedUri
    }

    fun hasMultipleSources(): Boolean {
        return sources.size > 1
    }

    /**
     * Zero sizes are ignored. With a single source and an unchanged size, pendingUpdate keeps its
     * previous value, so a layout pass alone does not reload.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) {
            pendingUpdate = pendingUpdate || hasMultipleSources() || w != oldw || h != oldh
            updateImage()
        }
    }

    fun updateImage() {
        if (!pendingUpdate) {
            return
        }
        // only care about measuring size when there are multiple sources for now
        if (hasMultipleSources() && (width <= 0 || height <= 0)) {
            return
        }
        currentSource = null
        thumbnailSource = null
        if (hasMultipleSources()) {
            val measuredWidth = width
            val measuredHeight = height
            val sourceList = sources
            // Reached only with two or more sources and a positive size, so the last branch does
            // the work.
            val selection = when {
                sourceList.isEmpty() -> {
                    SourceSelection(null, null)
                }
                sourceList.size == 1 -> {
                    SourceSelection(sourceList[0], null)
                }
                measuredWidth > 0 && measuredHeight > 0 -> {
                    // -> Find the target size
                    val targetPixels = (measuredWidth * measuredHeight).toDouble()
                    // -> Find the best match
                    var bestSource: ImageSource? = null
                    var bestDelta = Double.MAX_VALUE
                    // -> Find the fallback source (closest source that's cached)
                    var fallbackSource: ImageSource? = null
                    var worstDelta = Double.MAX_VALUE
                    for (source in sourceList) {
                        // Relative distance between a source's pixelCount and the view area.
                        // Example: for a 100x100 view (10000 pixels), pixelCount values of 2500,
                        // 10000 and 40000 give deltas 0.75, 0 and 3, so the second becomes best.
                        val delta = abs(1.0 - (source.pixelCount / targetPixels))
                        if (delta < bestDelta) {
                            bestDelta = delta
                            bestSource = source
                        }
                        // The fallback is the closest source that the loader can return from cache
                        // alone; a cache miss throws, and the exception just leaves isCached
                        // false.
                        if (delta < worstDelta) {
                            val modelData = source.getModelData()
                            var isCached = false
                            try {
                                val cacheRequest = ImageLoaderRegistry.getImageLoader(baseContext).getRequestManager(
                                    context
                                ).asDrawable()
                                cacheRequest.load2(modelData)
                                cacheRequest.onlyRetrieveFromCache = true
                                // Test cache
                                cacheRequest.getResult()
                                isCached = true
                            } catch (e: Exception) {
                                // Cache failed
                            }
                            if (isCached) {
                                worstDelta = delta
                                fallbackSource = source
                            }
                        }
                    }
                    // A fallback with the same source string as the best one would only load the
                    // same image twice, so it is dropped.
                    if (fallbackSource != null && bestSource != null && fallbackSource.source == bestSource.source) {
                        fallbackSource = null
                    }
                    SourceSelection(bestSource, fallbackSource)
                }
                else -> {
                    SourceSelection(null, null)
                }
            }
            currentSource = selection.best
            thumbnailSource = selection.fallback
        } else {
            if (sources.isNotEmpty()) {
                currentSource = sources[0]
            }

            // Headers are copied only in the single-source path. Null header values become empty
            // strings, and a later setHeaders takes effect only on the next update.
            headers?.let { headers ->
                val keys = headers.keySetIterator()
                val headersMap = HashMap<String, String>()
                while (keys.hasNextKey()) {
                    val key = keys.nextKey()
                    var value = headers.getString(key)
                    if (value == null) {
                        value = ""
                    }
                    headersMap[key] = value
                }
                currentSource?.headers = headersMap
            }
        }
        val imageSource = currentSource ?: return
        // ordinal 0 resizes only local content, ordinal 1 always resizes
        val isLocal = when (this.resizeMethod.ordinal) {
            0 -> {
                val uriScheme = imageSource.uri?.scheme
                uriScheme == ContentResolver.SCHEME_CONTENT || uriScheme == ContentResolver.SCHEME_FILE
            }
            1 -> true
            else -> false
        }
        // Resizing needs a real size, so a local load waits for layout and keeps pendingUpdate
        // set.
        if (isLocal && (width <= 0 || height <= 0)) {
            return
        }

        var thumbRequest: RequestBuilder<Drawable>? = null

        thumbnailSource?.let { thumbnailSource ->
            thumbRequest = requestManager.asDrawable().apply {
                load2(thumbnailSource.getModelData())
            }
        }

        val imageRequest = requestManager.asDrawable().also {
            it.load2(imageSource.getModelData())
            // Both the default drawable and the loading indicator are handed to placeholder, the
            // indicator second.
            defaultDrawable?.let(it::placeholder)
            loadingIndicator?.let(it::placeholder)
            blurTransformation?.let { blur ->
                it.transform(blur)
                thumbRequest?.transform(blur)
            }
            if (isLocal) {
                val resize = getBestResize()
                if (resize != null) {
                    it.overrideSize(resize.width, resize.height)
                    thumbRequest?.overrideSize(resize.width, resize.height)
                }
            }
            getBestDecodeFormat()?.let { format ->
                it.decodeFormat(format)
                thumbRequest?.decodeFormat(format)
            }
            requestListener?.let(it::addListener)
        }

        if (shouldNotifyLoadEvents == true) {
            getEventDispatcher()?.dispatchEvent(ImageLoadEvent.createLoadStartEvent(id))
        }

        // An explicit fadeDuration wins, and 0 disables the cross-fade. Otherwise resources appear
        // instantly and other sources fade over 300 ms.
        val fadeDuration = fadeDuration ?: if (imageSource.isResource) {
            0
        } else {
            300
        }
        if (fadeDuration > 0) {
            imageRequest.crossFadeDurationMs = fadeDuration.toLong()
        }

        // View scale types are mapped onto the loader's three modes; any other type, such as
        // FIT_CENTER, leaves the request's scale type unset.
        when (scaleType) {
            ImageView.ScaleType.CENTER_CROP -> imageRequest.scaleType = com.dalveren.core.imageloader.ScaleType.CENTER_CROP
            ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_START, ImageView.ScaleType.FIT_END ->
                imageRequest.scaleType = com.dalveren.core.imageloader.ScaleType.FIT_CENTER
            ImageView.ScaleType.CENTER, ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.MATRIX ->
                imageRequest.scaleType = com.dalveren.core.imageloader.ScaleType.CENTER_INSIDE
            else -> {
            }
        }

        // skipLegacyFix lets callers keep animation on API 23 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M && !skipLegacyFix) {
            imageRequest.dontAnimate = true // Disable animation on Android 6.0 and lower
        }

        thumbRequest?.let { imageRequest.thumbnailRequest = it }
        // A failure to start the load is caught, so pendingUpdate is still cleared and the view
        // stays usable.
        try {
            imageRequest.into(this)
        } catch (e: Exception) {
            Log.getStackTraceString(e)
        }
        pendingUpdate = false
    }

    /**
     * Rebuilds the source list from the JavaScript array and sets pendingUpdate, but does not
     * load; updateImage must run afterwards. A single source gets zero width and height, while
     * multiple sources read "width" and "height" from each map.
     */
    fun setSource(sources: ReadableArray?, sourceInfoBuilder: GetParams?) {
        this.sources.clear()
        if (sources != null && sources.size() > 0) {
            if (sources.size() == 1) {
                val source = sources.getMap(0)!!
                val modelString = resolveSourceUri(source.getString("uri"), sourceInfoBuilder)
                val modelData = ImageSource(context, modelString, 0.0, 0.0)
                this.sources.add(modelData)
                if (Uri.EMPTY == modelData.uri) {
                    onEmptySource()
                }
                // Each source is checked off the main thread; if the check asks for a resend, the
                // view reloads on the main thread even without new props.
                getCoroutineScope().launch {
                    val shouldResend = withContext(ImageSourceUtils.dispatcher) {
                        ImageSourceUtils.checkSource(modelString)
                    }
                    if (shouldResend) {
                        pendingUpdate = true
                        updateImage()
                    }
                }
            } else {
                // here, size > 1
                for (sourceIndex in 0 until sources.size()) {
                    val source = sources.getMap(sourceIndex)!!
                    val modelString = resolveSourceUri(source.getString("uri"), sourceInfoBuilder)
                    val modelData = ImageSource(
                        context, modelString, source.getDouble("width"), source.getDouble("height")
                    )
                    this.sources.add(modelData)
                    if (Uri.EMPTY == modelData.uri) {
                        onEmptySource()
                    }
                    getCoroutineScope().launch {
                        val shouldResend = withContext(ImageSourceUtils.dispatcher) {
                            ImageSourceUtils.checkSource(modelString)
                        }
                        if (shouldResend) {
                            pendingUpdate = true
                            updateImage()
                        }
                    }
                }
            }
        }
        pendingUpdate = true
    }

    /**
     * The first call only, tracked by the inherited backgroundMutated flag, refreshes the
     * rounded-background attributes and redraws before delegating.
     */
    override fun setBackgroundDrawable(drawable: Drawable?) {
        if (!backgroundMutated) {
            backgroundMutated = true
            this.updateBackgroundAttrs(true)
            invalidate()
        }
        super.setBackgroundDrawable(drawable)
    }

    /**
     * An empty string keeps the previous config; "rgb_565" selects RGB_565, and any other
     * non-empty value selects ARGB_8888.
     */
    fun setBitmapConfig(bitmapConfig: String) {
        if (bitmapConfig.isNotEmpty()) {
            this.bitmapConfig = when (bitmapConfig) {
                "rgb_565" -> BitmapFormat.PREFER_RGB_565
                else -> BitmapFormat.PREFER_ARGB_8888
            }
        }
    }

    fun setBlurRadius(blurRadius: Float) {
        // The DIP value is truncated to whole pixels. For example, 0.3 dp at density 2 gives 0.6
        // and then 0, which removes the blur.
        val blurRadiusPixels = PixelUtil.toPixelFromDIP(blurRadius).toInt()
        blurTransformation = if (blurRadiusPixels == 0) {
            null
        } else {
            IterativeBoxBlurTransformation(blurRadiusPixels)
        }
        pendingUpdate = true
    }

    fun setBorderRadius(borderRadius: Float) {
        setCornerRadius(borderRadius)
    }

    override fun setBorderWidth(borderWidth: Float) {
        super.setBorderWidth(PixelUtil.toPixelFromDIP(borderWidth))
    }

    fun setDefaultSource(name: String?) {
        // A resource id of 0 or less means the name was not found, which clears the default
        // drawable.
        val resId = ResourceDrawableIdHelper.getInstance().getResourceDrawableId(context, name)
        defaultDrawable = if (resId > 0) {
            ContextCompat.getDrawable(context, resId)
        } else {
            null
        }
        pendingUpdate = true
    }

    /**
     * Unlike most setters, this does not set pendingUpdate, so it applies only to the next load
     * triggered by something else; the same holds for setHeaders and setOptimizeEnabled.
     */
    fun setFadeDuration(fadeDuration: Int) {
        this.fadeDuration = fadeDuration
    }

    fun setHeaders(headers: ReadableMap?) {
        this.headers = headers
    }

    fun setLoadingIndicatorSource(name: String?) {
        val resId = ResourceDrawableIdHelper.getInstance().getResourceDrawableId(context, name)
        loadingIndicator = (if (resId > 0) {
            ContextCompat.getDrawable(context, resId)
        } else {
            null
        })?.let {
            // The indicator drawable is wrapped so it keeps spinning, one turn per 1000 ms.
            AutoRotateDrawable(it, 1000)
        }
        pendingUpdate = true
    }

    fun setOptimizeEnabled(optimize: Boolean) {
        this.optimizeEnabled = optimize
    }

    fun setResizeMethod(resizeMethod: ImageResizeMethod) {
        this.resizeMethod = resizeMethod
        pendingUpdate = true
    }

    fun setShouldNotifyLoadEvents(shouldNotify: Boolean) {
        shouldNotifyLoadEvents = shouldNotify
        // The listener reports the current source string and the drawable's intrinsic size, then a
        // load-end event; on error it sends the given exception, or a fresh one when none is
        // given.
        requestListener = if (shouldNotify) {
            object : ResourceCallback<Drawable> {
                override fun onResourceReady(resource: Drawable) {
                    getEventDispatcher()?.dispatchEvent(
                        ImageLoadEvent.createLoadEvent(
                            id, currentSource?.source, resource.intrinsicWidth,
                            resource.intrinsicHeight
                        )
                    )
                    getEventDispatcher()?.dispatchEvent(
                        ImageLoadEvent.createLoadEndEvent(
                            id
                        )
                    )
                }

                override fun onError(e: Exception?) {
                    getEventDispatcher()?.dispatchEvent(
                        ImageLoadEvent.createErrorEvent(
                            id, e ?: Exception()
                        )
                    )
                }
            }
        } else {
            null
        }
        pendingUpdate = true
    }

    /**
     * One mode is applied to both axes.
     */
    fun setTileMode(mode: Shader.TileMode) {
        setTileModeX(mode)
        setTileModeY(mode)
    }

    fun onEmptySource() {
    }

    private fun getCoroutineScope(): CoroutineScope {
        return coroutineScopeLazy.value
    }

    /**
     * Returning false tells Android that alpha changes need no offscreen layer for this view.
     */
    override fun hasOverlappingRendering(): Boolean {
        return false
    }
}
