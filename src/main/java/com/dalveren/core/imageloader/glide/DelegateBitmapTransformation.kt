/*
 * Wraps the app's Transformation as a Glide BitmapTransformation and passes the pixel work to the
 * delegate. The delegate's key feeds the disk cache digest and alone decides equals and hashCode,
 * so wrappers with equal keys share cached results.
 */
package com.dalveren.core.imageloader.glide

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.dalveren.core.imageloader.transformation.Transformation
import java.security.MessageDigest

class DelegateBitmapTransformation(val delegate: Transformation) : BitmapTransformation() {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(delegate.key.toByteArray(charset = Key.CHARSET))
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The pool goes unused, and the delegate's result is cast to Bitmap.
        return delegate.transform(toTransform, outWidth, outHeight) as Bitmap
    }

    override fun equals(other: Any?): Boolean {
        return other is DelegateBitmapTransformation && other.delegate.key == delegate.key
    }

    override fun hashCode(): Int {
        return delegate.key.hashCode()
    }
}
