package com.dalveren.app.ui.home.native_home.engine

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.js.InitPresentersAction
import com.dalveren.app.js.JsBridgeManager
import com.dalveren.app.ui.home.native_home.NativeHomeLoader
import com.dalveren.app.ui.home.native_home.service.ErrorInfo
import com.dalveren.app.ui.home.native_home.service.HomeRequestManager
import com.dalveren.app.ui.home.native_home.service.LocationCache
import com.dalveren.app.ui.home.native_home.service.NativeHomeApiLoader
import com.dalveren.app.ui.home.native_home.service.NativeHomeCallback
import com.dalveren.app.ui.home.native_home.service.data.ComponentData
import com.dalveren.app.ui.home.native_home.service.data.HomeDataSource
import com.dalveren.app.ui.home.native_home.template.NativeTemplateLoader
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * Keeps the home page's loaded business data: the layout's id, type and track id, and each
 * component's data (its endpoints' results) by component id, e.g. "wallet_bar_1".
 */
class NativeHomeEngine : NativeHomeCallback {

    companion object {
        @JvmField
        val instance = NativeHomeEngine()

        @JvmField
        var LAYOUT_ID = 0

        @JvmField
        var LAYOUT_TYPE = ""

        @JvmField
        var LAYOUT_TRACK_ID = ""

        /** The layout's tracking info, as the last home response gave it. */
        @JvmField
        var LAYOUT_TRACK_INFO = ""

        @JvmStatic
        fun setLayoutTrackInfo(trackInfo: String) {
            LAYOUT_TRACK_INFO = trackInfo
        }

        /** When the launch started the engine (ms), for the time the page took to load. */
        @JvmField
        var initStartTime = 0L

        /**
         * True once the native home page runs in this process; a crash then turns the page off
         * for later launches.
         */
        @JvmField
        var enabled = false

        @JvmField
        val holder = EngineHolder()

        /** The page's floating view, which the food order bar keeps clear of. */
        @JvmField
        val floatViewManager = FloatViewManager()

        /**
         * Guards the cache files: readers share it, a write holds it alone.
         */
        @JvmField
        val cacheLock = ReentrantReadWriteLock()

        @JvmStatic
        val context: Context
            get() = ShopeeApplication.get()

        /**
         * The cache file's text, or null when it is missing or unreadable.
         */
        @JvmStatic
        fun readCache(name: String): String? = NativeHomeLoader.load(cacheLock, name)

        /** Runs [action] with [context] on the main thread, where the page's views live. */
        @JvmStatic
        fun runWithContext(context: Context, action: (Context) -> Unit) {
            Handler(Looper.getMainLooper()).post { action(context) }
        }

        @JvmStatic
        fun writeCache(json: JSONObject, name: String) {
            cacheLock.writeLock().lock()
            try {
                context.openFileOutput(name, Context.MODE_PRIVATE).use { it.write(json.toString().toByteArray()) }
            } finally {
                cacheLock.writeLock().unlock()
            }
        }
    }

    private val components = LinkedHashMap<String, JSONObject>()

    /**
     * Starts loading the home page's data at launch, before the home screen asks for it: the
     * location is looked up first, then the page is requested with it and the results come back
     * to this engine.
     */
    fun init(context: Context?) {
        LocationCache.requestLocation(NativeHomeApiLoader(this))
    }

    @Synchronized
    private fun findComponent(key: String): Map.Entry<String, JSONObject>? =
        components.entries.firstOrNull { it.key == key } ?: components.entries.firstOrNull { it.key.startsWith(key + "_") }

    /**
     * The data of the component named key ("wallet_bar" finds "wallet_bar_1"), or null before
     * it has loaded.
     */
    fun getComponentData(key: String): JSONObject? = findComponent(key)?.value?.optJSONObject("data")

    /**
     * Whether the page's data holds the component ("daily_discover" ...).
     */
    fun isFeatureEnabled(key: String): Boolean = findComponent(key) != null

    /**
     * The index of the component's card on the shown page, -1 when it is not there.
     */
    fun findComponentIndex(key: String): Int =
        holder.engine?.getCards()?.indexOfFirst { it.id == key || it.id.startsWith(key + "_") } ?: -1

    /** The component's endpoint ("endpoint1" ...), or null when the page's data has none. */
    fun getEndpoint(key: String, endpoint: String): HomeDataSource? =
        findComponent(key)?.let { ComponentData(it.key, it.value).endpoints[endpoint] }

    /**
     * Requests the component's endpoint again; with keep, the result replaces the endpoint's data
     * in the component. An unknown component or endpoint gives the callback null and an error.
     */
    fun loadData(key: String, endpoint: String, keep: Boolean, callback: (JSONObject?, String?) -> Any?) {
        val component = findComponent(key)
        val source = component?.let { ComponentData(it.key, it.value).endpoints[endpoint] }
        if (source == null) {
            callback(null, "No endpoint $endpoint in $key")
            return
        }
        HomeRequestManager.fetchSource(source) { data, error ->
            if (keep && data != null) {
                synchronized(this) { component.value.optJSONObject("data")?.put(endpoint, data) }
            }
            callback(data, error)
        }
    }

    /**
     * Takes the layout and the data of the components that are ready; components still fetching
     * are reported again when they arrive.
     */
    @Synchronized
    override fun onDataLoaded(list: List<String>, jSONObject: JSONObject?, str: String, list2: List<ErrorInfo>) {
        val businessData = jSONObject ?: return
        LAYOUT_ID = businessData.optInt("layout_id")
        businessData.optJSONObject("layout_info")?.let {
            LAYOUT_TYPE = it.optString("layout_type")
            LAYOUT_TRACK_ID = it.optString("track_id")
        }
        for (id in list) {
            businessData.optJSONObject(id)?.let { components[id] = it }
        }
        startPresenters()
    }

    /**
     * Starts, on the script thread, the script presenters that the home page template names
     * ("presenters") for the components the page's data holds.
     */
    private fun startPresenters() {
        val template = NativeTemplateLoader.loadTemplate(3, "home_page") as? JSONObject ?: return
        val names = JSONArray()
        template.optJSONObject("presenters")?.keys()?.forEach { if (isFeatureEnabled(it)) names.put(it) }
        if (names.length() > 0) {
            JsBridgeManager.runOnJsThread(InitPresentersAction(template, names))
        }
    }

    /**
     * A failed request (null) keeps the data already loaded.
     */
    override fun onSectionsLoaded(map: Map<Int, List<String>>?) {
        map ?: return
        synchronized(this) {
            val wanted = map.values.flatten().toSet()
            components.keys.retainAll(wanted)
        }
    }
}
