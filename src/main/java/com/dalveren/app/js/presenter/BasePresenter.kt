/*
 * Default JsPresenter whose hooks all do nothing until a subclass overrides them; it only keeps a
 * referenceName.
 */
package com.dalveren.app.js.presenter

import com.dalveren.app.js.event.JsEvent
import org.json.JSONObject

open class BasePresenter : JsPresenter {
    var referenceName: String? = null

    constructor() {

    }

    /**
     * The JSON is ignored here; only subclasses read it.
     */
    constructor(jsonObject: JSONObject?, referenceName: String?) {
        this.referenceName = referenceName
    }

    open fun initialize() {

    }

    override fun getResult(): Any? {
        return null
    }

    override fun handleResponse(componentData: JSONObject, template: JSONObject) {

    }

    override fun onEvent(jsEvent: JsEvent) {

    }

}
