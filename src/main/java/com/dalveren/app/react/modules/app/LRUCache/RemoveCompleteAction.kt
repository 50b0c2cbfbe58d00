/*
 * Resolves the promise with a success BridgeResult string when the task started by remove
 * completes without error.
 */
package com.dalveren.app.react.modules.app.LRUCache

import com.facebook.react.bridge.Promise
import com.dalveren.app.react.protocol.BridgeResult
import io.reactivex.functions.Action

class RemoveCompleteAction(private val promise: Promise) : Action {

    override fun run() {
        promise.resolve(BridgeResult.success().toString())
    }
}
