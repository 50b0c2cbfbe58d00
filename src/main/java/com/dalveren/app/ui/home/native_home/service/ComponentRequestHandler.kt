package com.dalveren.app.ui.home.native_home.service

import org.json.JSONObject

/**
 * Reports a component of the home response whose endpoints had to be fetched: ready once every
 * endpoint answered with data, an error when one failed. The page's layout and version go with
 * each report, as with the components that were ready at once.
 */
internal class ComponentRequestHandler(
    private val callback: NativeHomeCallback,
    private val businessData: JSONObject,
    private val templateVersion: String,
    private val componentReadyList: MutableList<String>
) {

    fun onComponentReady(componentId: String) {
        synchronized(componentReadyList) {
            componentReadyList.add(componentId)
        }
        callback.onDataLoaded(
            listOf(componentId), businessData, templateVersion,
            listOf(ErrorInfo(false, componentId, emptyMap()))
        )
    }

    /** [errors] maps each failed endpoint (or the component, when it has none) to its failure. */
    fun onComponentError(componentId: String, errors: Map<String, Throwable>) {
        callback.onDataLoaded(
            emptyList(), businessData, templateVersion,
            listOf(ErrorInfo(true, componentId, errors))
        )
    }
}
