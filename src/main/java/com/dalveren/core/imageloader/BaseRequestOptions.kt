/*
 * Collects optional image request settings in nullable fields, where null means not set, and lets
 * subclasses chain setters that return the subclass type. Each setter changes this object and
 * returns it. apply() copies in every non-null setting from another options object, so a later
 * apply overrides earlier values field by field. RequestBuilder extends this class and reads these
 * fields when it builds a RequestSpec.
 */
package com.dalveren.core.imageloader

import android.graphics.drawable.Drawable
import com.dalveren.core.imageloader.transformation.Transformation

/**
 * T must be the subclass itself, as in RequestBuilder<X> extending
 * BaseRequestOptions<RequestBuilder<X>>, because every setter returns this through an unchecked
 * cast to T.
 */
abstract class BaseRequestOptions<T : BaseRequestOptions<T>> {

  internal var errorId: Int? = null
  internal var errorDrawable: Drawable? = null
  internal var fallbackId: Int? = null
  internal var fallbackDrawable: Drawable? = null
  internal var placeholderId: Int? = null
  internal var placeholderDrawable: Drawable? = null
  internal var overrideWidth: Int? = null
  internal var overrideHeight: Int? = null
  @JvmField internal var scaleType: ScaleType? = null
  internal var transformations: ArrayList<Transformation>? = null

  internal var diskCacheStrategy: DiskCacheStrategy? = null
  internal var onlyRetrieveFromCache: Boolean? = null
  internal var skipMemoryCache: Boolean? = null

  internal var rotationDegrees: Int? = null
  internal var decodeFormat: BitmapFormat? = null
  internal var priority: Priority? = null
  internal var timeoutMs: Int? = null
  internal var dontAnimate: Boolean? = null
  internal var crossFadeDurationMs: Long? = null

  /**
   * Only the non-null fields of requestOptions overwrite ours; its nulls leave our values as they
   * are. Unlike placeholder(), it never clears the paired id or drawable, so our
   * placeholderDrawable and their placeholderId can both end up set.
   */
  internal fun apply(requestOptions: BaseRequestOptions<*>): T {
    requestOptions.errorId?.let { errorId = it }
    requestOptions.errorDrawable?.let { errorDrawable = it }
    requestOptions.fallbackId?.let { fallbackId = it }
    requestOptions.fallbackDrawable?.let { fallbackDrawable = it }
    requestOptions.placeholderId?.let { placeholderId = it }
    requestOptions.placeholderDrawable?.let { placeholderDrawable = it }
    requestOptions.overrideWidth?.let { overrideWidth = it }
    requestOptions.overrideHeight?.let { overrideHeight = it }
    requestOptions.rotationDegrees?.let { rotationDegrees = it }
    requestOptions.scaleType?.let { scaleType = it }
    requestOptions.diskCacheStrategy?.let { diskCacheStrategy = it }
    requestOptions.onlyRetrieveFromCache?.let { onlyRetrieveFromCache = it }
    requestOptions.skipMemoryCache?.let { skipMemoryCache = it }
    requestOptions.timeoutMs?.let { timeoutMs = it }
    requestOptions.decodeFormat?.let { decodeFormat = it }
    // The list object itself is taken, not copied, so a later transform() on either options object
    // adds to the same list.
    requestOptions.transformations?.let { transformations = it }
    requestOptions.priority?.let { priority = it }
    requestOptions.dontAnimate?.let { dontAnimate = it }
    requestOptions.crossFadeDurationMs?.let { crossFadeDurationMs = it }

    return this as T
  }

  fun decodeFormat(format: BitmapFormat) : T {
    decodeFormat = format
    return this as T
  }

  fun overrideSize(width: Int, height: Int): T {
    overrideWidth = width
    overrideHeight = height
    return this as T
  }

  /**
   * Setting a resource id clears any placeholder drawable, and the drawable overload clears the
   * id, so these setters leave at most one of the pair set.
   */
  fun placeholder(resourceId: Int) : T {
    placeholderId = resourceId
    placeholderDrawable = null
    return this as T
  }

  fun placeholder(drawable: Drawable) : T {
    placeholderDrawable = drawable
    placeholderId = null
    return this as T
  }

  fun skipMemoryCache(skip: Boolean) : T {
    skipMemoryCache = skip
    return this as T
  }

  /**
   * Appends to any transformations already set rather than replacing them, and creates the list on
   * first use: transform(a) followed by transform(b) yields [a, b].
   */
  fun transform(vararg transformations: Transformation): T {
    if (this.transformations == null) {
      this.transformations = arrayListOf()
    }
    this.transformations!!.addAll(transformations)
    return this as T
  }
}
