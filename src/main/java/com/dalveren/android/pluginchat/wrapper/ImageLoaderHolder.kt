/*
 * Holds one image loader, built by ImageLoaderInitializer on first access.
 */
package com.dalveren.android.pluginchat.wrapper

import com.dalveren.core.imageloader.ImageLoader2

internal val imageLoader: ImageLoader2 by lazy(ImageLoaderInitializer)
