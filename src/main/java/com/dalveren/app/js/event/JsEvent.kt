/*
 * Plain mutable holder for an event's name, source module and parameters, passed to presenters'
 * onEvent.
 */
package com.dalveren.app.js.event

class JsEvent(
        var eventName: String,
        var moduleName: String,
        var paramList: List<Any>
)
