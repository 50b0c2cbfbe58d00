/*
 * Resolves the put promise with a success BridgeResult string once the put Completable completes.
 */
package com.dalveren.app.react.modules.app.LRUCache

import com.facebook.react.bridge.Promise
import com.dalveren.app.react.protocol.BridgeResult
import io.reactivex.functions.Action

class PutCompleteAction(private val promise: Promise) : Action {

    override fun run() {
        promise.resolve(BridgeResult.success().toString())
    }
}
