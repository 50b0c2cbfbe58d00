package com.ixtefen.reactpush

/**
 * Screen density names for the React bundles: the drawable folder of an image for a density, and
 * the density of the split bundles (built for xhdpi and xxhdpi screens only).
 */
object DensityUtils {

    /** The drawable density folder (Android's buckets) for a display density. */
    @JvmStatic
    fun getDensityFolder(density: Float): String = when {
        density <= 0.75f -> "ldpi"
        density <= 1f -> "mdpi"
        density <= 1.5f -> "hdpi"
        density <= 2f -> "xhdpi"
        density <= 3f -> "xxhdpi"
        else -> "xxxhdpi"
    }

    /** The split bundle's density for a display density: xhdpi up to 2x, else xxhdpi. */
    @JvmStatic
    fun getDimension(density: Float): String = if (density <= 2f) "xhdpi" else "xxhdpi"
}
