/*
 * Sends a JS event to every stored presenter when its module name is empty, or else only to the
 * presenter stored under that name.
 */
package com.dalveren.app.js

import com.dalveren.app.js.event.JsEvent

class DispatchEventAction(private val event: JsEvent) : () -> Any? {
    override fun invoke(): Any? {
        val moduleName = event.moduleName

        return if (moduleName.isEmpty()) {
            // 分发给所有模板
            JsBridgeManager.presenters.values.forEach { presenter ->
                presenter?.onEvent(event)
            }
        } else {
            // 分发给指定模板
            JsBridgeManager.presenters[moduleName]?.onEvent(event)
        }
    }
}
