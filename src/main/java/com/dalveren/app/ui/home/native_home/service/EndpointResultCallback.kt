package com.dalveren.app.ui.home.native_home.service

import com.dalveren.app.ui.home.native_home.service.data.ComponentData
import com.dalveren.app.ui.home.native_home.service.data.HomeDataSource
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicInteger

/**
 * The answer of one endpoint a component still needed. The last of the component's endpoints to
 * answer puts the fetched data into the component's "data" object, under each endpoint's name, and
 * reports the component ready, or reports the endpoints that failed.
 */
internal class EndpointResultCallback(
    private val endpointName: String,
    private val unFinishedEndpoints: Map<String?, HomeDataSource>,
    private val fetchResults: MutableMap<String?, Any?>,
    private val component: ComponentData,
    private val remainingCount: AtomicInteger,
    private val handler: ComponentRequestHandler
) : (JSONObject?, String?) -> Any? {

    override fun invoke(data: JSONObject?, error: String?): Any? {
        synchronized(fetchResults) {
            fetchResults[endpointName] = data ?: Throwable(error ?: "no data")
        }
        if (remainingCount.decrementAndGet() > 0) {
            return null
        }
        val errors = LinkedHashMap<String, Throwable>()
        synchronized(fetchResults) {
            val componentData = component.raw.optJSONObject("data")
                ?: JSONObject().also { component.raw.put("data", it) }
            for (name in unFinishedEndpoints.keys.filterNotNull()) {
                when (val result = fetchResults[name]) {
                    is JSONObject -> {
                        componentData.put(name, result)
                        component.dataObjects[name] = result
                    }
                    else -> errors[name] = result as? Throwable ?: Throwable("no data")
                }
            }
        }
        if (errors.isEmpty()) {
            handler.onComponentReady(component.componentId)
        } else {
            handler.onComponentError(component.componentId, errors)
        }
        return null
    }
}
