package com.dalveren.addon.shake.bridge.web

import com.dalveren.addon.shake.ShakeDetector
import com.dalveren.web.sdk.bridge.internal.BridgeMessage

/** Sends each shake to the page as a "SHAKE_EVENT". */
class ShakeResultCallback(private val bridge: StartShakeDetectionBridge) : ShakeDetector.ShakeListener {
    override fun onShake() {
        bridge.emitter?.emit(BridgeMessage.forEvent("SHAKE_EVENT", null))
    }
}
