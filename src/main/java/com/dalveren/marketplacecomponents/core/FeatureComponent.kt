/*
 * Loads a marketplace component's data through a templated API request, renders a view model from
 * a layout template into a virtual view, and tracks impressions of that view's items. loadData
 * sets queryParams, then fetchData checks the response cache or evaluates the API template, sends
 * the request on the IO dispatcher and hands the parsed JSON to applyResponse. applyResponse
 * stores responseData, binds either a cached or freshly evaluated view model to containerView,
 * then re-diffs the tracked impression views. The view-model, response and impression-hash caches
 * are stored as tags on the activity's content view, so every component in the same activity
 * shares them.
 */
package com.dalveren.marketplacecomponents.core

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import com.dalveren.es.R
import com.dalveren.impression.ImpressionManager
import com.tmall.wireless.vaf.virtualview.core.IContainer
import com.tmall.wireless.vaf.virtualview.core.ViewBase
import com.dalveren.leego.vaf.virtualview.ubtImpressionData
import com.dalveren.marketplacecomponents.core.cache.ComponentViewCache
import com.dalveren.marketplacecomponents.core.cache.ImpressionRegistry
import com.dalveren.marketplacecomponents.core.cache.ResponseCache
import com.dalveren.marketplacecomponents.databinding.BindingContext
import com.dalveren.marketplacecomponents.datafetching.ApiDefinition
import com.dalveren.marketplacecomponents.impression.DuplicateImpressionFilter
import com.dalveren.marketplacecomponents.impression.collectImpressionViews
import com.dalveren.marketplacecomponents.impression.ImpressionHashStore
import com.dalveren.marketplacecomponents.toHex
import java.lang.ref.WeakReference
import java.security.MessageDigest
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * One instance per rendered component; responseData and queryParams hold the state that later
 * bindings and cache keys read.
 */
class FeatureComponent(
    val definition: ComponentDefinition,
    val hostActivity: Activity,
    val featureContext: MarketplaceComponent
) {

    /**
     * Copied once at construction; fetchData uses it as the request id when no componentId is
     * passed.
     */
    var instanceKey = featureContext.key
    private val viewRenderer = featureContext.viewAdapterLazy.value
    private val dataBinder = featureContext.binding
    private val dataFetcher = featureContext.fetcherLazy.value

    /**
     * Null here makes fetchData throw ComponentStateException.
     */
    private val apiTemplate by definition.run {
        lazy { apiDefinitionLazy.value.spec }
    }

    /**
     * Picks the layout whose name equals mainLayoutName; null if none matches, in which case
     * applyResponse binds a null view model.
     */
    private val viewModelTemplate by definition.run {
        lazy {
            layoutDefinition.layouts.find { it.name == layoutDefinition.mainLayoutName }?.jsonSpec
        }
    }

    /**
     * Created on first use, normally from trackImpressions; every impression passes the duplicate
     * filter before reaching the relay.
     */
    val impressionTracker: ImpressionManager by lazy {
        ImpressionManager().also { tracker ->
            tracker.interceptors.add(impressionInterceptor)
            tracker.listener = ImpressionRelay(this@FeatureComponent)
        }
    }

    private val impressionInterceptor by lazy {
        DuplicateImpressionFilter()
    }

    var responseData: JSONObject? = null

    /**
     * Built on first access: preloads bins, tags the view with this component so it can be mapped
     * back, registers the initial impressions and a scroll listener. Any Throwable falls back to a
     * MarketplaceView.
     */
    val containerView: View by lazy {
        try {
            // TODO: Shall we call this here, or externally?
            viewRenderer.preloadBins(definition)
            viewRenderer.getMainView(definition).apply {
                setTag(TAG_ID_KEY, this@FeatureComponent)
                trackImpressions(this)
                viewTreeObserver.addOnScrollChangedListener(ScrollListener())
            }
        } catch (err: Throwable) {
            // TODO: Log exception
            MarketplaceView(this@FeatureComponent, hostActivity)
        }
    }

    /**
     * Weak references keep tracking from holding virtual views alive; the set is replaced on every
     * tracking pass.
     */
    private var trackedViews: Set<WeakReference<ViewBase>> = emptySet()

    /**
     * Diffs the virtual views against the previous pass: with {A,B} before and {B,C} now, A is
     * removed, C is added and B is left alone. A view that is not an IContainer, or has no virtual
     * view, returns without touching trackedViews.
     */
    fun trackImpressions(view: View) {
        val currentTrackedViews: Set<ViewBase> = trackedViews.mapNotNullTo(mutableSetOf()) { it.get() }
        val container = view as? IContainer ?: return
        val virtualView = container.virtualView ?: return
        val newTrackedViews = collectImpressionViews(virtualView)

        val removalList = currentTrackedViews - newTrackedViews

        removalList.forEach {
                // Removal uses the native view when present, the same key addImpressionItem used,
                // so the entry matches.
                if (it.nativeView == null) {
                    impressionTracker.removeItem(it)
                } else {
                    impressionTracker.removeItem(it.nativeView)
                }
            }

        val additionList = newTrackedViews - currentTrackedViews

        additionList.forEach {
            // Views whose impression data is null or not a JSON object are not tracked.
            val impressionTrackingData = runCatching { JSONObject(it.ubtImpressionData) }.getOrNull() ?: return@forEach
            // The digest covers the id converted to a byte plus the impression string; its hex
            // travels with the data as "__hash".
            val messageDigest = MessageDigest.getInstance("SHA-256")
            messageDigest.update(it.id.toByte())
            val ubtImpressionData = it.ubtImpressionData
            if (!ubtImpressionData.isNullOrBlank()) {
                messageDigest.update(ubtImpressionData.toByteArray())
            }
            val hash = messageDigest.digest().toHex()
            impressionTrackingData.put("__hash", hash)

            if (it.nativeView == null) {
                impressionTracker.addImpressionItem(it, impressionTrackingData)
            } else {
                impressionTracker.addImpressionItem(it.nativeView, impressionTrackingData)
            }
        }

        trackedViews = newTrackedViews.map { WeakReference(it) }.toSet()
    }

    /**
     * Reads the current responseData and queryParams, so during fetchData the API template sees
     * the previous response, or null on the first load.
     */
    fun buildViewModelParams() =
        BindingContext(featureContext).apply {
            component = this@FeatureComponent
            activity = hostActivity
            api = responseData
            params = queryParams
        }.buildBindings()

    /**
     * queryParams must be set before fetching because both the cache key and the bindings read it.
     */
    suspend fun loadData(queryParams: JSONObject? = null, componentId: String? = null) {
        this.queryParams = queryParams
        fetchData(componentId)
    }

    suspend fun fetchData(componentId: String? = null) {
        // Entries are indexed by the key's hashCode, so keys with equal hashes share one slot.
        val requestKey = ResponseCache.Key(definition.componentId, queryParams)
        // TODO: Do we want to persist caches across app runtime?
        val cachedResponse = if (cacheEnabled) apiCache.responses[requestKey.hashCode()] else null
        if (cachedResponse != null) {
            applyResponse(cachedResponse.responseBody)
            return
        }

        val evaluated =
            apiTemplate?.let { dataBinder.process(it, buildViewModelParams()) }
                ?: throw ComponentStateException("Missing API template for feature component '${definition.componentId}'.")

        val evaluatedValue = evaluated.value
        // Throws IllegalStateException for any non-object result, including null.
        check(evaluatedValue is JSONObject) {
            "The result of an evaluated API template must be a JSON object. Received '${evaluatedValue?.javaClass?.simpleName}' instead."
        }

        // An explicit componentId overrides instanceKey.
        val apiDefinition = ApiDefinition.fromJson(evaluated.asJSONObject(), componentId ?: instanceKey)

        // A failed response or null body yields null; a malformed body throws JSONException out of
        // fetchData.
        val responseJson = withContext(Dispatchers.IO) {
            val response = dataFetcher.sendRequest(apiDefinition)
            val body = response.body?.string()

            if (!response.success) {
                val failureMessage = "API request failed.\n\tresponseCode=${response.code}\n\tbody=$body\n\trequest=$apiDefinition\n\tcomponentId=${definition.componentId}"
                return@withContext null
            }

            return@withContext if (body != null) JSONObject(body) else null
        }

        // On null the previous responseData and view stay as they were; only successful responses
        // are cached.
        if (responseJson != null) {
            applyResponse(responseJson)
            if (cacheEnabled) {
                apiCache.responses.put(requestKey.hashCode(), ResponseCache.CachedResponse(responseJson))
            }
        }
    }

    fun applyResponse(response: JSONObject) {
        responseData = response

        if (cacheEnabled) {
            // Prioritize the view model cache to avoid re-evaluating the template
            val viewCacheKey = ComponentViewCache.ComponentCacheKey(
                definition.componentId,
                queryParams,
                response
            )

            // A hit binds the stored view model and skips template evaluation.
            val cachedViewModel = viewModelCache.viewModels[viewCacheKey.hashCode()]
            if (cachedViewModel != null) {
                viewRenderer.bindData(containerView, cachedViewModel.viewModel)
                trackImpressions(containerView)
                return
            }
        }

        // Any evaluated value is bound, but only JSONObject results are cached below.
        val generatedJson = viewModelTemplate?.run {
            dataBinder.process(this, buildViewModelParams()).value
        }

        if (cacheEnabled && generatedJson is JSONObject) {
            val viewCacheKey = ComponentViewCache.ComponentCacheKey(
                definition.componentId,
                queryParams,
                responseData
            )
            viewModelCache.viewModels.put(viewCacheKey.hashCode(),
                ComponentViewCache.CachedView(viewCacheKey.componentData, generatedJson))
        }

        viewRenderer.bindData(containerView, generatedJson)
        trackImpressions(containerView)
    }

    inner class ScrollListener: ViewTreeObserver.OnScrollChangedListener {
        /**
         * Re-checks visibility whenever the view tree scrolls.
         */
        override fun onScrollChanged() {
            impressionTracker.checkVisibleItems()
        }
    }

    // TODO: Find safer alternatives
    companion object {
        // Re-use lazy objects by caching them to the activity's content view
        val TAG_ID_KEY = R.id.sp_feature_components_tag_id
        /**
         * Tag ids under which the shared caches are stored on the content view.
         */
        private val VM_CACHE_KEY = R.id.sp_feature_components_vm_cache_id
        private val API_CACHE_KEY = R.id.sp_feature_components_api_cache_id
        private val IMPRESSION_CACHE_KEY = R.id.sp_feature_components_impression_hash_cache_id
    }

    var queryParams: JSONObject? = null

    /**
     * Null or blank keys are ignored. Otherwise the filter's hashes are merged into the store kept
     * for this componentId and key, and the filter then uses that store, so components with the
     * same key in one activity share seen impressions.
     */
    var _instanceKey: String? by Delegates.observable(null as String?) { _, _, newValue ->
        if (newValue.isNullOrBlank()) {
            return@observable
        }
        val cacheKey = ImpressionRegistry.ImpressionKey(definition.componentId, newValue)
        val localHashes = impressionCache.impressions[cacheKey] ?: ImpressionHashStore().also {
            impressionCache.impressions[cacheKey] = it
        }
        localHashes.addAll(impressionInterceptor.seenHashes)
        impressionInterceptor.seenHashes = localHashes
    }

    /**
     * When false, both caches are neither read nor written.
     */
    var cacheEnabled = true

    /**
     * The first component in an activity creates the cache; later ones reuse it from the content
     * view tag.
     */
    private val viewModelCache by lazy {
        val decorView = hostActivity.findViewById<View>(android.R.id.content)
        decorView.getTag(VM_CACHE_KEY) as? ComponentViewCache ?: ComponentViewCache().also {
            decorView.setTag(VM_CACHE_KEY, it)
        }
    }

    /**
     * Same per-activity sharing as viewModelCache, holding API responses.
     */
    private val apiCache by lazy {
        val decorView = hostActivity.findViewById<View>(android.R.id.content)
        decorView.getTag(API_CACHE_KEY) as? ResponseCache ?: ResponseCache().also {
            decorView.setTag(API_CACHE_KEY, it)
        }
    }

    /**
     * Holds hash stores per component id and instance key; read only when _instanceKey is set.
     */
    private val impressionCache by lazy {
        val decorView = hostActivity.findViewById<View>(android.R.id.content)
        decorView.getTag(IMPRESSION_CACHE_KEY) as? ImpressionRegistry ?: ImpressionRegistry().also {
            decorView.setTag(IMPRESSION_CACHE_KEY, it)
        }
    }
}
