package com.dalveren.react.sdk.view.protocol

import com.facebook.react.bridge.WritableMap

/**
 * A result that a native view sends to JS as an event map.
 */
interface WritableResult {
    fun getWritableMap(): WritableMap
}
