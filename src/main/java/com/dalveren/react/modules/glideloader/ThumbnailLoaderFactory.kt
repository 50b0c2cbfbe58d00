/*
 * Glide factory that turns FetchCallable models into Bitmaps by building a ThumbnailModelLoader
 * around the ContentResolver given at construction. The multi-factory argument is not used, and
 * teardown has nothing to release.
 */
package com.dalveren.react.modules.glideloader

import android.content.ContentResolver
import android.graphics.Bitmap
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.dalveren.react.modules.model.FetchCallable

class ThumbnailLoaderFactory : ModelLoaderFactory<FetchCallable, Bitmap> {
    override fun teardown() {}
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<FetchCallable, Bitmap> = ThumbnailModelLoader(contentResolver)

    constructor(contentResolver: ContentResolver) : super() {
        this.contentResolver = contentResolver
    }

    val contentResolver: ContentResolver
}
