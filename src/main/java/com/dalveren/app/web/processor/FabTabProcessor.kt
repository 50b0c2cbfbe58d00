/*
 * Handles a web notification that reports which tab the floating button area shows, and forwards a
 * yes/no flag to native listeners. It parses the JSON into a FabTabMessage with the shared Gson
 * instance, gets the event bus from the application component, and posts the fabTabChanged event.
 */
package com.dalveren.app.web.processor

import com.google.gson.JsonElement
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.EventBus
import com.dalveren.app.web.WebRegister
import com.dalveren.app.web.protocol.notification.FabTabMessage

class FabTabProcessor : WebProcessor() {
    override fun handle(data: JsonElement) {
        val message = WebRegister.gson.fromJson(data, FabTabMessage::class.java)
        val application = ShopeeApplication.get()
        val webFabSectionDeps = application.appComponent.webFabSectionProcessor()
        // Only the exact tab name "post" gives true; any other name, including null, gives false.
        val isSelected = message.tabName == "post"
        val event = webFabSectionDeps.eventBus.events().fabTabChanged
        // The flag is set on the shared event object before post(), so listeners receive the value
        // from this message.
        event.data = isSelected
        event.post()
    }

    class FabTabDeps(
        val eventBus: EventBus,
    )
}
