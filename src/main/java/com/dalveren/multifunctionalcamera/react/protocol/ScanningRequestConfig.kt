/*
 * Holds the torch state and facing mode for a scanning request.
 */
package com.dalveren.multifunctionalcamera.react.protocol

data class ScanningRequestConfig(
    val isTorchOn: Boolean,
    val facingMode: Int
)
