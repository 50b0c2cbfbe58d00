/*
 * Exposes three promise-based methods to React Native JavaScript: one loads component script
 * bundles into the running JS runtime, one syncs bundles into the store without loading them, and
 * one fetches data for components into a prefetch cache. Each method parses its JSON argument with
 * Gson and rejects an empty list before any work starts. The work then runs in a coroutine on a
 * shared supervisor scope. Every outcome shown is returned by resolving the promise with a
 * JSON-serialized DataResponse, never by rejecting it. The loadedComponents set is shared across
 * calls so that a bundle already loaded by this module is not loaded again.
 */
package com.dalveren.marketplacecomponents.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.util.Constants
import com.dalveren.addon.common.DataResponse
import com.dalveren.marketplacecomponents.core.MarketplaceComponent
import com.dalveren.marketplacecomponents.core.store.impl.FilesystemComponentStore
import com.dalveren.marketplacecomponents.intents.FeatureComponentFetchIntent
import com.dalveren.marketplacecomponents.intents.FeatureComponentSyncIntent
import com.dalveren.navigator.JsonHolder
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.util.GsonUtil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * The MarketplaceComponent arrives as a Lazy, so nothing is built when the module is constructed.
 */
@ReactModule(name = FeatureComponentModule.NAME)
class FeatureComponentModule(
    reactContext: ReactApplicationContext,
    lazyFcContext: Lazy<MarketplaceComponent>
) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        /**
         * Used by both the annotation and getName, so the two always report the same module name
         * to JavaScript.
         */
        const val NAME = "FeatureComponentBridge"
    }

    /**
     * Delegates to the Lazy, so the component is first created on the first access, which happens
     * inside a launched coroutine.
     */
    private val fcContext by lazyFcContext

    /**
     * Built by ScopeFactory on the first launch; the lazy delegate's default synchronized mode
     * yields one scope per module instance.
     */
    private val coroutineScope by lazy(ScopeFactory)

    /**
     * Concurrent set of component ids whose bundle script has been queued by this module.
     * Coroutines from overlapping calls read and add to it on Dispatchers.Default threads.
     */
    private val loadedComponents = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

    override fun getName() = NAME

    @ReactMethod
    fun loadComponentBundles(input: String?, promise: Promise) {
        val promiseResolver = PromiseResolver<DataResponse<Any>>(promise)

        try {
            // If input is null, Gson returns null and the next line throws. That exception, or a
            // parse error, reaches the catch below because it happens before launch.
            val fetchList = GsonUtil.GSON.fromJson(input, LruDiskCache::class.java)
            val componentList = fetchList.componentIds

            // An empty list is answered synchronously, so no coroutine is started for it.
            if (componentList.isNullOrEmpty()) {
                val response = DataResponse.error<Any>("componentList is null or empty")
                promiseResolver.promise.resolve(JsonHolder.gson.toJson(response))
                return
            }

            // The per-call handler passed here replaces the scope's empty handler for this
            // coroutine. A failure inside the coroutine therefore resolves this promise.
            coroutineScope.launch(errorHandler(promiseResolver)) {
                // Skip components that are already loaded
                val componentListToDownload = componentList.toHashSet() - loadedComponents

                // Load cached components and collect the ones that need to be downloaded
                val toDownload = mutableListOf<String>()
                componentListToDownload.forEach { componentId ->
                    val loadComponent =
                        (fcContext.store as FilesystemComponentStore).loadComponent(componentId)
                    if (loadComponent == null) {
                        toDownload.add(componentId)
                    } else {
                        val bundlePath = loadComponent.cacheFile?.path
                        if (bundlePath != null) {
                            // The bundle path is passed as both the file name and the source URL.
                            // The final false asks for an asynchronous load.
                            reactApplicationContext.catalystInstance.loadScriptFromFile(
                                bundlePath,
                                bundlePath,
                                false
                            )
                            loadComponent.binDir?.also {
                                // Records the component's binDir under its id in the shared map.
                                // Nothing is recorded when binDir is null.
                                Constants.COMPONENT_ASSET_DIRECTORY_MAP.put(
                                    loadComponent.componentId,
                                    it
                                )
                            }

                            // Marked only after the script is queued, so later calls skip this id.
                            loadedComponents.add(componentId)
                        } else {
                            val response = DataResponse.error<Any>("Missing RN bundle path for $componentId")
                            promiseResolver.promise.resolve(JsonHolder.gson.toJson(response))
                            // Ends the whole coroutine: no downloads and no success resolve
                            // follow. Ids loaded earlier in this loop stay marked as loaded.
                            return@launch
                        }
                    }
                }

                // Download missing components
                if (toDownload.isNotEmpty()) {
                    val intent = FeatureComponentSyncIntent(fcContext)
                    // The return value of start is not used here. Whether each download worked is
                    // seen only by reading the store again below.
                    intent.addComponentIds(toDownload)
                    // Perform the download
                    intent.start(16)
                }

                // Load the downloaded bundles into memory
                toDownload.forEach {
                    // A component still missing after the sync takes the error branch below
                    // instead of being loaded.
                    val loadComponent =
                        (fcContext.store as FilesystemComponentStore).loadComponent(it)
                    val bundlePath = loadComponent?.cacheFile?.path
                    if (loadComponent != null && bundlePath != null) {
                        reactApplicationContext.catalystInstance.loadScriptFromFile(
                            bundlePath,
                            bundlePath,
                            false
                        )
                        loadComponent.binDir?.also {
                            Constants.COMPONENT_ASSET_DIRECTORY_MAP.put(
                                loadComponent.componentId,
                                it
                            )
                        }

                        loadedComponents.add(it)
                    } else {
                        val response = DataResponse.error<Any>("Missing RN bundle path for $it")
                        promiseResolver.promise.resolve(JsonHolder.gson.toJson(response))
                    }
                }

                // Final resolve
                val response = DataResponse.success<Any>()
                promiseResolver.promise.resolve(JsonHolder.gson.toJson(response))
            }
        } catch (exception: Exception) {
            // Covers only parsing and the empty check. Failures inside the coroutine go to
            // errorHandler instead.
            val response = DataResponse.error<Any>(exception.message ?: "")
            promiseResolver.promise.resolve(JsonHolder.gson.toJson(response))
        }
    }

    @ReactMethod
    fun prefetchComponents(args: String?, promise: Promise) {
        val promiseResolver = PromiseResolver<DataResponse<Any>>(promise)
        try {
            // Shadows the args parameter with the parsed object.
            val args = GsonUtil.GSON.fromJson(args, LruDiskCache::class.java)
            val componentList = args.componentIds

            if (componentList.isNullOrEmpty()) {
                val response = DataResponse.error<Any>("componentList is null or empty")
                promiseResolver.promise.resolve(JsonHolder.gson.toJson(response))
                return
            }

            coroutineScope.launch(errorHandler(promiseResolver)) {
                val intent = FeatureComponentSyncIntent(fcContext)
                intent.addComponentIds(args.componentIds)
                val results = intent.start(16)

                // A single SyncFailure among any number of results produces one generic error that
                // names no component.
                val hasFailure = results.any { it is FeatureComponentSyncIntent.SyncResult.SyncFailure }
                if (hasFailure) {
                    val response = DataResponse.error<Any>("Failed to prefetch one or more components.")
                    promiseResolver.promise.resolve(JsonHolder.gson.toJson(response))
                } else {
                    val response = DataResponse.success<Any>()
                    promiseResolver.promise.resolve(JsonHolder.gson.toJson(response))
                }
            }
        } catch (exception: Exception) {
            val response = DataResponse.error<Any>(exception.message ?: "")
            promiseResolver.promise.resolve(JsonHolder.gson.toJson(response))
        }
    }

    @ReactMethod
    fun prefetchData(fetchList: String?, promise: Promise) {
        val promiseResolver = PromiseResolver<DataResponse<Any>>(promise)
        try {
            // Each entry in items supplies componentId, key and data for one fetch.
            val args = GsonUtil.GSON.fromJson(fetchList, GetParams::class.java)
            val componentList = args.items

            if (componentList.isNullOrEmpty()) {
                val response = DataResponse.error<Any>("fetchList is null or empty")
                promiseResolver.promise.resolve(JsonHolder.gson.toJson(response))
                return
            }

            coroutineScope.launch(errorHandler(promiseResolver)) {
                // Items are fetched one after another; each start is awaited before the next item
                // begins.
                for (item in componentList) {
                    val fcFetchIntent = FeatureComponentFetchIntent(fcContext)
                    // The item's componentId selects the API definition. The intent's own
                    // componentId is taken from fcContext.key.
                    fcFetchIntent.apiDefinitionSource =
                        FeatureComponentFetchIntent.ApiDefinitionSource.ComponentIdSource(
                            item.componentId
                        )

                    fcFetchIntent.componentId = fcContext.key ?: ""
                    // The item's data is turned back into text and parsed as a JSONObject. Text
                    // that is not an object throws, which goes to the handler and stops the loop.
                    fcFetchIntent.templateData = JSONObject(item.data.toString())

                    // Runs start on Dispatchers.IO and suspends this coroutine until start
                    // returns.
                    val fetchResult = withContext(Dispatchers.IO) {
                        fcFetchIntent.start()
                    }

                    if (fetchResult is FeatureComponentFetchIntent.FetchResult.HasResponse && fetchResult.body != null) {
                        try {
                            val jsonResult = JSONObject(fetchResult.body)
                            // The parsed body is cached under item.key. A body that is not a JSON
                            // object is skipped silently, so the loop continues.
                            VVFeatureComponentViewManager.prefetchCache.put(item.key, jsonResult)
                        } catch (e: Exception) {
                            // ignore
                        }
                    } else { // "Fetch error"
                        // Only a FetchError carries t. For a HasResponse with a null body, error
                        // is null and the message ends in "null".
                        val error =
                            (fetchResult as? FeatureComponentFetchIntent.FetchResult.FetchError)?.t
                        val errorMessage = "Failed to prefetch data: ${error?.message}"
                        val response = DataResponse.error<Any>(errorMessage)
                        promiseResolver.promise.resolve(JsonHolder.gson.toJson(response))
                    }
                }

                val response = DataResponse.success<Any>()
                promiseResolver.promise.resolve(JsonHolder.gson.toJson(response))
            }
        } catch (exception: Exception) {
            val response = DataResponse.error<Any>(exception.message ?: "")
            promiseResolver.promise.resolve(JsonHolder.gson.toJson(response))
        }
    }

    /**
     * Builds a handler bound to one call's promise. It resolves that promise with the exception's
     * message, or an empty message when the exception has none.
     */
    private fun errorHandler(promiseResolver: PromiseResolver<DataResponse<Any>>) =
        CoroutineExceptionHandler { _, exception ->
            val response = DataResponse.error<Any>(exception.message ?: "")
            promiseResolver.promise.resolve(JsonHolder.gson.toJson(response))
        }

    /**
     * Exceptions thrown inside launched coroutines go to the handler passed to each launch, which
     * resolves that call's promise with an error; they are not seen by the callers' try/catch
     * blocks. SupervisorJob keeps one failed launch from cancelling the
     * shared scope for later calls.
     */
    private object ScopeFactory : () -> CoroutineScope {
        /**
         * Called once, by the lazy delegate on coroutineScope. The scope runs on
         * Dispatchers.Default. Its empty handler matters only for a launch without its own
         * handler, and every launch in this module supplies one.
         */
        override fun invoke() =
            CoroutineScope(
                SupervisorJob()
                    + Dispatchers.Default
                    + CoroutineExceptionHandler { _, _ -> }
            )
    }
}
