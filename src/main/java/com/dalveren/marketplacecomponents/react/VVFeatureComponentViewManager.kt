/*
 * Exposes FeatureComponentView to React Native as "VVFeatureComponent" and remembers layout sizes
 * per prop combination, so Yoga can size a new node before its view reports a real size. The
 * shadow node builds a SizeCache.Key from the componentId, fetchConfig and componentData props as
 * JSON strings. It looks up a stored size in a SizeCache kept on the activity's content view and
 * measures with it, and updateSize stores the real size and asks for a new layout. On the view
 * side, fetchConfig applies a response found in the static prefetchCache, or else starts fetchData
 * with an optional "data" fallback.
 */
package com.dalveren.marketplacecomponents.react

import android.util.LruCache
import android.view.View
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.LayoutShadowNode
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.yoga.YogaMeasureFunction
import com.facebook.yoga.YogaMeasureMode
import com.facebook.yoga.YogaMeasureOutput
import com.facebook.yoga.YogaNode
import com.dalveren.es.R
import com.dalveren.marketplacecomponents.core.MarketplaceComponent
import com.dalveren.marketplacecomponents.toJSONObject
import kotlinx.coroutines.cancel
import org.json.JSONObject

class VVFeatureComponentViewManager(private val lazyFcContext: Lazy<MarketplaceComponent>) :
    ViewGroupManager<FeatureComponentView>() {
    companion object {
        /**
         * Shared by every manager instance in the process and keyed by prefetchKey. When it holds
         * 100 entries, LruCache evicts the least recently used one.
         */
        val prefetchCache = LruCache<String, JSONObject>(100)
    }

    class SizeCache {
        /**
         * Data class equality lets nodes with identical prop JSON share one entry. A field whose
         * prop has not arrived yet stays null, so a lookup made between props uses a partial key.
         */
        data class Key(
            val componentId: String? = null,
            val fetchConfigPropsJson: String? = null,
            val componentDataPropsJson: String? = null
        )

        /**
         * Holds real sizes as (width, height). It gains one entry per distinct key and lasts as
         * long as the tag on the content view.
         */
        var entries: MutableMap<Key, Pair<Int, Int>> = mutableMapOf()
    }

    class SizeCacheShadowNode(var sizeCache: SizeCache?) : LayoutShadowNode(), YogaMeasureFunction {
        var key: SizeCache.Key? = null
        var size: Pair<Int, Int>? = null
        var cachedSize: Pair<Int, Int>? = null

        fun loadCachedSize() {
            // No lookup happens until at least one prop has created the key.
            key?.let {
                cachedSize = sizeCache?.entries?.get(it)
                if (cachedSize != null) {
                    // Measure with the cached size until the real size is reported.
                    setMeasureFunction(this)
                }
            }
        }

        fun updateSize(w: Int, h: Int) {
            // Installs the measure function even when nothing was cached, so from now on Yoga
            // measures this node through measure().
            setMeasureFunction(this)
            size = Pair(w, h)
            key?.let {
                // Stored under the current key, so a later node with the same props starts at this
                // size.
                sizeCache?.entries?.set(it, Pair(w, h))
            }
            try {
                // Triggers a new layout pass so measure() runs again with the new size. Any error,
                // such as a missing UIManagerModule, is swallowed.
                themedContext.getNativeModule(UIManagerModule::class.java)?.invalidateNodeLayout(reactTag)
            } catch (_: Throwable) {}
        }

        override fun measure(
            node: YogaNode?,
            p1: Float,
            p2: YogaMeasureMode?,
            p3: Float,
            p4: YogaMeasureMode?
        ): Long {
            // A reported size wins over a cached one. The width and height constraints passed in
            // are ignored: a size of (300, 120) yields 300x120 even when the width limit is 200.
            if (size != null) {
                return YogaMeasureOutput.make(size!!.first, size!!.second)
            } else if (cachedSize != null) {
                return YogaMeasureOutput.make(cachedSize!!.first, cachedSize!!.second)
            }
            return YogaMeasureOutput.make(0, 0)
        }

        @ReactProp(name = "componentData")
        fun onReceiveComponentData(componentData: ReadableMap) {
            // A failed conversion leaves key and cachedSize unchanged.
            runCatching {
                val jsonObject = componentData.toJSONObject()
                val sb = jsonObject.toString()
                // copy keeps the other two fields. The first prop to arrive creates the key.
                key = key?.copy(componentDataPropsJson = sb) ?: SizeCache.Key(componentDataPropsJson = sb)

                loadCachedSize()
            }
        }

        @ReactProp(name = "componentId")
        fun onReceiveComponentId(componentId: String?) {
            runCatching {
                key = key?.copy(componentId = componentId) ?: SizeCache.Key(componentId = componentId)
                loadCachedSize()
            }
        }

        @ReactProp(name = "fetchConfig")
        fun onReceiveFetchConfig(fetchConfig: ReadableMap) {
            runCatching {
                val jsonObject = fetchConfig.toJSONObject()
                val sb = jsonObject.toString()
                key = key?.copy(fetchConfigPropsJson = sb) ?: SizeCache.Key(fetchConfigPropsJson = sb)
                loadCachedSize()
            }
        }
    }

    private fun getSizeCacheFromActivity(context: ReactApplicationContext): SizeCache? {
        val scope = context.currentActivity?.findViewById<View>(android.R.id.content) ?: return null
        // Keeping the cache in a content-view tag gives each activity its own SizeCache.
        var sizeCache = scope.getTag(R.id.sp_feature_components_size_cache_id)
        // A tag value of any other type is replaced by a fresh cache.
        if (sizeCache != null && sizeCache is SizeCache) return sizeCache
        sizeCache = SizeCache()
        scope.setTag(R.id.sp_feature_components_size_cache_id, sizeCache)
        return sizeCache
    }

    override fun createShadowNodeInstance(context: ReactApplicationContext): LayoutShadowNode {
        // With no current activity the cache is null, and the node then neither reads nor stores
        // sizes.
        return SizeCacheShadowNode(getSizeCacheFromActivity(context))
    }

    override fun getShadowNodeClass(): Class<out LayoutShadowNode?> {
        return SizeCacheShadowNode::class.java
    }

    override fun getName(): String {
        return "VVFeatureComponent"
    }

    @ReactProp(name = "componentData")
    fun setComponentData(container: FeatureComponentView, value: ReadableMap?) {
        val fallback: JSONObject? = if (value != null) {
            try {
                value.toJSONObject()
            } catch (e: Throwable) {
                // A conversion failure returns early and leaves the view's previous data in place.
                return
            }
        } else {
            null
        }
        container.setComponentData(fallback)
    }

    @ReactProp(name = "componentId")
    fun setComponentId(container: FeatureComponentView, value: String?) {
        // Null or blank ids are ignored, and the view keeps its earlier id.
        if(value == null || value.isBlank()) return
        container.setComponentId(value)
    }

    @ReactProp(name = "fetchConfig")
    fun setFetchConfig(container: FeatureComponentView, value: ReadableMap?) {
        value ?: return
        val prefetched = try {
            // Both keys are set before the cache lookup, so on a miss the view still holds the key
            // that onDropViewInstance uses for eviction.
            value.takeIf { it.hasKey("prefetchKey") }?.getString("prefetchKey")?.takeIf { it.isNotBlank() }?.let {
                container.setPrefetchKey(it)
                container.setInstanceKey(it)
                prefetchCache.get(it)
            }
        } catch (e: Throwable) {
            null
        }
        // A cache hit skips fetchData entirely.
        if (prefetched != null) {
            // we have a response prefetched from earlier
            container.setComponentData(prefetched)
            return
        }
        // If converting "data" fails, the method returns without starting a fetch.
        val fallback: JSONObject? = try {
            if (value.hasKey("data")) {
                value.getMap("data")?.let {
                    it.toJSONObject()
                }
            } else {
                null
            }
        } catch (e: Throwable) {
            return
        }
        container.fetchData(fallback)
    }

    @ReactProp(name = "aggressiveCache")
    fun useAggressiveCache(container: FeatureComponentView, value: Boolean) {
        container.setUseAggressiveCache(value)
    }

    override fun createViewInstance(reactContext: ThemedReactContext): FeatureComponentView {
        return FeatureComponentView(reactContext, lazyFcContext.value)
    }

    override fun onDropViewInstance(view: FeatureComponentView) {
        super.onDropViewInstance(view)
        view.job.cancel()
        // Removing the entry stops a later view with the same prefetchKey from reusing this
        // response.
        view.prefetchKey?.run { prefetchCache.remove(this) }
    }

}
