/*
 * Resolves the promise with a success BridgeResult string when the ClearCacheTask Completable in
 * removeAll completes.
 */
package com.dalveren.app.react.modules.app.LRUCache

import com.facebook.react.bridge.Promise
import com.dalveren.app.react.protocol.BridgeResult
import io.reactivex.functions.Action

class RemoveAllCompleteAction(private val promise: Promise) : Action {

    override fun run() {
        promise.resolve(BridgeResult.success().toString())
    }
}
