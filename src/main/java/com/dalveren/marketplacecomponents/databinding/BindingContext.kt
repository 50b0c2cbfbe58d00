/*
 * Builds the map of named values that a template is evaluated against. Global helpers are merged
 * in first, then the caller's extras, then component-specific helpers when a component is set, and
 * finally the API and PARAMS objects. Callers set activity, component, api, params and extras
 * before calling buildBindings. The bindings map lives as long as the instance, so repeated calls
 * add to or overwrite the entries from earlier calls.
 */
package com.dalveren.marketplacecomponents.databinding

import android.app.Activity
import com.dalveren.app.marketplacecomponents.ApplicationServiceProvider
import com.dalveren.app.marketplacecomponents.DeviceFeatureBinding
import com.dalveren.app.marketplacecomponents.context.GlobalInfoContext
import com.dalveren.app.marketplacecomponents.context.UserInfoContext
import com.dalveren.app.appuser.UserInfo
import com.dalveren.marketplacecomponents.core.FeatureComponent
import com.dalveren.marketplacecomponents.core.MarketplaceComponent
import com.dalveren.marketplacecomponents.i18n.I18nUtils
import com.dalveren.marketplacecomponents.mergeBindings
import com.dalveren.marketplacecomponents.viewmodel.ComponentUtils
import com.dalveren.marketplacecomponents.viewmodel.TextUtils
import org.json.JSONObject

class BindingContext(
    val fcContext: MarketplaceComponent,
) {
    var activity: Activity? = null
    var component: FeatureComponent? = null
    var api: JSONObject? = null
    var params: JSONObject? = null
    val extras = mutableMapOf<String, Any?>()

    private val bindings = mutableMapOf<String, Any?>()

    fun buildBindings(): Map<String, Any?> {
        // Throws ClassCastException if the holder is not a DeviceFeatureBinding, because this is a
        // plain cast.
        val fcComponent = fcContext.bindingHolder as DeviceFeatureBinding
        val globalBindings = mutableMapOf<String, Any?>("TextUtils" to TextUtils)
        globalBindings["GLOBALS"] = GlobalInfoContext(fcComponent.deviceStore.localeTag)
        // UserInfoContext gets a lambda rather than a user; the lambda returns null when the
        // provider's instance is not a UserInfo.
        globalBindings["USER"] = UserInfoContext {
            ApplicationServiceProvider.instance() as? UserInfo
        }
        globalBindings["FeatureToggleUtils"] = fcComponent.featureToggleUtils
        bindings.mergeBindings(globalBindings)
        // Extras are written directly after the globals are merged, so an extra named "TextUtils"
        // or "USER" replaces the global entry.
        extras.forEach {
            bindings[it.key] = it.value
        }
        // Copying the mutable property into a local lets the null check smart-cast it.
        val featureContext = component
        if (featureContext != null) {
            val definition = featureContext.definition
            // COMPONENT exposes the component's id, last-modified time and layout JSON under the
            // keys "id", "mtime" and "metadata".
            val componentInfo = mapOf(
                "id" to definition.componentId,
                "mtime" to definition.metadata.lastModifiedTime,
                "metadata" to definition.layoutDefinition.json,
            )
            bindings.mergeBindings(
                mutableMapOf(
                    "COMPONENT" to componentInfo,
                    "ComponentUtils" to ComponentUtils(fcContext, featureContext),
                    "I18n" to I18nUtils(fcContext.keyProvider(), definition.languagePack),
                )
            )
        }
        val activity = this.activity
        if (activity != null) {
            // No activity-scoped bindings are provided.
            bindings.mergeBindings(null)
        }
        // API and PARAMS are assigned last, so they override any extra that uses the same key.
        api?.let {
            bindings["API"] = it
        }
        params?.let {
            bindings["PARAMS"] = it
        }
        // Returns the live internal map typed as read-only, so a later call changes the map an
        // earlier caller holds.
        return bindings
    }
}
