package com.dalveren.core.imageloader.target

/**
 * A target that takes whatever the load hands back (a bitmap for bitmap requests) and decides
 * itself what to do with it.
 */
abstract class ImageLoadTarget : TagTarget<Any>() {

    abstract override fun onResourceReady(res: Any)
}
