package com.ixtefen.reactpush

/**
 * The bundle density ("1x", "2x" or "3x") for a screen density: the next one up, so images are
 * never scaled up.
 */
fun Float.snapDensity(): String = when {
    this <= 1f -> "1x"
    this <= 2f -> "2x"
    else -> "3x"
}
