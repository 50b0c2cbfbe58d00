/*
 * Pairs an engine with a BaseContext and makes a new RequestManager on each getRequestManager
 * call, with every manager sharing that engine.
 */
package com.dalveren.core.imageloader

import android.content.Context
import com.dalveren.core.context.BaseContext

class ImageLoader2 (
    val loaderEngine: ImageLoader3,
    val baseContext: BaseContext
) {

  fun getRequestManager(context: Context): RequestManager {
    return RequestManager(baseContext, context, loaderEngine)
  }
}
