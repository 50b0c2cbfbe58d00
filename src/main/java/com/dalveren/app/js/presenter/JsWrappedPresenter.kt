/*
 * Presenter driven by a JS object named by referenceName: rendering and mounting run scripts
 * through JsBridgeManager and resolve their results with FutureResolver. Its config can name a
 * native presenter from the shared registry, which receives each event first. The config can also
 * map notification names to JS calls, which run when a matching event arrives.
 */
package com.dalveren.app.js.presenter

import com.dalveren.app.js.FutureResolver
import com.dalveren.app.js.JsBridgeManager
import com.dalveren.app.js.event.JsEvent
import org.json.JSONObject
import java.util.HashMap

class JsWrappedPresenter : BasePresenter {
    private val wrappedPresenter: BasePresenter?

    // Notification name to the JS call that is run when it arrives.
    private val notifications = HashMap<String, String>()

    constructor(jsonObject: JSONObject?, referenceName: String?) : super(jsonObject, referenceName) {
        val wrappedPresenterName = jsonObject?.optJSONObject("wrappedPresenter")?.optString("class")
        val jsReferenceName = jsonObject?.optString("jsReferenceName").toString()

        // The registry instance is shared, so its referenceName is overwritten and initialize runs
        // again for every wrapper built on it.
        wrappedPresenter = JsBridgeManager.presenterRegistry[wrappedPresenterName]
        wrappedPresenter?.referenceName = referenceName
        wrappedPresenter?.initialize()

        jsonObject?.let {
            val notificationArray = jsonObject.optJSONArray("notification")

            if (notificationArray != null) {
                for (i in 0 until notificationArray.length()) {
                    val notificationName = notificationArray.optJSONObject(i).optString("name")
                    val jsVariable = notificationArray.optJSONObject(i).optString("jsVar")
                    val jsFunction = notificationArray.optJSONObject(i).optString("jsFunction")
                    // For example, jsVar "dd" and jsFunction "reload" give "dd.reload();"; if a
                    // name repeats, the last entry wins.
                    notifications[notificationName] = String.format("%s.%s();", jsVariable, jsFunction)
                }
            }

        }
    }

    override fun getResult(): Any? {
        val template = JsBridgeManager.evaluateScript("${referenceName}.render();")
        return FutureResolver.resolve(template)
    }

    override fun handleResponse(data: JSONObject, templates: JSONObject) {
        // The JSON objects are embedded through toString as object literals, as in
        // "home.mount({...}, {...});".
        val script = "%s.mount(%s, %s);".format(referenceName, data, templates)
        val result = JsBridgeManager.evaluateScript(script)
        FutureResolver.resolve(result)
    }

    override fun onEvent(event: JsEvent) {
        wrappedPresenter?.onEvent(event)

        JsBridgeManager.evaluateScript(notifications[event.eventName])
    }
}
