/*
 * Takes the mapped homepage response, stops its network timing and queues the template part for a
 * background write. It then takes the layout fields either from the on-disk layout cache or from
 * the response, and in the second case writes them back to that cache. Floating component ids are
 * appended to the component list, and each listed id that has a JSON object becomes a
 * ComponentData. Ready components are collected in one list, which every unready component's
 * ComponentRequestHandler shares while that component's missing endpoints are fetched. The ready
 * ids and the merged business JSON go out once through callback.onDataLoaded at the end.
 */
package com.dalveren.app.ui.home.native_home.service

import android.os.SystemClock
import android.text.TextUtils
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.alpha.alphastart.aspect.StartupTracer
import com.dalveren.app.apm.ApmInitializer
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine
import com.dalveren.app.ui.home.native_home.perf.NetworkRequestTrace
import com.dalveren.app.ui.home.native_home.service.data.ComponentData
import com.dalveren.app.ui.home.native_home.service.data.HomeDataSource
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeApiTrace
import io.reactivex.functions.Consumer
import org.json.JSONException
import org.json.JSONObject
import java.io.FileInputStream
import java.util.concurrent.atomic.AtomicInteger

/**
 * Last stage in the Rx chain — receives the `JSONObject` emitted by [TemplateJsonMapper]
 * and distributes the business data by component.
 *
 * <h3>Processing Flow</h3>
 * <pre>
 * 1. TemplateWriteTask → write template_data (async)
 * 2. Layout disk cache → reuse the cached layout, or write the received one
 * 3. Extract business_data → generate ComponentData list
 * 4. Per-component: check all-ready → if not, fetch pending endpoints and report
 *    through [ComponentRequestHandler]
 * 5. Report all ready components via onDataLoaded callback
 * </pre>
 */
internal class HomeResponseConsumer
/**
 * @param perfTrace [NetworkRequestTrace] of the request, stopped when the response arrives
 * @param tracer    [NativeHomeApiTrace] for api timing laps (map_end → onNext)
 * @param callback  component data callbacks
 */

    (
    private val perfTrace: NetworkRequestTrace, private val tracer: NativeHomeApiTrace,
    private val callback: NativeHomeCallback
) : Consumer<JSONObject> {
    // A JSONException can come from parsing the cached layout text; it leaves accept before any
    // onDataLoaded call.
    @Throws(JSONException::class)
    override fun accept(`object`: JSONObject) {
        perfTrace.stopWithResponse()
        val onNextMs = SystemClock.uptimeMillis()
        ApmInitializer.getInstance().launchModuleApi?.reportNativeHomeApiOnNextTimeMs(onNextMs)
        // The lap runs from tracer.mapEndMs to now, with -1 when mapEndMs is unset: mapEndMs 1000
        // and onNext 1040 give 40, and mapEndMs 0 gives -1.
        val mapEndMs = tracer.mapEndMs
        val duration = if (mapEndMs > 0L) onNextMs - mapEndMs else -1L
        AppLogger.log(tracer.logPrefix + " onNext called at " + onNextMs + ", duration=" + duration)
        StartupTracer.stop(
            "Native_Home_Api_Map",
            "com/dalveren/app/ui/home/native_home/tracker/NativeHomeApiTrace#logSubscriberOnNext"
        )
        // Despite its name, templateJsonObj holds the business_data node; template_data is used
        // only for its version and the write task.
        val templateJsonObj = `object`.optJSONObject("business_data")
        val templateData = `object`.optJSONObject("template_data")
        var templateVersion = ""
        if (templateData != null) {
            templateVersion = templateData.optString("template_version")
        }
        // The write task is queued before the business_data check, so it runs even when the early
        // error return follows, and even with a null templateData.
        TemplateFileService.executor.execute(
            TemplateWriteTask(templateData, callback, tracer)
        )
        // Without business_data the callback gets no components and one error entry keyed by the
        // homepage path, and the cache and component steps are skipped.
        if (templateJsonObj == null) {
            callback.onDataLoaded(
                emptyList(),
                null,
                "",
                listOf(
                    ErrorInfo(
                        true, null,
                        mapOf(
                            Pair(
                                "api/v4/native/homepage",
                                Throwable("No data")
                            )
                        )
                    )
                )
            )
            return
        }

        // Check whether a layout cache file with content exists
        val lock = NativeHomeEngine.cacheLock
        // The read lock covers only opening the cache file and calling available(), and it is
        // released in finally before the stream is closed. Any exception, such as a missing file,
        // counts as no cache.
        lock.readLock().lock()
        var fis: FileInputStream? = null
        val hasCache = try {
            fis = NativeHomeEngine.context.openFileInput("_____leego.layout.cache")
            fis.available() > 0
        } catch (e: Exception) {
            false
        } finally {
            lock.readLock().unlock()
            try {
                fis?.close()
            } catch (e: Exception) {
            }
        }

        // optInt gives 0 for a missing downgrade_type, and the fallback 1 applies only when
        // layout_info itself is missing. So {downgrade_type:1} or no layout_info reuses the cache,
        // while {downgrade_type:2} or {} keeps the response layout.
        val useCache = hasCache &&
            (templateJsonObj.optJSONObject("layout_info")?.optInt("downgrade_type") ?: 1) == 1
        if (useCache) {
            // If readCache returns null, the response layout stays untouched and the cache is not
            // rewritten. Malformed cached text throws JSONException from the constructor below.
            val content = NativeHomeEngine.readCache("_____leego.layout.cache")
            if (content != null) {
                val json = JSONObject(content)
                // Cached values replace the response's five layout keys. A missing cached array is
                // read as null, and org.json's put with null removes that key.
                templateJsonObj.put("layout_id", json.optInt("layout_id"))
                templateJsonObj.put("layout_info", json.optJSONObject("layout_info"))
                templateJsonObj.put("component_list", json.optJSONArray("component_list"))
                templateJsonObj.put(
                    "rn_component_list",
                    json.optJSONArray("rn_component_list")
                )
                templateJsonObj.put(
                    "floating_component_list",
                    json.optJSONArray("floating_component_list")
                )
            }
        } else {
            // When the cache is not reused, the response's layout fields are copied into a fresh
            // object and written as the new layout cache.
            val info = JSONObject()
            info.put("layout_id", templateJsonObj.optInt("layout_id"))
            info.put("layout_info", templateJsonObj.optJSONObject("layout_info"))
            info.put("component_list", templateJsonObj.optJSONArray("component_list"))
            info.put("rn_component_list", templateJsonObj.optJSONArray("rn_component_list"))
            info.put(
                "floating_component_list",
                templateJsonObj.optJSONArray("floating_component_list")
            )
            NativeHomeEngine.writeCache(info, "_____leego.layout.cache")
        }

        // append the floating component ids to the component list
        val floatingList = templateJsonObj.optJSONArray("floating_component_list")
        // Floating ids are appended to component_list in place, so the loop below also builds
        // ComponentData for them. For example, [a, b] with floating [f, ""] becomes [a, b, f],
        // because empty ids are skipped. If component_list is absent, the floating ids are
        // dropped.
        if (floatingList != null && floatingList.length() != 0) {
            val compList = templateJsonObj.optJSONArray("component_list")
            if (compList != null) {
                val floatingCount = floatingList.length()
                var floatingIndex = 0
                while (floatingIndex < floatingCount) {
                    val floatingComponentId = floatingList.optString(floatingIndex)
                    if (!TextUtils.isEmpty(floatingComponentId)) {
                        compList.put(floatingComponentId)
                    }
                    floatingIndex++
                }
            }
        }
        // Components keep component_list order, and an id with no JSON object under that key is
        // skipped.
        val components: MutableList<ComponentData> = ArrayList()
        val componentList = templateJsonObj.optJSONArray("component_list")
        if (componentList != null) {
            val count = componentList.length()
            for (index in 0 until count) {
                val componentId = componentList.optString(index)
                val component = templateJsonObj.optJSONObject(componentId)
                if (component != null) {
                    val data = ComponentData(componentId, component)
                    components.add(data)
                }
            }
        }
        val componentReadyList = ArrayList<String>()
        for (component in components) {
            // A component is ready when its endpoint and dataObject counts match and are non-zero.
            // Endpoints {a, b} with data {a, b} are ready, data {a} needs a fetch of b, and a
            // component with no endpoints is never ready.
            if (component.endpoints.size == component.dataObjects.size && component.endpoints.size > 0) {
                componentReadyList.add(component.componentId)
            } else {
                val handler = ComponentRequestHandler(
                    callback, templateJsonObj, templateVersion,
                    componentReadyList
                )
                val unFinishedEndpoints = HashMap<String?, HomeDataSource>()
                for (endpointName in component.endpoints.keys) {
                    if (!component.dataObjects.containsKey(endpointName)) {
                        val source = component.endpoints[endpointName]
                        if (source != null) {
                            unFinishedEndpoints[endpointName] = source
                        }
                    }
                }
                // This branch is reached when there are no endpoints, or when every endpoint
                // already has data but dataObjects holds extra keys so the counts differ. In
                // either case the component is reported under its own id.
                if (unFinishedEndpoints.isEmpty()) {
                    val componentId = component.componentId
                    handler.onComponentError(
                        componentId, mapOf(
                            Pair(
                                componentId,
                                Throwable("endpoint is empty")
                            )
                        )
                    )
                } else {
                    // The count starts at the number of endpoints to fetch. It, fetchResults and
                    // unFinishedEndpoints are shared by all of this component's callbacks.
                    val remainingCount = AtomicInteger(unFinishedEndpoints.size)
                    val fetchResults = LinkedHashMap<String?, Any?>()
                    val keys: Iterator<*> =
                        unFinishedEndpoints.keys.iterator()
                    while (keys.hasNext()) {
                        val endpointName = keys.next() as String
                        val dataSource = unFinishedEndpoints[endpointName]
                        if (dataSource != null) {
                            HomeRequestManager.fetchSource(
                                dataSource,
                                EndpointResultCallback(
                                    endpointName, unFinishedEndpoints, fetchResults,
                                    component, remainingCount, handler
                                )
                            )
                        }
                    }
                }
            }
        }
        val errorInfos: MutableList<ErrorInfo> = ArrayList<ErrorInfo>()
        for (id in componentReadyList) {
            errorInfos.add(ErrorInfo(false, id, emptyMap()))
        }
        // This call comes once per response, with one ErrorInfo (flag false, empty map) per ready
        // id and the business JSON after the layout merge and floating append.
        callback.onDataLoaded(
            componentReadyList, templateJsonObj,
            templateVersion, errorInfos.toList()
        )
    }

}
