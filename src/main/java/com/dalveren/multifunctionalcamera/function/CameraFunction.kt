/*
 * Defines a named camera function with a callback interface for events, logs, color changes,
 * generated ids, results and state changes. Its Builder supplies a default config that uses the
 * front camera and a custom size selector.
 */
package com.dalveren.multifunctionalcamera.function

import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.size.SizeSelector
import com.dalveren.multifunctionalcamera.CameraConfig

class CameraFunction(config: CameraConfig, val name: String): CameraFunction2<CameraFunction.CameraCallback>(config) {

    interface CameraCallback {
        fun onEvent(description: String, detail: String)
        fun onLog(log: String)
        fun onColorChange(color: Int)
        fun onGeneratedUUID(uuid: String)
        fun onResult(status: Int, photoPath: String)
        fun onStateChanged(state: Int)
    }

    class Builder : CameraFunction2.Builder<CameraFunction, Builder>() {
        override fun getFunctionType(): CameraConfig {
            // For example, 450x540 passes with a ratio of 1.2, while 480x480 (ratio 1) and 600x900
            // (height over 700) are dropped, and the sizes that pass are ordered by pixel count.
            return CameraConfig().apply {
                facing = Facing.FRONT
                // Sizes up to 700px with a height/width ratio in (1, 4/3], largest first
                sizeSelector = SizeSelector { source ->
                    source.filter { it.width <= 700 && it.height <= 700 }
                        .filter { it.height.toFloat() / it.width <= 4.0f / 3.0f }
                        .filter { it.height.toFloat() / it.width > 1 }
                        .sortedWith(compareByDescending { it.width * it.height })
                }
            }
        }

        internal var tag: String? = null
    }
}
