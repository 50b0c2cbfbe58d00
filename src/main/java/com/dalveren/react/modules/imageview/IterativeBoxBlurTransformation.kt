/*
 * Blurs a bitmap as an image loader transformation. transform scales the input to the requested
 * size and then runs the native iterative box blur in place, with the configured iterations and
 * radius. The blur always runs on a bitmap separate from the input. The cache key combines class
 * name, radius and iterations, so results with different settings are cached apart.
 */
package com.dalveren.react.modules.imageview

import android.graphics.Bitmap
import android.os.Build
import com.facebook.imagepipeline.nativecode.NativeBlurFilter
import com.dalveren.core.imageloader.transformation.Transformation

/**
 * Transformation which applies an iterative box blur.
 *
 * @param radius          blur radius
 * @param iterations      number of blur iterations
 */
class IterativeBoxBlurTransformation(
    val radius: Int,
    val iterations: Int = 3,
) :
    Transformation() {

    /**
     * With radius 5 and the default 3 iterations this gives
     * com.dalveren.react.modules.imageview.IterativeBoxBlurTransformation.5.3.
     */
    private val key: String =
        IterativeBoxBlurTransformation::class.java.getName() + '.' + radius + '.' + iterations

    override fun getKey(): String = key

    override fun transform(resource: Any, width: Int, height: Int): Bitmap {
        val bitmap = resource as Bitmap
        var processedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false)
        // createScaledBitmap returns the input itself when the size already matches, so only a
        // new, mutable result is blurred directly and the input stays untouched.
        if (processedBitmap != bitmap && processedBitmap.isMutable) {
            NativeBlurFilter.iterativeBoxBlur(processedBitmap, iterations, radius)
            return processedBitmap
        }

        val config =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && processedBitmap.config == Bitmap.Config.HARDWARE) {
                // Hardware bitmaps are copied as ARGB_8888 to get a mutable bitmap.
                Bitmap.Config.ARGB_8888
            } else {
                processedBitmap.config
            }
        // The native blur writes pixels in place, so any other bitmap is first copied into a new
        // writable one.
        processedBitmap = processedBitmap.copy(config, true)
        NativeBlurFilter.iterativeBoxBlur(processedBitmap, iterations, radius)
        return processedBitmap
    }
}
