/*
 * Gathers a source, listeners and the inherited options, then turns them into a RequestSpec that
 * is handed to the engine. Chained calls change this builder in place. Each into() or getResult()
 * call builds a fresh spec from the current state, so the same builder can be changed and used
 * again.
 */
package com.dalveren.core.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.dalveren.core.context.BaseContext
import com.dalveren.core.imageloader.target.Target
import java.io.File

class RequestBuilder<TranscodeType>(
    val baseContext: BaseContext,
    val context: Context,
    val engine: ImageLoader3,
    val transcodeClass: Class<TranscodeType>
) : BaseRequestOptions<RequestBuilder<TranscodeType>>() {

  @JvmField var source: Any? = null
  var thumbnailRequest: RequestBuilder<TranscodeType>? = null
  var requestListeners: ArrayList<ResourceCallback<TranscodeType>>? = null

  /**
   * Accepts null or one of seven source types. Anything else throws UnsupportedOperationException
   * and leaves the earlier source in place.
   */
  fun load2(source: Any?) : RequestBuilder<TranscodeType> {
    if (source == null
        || source is Uri
        || source is String
        || source is Bitmap
        || source is ByteArray
        || source is UrlWithHeaders
        || source is Int
        || source is File
    ) {
      this.source = source
    } else {
      throw UnsupportedOperationException(".load() is not supported with type " + source.javaClass.canonicalName)
    }
    return this
  }

  /**
   * Listeners accumulate in call order, and the list is created on the first add.
   */
  fun addListener(requestListener: ResourceCallback<TranscodeType>) : RequestBuilder<TranscodeType> {
    if (requestListeners == null) {
      requestListeners = arrayListOf()
    }
    requestListeners!!.add(requestListener)
    return this
  }

  /**
   * A thumbnail builder is built recursively into a nested spec. Lists are passed as they are, not
   * copied, so a listener added after this call also shows up in the returned spec. Named
   * arguments make the parameter order irrelevant, and both cache choice fields are always null
   * here.
   */
  fun buildRequest(): RequestSpec<TranscodeType> {
    return RequestSpec(
        baseContext = baseContext,
        context = context,
        transcodeClass = transcodeClass,
        source = source,
        thumbnailRequest = thumbnailRequest?.buildRequest(),
        errorId = errorId,
        errorDrawable = errorDrawable,
        fallbackId = fallbackId,
        fallbackDrawable = fallbackDrawable,
        placeholderId = placeholderId,
        placeholderDrawable = placeholderDrawable,
        overrideHeight = overrideHeight,
        overrideWidth = overrideWidth,
        scaleType = scaleType,
        transformations = transformations,
        diskCacheStrategy = diskCacheStrategy,
        onlyRetrieveFromCache = onlyRetrieveFromCache,
        skipMemoryCache = skipMemoryCache,
        rotationDegrees = rotationDegrees,
        diskCacheChoice = null,
        memoryCacheChoice = null,
        decodeFormat = decodeFormat,
        timeoutMs = timeoutMs,
        dontAnimate = dontAnimate,
        crossFadeDurationMs = crossFadeDurationMs,
        priority = priority,
        requestListeners = requestListeners
    )
  }

  /**
   * Declared as throwing, so Java callers can catch whatever engine.submit raises.
   */
  @Throws(Exception::class)
  fun getResult(): TranscodeType {
    return this.engine.submit(buildRequest())
  }

  fun into(imageView: ImageView) {
    this.engine.loadInto(imageView, buildRequest())
  }

  fun into(target: Target<TranscodeType>) {
    this.engine.intoTarget(target, buildRequest())
  }
}
