/*
 * Keeps one process-wide engine factory and caches one ImageLoader2 per BaseContext name.
 * initialize() must run before getImageLoader(), and the first factory passed wins. Each loader is
 * built once per name from the Glide factory's app context and error reporter plus that context's
 * optional ImageLoaderConfig. It is then reused for every later call with that name.
 */
package com.dalveren.core.imageloader

import com.dalveren.core.context.BaseContext
import com.dalveren.core.imageloader.glide.GlideImageLoader
import com.dalveren.core.imageloader.glide.GlideImageLoader2
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object ImageLoaderRegistry {

  /**
   * Keyed by BaseContext.name, so two contexts that share a name get the same loader, built with
   * the first one's config.
   */
  private val imageLoaders = ConcurrentHashMap<String, ImageLoader2>()
  @JvmField
  val listeners = CopyOnWriteArrayList<LoadListener>()

  @Volatile
  private var engineFactory: BaseImageLoader? = null
  @JvmField
  var globalCallback: ErrorListener? = null

  /**
   * Double-checked under a lock: once a factory is set, later calls are ignored, even when they
   * pass a different factory.
   */
  @JvmStatic
  fun initialize(engineFactory: BaseImageLoader) {
    if (this.engineFactory == null) {
      synchronized(this) {
        if (this.engineFactory == null) {
          this.engineFactory = engineFactory
        }
      }
    }
  }

  @JvmStatic
  fun getImageLoader(context: BaseContext): ImageLoader2 {
    if (engineFactory == null) throw IllegalStateException("ImageLoader need to initialize first")

    var imageLoader = imageLoaders[context.name]

    if (imageLoader == null) {
      // The second lookup inside the lock stops two threads racing on a new name from each
      // building a loader. The fast path above skips the lock once the entry exists.
      synchronized(ImageLoaderRegistry::class.java) {
        imageLoader = imageLoaders[context.name]
        if (imageLoader == null) {
          // only the Glide engine factory is supported
          val engine = engineFactory!! as GlideImageLoader2
          // A missing entry, or a value of another type, gives a null config.
          val config = context.configMap["image_loader_config"] as? ImageLoaderConfig
          val service = GlideImageLoader(
                  engine.appContext,
                  engine.errorReporter,
                  config,
                  context
          )

          imageLoader = ImageLoader2(service, context)
          imageLoaders[context.name] = imageLoader!!
        }
      }
    }
    
    return imageLoader!!
  }

  fun setGlobalCallback(callback: ErrorListener?) {
    globalCallback = callback
  }
}
