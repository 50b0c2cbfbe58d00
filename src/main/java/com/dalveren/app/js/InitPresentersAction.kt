/*
 * Sets up the shared JS context once, under a lock on JsBridgeManager, and then builds a wrapped
 * presenter for each requested name from the config. Setup creates the engine and context,
 * registers native functions, caches one presenter and loads the data-binding script, in that
 * order. The presenter pass runs outside the lock and returns null when the config has no
 * presenters object.
 */
package com.dalveren.app.js

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.js.engine.HummerJsEngine
import com.dalveren.app.js.presenter.JsWrappedPresenter
import com.dalveren.app.js.presenter.wrappedpresenter.DailyDiscoverJsPresenter
import org.json.JSONArray
import org.json.JSONObject

class InitPresentersAction(private val config: JSONObject, private val presenterNames: JSONArray) : () -> Any? {
    override fun invoke(): Any? {
        synchronized(JsBridgeManager) {
            if (JsBridgeManager.jsContext == null) {
                try {
                    if(!HummerJsEngine.initialized) {
                        HummerJsEngine.init()
                    }
                    // The context is assigned before registration because registerFunction does
                    // nothing while jsContext is null.
                    JsBridgeManager.jsContext = HummerJsEngine.createContext()
                    // 注册native函数，js里用到的native函数都要在这里注册
                    JsBridgeManager.registerNativeFunctions()
                    // 缓存presenter
                    JsBridgeManager.presenterRegistry["DailyDiscoverPresenter"] = DailyDiscoverJsPresenter()
                    JsBridgeManager.loadDataBinding()
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            }
        }

        // 存储presenter
        return config.optJSONObject("presenters")?.let { allPresentersProps ->
            for (index in 0 until presenterNames.length()) {
                // Names missing from the presenters object are skipped, and a repeated name
                // replaces the earlier presenter in the map.
                presenterNames.optString(index)?.let { name ->
                    allPresentersProps.optJSONObject(name)?.let { presenterProps ->
                        JsBridgeManager.presenters[name] = JsWrappedPresenter(presenterProps.optJSONObject("props"), name)
                    }
                }
            }
        }
    }
}
