/*
 * Starts request builders bound to one BaseContext, Android Context and engine, and passes
 * per-context clear, pause and resume calls on to that engine. Each as or load call returns a new
 * builder, so settings never carry over from one request to the next.
 */
package com.dalveren.core.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.dalveren.core.context.BaseContext
import com.dalveren.core.imageloader.target.Target

class RequestManager(
    val baseContext: BaseContext,
    val context: Context,
    val engine: ImageLoader3) {

  /**
   * Every load overload builds a Drawable request. A null argument is stored as a null source
   * rather than rejected.
   */
  fun load(uri: Uri?) : RequestBuilder<Drawable> {
    return asDrawable().load2(uri)
  }

  fun load(resourceId: Int?) : RequestBuilder<Drawable> {
    return asDrawable().load2(resourceId)
  }

  fun load(string: String?) : RequestBuilder<Drawable> {
    return asDrawable().load2(string)
  }

  fun asBitmap() : RequestBuilder<Bitmap> {
    return RequestBuilder(baseContext, context, engine, Bitmap::class.java)
  }

  fun asDrawable(): RequestBuilder<Drawable> {
    return RequestBuilder(baseContext, context, engine, Drawable::class.java)
  }

  fun into(imageView: ImageView) {
    engine.clearView(imageView, context)
  }

  fun into(target: Target<*>) {
    engine.clear(target, context)
  }

  fun cancel() {
    engine.initialize(context)
  }

  fun pauseRequests() {
    engine.pauseRequests(context)
  }

  fun resumeRequests() {
    engine.resumeRequests(context)
  }

}
