/*
 * Handles click events from virtual views. A JSON click action on the view is parsed, and a
 * navigate action is turned into a route that goes to the host's navigator. Any click tracking
 * data is then passed to the component listener. The returned flag tells whether the click action
 * was consumed.
 */
package com.dalveren.marketplacecomponents.core

import com.dalveren.app.apprl.helpers.AppRlIntentHelper
import com.dalveren.app.marketplacecomponents.utils.NavigatorAdapter
import com.tmall.wireless.vaf.virtualview.event.EventData
import com.tmall.wireless.vaf.virtualview.event.IEventProcessor
import com.dalveren.leego.vaf.virtualview.mcClickAction
import com.dalveren.leego.vaf.virtualview.ubtClickData
import com.dalveren.marketplacecomponents.findNearestFeatureComponent
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.routing.Route
import org.json.JSONObject

class EventProcessor(private val host: MarketplaceComponent) : IEventProcessor {
    override fun process(data: EventData): Boolean {

        val vb = data.mVB

        // handled is true only when the action parses as JSON and the block yields true. A missing
        // or malformed action gives null, so the comparison gives false.
        val handled = vb.mcClickAction?.let { runCatching { JSONObject(it) }.getOrNull() }?.let {
            // With no nearest feature component or host activity, the click counts as not handled
            // and nothing navigates.
            val activity = (vb.displayViewContainer?.let { v ->
                v.findNearestFeatureComponent()
            })?.hostActivity ?: return@let false
            // With no bridge, the click still counts as handled, though nothing navigates.
            val bridge = host.bridge as NavigatorAdapter? ?: return@let true

            // The warning texts below are built but not emitted anywhere.
            when (it.optString("action")) {
                "navigate" -> {
                    val params = it.optJSONObject("params")
                    if (params == null) {
                        "Unable to perform navigation due to missing params.\n\taction=$it"
                    } else {
                        val path = params.optString("path")
                        val route = runCatching { Route(path) }.getOrNull()
                        if (route?.isValid == true) {
                            // A __jmp__ parameter selects navigate with route options. Other valid
                            // routes go through navigateWithOptions, with navigation options built
                            // from the same params.
                            if (route.params.has("__jmp__")) {
                                val options = AppRlIntentHelper.createRouteOptions(route.params)
                                bridge.navigator.navigate(activity, NavigationPath.ofPath(path), null, options)
                            } else {
                                val options = AppRlIntentHelper.createNavigationOptions(route.params)
                                bridge.navigator.navigateWithOptions(activity, NavigationPath.ofPath(path), null, options)
                            }
                        } else {
                            "Unable to navigate due to missing or invalid path.\n\taction=$it"
                        }
                    }
                }
                else -> {
                    "Unrecognized action event emitted.\n\taction=$it"
                }
            }
            // Unknown actions and failed navigations also end here, so any parsed action that
            // found an activity and a bridge counts as handled.
            true
        } == true

        // Runs whether or not the action was handled. Tracking data that fails to parse, including
        // absent data, is skipped.
        runCatching { JSONObject(vb.ubtClickData) }.getOrNull()?.let {
            host.listener?.onUbtClick(it)
        }
        return handled
    }
}
