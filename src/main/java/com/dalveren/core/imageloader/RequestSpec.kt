/*
 * Read-only snapshot of one image request: the source, the result type and every option copied out
 * of a RequestBuilder, plus an optional nested spec for a thumbnail. equals, hashCode and toString
 * cover all 27 properties. Two specs are therefore equal only when every field matches, including
 * the nested thumbnail spec compared recursively.
 */
package com.dalveren.core.imageloader

import android.content.Context
import android.graphics.drawable.Drawable
import com.dalveren.core.context.BaseContext
import com.dalveren.core.imageloader.transformation.Transformation

/**
 * transformations and requestListeners are the builder's own list objects. Adding to the builder
 * after buildRequest changes this spec's equality and hash, so keep those lists unchanged while a
 * spec is used as a map or set key.
 */
class RequestSpec<TranscodeType>(
  val baseContext: BaseContext,
  val context: Context,
  val transcodeClass: Class<TranscodeType>,
  val source: Any?,
  val thumbnailRequest: RequestSpec<TranscodeType>?,
  val errorId: Int?,
  val errorDrawable: Drawable?,
  val fallbackId: Int?,
  val fallbackDrawable: Drawable?,
  val placeholderId: Int?,
  val placeholderDrawable: Drawable?,
  val overrideHeight: Int?,
  val overrideWidth: Int?,
  val scaleType: ScaleType?,
  val transformations: ArrayList<Transformation>?,
  val diskCacheStrategy: DiskCacheStrategy?,
  val onlyRetrieveFromCache: Boolean?,
  val skipMemoryCache: Boolean?,
  val timeoutMs: Int?,
  val diskCacheChoice: String?,
  val memoryCacheChoice: String?,
  val decodeFormat: BitmapFormat?,
  val rotationDegrees: Int?,
  val dontAnimate: Boolean?,
  val crossFadeDurationMs: Long?,
  val priority: Priority?,
  val requestListeners: ArrayList<ResourceCallback<TranscodeType>>?
) {

  /**
   * The star-projected type check ignores the type argument, so Bitmap and Drawable specs are told
   * apart only by the transcodeClass comparison. Lists compare element by element; drawables and
   * listeners use their own equals.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RequestSpec<*>) return false

    if (baseContext != other.baseContext) return false
    if (context != other.context) return false
    if (transcodeClass != other.transcodeClass) return false
    if (source != other.source) return false
    if (thumbnailRequest != other.thumbnailRequest) return false
    if (errorId != other.errorId) return false
    if (errorDrawable != other.errorDrawable) return false
    if (fallbackId != other.fallbackId) return false
    if (fallbackDrawable != other.fallbackDrawable) return false
    if (placeholderId != other.placeholderId) return false
    if (placeholderDrawable != other.placeholderDrawable) return false
    if (overrideHeight != other.overrideHeight) return false
    if (overrideWidth != other.overrideWidth) return false
    if (scaleType != other.scaleType) return false
    if (transformations != other.transformations) return false
    if (diskCacheStrategy != other.diskCacheStrategy) return false
    if (onlyRetrieveFromCache != other.onlyRetrieveFromCache) return false
    if (skipMemoryCache != other.skipMemoryCache) return false
    if (timeoutMs != other.timeoutMs) return false
    if (diskCacheChoice != other.diskCacheChoice) return false
    if (memoryCacheChoice != other.memoryCacheChoice) return false
    if (decodeFormat != other.decodeFormat) return false
    if (rotationDegrees != other.rotationDegrees) return false
    if (dontAnimate != other.dontAnimate) return false
    if (crossFadeDurationMs != other.crossFadeDurationMs) return false
    if (priority != other.priority) return false
    if (requestListeners != other.requestListeners) return false

    return true
  }

  /**
   * Uses the same fields as equals, in the same order, folding each one in as 31 * result + hash,
   * with null counting as 0 and Int overflow wrapping. The first three fields are non-null and are
   * hashed directly. Two specs that differ only in timeoutMs, 100 against 101, have hashes that
   * differ by 31^8 mod 2^32, because eight fields follow timeoutMs.
   */
  override fun hashCode(): Int {
    var result = baseContext.hashCode()
    result = 31 * result + context.hashCode()
    result = 31 * result + transcodeClass.hashCode()
    result = 31 * result + (source?.hashCode() ?: 0)
    result = 31 * result + (thumbnailRequest?.hashCode() ?: 0)
    result = 31 * result + (errorId?.hashCode() ?: 0)
    result = 31 * result + (errorDrawable?.hashCode() ?: 0)
    result = 31 * result + (fallbackId?.hashCode() ?: 0)
    result = 31 * result + (fallbackDrawable?.hashCode() ?: 0)
    result = 31 * result + (placeholderId?.hashCode() ?: 0)
    result = 31 * result + (placeholderDrawable?.hashCode() ?: 0)
    result = 31 * result + (overrideHeight?.hashCode() ?: 0)
    result = 31 * result + (overrideWidth?.hashCode() ?: 0)
    result = 31 * result + (scaleType?.hashCode() ?: 0)
    result = 31 * result + (transformations?.hashCode() ?: 0)
    result = 31 * result + (diskCacheStrategy?.hashCode() ?: 0)
    result = 31 * result + (onlyRetrieveFromCache?.hashCode() ?: 0)
    result = 31 * result + (skipMemoryCache?.hashCode() ?: 0)
    result = 31 * result + (timeoutMs?.hashCode() ?: 0)
    result = 31 * result + (diskCacheChoice?.hashCode() ?: 0)
    result = 31 * result + (memoryCacheChoice?.hashCode() ?: 0)
    result = 31 * result + (decodeFormat?.hashCode() ?: 0)
    result = 31 * result + (rotationDegrees?.hashCode() ?: 0)
    result = 31 * result + (dontAnimate?.hashCode() ?: 0)
    result = 31 * result + (crossFadeDurationMs?.hashCode() ?: 0)
    result = 31 * result + (priority?.hashCode() ?: 0)
    result = 31 * result + (requestListeners?.hashCode() ?: 0)
    return result
  }

  /**
   * The text is labelled Request and prints a nested thumbnail spec in full.
   */
  override fun toString(): String {
    return "Request(baseContext=$baseContext, context=$context, transcodeClass=$transcodeClass, source=$source, thumbnailRequest=$thumbnailRequest, errorId=$errorId, errorDrawable=$errorDrawable, fallbackId=$fallbackId, fallbackDrawable=$fallbackDrawable, placeholderId=$placeholderId, placeholderDrawable=$placeholderDrawable, overrideHeight=$overrideHeight, overrideWidth=$overrideWidth, scaleType=$scaleType, transformations=$transformations, diskCacheStrategy=$diskCacheStrategy, onlyRetrieveFromCache=$onlyRetrieveFromCache, skipMemoryCache=$skipMemoryCache, timeoutMs=$timeoutMs, diskCacheChoice=$diskCacheChoice, memoryCacheChoice=$memoryCacheChoice, decodeFormat=$decodeFormat, rotationDegrees=$rotationDegrees, dontAnimate=$dontAnimate, crossFadeDurationMs=$crossFadeDurationMs, priority=$priority, requestListeners=$requestListeners)"
  }

}
