/*
 * Wraps another custom event provider. Each posted event goes to the wrapped provider first and is
 * then logged. If it has an event type, it is built and reported through the custom module API
 * with its string and double fields. The outcome is sent back by resolving the same promise with a
 * JSON-encoded success or error response.
 */
package com.dalveren.app.apm.custom

import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.customeventfeatures.CustomEventFeaturesProvider
import com.dalveren.addon.customeventfeatures.json.CustomEventModel
import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.luban.api.custom.CustomModuleApi
import com.dalveren.luban.api.custom.EventBuilder
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.navigator.JsonHolder
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

class CustomEventProvider(originCustomProvider: CustomEventFeaturesProvider): CustomEventFeaturesProvider {

    private val provider = originCustomProvider

    override fun postCustomEvent(
        model: CustomEventModel,
        promiseResolver: PromiseResolver<DataResponse2<CustomEventModel>>
    ) {
        // The wrapped provider gets the same promise resolver, and it runs before any validation
        // here.
        provider.postCustomEvent(model, promiseResolver)
        Logger2.logInfo("LuBanMgr_CustomAddonInfo", "receive RnCustomInfo $model")
        if (model.eventType != null) {
            // Once the app context is initialized, a missing module is treated as a setup error
            // and throws. Before that, any failure from the lookup just yields a null module.
            val module : CustomModuleApi? = if (AppContextHolder.initialized) {
                ModuleApiRegistry.getInstance(CustomModuleApi::class.java)
                    ?: throw RuntimeException(
                        "get ${CustomModuleApi::class.java.simpleName} before init, " +
                            "please check your init logic, and ensure deploy by reflect in SpearCollector"
                    )
            } else {
                try {
                    ModuleApiRegistry.getInstance(CustomModuleApi::class.java)
                } catch (t: Throwable) {
                    null
                }
            }
            // With a null module there is no event builder. A model with data still resolves as
            // success below, but nothing is reported.
            val event: EventBuilder? = module?.newEvent(model.eventType!!)
            if (model.strings?.isNotEmpty() == true) {
                event?.withStrings(model.strings!!)
            }
            if (model.doubles?.isNotEmpty() == true) {
                event?.withDoubles(model.doubles!!)
            }
            // For example, empty strings and null doubles give an error result and no report. One
            // non-empty field is enough to continue.
            if (model.strings.isNullOrEmpty() && model.doubles.isNullOrEmpty()) {
                promiseResolver.promise.resolve(
                    JsonHolder.gson.toJson(
                        DataResponse2.error<CustomEventModel>(
                            StringBuilder().append("postCustomEvent failed ")
                                .append("because data is null msg is:").append(model.message).toString()
                        )
                    )
                )
                return
            }
            event?.report()
            promiseResolver.promise.resolve(
                JsonHolder.gson.toJson(
                    DataResponse2.success(model)
                )
            )
        } else {
            // A null event type skips the module lookup and the event building entirely.
            promiseResolver.promise.resolve(
                JsonHolder.gson.toJson(
                    DataResponse2.error<CustomEventModel>(
                        StringBuilder().append("postCustomEvent failed ")
                            .append("because event type is null msg is:").append(model.message).toString()
                    )
                )
            )
        }
    }
}
